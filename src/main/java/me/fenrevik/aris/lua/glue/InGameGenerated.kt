/*
 * Binds the server script API into a Lua engine: five hook registration functions under aris.hook,
 * a method table and metatable for server player wrappers, and Lua entry functions that check
 * argument counts before calling into Kotlin. initEngine must run on an engine before any server
 * player is pushed into it, because pushing reads the metatable reference it stores in
 * engine.inner. Each registration turns the Lua function into a registry reference held by a
 * LuaFunc and adds it to EntityHooks or GameHooks.
 */
package me.fenrevik.aris.lua.glue

import me.fenrevik.aris.engine.hook.EntityHooks
import me.fenrevik.aris.engine.hook.GameHooks
import me.fenrevik.aris.engine.wrapper.LuaItemStack
import me.fenrevik.aris.engine.wrapper.LuaServerPlayer
import me.fenrevik.aris.luagen.ILuaStaticDecl
import me.fenrevik.aris.luagen.LuaEngine
import me.fenrevik.aris.luagen.LuaFunc
import party.iroiro.luajava.Lua

object InGameGenerated {
    /**
     * Gives a pushed server player wrapper the player metatable built by initEngine, which is what
     * makes p:send_message and the other methods reachable from Lua.
     */
    object LuaServerPlayer_LuaGenerated : ILuaStaticDecl {
        override fun toLua(engine: LuaEngine, lua: Lua) {
            // Requires initEngine to have run on this engine, since it stores the reference read
            // here; the wrapper is expected on top of the stack, as LuaFunc.push leaves it.
            val any = engine.inner["aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_mt"]!!
            lua.refGet((any as Number).toInt())
            // The metatable is at -1 with the wrapper just below, so -2 targets the wrapper and
            // the call pops the metatable.
            lua.setMetatable(-2)
        }
    }
    fun initEngine(engine: LuaEngine) {
        val lua = engine.lua
        val luaMain = engine.luaMain
        // Stack after these steps: _G, aris, hook; an existing aris or aris.hook table is reused,
        // so entries already in it are kept.
        lua.getGlobal("_G")
        lua.getField(-1, "aris")
        if (lua.isNoneOrNil(-1)) {
            lua.pop(1)
            lua.newTable()
        }
        lua.getField(-1, "hook")
        if (lua.isNoneOrNil(-1)) {
            lua.pop(1)
            lua.newTable()
        }
        // Called as on_use_item_kt0(item_id, fn): an id Lua cannot read as a string becomes the
        // text "null", and the function is kept as a registry reference so it outlives this call.
        lua.push {
            val l1 = it.toString(1) ?: "null"
            it.pushValue(2)
            // ref() pops the pushed copy of the function and returns its registry index.
            val l2 = LuaFunc(engine, it.ref())
            EntityHooks.onUseItem(l1, l2)
            // Removes both arguments before returning zero results.
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "on_use_item_kt0")
        // The other four registration functions take only the function, at argument 1.
        lua.push {
            it.pushValue(1)
            val l1 = LuaFunc(engine, it.ref())
            EntityHooks.onRightClick(l1)
            it.pop(1)
            return@push 0
        }
        lua.setField(-2, "on_right_click_kt0")
        lua.push {
            it.pushValue(1)
            val l1 = LuaFunc(engine, it.ref())
            EntityHooks.onEntityGotDamage(l1)
            it.pop(1)
            return@push 0
        }
        lua.setField(-2, "on_entity_got_damage_kt0")
        lua.push {
            it.pushValue(1)
            val l1 = LuaFunc(engine, it.ref())
            GameHooks.onPlayerJoin(l1)
            it.pop(1)
            return@push 0
        }
        lua.setField(-2, "on_player_join_kt0")
        lua.push {
            it.pushValue(1)
            val l1 = LuaFunc(engine, it.ref())
            GameHooks.onPlayerLeave(l1)
            it.pop(1)
            return@push 0
        }
        lua.setField(-2, "on_player_leave_kt0")
        // Pops hook into aris.hook, then aris into _G.aris, and the pop drops _G, leaving the
        // stack as it was on entry.
        lua.setField(-2, "hook")
        lua.setField(-2, "aris")
        lua.pop(1)

        // Method table for server player wrappers; setGlobal stores it as a global, and the Lua
        // entry functions look it up there.
        lua.newTable()
        lua.push {
            // toJavaObject(1) is read while argument 1 carries the binding's own Java-object
            // metatable; the player metatable comes off for that and goes back afterwards.
            it.refGet(luaMain._luaGlobalMt)
            // Pushes the player metatable so it can be restored later.
            it.getMetatable(1) 
            it.pushValue(-2)
            // Pops the copy and sets it; above the arguments the stack now holds the Java-object
            // metatable and the player metatable.
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as LuaServerPlayer
            // Arguments are read before the restore, while both metatables still sit above them; a
            // missing message becomes "null".
            val l2 = it.toString(2) ?: "null"
            // Restores the player metatable by popping it, and the next pop drops the Java-object
            // metatable, leaving only the arguments.
            it.setMetatable(1)
            it.pop(1)
            l1.sendMessage(l2)
            // Removes both arguments; nothing is returned to Lua.
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "send_message_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as LuaServerPlayer
            it.setMetatable(1)
            it.pop(1)
            val ret = l1.isOp()
            // Pops the single argument and leaves the boolean as the one result.
            it.pop(1)
            it.push(ret)
            return@push 1
        }
        lua.setField(-2, "is_op_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as LuaServerPlayer
            it.pushValue(2)
            // The callback at argument 2 becomes a registry reference, so it can still be called
            // after this function returns; argument 3 is read as a number and argument 4 as a
            // boolean.
            val l2 = LuaFunc(engine, it.ref())
            val l3 = it.toNumber(3)
            val l4 = it.toBoolean(4)
            it.setMetatable(1)
            it.pop(1)
            l1.iterPlayers(l2, l3, l4)
            // Pops the four arguments; nothing is returned to Lua.
            it.pop(4)
            return@push 0
        }
        lua.setField(-2, "iter_players_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as LuaServerPlayer
            val ret = l1.mainHandItem
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)
            // The item wrapper is pushed with pushJavaObject, with no class metatable of its own,
            // as the one result.
            it.pushJavaObject(ret)
            return@push 1
        }
        lua.setField(-2, "get_main_hand_item_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as LuaServerPlayer
            // Argument 2 must be a Java LuaItemStack, such as the value get_main_hand_item
            // returns; any other value fails the cast.
            l1.mainHandItem = it.toJavaObject(2) as LuaItemStack
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_main_hand_item_kt0")
        // Pops the method table into that global; the entry functions below look it up each time
        // they are called.
        lua.setGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer")
        // Defines the Lua functions scripts actually call. Each counts its arguments and forwards
        // to the matching _kt0 function only when at least the needed number is given (2 for
        // on_use_item, send_message and set_main_hand_item, 4 for iter_players, 1 for the rest),
        // otherwise it raises "No matching argument"; pcall(p.send_message, p) therefore fails in
        // Lua without reaching Kotlin. Defining aris.hook.on_use_item needs aris.hook to exist,
        // which the steps above ensure.
        lua.load("""function aris.hook.on_use_item(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.hook.on_use_item_kt0(...)
        end
    end
end

    return sel_fn(...)
end
function aris.hook.on_right_click(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.hook.on_right_click_kt0(...)
        end
    end
end

    return sel_fn(...)
end
function aris.hook.on_entity_got_damage(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.hook.on_entity_got_damage_kt0(...)
        end
    end
end

    return sel_fn(...)
end
function aris.hook.on_player_join(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.hook.on_player_join_kt0(...)
        end
    end
end

    return sel_fn(...)
end
function aris.hook.on_player_leave(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.hook.on_player_leave_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_send_message(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer.send_message_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_is_op(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer.is_op_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_iter_players(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 4 then
    local task_score = 4
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer.iter_players_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_get_main_hand_item(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer.get_main_hand_item_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_set_main_hand_item(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer.set_main_hand_item_kt0(...)
        end
    end
end

    return sel_fn(...)
end
""")
        // Calls the chunk load left on the stack, with no arguments and no results, which defines
        // those functions.
        lua.pCall( 0, 0)
        // The player metatable: __gc, __newindex and __eq are the binding's own handlers, copied
        // into globals by LuaEngine's init, and type holds the class name.
        lua.newTable()
        lua.getGlobal("aris__gc")
        lua.setField(-2, "__gc")
        lua.getGlobal("aris__newindex")
        lua.setField(-2, "__newindex")
        lua.getGlobal("aris__eq")
        lua.setField(-2, "__eq")
        lua.push("me_fenrevik_aris_engine_wrapper_LuaServerPlayer")
        lua.setField(-2, "type")  
        // __index table mapping method names to the entry functions, so p:is_op() reaches the
        // is_op entry; only these five names are found through it.
        lua.newTable()
        lua.getGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_send_message")
        lua.setField(-2, "send_message")
        lua.getGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_is_op")
        lua.setField(-2, "is_op")
        lua.getGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_iter_players")
        lua.setField(-2, "iter_players")
        lua.getGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_get_main_hand_item")
        lua.setField(-2, "get_main_hand_item")
        lua.getGlobal("aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_set_main_hand_item")
        lua.setField(-2, "set_main_hand_item")
        lua.setField(-2, "__index")
        // ref() pops the metatable into the registry; toLua reads this index back from
        // engine.inner.
        engine.inner["aris_me_fenrevik_aris_engine_wrapper_LuaServerPlayer_mt"] = lua.ref()
    }
}
