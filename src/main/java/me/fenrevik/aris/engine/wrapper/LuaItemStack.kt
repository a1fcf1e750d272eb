/*
 * Wraps an item stack for Lua, keeping the given stack object itself.
 */
package me.fenrevik.aris.engine.wrapper

import net.minecraft.world.item.ItemStack

class LuaItemStack(val inner: ItemStack)
