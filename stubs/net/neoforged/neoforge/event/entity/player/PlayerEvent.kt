// Stand-in for NeoForge's player events.
package net.neoforged.neoforge.event.entity.player

import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player

open class PlayerEvent(val entity: Player) {
    class PlayerLoggedInEvent(entity: Player) : PlayerEvent(entity)
    class PlayerLoggedOutEvent(entity: Player) : PlayerEvent(entity)
}

open class PlayerInteractEvent(entity: Player, val hand: InteractionHand) : PlayerEvent(entity) {
    class RightClickItem(entity: Player, hand: InteractionHand) : PlayerInteractEvent(entity, hand)
}
