/*
 * A named packet declaration whose builder collects values in call order, nulls included, with add
 * returning the builder for chaining.
 */
package me.fenrevik.aris.engine.networking

class PacketDeclaration(val name: String) {
    fun builder() = Builder(this)

    class Builder(val declaration: PacketDeclaration) {
        val values = mutableListOf<Any?>()

        fun add(value: Any?) = apply { values += value }
    }
}
