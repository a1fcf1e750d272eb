// Stand-in for NeoForge's incoming damage event.
package net.neoforged.neoforge.event.entity.living

import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity

class LivingIncomingDamageEvent(val entity: LivingEntity, val source: DamageSource, var amount: Float) {
    var isCanceled = false
}
