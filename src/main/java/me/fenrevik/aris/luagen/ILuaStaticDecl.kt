/*
 * Implemented by values that set their own metatable on the Java object just pushed for them on
 * top of the stack.
 */
package me.fenrevik.aris.luagen

import party.iroiro.luajava.Lua

interface ILuaStaticDecl {
    fun toLua(engine: LuaEngine, lua: Lua)
}
