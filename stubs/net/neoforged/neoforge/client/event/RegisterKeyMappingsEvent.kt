// Stand-in for NeoForge's key mapping registration event: keeps what is registered.
package net.neoforged.neoforge.client.event

import net.minecraft.client.KeyMapping

class RegisterKeyMappingsEvent {
    val mappings = mutableListOf<KeyMapping>()

    fun register(mapping: KeyMapping) {
        mappings += mapping
    }
}
