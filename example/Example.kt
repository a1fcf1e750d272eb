// The start: plays the host's part against the stand-in in stubs/, one event a line from standard input.
package me.fenrevik.aris.example

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.CommandDispatcher
import java.nio.file.Path
import java.util.UUID
import java.util.function.Supplier
import me.fenrevik.aris.neoforge.ArisNeoForgeClientEventSubscriber
import me.fenrevik.aris.neoforge.ArisNeoForgeServerEventSubscriber
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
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

/**
 * A server player whose profile UUID comes from UUID.nameUUIDFromBytes on the name, so the same
 * name gets the same UUID on every run.
 */
class ExamplePlayer(name: String, position: Vec3) :
    ServerPlayer(GameProfile(UUID.nameUUIDFromBytes(name.toByteArray()), name), position) {
    /**
     * Keeps the base behaviour and also prints each message as "chat <name>: <text>", so messages
     * sent to the player, such as those from scripts, show up on standard output.
     */
    override fun displayClientMessage(message: Component, overlay: Boolean) {
        super.displayClientMessage(message, overlay)
        println("chat ${gameProfile.name}: ${message.string}")
    }
}

fun main(args: Array<String>) {
    // Scripts are read from aris/server and aris/client under this folder, so it must be set
    // before the server starting event below; without an argument it is example/game.
    FMLPaths.GAMEDIR.path = Path.of(args.firstOrNull() ?: "example/game")
    val server = MinecraftServer()
    val dispatcher = CommandDispatcher<CommandSourceStack>()
    val items = mutableMapOf<String, Item>()
    val events = ArisNeoForgeServerEventSubscriber
    // Finds a joined player by profile name; null when nobody of that name has joined.
    fun player(name: String) = server.playerList.players.firstOrNull { it.gameProfile.name == name }

    // Handles one input line, with w[0] the event and, for most events, w[1] a player name; a
    // malformed line throws an index, number or null error to the caller, which reports it and
    // goes on. "tick 3" fires three post-tick events (one when no count is given), and "command
    // alex aris reload" runs "aris reload" as alex.
    fun fire(line: String) {
        val w = line.trim().split(Regex("\\s+"))
        // Looked up before the event runs, so for join it is null or an earlier player of the same
        // name, and join ignores it.
        val p = w.getOrNull(1)?.let(::player)
        when (w[0]) {
            "join" -> {
                // Input "join alice 1 0 0 op minecraft:the_nether" makes an op player at (1, 0, 0)
                // in that world; both the op flag and the world name are optional.
                val joined = ExamplePlayer(w[1], Vec3(w[2].toDouble(), w[3].toDouble(), w[4].toDouble()))
                server.playerList.players += joined
                // Op is granted before the login event, so join hooks already find the player op.
                if (w.getOrNull(5) == "op") server.playerList.op(joined.gameProfile)
                // The first word after the coordinates that is not "op" names the world, so "join
                // bob 0 0 0 minecraft:the_nether" sets the world without op.
                w.drop(5).firstOrNull { it != "op" }?.let { joined.level = Level(it) }
                events.onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent(joined))
            }
            "leave" -> {
                // The logout event fires while the player is still listed; an unknown name leaves
                // p null, the !! throws, and the line is reported as failed.
                events.onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent(p!!))
                server.playerList.players -= p
            }
            "use" -> {
                // Any third word other than "off" keeps the main hand.
                val hand = if (w.getOrNull(3) == "off") InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
                // Each item id is registered once and reused, so repeated "use" lines with the
                // same id hand out the same Item.
                val item = items.getOrPut(w[2]) { BuiltInRegistries.ITEM.register(ResourceLocation(w[2]), Item()) }
                p!!.setItemInHand(hand, ItemStack(item, 1))
                events.onItemUse(PlayerInteractEvent.RightClickItem(p, hand))
            }
            "hurt" -> {
                // An unknown name, as in "hurt nobody generic 5", hits a plain living entity at
                // the origin instead, to exercise damage to non-players.
                val event = LivingIncomingDamageEvent(p ?: LivingEntity(Vec3(0.0, 0.0, 0.0)), DamageSource(w[2]), w[3].toFloat())
                events.onLivingIncomingDamage(event)
                // Prints "cancelled" when a hook cancelled the hit, otherwise the amount left
                // after all hooks.
                println("hurt ${w[1]}: ${if (event.isCanceled) "cancelled" else event.amount}")
            }
            "hand" -> {
                val stack = p!!.mainHandItem
                // Prints the registry id and count, for example "minecraft:stick x1", or "empty".
                println("hand ${w[1]}: ${if (stack.isEmpty) "empty" else "${BuiltInRegistries.ITEM.getKey(stack.item)} x${stack.count}"}")
            }
            "tick" -> repeat(w.getOrNull(1)?.toInt() ?: 1) { events.onServerTick(ServerTickEvent.Post()) }
            "command" -> dispatcher.execute(w.drop(2).joinToString(" "), CommandSourceStack(p))
            "client" -> {
                // Runs the client init scripts from aris/client, then prints each key mapping they
                // made and each particle info they created with all its settings.
                val event = RegisterKeyMappingsEvent()
                ArisNeoForgeClientEventSubscriber.onRegisterKeyMappings(event)
                event.mappings.forEach { println("key ${it.name} ${it.key} ${it.category}") }
                ArisNeoForgeClientEventSubscriber.engine.particleInfos.forEach { (name, info) ->
                    with(info) {
                        println("particle $name lifetime=$lifetime has_physics=$hasPhysics friction=$friction quadSize=$quadSize " +
                            "r=$r g=$g b=$b enable_random_movement=$enableRandomMovement")
                    }
                }
            }
            else -> println("unknown event: $line")
        }
    }

    // Registers commands first, then fires server starting, which loads the server scripts; the
    // server runs this and get() waits until it is done.
    server.submit(Supplier {
        events.onRegisterCommands(RegisterCommandsEvent(dispatcher, CommandBuildContext()))
        events.onServerStarting(ServerStartingEvent(server))
    }).get()
    // Reads standard input to its end, skipping blank lines; each line is handed to the server and
    // awaited before the next is read, so events run one at a time in input order, and a failing
    // line prints "failed: <line>: <error>" without stopping the loop.
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach { line ->
        server.submit(Supplier { runCatching { fire(line) }.onFailure { println("failed: $line: $it") } }).get()
    }
}
