// Stand-in for Brigadier's literal node builder, which here is also the node.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command

class LiteralArgumentBuilder<S>(val literal: String) {
    val children = mutableListOf<LiteralArgumentBuilder<S>>()
    var command: Command<S>? = null

    fun then(child: LiteralArgumentBuilder<S>) = apply { children += child }

    fun executes(command: Command<S>) = apply { this.command = command }
}
