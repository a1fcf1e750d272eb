// Stand-in for Minecraft's items and item stacks.
package net.minecraft.world.item

class Item

class ItemStack(val item: Item, val count: Int) {
    val isEmpty: Boolean
        get() = count <= 0

    companion object {
        @JvmField
        val EMPTY = ItemStack(Item(), 0)
    }
}
