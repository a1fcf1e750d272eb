// Stand-in for Minecraft's vector.
package net.minecraft.world.phys

import kotlin.math.sqrt

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun distanceTo(other: Vec3) =
        sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z))
}
