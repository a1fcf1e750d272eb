/*
 * Starts a suspending block on the calling thread and runs it up to its first suspension; if the
 * block ends with an exception, the message is logged instead of rethrown, and any result is
 * dropped.
 */
package me.fenrevik.aris.luagen

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

interface CoroutineProvider {
    fun <T> coroutine(block: suspend CoroutineProvider.() -> T) =
        block.startCoroutine(this, Continuation(EmptyCoroutineContext) { result ->
            result.exceptionOrNull()?.let { LuaEngine.logger.error("Lua coroutine failed: {}", it.message) }
        })
}
