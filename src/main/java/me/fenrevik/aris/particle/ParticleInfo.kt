/*
 * Particle settings that client init scripts create by name and change through Lua setters,
 * starting from the defaults below. Pushing one into Lua hands metatable setup to
 * ClientInitGenerated.ParticleInfo_LuaGenerated.
 */
package me.fenrevik.aris.particle

import me.fenrevik.aris.lua.glue.ClientInitGenerated
import me.fenrevik.aris.luagen.ILuaStaticDecl
import me.fenrevik.aris.luagen.LuaEngine
import me.fenrevik.aris.luagen.LuaProvider
import party.iroiro.luajava.Lua

@LuaProvider(className = "ClientInitGenerated")
class ParticleInfo : ILuaStaticDecl {
    var lifetime = 20
    var hasPhysics = true
    var friction = 0.98f
    var quadSize = 0.1f
    var r = 1f
    var g = 1f
    var b = 1f
    var enableRandomMovement = true

    override fun toLua(engine: LuaEngine, lua: Lua) = ClientInitGenerated.ParticleInfo_LuaGenerated.toLua(engine, lua)
}
