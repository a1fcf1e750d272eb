// Stand-in for NeoForge's paths: the game folder, which the host sets.
package net.neoforged.fml.loading

import java.nio.file.Path

enum class FMLPaths {
    GAMEDIR;

    var path: Path = Path.of(".")

    fun get() = path
}
