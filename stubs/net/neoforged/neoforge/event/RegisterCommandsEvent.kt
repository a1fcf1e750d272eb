// Stand-in for NeoForge's command registration event.
package net.neoforged.neoforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandBuildContext
import net.minecraft.commands.CommandSourceStack

class RegisterCommandsEvent(val dispatcher: CommandDispatcher<CommandSourceStack>, val buildContext: CommandBuildContext)
