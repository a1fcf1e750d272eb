/*
 * Network payload carrying a packet builder from server to client; every instance reports the same
 * payload type, aris:s2c_lua.
 */
package me.fenrevik.aris.networking

import me.fenrevik.aris.engine.networking.PacketDeclaration
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation

class S2CLuaPayload(val builder: PacketDeclaration.Builder) : CustomPacketPayload {
    override fun type() = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<S2CLuaPayload>(ResourceLocation("aris:s2c_lua"))
    }
}
