// Stand-in for Minecraft's server-side player: keeps the payloads sent to it.
package net.minecraft.server.level

import com.mojang.authlib.GameProfile
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

open class ServerPlayer(gameProfile: GameProfile, position: Vec3) : Player(gameProfile, position) {
    val payloads = mutableListOf<CustomPacketPayload>()
}
