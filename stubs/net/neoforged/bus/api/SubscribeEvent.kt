// Stand-in for NeoForge's event handler marker.
package net.neoforged.bus.api

annotation class SubscribeEvent
