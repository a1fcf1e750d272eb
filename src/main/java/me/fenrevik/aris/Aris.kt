/*
 * Owns the server-side Lua engine: server start stores the server and loads the scripts, each
 * server tick resumes script coroutines waiting for a tick, and /aris reload swaps in a fresh
 * engine. Reloading first empties both hook registries, so only hooks from the newly run scripts
 * fire.
 */
package me.fenrevik.aris

import com.mojang.brigadier.CommandDispatcher
import java.util.function.Supplier
import me.fenrevik.aris.engine.hook.EntityHooks
import me.fenrevik.aris.engine.hook.GameHooks
import me.fenrevik.aris.lua.glue.InGameGenerated
import me.fenrevik.aris.luagen.LuaEngine
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.neoforged.fml.loading.FMLPaths

object Aris {
    lateinit var server: MinecraftServer
    private var engine: LuaEngine? = null

    fun onServerStart(server: MinecraftServer) {
        this.server = server
        reload()
    }

    fun onServerTick() {
        engine?.resumeWaiting()
    }

    fun registerCommand(dispatcher: CommandDispatcher<CommandSourceStack>, buildContext: CommandBuildContext) {
        dispatcher.register(Commands.literal("aris").then(Commands.literal("reload").executes {
            reload()
            it.source.sendSuccess(Supplier { Component.literal("Aris server scripts reloaded") }, false)
            1
        }))
    }

    private fun reload() {
        EntityHooks.clear()
        GameHooks.clear()
        // Closing the old state and replacing the engine also drops its waiting coroutines, since
        // ticks only resume the current engine's list.
        engine?.lua?.close()
        engine = LuaEngine().also {
            // Bindings go in before the scripts run, so scripts can call aris.hook and player
            // methods while loading.
            InGameGenerated.initEngine(it)
            it.runScripts(FMLPaths.GAMEDIR.get().resolve("aris/server"))
        }
    }
}
