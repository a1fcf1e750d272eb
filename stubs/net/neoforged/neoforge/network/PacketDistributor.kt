// Stand-in for NeoForge's packet distributor: hands the payload to the player.
package net.neoforged.neoforge.network

import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer

object PacketDistributor {
    @JvmStatic
    fun sendToPlayer(player: ServerPlayer, payload: CustomPacketPayload) {
        player.payloads += payload
    }
}
