/*
 * Lua view of a player whose main-hand getter wraps the player's current main-hand stack anew on
 * each read.
 */
package me.fenrevik.aris.engine.wrapper

import net.minecraft.world.entity.player.Player

open class LuaPlayerEntity(val player: Player) {
    open val mainHandItem: LuaItemStack
        get() = LuaItemStack(player.mainHandItem)
}
