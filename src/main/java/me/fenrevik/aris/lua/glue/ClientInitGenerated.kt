/*
 * Exposes key-binding creation, particle creation and ParticleInfo field accessors to Lua scripts
 * on the client init engine. initEngine registers raw Kotlin callbacks, with names ending in _kt0,
 * into aris.init.client and into a global method table. It then runs a Lua chunk that wraps each
 * callback in an argument-count dispatcher. Last, it builds a metatable whose __index table maps
 * method names to those wrappers, and stores it as a registry reference in engine.inner.
 * ParticleInfo_LuaGenerated.toLua reads that reference to attach the metatable to a pushed value,
 * so initEngine has to run before any ParticleInfo reaches Lua.
 */
package me.fenrevik.aris.lua.glue

import me.fenrevik.aris.engine.client.ClientInitEngine
import me.fenrevik.aris.engine.client.functions.ClientInitFunction
import me.fenrevik.aris.luagen.ILuaStaticDecl
import me.fenrevik.aris.luagen.LuaEngine
import me.fenrevik.aris.particle.ParticleInfo
import party.iroiro.luajava.Lua

/**
 * Holds no state of its own; everything shared lives in the engine's Lua state and in
 * engine.inner.
 */
object ClientInitGenerated {
    /**
     * Expects the target value on top of the stack: it pushes the stored metatable above it, and
     * setMetatable(-2) pops that metatable onto the value, leaving the stack depth unchanged.
     */
    object ParticleInfo_LuaGenerated : ILuaStaticDecl {
        override fun toLua(engine: LuaEngine, lua: Lua) {
            // The key is written only at the end of initEngine, so calling this earlier makes !!
            // throw; the stored value is the integer registry reference that lua.ref() returned.
            val any = engine.inner["aris_me_fenrevik_aris_particle_ParticleInfo_mt"]!!
            lua.refGet((any as Number).toInt())
            lua.setMetatable(-2)
        }
    }
    /**
     * When every step succeeds, the stack ends as it began: the table walk pushes _G, aris, init
     * and client, and the four setField calls near the end unwind them in reverse.
     */
    fun initEngine(engine: LuaEngine) {
        val lua = engine.lua
        // luaMain is used only inside the accessor callbacks, for its _luaGlobalMt registry
        // reference.
        val luaMain = engine.luaMain
        lua.getGlobal("_G")
        lua.getField(-1, "aris")
        // On nil the nil is dropped and a fresh table takes its slot, so the next getField always
        // finds a table at -1; a table made here is not linked into its parent until the setField
        // calls at the end.
        if (lua.isNoneOrNil(-1)) {
            lua.pop(1)
            lua.newTable()
        }
        lua.getField(-1, "init")
        if (lua.isNoneOrNil(-1)) {
            lua.pop(1)
            lua.newTable()
        }
        lua.getField(-1, "client")
        if (lua.isNoneOrNil(-1)) {
            lua.pop(1)
            lua.newTable()
        }                    
        // Arguments arrive in stack slots 1 to 3, and a missing or non-string argument becomes the
        // text "null", not a Kotlin null. The integer keeps only its low 32 bits, so 4294967297
        // becomes 1.
        lua.push {
            val l1 = it.toString(1) ?: "null"
            val l2 = it.toInteger(2).toInt()
            val l3 = it.toString(3) ?: "null"
            ClientInitFunction.createKeyBinding(l1, l2, l3)
            // What Lua receives is decided by the returned count of 0; popping the three arguments
            // first leaves the stack empty.
            it.pop(3)
            return@push 0
        }
        // Scripts reach this through the create_keybinding dispatcher defined in the Lua chunk
        // below, not under this _kt0 name.
        lua.setField(-2, "create_keybinding_kt0")
        lua.push {
            val l1 = it.toString(1) ?: "null"
            // The outer engine is cast here, which throws ClassCastException when it is not a
            // ClientInitEngine.
            val ret = ClientInitFunction.createParticleInfo(engine as ClientInitEngine, l1)
            it.pop(1)
            run {
                // The object is pushed first so that toLua finds it on top and attaches the
                // metatable to it; that object is the single result reported by returning 1.
                it.pushJavaObject(ret)
                ret.toLua(engine, it)
            }
            return@push 1
        }
        lua.setField(-2, "create_particle_info_kt0")
        // Unwinds the namespace chain: client into init, init into aris, aris into _G, then pops
        // _G; any other order would store tables into the wrong parents.
        lua.setField(-2, "client")
        lua.setField(-2, "init")
        lua.setField(-2, "aris")
        lua.pop(1)

        // Method table for ParticleInfo. It becomes the global named at the end of this block, and
        // the Lua wrappers index that global at call time.
        lua.newTable()
        lua.push {
            // Stack trace for obj:set_lifetime(5): starting from [obj,5], the code pushes G (the
            // table behind luaMain._luaGlobalMt), then the object's own metatable M, then a copy
            // of G, giving [obj,5,G,M,G]. setMetatable(1) pops the copy onto obj, so toJavaObject
            // reads obj while it carries G. The second setMetatable pops M back onto obj, pop(1)
            // drops G, and pop(2) drops obj and 5.
            it.refGet(luaMain._luaGlobalMt)
            // Argument 1 must already have a metatable; otherwise nothing is pushed here and every
            // later stack position shifts by one.
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            // Throws for an argument that is not a ParticleInfo, and in that case the restore
            // below does not run, so obj keeps G as its metatable.
            val l1 = it.toJavaObject(1) as ParticleInfo
            // The Lua integer is narrowed to Int, keeping only the low 32 bits.
            l1.lifetime=it.toInteger(2).toInt()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_lifetime_kt0")
        lua.push {
            // Same metatable swap as in set_lifetime_kt0, but only the object is on the stack, so
            // the first pop(1) after the restore drops G and the second drops obj before the
            // result is pushed.
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.lifetime
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            // ret is a boxed Int, so the Number overload pushes it as a Lua number; returning 1
            // reports that one value.
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_lifetime_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            // Lua truthiness applies: only nil and false give false, so 0 or an empty string sets
            // hasPhysics to true.
            l1.hasPhysics=it.toBoolean(2)
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_has_physics_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.hasPhysics
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            // A Boolean result is pushed as a Lua boolean, not as a number.
            it.push(ret)
            return@push 1
        }
        lua.setField(-2, "get_has_physics_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            // The Lua double is narrowed to Float, so 0.1 is stored as the nearest float, about
            // 0.100000001.
            l1.friction=it.toNumber(2).toFloat()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_friction_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.friction
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_friction_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            // Same narrowing to Float as friction; no range check happens here.
            l1.quadSize=it.toNumber(2).toFloat()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_quadSize_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.quadSize
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_quadSize_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            // r, g and b are set independently, and nothing here clamps them, so a value such as
            // 2.5 is stored unchanged.
            l1.r=it.toNumber(2).toFloat()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_r_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.r
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_r_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            l1.g=it.toNumber(2).toFloat()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_g_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.g
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_g_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            l1.b=it.toNumber(2).toFloat()
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_b_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.b
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret as Number)
            return@push 1
        }
        lua.setField(-2, "get_b_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            // Truthiness as in set_has_physics_kt0: any value except nil and false enables random
            // movement.
            l1.enableRandomMovement=it.toBoolean(2)
            it.setMetatable(1)
            it.pop(1)
            it.pop(2)
            return@push 0
        }
        lua.setField(-2, "set_enable_random_movement_kt0")
        lua.push {
            it.refGet(luaMain._luaGlobalMt)
            it.getMetatable(1) 
            it.pushValue(-2)
            it.setMetatable(1)
            val l1 = it.toJavaObject(1) as ParticleInfo
            val ret = l1.enableRandomMovement
            it.setMetatable(1)
            it.pop(1)
            it.pop(1)            
            it.push(ret)
            return@push 1
        }
        lua.setField(-2, "get_enable_random_movement_kt0")
        // Pops the method table into this global. The wrappers in the chunk below look up its _kt0
        // entries each time they run, not when they are defined.
        lua.setGlobal("aris_me_fenrevik_aris_particle_ParticleInfo")
        // Each wrapper picks the candidate with the highest minimum argument count that the call
        // satisfies and raises "No matching argument" when none fits. The count comes from `#` on
        // the packed arguments, so nil arguments can make it smaller than the real count. The object
        // that a colon call passes counts, so setters need at least 2 and getters at least 1.
        lua.load("""function aris.init.client.create_keybinding(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 3 then
    local task_score = 3
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.init.client.create_keybinding_kt0(...)
        end
    end
end

    return sel_fn(...)
end
function aris.init.client.create_particle_info(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris.init.client.create_particle_info_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_lifetime(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_lifetime_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_lifetime(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_lifetime_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_has_physics(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_has_physics_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_has_physics(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_has_physics_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_friction(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_friction_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_friction(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_friction_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_quadSize(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_quadSize_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_quadSize(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_quadSize_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_r(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_r_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_r(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_r_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_g(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_g_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_g(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_g_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_b(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_b_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_b(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_b_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_set_enable_random_movement(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 2 then
    local task_score = 2
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.set_enable_random_movement_kt0(...)
        end
    end
end

    return sel_fn(...)
end

function aris_me_fenrevik_aris_particle_ParticleInfo_get_enable_random_movement(...)
    local as_table = { ... }
    local table_size = #as_table
    local score = -1
    local sel_fn = function() error("No matching argument") end
if table_size >= 1 then
    local task_score = 1
    if task_score >= score then
        score = task_score
        sel_fn = function(...)
return aris_me_fenrevik_aris_particle_ParticleInfo.get_enable_random_movement_kt0(...)
        end
    end
end

    return sel_fn(...)
end
""")
        // Runs the loaded chunk, which assigns into aris.init.client, so it must come after the
        // namespace tables were linked into _G above. It also defines the global wrappers that the
        // getGlobal calls below read.
        lua.pCall( 0, 0)
        // Metatable shared by the ParticleInfo values passed to Lua. The three metamethods come
        // from globals set outside this method; if one is undefined, getGlobal pushes nil and that
        // field stays unset.
        lua.newTable()
        lua.getGlobal("aris__gc")
        lua.setField(-2, "__gc")
        lua.getGlobal("aris__newindex")
        lua.setField(-2, "__newindex")
        lua.getGlobal("aris__eq")
        lua.setField(-2, "__eq")
        // A plain field on the metatable, readable from Lua with getmetatable(obj).type; it is not
        // part of the __index table.
        lua.push("me_fenrevik_aris_particle_ParticleInfo")
        lua.setField(-2, "type")  
        // The __index table maps short method names, without the long prefix, to the dispatch
        // wrappers, so obj:get_r() finds its wrapper here.
        lua.newTable()
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_lifetime")
        lua.setField(-2, "set_lifetime")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_lifetime")
        lua.setField(-2, "get_lifetime")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_has_physics")
        lua.setField(-2, "set_has_physics")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_has_physics")
        lua.setField(-2, "get_has_physics")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_friction")
        lua.setField(-2, "set_friction")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_friction")
        lua.setField(-2, "get_friction")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_quadSize")
        lua.setField(-2, "set_quadSize")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_quadSize")
        lua.setField(-2, "get_quadSize")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_r")
        lua.setField(-2, "set_r")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_r")
        lua.setField(-2, "get_r")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_g")
        lua.setField(-2, "set_g")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_g")
        lua.setField(-2, "get_g")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_b")
        lua.setField(-2, "set_b")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_b")
        lua.setField(-2, "get_b")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_set_enable_random_movement")
        lua.setField(-2, "set_enable_random_movement")
        lua.getGlobal("aris_me_fenrevik_aris_particle_ParticleInfo_get_enable_random_movement")
        lua.setField(-2, "get_enable_random_movement")
        // Pops the __index table into the metatable, leaving only the metatable on the stack.
        lua.setField(-2, "__index")
        // lua.ref() pops the metatable into the registry and returns its integer reference, which
        // toLua later casts back with toInt.
        engine.inner["aris_me_fenrevik_aris_particle_ParticleInfo_mt"] = lua.ref()
    }
}
