// Stand-in for Minecraft's server: the player list and a server thread that runs submitted work.
package net.minecraft.server

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.function.Supplier
import net.minecraft.server.players.PlayerList

open class MinecraftServer {
    val playerList = PlayerList()
    private var thread: Thread? = null
    private val executor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "Server thread").also { it.isDaemon = true; thread = it }
    }

    val isSameThread: Boolean
        get() = Thread.currentThread() == thread

    /**
     * Runs at once, not between ticks.
     */
    fun <V> submit(task: Supplier<V>): CompletableFuture<V> = CompletableFuture.supplyAsync(task, executor)
}
