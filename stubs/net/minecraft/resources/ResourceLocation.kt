// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources

/**
 * Accepts any string, unlike Minecraft, which validates.
 */
data class ResourceLocation(val id: String) {
    override fun toString() = id
}
