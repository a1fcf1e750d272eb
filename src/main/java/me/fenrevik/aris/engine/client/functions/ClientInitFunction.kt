package me.fenrevik.aris.engine.client.functions

import me.fenrevik.aris.engine.client.ClientInitEngine
import me.fenrevik.aris.particle.ParticleInfo
import net.minecraft.client.KeyMapping

object ClientInitFunction {
    /** Key mappings made by the client init scripts, waiting for the host to register them. */
    val keyMappings = mutableListOf<KeyMapping>()

    /**
     * Only buffered here. The client subscriber registers these with the host and then empties the
     * list.
     */
    fun createKeyBinding(name: String, key: Int, category: String) {
        keyMappings += KeyMapping(name, key, category)
    }

    /**
     * Returns the new info so the script can set it up. An existing entry with that name is
     * replaced.
     */
    fun createParticleInfo(engine: ClientInitEngine, name: String) =
        ParticleInfo().also { engine.particleInfos[name] = it }
}
