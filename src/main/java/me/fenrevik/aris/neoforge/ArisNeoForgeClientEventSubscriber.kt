/*
 * On the client, key mapping registration runs the client init scripts in a fresh engine,
 * registers the key mappings they made and keeps the engine, so its particle infos stay readable.
 */
package me.fenrevik.aris.neoforge

import me.fenrevik.aris.engine.client.ClientInitEngine
import me.fenrevik.aris.engine.client.functions.ClientInitFunction
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent

@EventBusSubscriber(modid = "aris", value = [Dist.CLIENT])
object ArisNeoForgeClientEventSubscriber {
    /**
     * Unset until the first key mapping registration event; each later event replaces it.
     */
    lateinit var engine: ClientInitEngine

    @SubscribeEvent
    fun onRegisterKeyMappings(event: RegisterKeyMappingsEvent) {
        engine = ClientInitEngine().also { it.runScripts(FMLPaths.GAMEDIR.get().resolve("aris/client")) }
        ClientInitFunction.keyMappings.forEach(event::register)
        // Cleared so a later event does not register the same mappings again.
        ClientInitFunction.keyMappings.clear()
    }
}
