// Stand-in for NeoForge's subscriber marker.
package net.neoforged.fml.common

import net.neoforged.api.distmarker.Dist

annotation class EventBusSubscriber(val modid: String, val value: Array<Dist> = [])
