aris.hook.on_player_join(function(player)
    if player:is_op() then
        player:send_message("welcome back, operator")
    else
        player:send_message("welcome")
    end
end)

aris.hook.on_player_leave(function(player)
    player:iter_players(function(other) other:send_message("someone left") end, 1000, false)
end)
