// Stand-in for Minecraft's key mapping.
package net.minecraft.client

class KeyMapping(val name: String, val key: Int, val category: String)
