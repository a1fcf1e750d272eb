// Stand-in for Minecraft's player list: the online players and the op list.
package net.minecraft.server.players

import com.mojang.authlib.GameProfile
import net.minecraft.server.level.ServerPlayer

class PlayerList {
    val players = mutableListOf<ServerPlayer>()
    private val ops = mutableSetOf<GameProfile>()

    fun op(profile: GameProfile) {
        ops += profile
    }

    /**
     * Needs the name too; Minecraft matches by id.
     */
    fun isOp(profile: GameProfile) = profile in ops
}
