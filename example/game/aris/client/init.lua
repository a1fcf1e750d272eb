aris.init.client.create_keybinding("key.aris.cast", 82, "key.categories.aris")
aris.init.client.create_keybinding("key.aris.dash", 86, "key.categories.aris")

local spark = aris.init.client.create_particle_info("spark")
spark:set_lifetime(40)
spark:set_has_physics(false)
spark:set_r(0.5)
spark:set_quadSize(spark:get_quadSize() * 2)
spark:set_enable_random_movement(spark:get_lifetime() < 20)
