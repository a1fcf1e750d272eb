// Stand-in for Minecraft's player: its profile, its hands and the chat messages it receives.
package net.minecraft.world.entity.player

import com.mojang.authlib.GameProfile
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3

open class Player(val gameProfile: GameProfile, position: Vec3) : LivingEntity(position) {
    val messages = mutableListOf<Component>()
    private val hands = mutableMapOf<InteractionHand, ItemStack>()

    val mainHandItem: ItemStack
        get() = getItemInHand(InteractionHand.MAIN_HAND)

    fun getItemInHand(hand: InteractionHand) = hands[hand] ?: ItemStack.EMPTY

    fun setItemInHand(hand: InteractionHand, stack: ItemStack) {
        hands[hand] = stack
    }

    /**
     * Overlay is ignored; Minecraft shows overlay messages above the hotbar, not in chat.
     */
    open fun displayClientMessage(message: Component, overlay: Boolean) {
        messages += message
    }
}
