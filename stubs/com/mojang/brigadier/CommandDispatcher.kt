// Stand-in for Brigadier's dispatcher: literal words only.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) = command.also { root.then(it) }

    /**
     * Unknown or incomplete input throws IllegalArgumentException here, unlike Brigadier, which
     * throws CommandSyntaxException.
     */
    fun execute(input: String, source: S): Int {
        val node = input.trim().split(Regex("\\s+")).fold(root) { node, word ->
            node.children.firstOrNull { it.literal == word } ?: throw IllegalArgumentException("Unknown command: $input")
        }
        val command = node.command ?: throw IllegalArgumentException("Incomplete command: $input")
        return command.run(CommandContext(source))
    }
}
