// Stand-in for Minecraft's damage source: only its message id.
package net.minecraft.world.damagesource

class DamageSource(val msgId: String)
