// Stand-in for Minecraft's chat component: plain text only.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
    companion object {
        @JvmStatic
        fun literal(text: String) = Component(text)
    }
}
