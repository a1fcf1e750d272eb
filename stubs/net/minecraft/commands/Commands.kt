// Stand-in for Minecraft's command source, build context and literal builder.
package net.minecraft.commands

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.util.function.Supplier
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

class CommandSourceStack(val player: ServerPlayer?) {
    /**
     * Ignores broadcast, unlike Minecraft, which then also notifies operators.
     */
    fun sendSuccess(message: Supplier<Component>, broadcast: Boolean) {
        player?.displayClientMessage(message.get(), false)
    }
}

class CommandBuildContext

object Commands {
    @JvmStatic
    fun literal(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)
}
