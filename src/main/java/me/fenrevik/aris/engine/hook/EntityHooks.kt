/*
 * Holds the Lua functions scripts register for item use, right clicks and entity damage, and calls
 * them in registration order when the matching event fires. Each run goes over a copy of its list,
 * so a hook that registers another hook does not change the current run. clear() empties all three
 * lists, as a reload does.
 */
package me.fenrevik.aris.engine.hook

import me.fenrevik.aris.engine.wrapper.LuaItemStack
import me.fenrevik.aris.engine.wrapper.LuaServerPlayer
import me.fenrevik.aris.luagen.LuaFunc
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

object EntityHooks {
    class DamageResult(val cancelled: Boolean, val amount: Float)

    private val useItem = mutableListOf<Pair<String, LuaFunc>>()
    private val rightClick = mutableListOf<LuaFunc>()
    private val entityGotDamage = mutableListOf<LuaFunc>()

    fun onUseItem(itemId: String, fn: LuaFunc) {
        useItem += itemId to fn
    }

    fun onRightClick(fn: LuaFunc) {
        rightClick += fn
    }

    fun onEntityGotDamage(fn: LuaFunc) {
        entityGotDamage += fn
    }

    fun clear() {
        useItem.clear()
        rightClick.clear()
        entityGotDamage.clear()
    }

    /**
     * Only hooks registered for exactly this item id run; player and stack are passed wrapped.
     */
    fun executeOnUseItem(itemId: String, player: ServerPlayer, stack: ItemStack) = useItem.toList().forEach { (id, fn) ->
        if (id == itemId) fn.call(LuaServerPlayer(player), LuaItemStack(stack))
    }

    fun executeOnRightClick(player: ServerPlayer) = rightClick.toList().forEach { it.call(LuaServerPlayer(player)) }

    /**
     * Each hook gets the amount left by the previous one: a number replaces it, false cancels at
     * once and skips later hooks, and anything else, including a failed call's null, keeps it.
     * Example: 3 magic damage doubled to 6 by one hook, then a hook returning nil, gives 6
     * uncancelled.
     */
    fun executeOnEntityGotDamage(source: DamageSource, amount: Float, entity: LivingEntity): DamageResult {
        // Only server players are wrapped; other entities reach Lua as plain Java objects.
        val luaEntity = if (entity is ServerPlayer) LuaServerPlayer(entity) else entity
        var result = amount
        for (fn in entityGotDamage.toList()) {
            when (val ret = fn.call(luaEntity, result, source.msgId)) {
                false -> return DamageResult(true, result)
                is Number -> result = ret.toFloat()
            }
        }
        return DamageResult(false, result)
    }
}
