// Stand-in for Minecraft's custom payload: a payload and its type.
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.ResourceLocation

interface CustomPacketPayload {
    fun type(): Type<out CustomPacketPayload>

    class Type<T : CustomPacketPayload>(val id: ResourceLocation)
}
