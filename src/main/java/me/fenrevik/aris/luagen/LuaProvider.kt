/*
 * Annotation that gives a class the name of the object binding it to Lua.
 */
package me.fenrevik.aris.luagen

@Target(AnnotationTarget.CLASS)
annotation class LuaProvider(val className: String)
