// Stand-in for Minecraft's world: one a dimension, so two with the same dimension are the same world.
package net.minecraft.world.level

/**
 * Equal by dimension; Minecraft worlds compare by identity.
 */
data class Level(val dimension: String)
