/*
 * Holds the Lua functions registered for player join and leave and calls each, in registration
 * order over a copy of its list, with the player wrapped for Lua; clear() forgets them all.
 */
package me.fenrevik.aris.engine.hook

import me.fenrevik.aris.engine.wrapper.LuaServerPlayer
import me.fenrevik.aris.luagen.LuaFunc
import net.minecraft.server.level.ServerPlayer

object GameHooks {
    private val playerJoin = mutableListOf<LuaFunc>()
    private val playerLeave = mutableListOf<LuaFunc>()

    fun onPlayerJoin(fn: LuaFunc) {
        playerJoin += fn
    }

    fun onPlayerLeave(fn: LuaFunc) {
        playerLeave += fn
    }

    fun clear() {
        playerJoin.clear()
        playerLeave.clear()
    }

    fun executeOnPlayerJoin(player: ServerPlayer) = playerJoin.toList().forEach { it.call(LuaServerPlayer(player)) }

    fun executeOnPlayerLeave(player: ServerPlayer) = playerLeave.toList().forEach { it.call(LuaServerPlayer(player)) }
}
