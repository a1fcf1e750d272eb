/*
 * Drives the Aris event subscribers with scripts written to a temporary game folder, and checks
 * what reaches players: chat text, held items, damage results and payloads. start() writes server
 * scripts and fires command registration and server start; join() adds a player and fires the
 * login event; use() and hurt() fire item and damage events. Ticks are fired by hand, so coroutine
 * steps can be checked between them.
 */
package me.fenrevik.aris

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.CommandDispatcher
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import me.fenrevik.aris.engine.networking.PacketDeclaration
import me.fenrevik.aris.engine.networking.neoforge.S2CPacketSenderHandlerImpl
import me.fenrevik.aris.engine.wrapper.LuaServerPlayer
import me.fenrevik.aris.networking.S2CLuaPayload
import me.fenrevik.aris.neoforge.ArisNeoForgeClientEventSubscriber
import me.fenrevik.aris.neoforge.ArisNeoForgeServerEventSubscriber as Events
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.server.ServerStartingEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ArisTest {
    @TempDir
    lateinit var game: Path
    /**
     * A fresh server and dispatcher per test, as JUnit makes a new instance for each test method.
     */
    private val server = MinecraftServer()
    private val dispatcher = CommandDispatcher<CommandSourceStack>()

    private fun script(side: String, name: String, text: String) {
        Files.createDirectories(game.resolve("aris/$side"))
        Files.writeString(game.resolve("aris/$side/$name"), text)
    }

    /**
     * Scripts are named 0.lua, 1.lua and so on, so they run in argument order; the game folder is
     * set before server start, which loads them.
     */
    private fun start(vararg scripts: String) {
        scripts.forEachIndexed { i, text -> script("server", "$i.lua", text) }
        FMLPaths.GAMEDIR.path = game
        Events.onRegisterCommands(RegisterCommandsEvent(dispatcher, CommandBuildContext()))
        Events.onServerStarting(ServerStartingEvent(server))
    }

    /**
     * Op is granted before the login event so join hooks already see it.
     */
    private fun join(name: String, x: Double, op: Boolean = false) =
        ServerPlayer(GameProfile(UUID.randomUUID(), name), Vec3(x, 0.0, 0.0)).also {
            server.playerList.players += it
            if (op) server.playerList.op(it.gameProfile)
            Events.onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent(it))
        }

    private fun ServerPlayer.chat() = messages.map { it.string }

    /**
     * Registers the id as a new item on each call and puts one of it in the chosen hand before
     * firing the event.
     */
    private fun use(player: ServerPlayer, id: String, hand: InteractionHand = InteractionHand.MAIN_HAND) {
        player.setItemInHand(hand, ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation(id), Item()), 1))
        Events.onItemUse(PlayerInteractEvent.RightClickItem(player, hand))
    }

    private fun hurt(entity: LivingEntity, source: String, amount: Float) =
        LivingIncomingDamageEvent(entity, DamageSource(source), amount).also { Events.onLivingIncomingDamage(it) }

    /**
     * a.lua fails on a key binding call with only one argument and is logged, and b.lua still
     * runs. Both pcall lines fail inside pcall, so lifetime stays 40 and friction becomes 40 / 80
     * = 0.5.
     */
    @Test
    fun `client init scripts make key mappings and particle infos, past a failing script and a call without the object or value`() {
        script("client", "a.lua", "aris.init.client.create_keybinding('key.bad')")
        script("client", "b.lua", """
            aris.init.client.create_keybinding('key.cast', 82, 'aris')
            aris.init.client.create_keybinding('key.dash', 86, 'aris')
            local p = aris.init.client.create_particle_info('spark')
            p:set_lifetime(40) p:set_r(0.5) p:set_has_physics(false)
            pcall(p.set_lifetime, p) pcall(p.get_lifetime)
            p:set_friction(p:get_lifetime() / 80)""")
        // Set here because the client scripts are read from the game folder when the event fires.
        FMLPaths.GAMEDIR.path = game
        val event = RegisterKeyMappingsEvent()
        ArisNeoForgeClientEventSubscriber.onRegisterKeyMappings(event)
        assertEquals(listOf("key.cast 82 aris", "key.dash 86 aris"), event.mappings.map { "${it.name} ${it.key} ${it.category}" })
        val spark = ArisNeoForgeClientEventSubscriber.engine.particleInfos.getValue("spark")
        assertEquals(listOf(40, 0.5f, false, 0.5f), listOf(spark.lifetime, spark.r, spark.hasPhysics, spark.friction))
    }

    /**
     * The first join hook throws; the error is logged and the second hook still runs. The thread
     * name shows hooks run on the server thread although the test calls the subscriber directly.
     * pcall(p.send_message, p) lacks the message and adds nothing to the chat.
     */
    @Test
    fun `join and leave hooks reach the player, on the server thread, past a failing hook`() {
        start("""
            aris.hook.on_player_join(function(p) error('boom') end)
            aris.hook.on_player_join(function(p)
                p:send_message(java.import('java.lang.Thread'):currentThread():getName())
                p:send_message(tostring(p:is_op()))
                pcall(p.send_message, p)
            end)
            aris.hook.on_player_leave(function(p) p:send_message('bye') end)""")
        val op = join("op", 0.0, op = true)
        val other = join("other", 0.0)
        Events.onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent(other))
        assertEquals(listOf("Server thread", "true"), op.chat())
        assertEquals(listOf("Server thread", "false", "bye"), other.chat())
    }

    /**
     * The stick in the main hand runs its item hook, then the right click hook; the apple runs
     * only the right click hook; the stick in the off hand runs neither, giving stick, click,
     * click.
     */
    @Test
    fun `item use runs the hooks of that item id and the right click, in the main hand only`() {
        start("""
            aris.hook.on_use_item('minecraft:stick', function(p, stack) p:send_message('stick') end)
            aris.hook.on_right_click(function(p) p:send_message('click') end)""")
        val player = join("p", 0.0)
        use(player, "minecraft:stick")
        use(player, "minecraft:apple")
        use(player, "minecraft:stick", InteractionHand.OFF_HAND)
        assertEquals(listOf("stick", "click", "click"), player.chat())
    }

    /**
     * Magic 3 is doubled to 6 by the first hook, and the second sees 6 and sends "hit for 6.0".
     * Fall is cancelled by the second hook's false. A plain entity with a generic source keeps 5
     * and nothing is sent.
     */
    @Test
    fun `damage hooks chain, replace the amount and cancel the hit`() {
        start("""
            aris.hook.on_entity_got_damage(function(e, amount, source) if source == 'magic' then return amount * 2 end end)
            aris.hook.on_entity_got_damage(function(e, amount, source)
                if source == 'fall' then return false end
                if source == 'magic' then e:send_message('hit for ' .. amount) end
            end)""")
        val player = join("p", 0.0)
        assertEquals(6f, hurt(player, "magic", 3f).amount)
        assertTrue(hurt(player, "fall", 3f).isCanceled)
        assertEquals(5f, hurt(LivingEntity(Vec3(0.0, 0.0, 0.0)), "generic", 5f).amount)
        assertEquals(listOf("hit for 6.0"), player.chat())
    }

    /**
     * Distances from user: near 9.9 and next 5 are inside 10, edge at exactly 10 is not, away is
     * in another world, and user itself is never visited. The yield in near's callback pauses the
     * whole iteration, so next gets nothing until the first tick lets near finish and starts next;
     * the second tick finishes next. assertSame checks near now holds the very stack user held.
     */
    @Test
    fun `iter_players waits a tick at each yield, one player at a time, strictly closer than the distance, in its world`() {
        start("""
            aris.hook.on_right_click(function(p)
                p:iter_players(function(o)
                    o:send_message('first')
                    coroutine.yield()
                    o:set_main_hand_item(p:get_main_hand_item())
                    o:send_message('second')
                end, 10, false)
            end)""")
        val user = join("user", 0.0)
        val near = join("near", 9.9)
        val edge = join("edge", 10.0)
        val next = join("next", -5.0)
        val away = join("away", 1.0).apply { level = Level("minecraft:the_nether") }
        use(user, "minecraft:stick")
        assertEquals(listOf("first"), near.chat())
        assertEquals(listOf<String>(), next.chat())
        Events.onServerTick(ServerTickEvent.Post())
        assertEquals(listOf("first", "second"), near.chat())
        assertEquals(listOf("first"), next.chat())
        Events.onServerTick(ServerTickEvent.Post())
        assertEquals(listOf("first", "second"), next.chat())
        assertSame(user.mainHandItem, near.mainHandItem)
        assertEquals(listOf<String>(), user.chat() + edge.chat() + away.chat())
    }

    /**
     * The old hook leaves a coroutine waiting for a tick. After 0.lua is rewritten and reloaded,
     * the assertion expects no "old" after the tick, and the next use runs only the new hook.
     */
    @Test
    fun `reload runs the changed scripts, drops the old hooks and waiting coroutines and answers`() {
        start("aris.hook.on_right_click(function(p) p:iter_players(function(o) coroutine.yield() o:send_message('old') end, 1, true) end)")
        val player = join("p", 0.0)
        use(player, "minecraft:stick")
        script("server", "0.lua", "aris.hook.on_right_click(function(p) p:send_message('new') end)")
        // Runs the command as this player, so the reload answer lands in its chat.
        dispatcher.execute("aris reload", CommandSourceStack(player))
        Events.onServerTick(ServerTickEvent.Post())
        use(player, "minecraft:stick")
        assertEquals(listOf("Aris server scripts reloaded", "new"), player.chat())
    }

    @Test
    fun `a Lua packet reaches that player only, holding the builder`() {
        // Starts with no scripts; the payload path needs no hooks.
        start()
        val player = join("p", 0.0)
        val other = join("o", 0.0)
        val packet = PacketDeclaration("hello").builder().add(1).add("two")
        // The payload recorded for the player must hold the very builder passed in, and the other
        // player gets none.
        S2CPacketSenderHandlerImpl.sendS2CPacket(LuaServerPlayer(player), packet)
        assertSame(packet, (player.payloads.single() as S2CLuaPayload).builder)
        assertTrue(other.payloads.isEmpty())
    }
}
