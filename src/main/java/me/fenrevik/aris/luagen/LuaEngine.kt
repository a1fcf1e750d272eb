/*
 * Wraps a Lua 5.4 state with the standard libraries, remembers the metatable the binding gives
 * Java objects, runs a folder of scripts, and holds coroutines waiting for the next tick.
 */
package me.fenrevik.aris.luagen

import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.slf4j.LoggerFactory
import party.iroiro.luajava.Lua
import party.iroiro.luajava.LuaException
import party.iroiro.luajava.lua54.Lua54

class LuaMain(lua: Lua) {
    /**
     * Pushes the Lua object itself as a Java object only to read its metatable, keeps that
     * metatable as a registry reference, then pops the object.
     */
    val _luaGlobalMt: Int = with(lua) {
        pushJavaObject(this)
        getMetatable(-1)
        ref().also { pop(1) }
    }
}

open class LuaEngine {
    val lua: Lua = Lua54().apply { openLibraries() }
    val luaMain = LuaMain(lua)
    val inner = mutableMapOf<String, Any>()
    val waiting = mutableListOf<Continuation<Unit>>()

    init {
        lua.refGet(luaMain._luaGlobalMt)
        // Copies these handlers from the Java-object metatable into globals aris__gc,
        // aris__newindex and aris__eq, where player metatables pick them up.
        for (name in listOf("__gc", "__newindex", "__eq")) {
            lua.getField(-1, name)
            lua.setGlobal("aris$name")
        }
        lua.pop(1)
    }

    fun runScripts(dir: Path) {
        if (!Files.isDirectory(dir)) return
        // Only .lua files directly in the folder, in path order, so 0.lua runs before 1.lua but
        // 10.lua runs before 2.lua.
        val scripts = Files.list(dir).use { files -> files.filter { it.toString().endsWith(".lua") }.sorted().toList() }
        for (script in scripts) {
            try {
                lua.run(Files.readString(script))
            } catch (e: LuaException) {
                // A failing script is logged and the remaining scripts still run in the same
                // state.
                logger.error("Script {} failed: {}", script.fileName, e.message)
            }
        }
    }

    fun resumeWaiting() {
        // Swaps out the list before resuming, so a coroutine that waits again during this call
        // joins the new list and runs on the next tick, not twice now.
        val resumed = waiting.toList()
        waiting.clear()
        resumed.forEach { it.resume(Unit) }
    }

    companion object {
        val logger = LoggerFactory.getLogger("aris")
    }
}
