// Stand-in for NeoForge's server start event.
package net.neoforged.neoforge.event.server

import net.minecraft.server.MinecraftServer

class ServerStartingEvent(val server: MinecraftServer)
