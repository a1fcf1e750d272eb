/*
 * A Lua engine for client init scripts that keeps the particle infos they create by name, with the
 * client bindings installed on construction.
 */
package me.fenrevik.aris.engine.client

import me.fenrevik.aris.lua.glue.ClientInitGenerated
import me.fenrevik.aris.luagen.LuaEngine
import me.fenrevik.aris.particle.ParticleInfo

class ClientInitEngine : LuaEngine() {
    val particleInfos = mutableMapOf<String, ParticleInfo>()

    init {
        ClientInitGenerated.initEngine(this)
    }
}
