// Stand-in for Minecraft's living entity: only its position and its world.
package net.minecraft.world.entity

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

open class LivingEntity(private val position: Vec3) {
    var level = Level("minecraft:overworld")

    fun position() = position

    fun level() = level
}
