aris.hook.on_entity_got_damage(function(entity, amount, source)
    if source == "fall" then
        return false
    end
    if source == "magic" then
        return amount * 2
    end
end)
