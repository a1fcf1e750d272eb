/*
 * Wraps a Lua-built packet declaration in an S2CLuaPayload and sends it through NeoForge's
 * PacketDistributor to the single server player behind the Lua wrapper.
 */
package me.fenrevik.aris.engine.networking.neoforge

import me.fenrevik.aris.engine.networking.PacketDeclaration
import me.fenrevik.aris.engine.wrapper.LuaServerPlayer
import me.fenrevik.aris.networking.S2CLuaPayload
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor

object S2CPacketSenderHandlerImpl {
    @JvmStatic
    fun sendS2CPacket(player: LuaServerPlayer, packet: PacketDeclaration.Builder) {
        val payload = S2CLuaPayload(builder = packet)
        // The cast requires the wrapped player to be a ServerPlayer.
        return PacketDistributor.sendToPlayer(player.player as ServerPlayer, payload)
    }
}
