aris.hook.on_use_item("minecraft:stick", function(player, stack)
    player:send_message("you used a stick")
    -- every player within 10 blocks, the user too, gets the stick, one player a tick
    player:iter_players(function(other)
        other:send_message("a stick is coming")
        coroutine.yield()
        other:set_main_hand_item(player:get_main_hand_item())
        other:send_message("here is your stick")
    end, 10, true)
end)

aris.hook.on_right_click(function(player)
    player:send_message("right click")
end)
