/*
 * Exposes a server-side Minecraft player to Lua. It builds on LuaPlayerEntity and hands Lua
 * conversion to a generated delegate. It adds server-only actions: setting the main-hand item,
 * sending chat, checking operator status via the global server, and visiting nearby players inside
 * a coroutine.
 */
package me.fenrevik.aris.engine.wrapper

import me.fenrevik.aris.Aris
import me.fenrevik.aris.lua.glue.InGameGenerated
import me.fenrevik.aris.luagen.CoroutineProvider
import me.fenrevik.aris.luagen.ILuaStaticDecl
import me.fenrevik.aris.luagen.LuaEngine
import me.fenrevik.aris.luagen.LuaFunc
import me.fenrevik.aris.luagen.LuaProvider
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import party.iroiro.luajava.Lua

@LuaProvider(className = "InGameGenerated")
class LuaServerPlayer(player: ServerPlayer) : LuaPlayerEntity(player), CoroutineProvider, ILuaStaticDecl {
    /**
     * toLua forwards to this generated binding object, which handles the Lua-side marshalling.
     */
    private val delegate = InGameGenerated.LuaServerPlayer_LuaGenerated
    override fun toLua(engine: LuaEngine, lua: Lua) = delegate.toLua(engine, lua)

    /**
     * Reading falls through to the parent; writing puts the wrapped stack's inner value into the
     * main hand.
     */
    override var mainHandItem: LuaItemStack
        get() = super.mainHandItem
        set(value) {
            player.setItemInHand(InteractionHand.MAIN_HAND, value.inner)
        }

    fun sendMessage(msg: String) =
        sendMessage(Component.literal(msg))

    /**
     * Passing false shows the text in chat rather than the action-bar overlay.
     */
    fun sendMessage(msg: Component) =
        player.displayClientMessage(msg, false)

    fun isOp() = Aris.server.playerList.isOp(player.gameProfile)

    // Calls fn for each online player in this player's world closer than distance to this player
    fun iterPlayers(fn: LuaFunc, distance: Double, includeSelf: Boolean) = coroutine<Unit> {
        Aris.server.playerList.players.forEach {
            // Strict comparison, so a player exactly distance blocks away is skipped; distance is
            // straight-line in 3D.
            if(it.level() == player.level() && it.position().distanceTo(player.position()) < distance && (includeSelf || it != player)) {
                // Each match gets a fresh wrapper, and await suspends the coroutine until the Lua
                // callback finishes.
                fn.await(this, LuaServerPlayer(it))
            }
        }
    }
}
