// Stand-in for Minecraft's built-in registries: the item registry only.
package net.minecraft.core.registries

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item

class Registry<T> {
    private val keys = mutableMapOf<T, ResourceLocation>()

    fun register(key: ResourceLocation, value: T) = value.also { keys[it] = key }

    /**
     * Null when unregistered, unlike Minecraft's defaulted item registry.
     */
    fun getKey(value: T) = keys[value]
}

object BuiltInRegistries {
    @JvmField
    val ITEM = Registry<Item>()
}
