/*
 * Forwards NeoForge server events to the Aris entry points and the hook dispatchers. Server start,
 * post-tick and command registration go to Aris. Item use, incoming damage, login and logout reach
 * EntityHooks or GameHooks. The damage hook can cancel the damage or rewrite its amount. Join and
 * leave hooks always run on the server thread.
 */
package me.fenrevik.aris.neoforge

import java.util.function.Supplier
import me.fenrevik.aris.Aris
import me.fenrevik.aris.engine.hook.EntityHooks
import me.fenrevik.aris.engine.hook.GameHooks
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.server.ServerStartingEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent

@EventBusSubscriber(modid = "aris")
object ArisNeoForgeServerEventSubscriber {
    @SubscribeEvent
    fun onServerStarting(event: ServerStartingEvent) {
        Aris.onServerStart(event.server)
    }

    @SubscribeEvent
    fun onItemUse(event: PlayerInteractEvent.RightClickItem) {
        // Players that are not ServerPlayer instances are ignored, so hooks only ever receive
        // server players.
        val player = event.entity as? ServerPlayer ?: return
        // The right-click event fires per hand; only the main-hand pass reaches the hooks.
        if (event.hand != InteractionHand.MAIN_HAND) return
        val stk = player.getItemInHand(event.hand)

        // The hook receives the item's registry id as a string, for example minecraft:stick.
        EntityHooks.executeOnUseItem(BuiltInRegistries.ITEM.getKey(stk.item).toString(), player, stk)
        EntityHooks.executeOnRightClick(player)
    }

    @SubscribeEvent
    fun onLivingIncomingDamage(event: LivingIncomingDamageEvent) {
        val res =
            EntityHooks.executeOnEntityGotDamage(event.source, event.amount, event.entity)
        // A cancelled result wins; otherwise the hook's amount replaces the incoming damage.
        if (res.cancelled) event.isCanceled = true
        else event.amount = res.amount
    }

    @SubscribeEvent
    fun onRegisterCommands(event: RegisterCommandsEvent) =
        Aris.registerCommand(event.dispatcher, event.buildContext)


    @SubscribeEvent
    fun onServerTick(event: ServerTickEvent.Post) = Aris.onServerTick()

    @SubscribeEvent
    fun onPlayerLoggedIn(event: PlayerEvent.PlayerLoggedInEvent) {
        val player = event.entity as? ServerPlayer ?: return

        // On the server thread the hook runs inline. From another thread it is submitted to the
        // server, and get() blocks until it finishes.
        if (Aris.server.isSameThread)
            GameHooks.executeOnPlayerJoin(player)
        else
            Aris.server.submit(Supplier { GameHooks.executeOnPlayerJoin(player) }).get()
    }

    @SubscribeEvent
    fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        val player = event.entity as? ServerPlayer ?: return

        if (Aris.server.isSameThread)
            GameHooks.executeOnPlayerLeave(player)
        else
            Aris.server.submit(Supplier { GameHooks.executeOnPlayerLeave(player) }).get()
    }
}
