// Stand-in for NeoForge's server tick events.
package net.neoforged.neoforge.event.tick

open class ServerTickEvent {
    class Post : ServerTickEvent()
}
