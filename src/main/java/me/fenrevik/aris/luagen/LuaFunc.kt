package me.fenrevik.aris.luagen

import kotlin.coroutines.suspendCoroutine
import party.iroiro.luajava.Lua
import party.iroiro.luajava.LuaException

/**
 * ref is a registry reference in this engine's state and means nothing in any other.
 */
class LuaFunc(private val engine: LuaEngine, private val ref: Int) {
    /** Runs the function at once on the engine's main thread; a Lua error is logged and gives null. */
    fun call(vararg args: Any?): Any? {
        val lua = engine.lua
        // The top is restored in finally, so neither success nor failure leaves values on the
        // stack.
        val top = lua.getTop()
        return try {
            lua.refGet(ref)
            args.forEach { push(lua, it) }
            // Keeps exactly one result: extra results are dropped, and none gives nil.
            lua.pCall(args.size, 1)
            lua.toObject(-1)
        } catch (e: LuaException) {
            LuaEngine.logger.error("Lua hook failed: {}", e.message)
            null
        } finally {
            lua.setTop(top)
        }
    }

    /** Runs the function in its own Lua thread; each yield waits until the engine resumes its waiting coroutines. */
    suspend fun await(scope: CoroutineProvider, vararg args: Any?) {
        // The thread is anchored by a registry reference so it stays alive while suspended, and it
        // is released in finally.
        val thread = engine.lua.newThread()
        val threadRef = engine.lua.ref()
        try {
            thread.refGet(ref)
            args.forEach { push(thread, it) }
            var count = args.size
            // Loops while the thread yields. Yielded values are discarded, and later resumes pass
            // nothing, so coroutine.yield() returns nothing.
            while (thread.resume(count)) {
                thread.setTop(0)
                count = 0
                // Parks until the engine's next resumeWaiting, which is the next server tick.
                suspendCoroutine { engine.waiting += it }
            }
        } finally {
            engine.lua.unref(threadRef)
        }
    }

    private fun push(lua: Lua, arg: Any?) {
        // An ILuaStaticDecl is pushed as a Java object and then given its own metatable.
        // Everything else uses semi conversion.
        if (arg is ILuaStaticDecl) {
            lua.pushJavaObject(arg)
            arg.toLua(engine, lua)
        } else lua.push(arg, Lua.Conversion.SEMI)
    }
}
