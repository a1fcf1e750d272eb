// Stand-in for Minecraft's living entity: only its position.
package net.minecraft.world.entity

import net.minecraft.world.phys.Vec3

open class LivingEntity(private val position: Vec3) {
    fun position() = position
}
