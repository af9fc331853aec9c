/*
 * Moves each respawn to the world, coordinates, yaw and pitch kept in spawn.yml, which is read
 * again on every respawn; while the file is absent the event is left as it came.
 */
package de.braritro.Spawn;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Lets players respawn at the spawn that SetSpawn_CMD stored; without a spawn.yml the server's own
 * respawn location stands.
 */
public class respawnlistener implements Listener {

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        File file1 = new File("plugins//AdvancedCommands//spawn.yml");

        if (!file1.exists()) {
            return;
        }

        YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);

        // The world is looked up by the saved name, and yaw and pitch are saved as doubles and
        // narrowed to float here.
        Location loc = new Location(Bukkit.getWorld(cfg1.getString("Worldname")), cfg1.getDouble("X"),
                cfg1.getDouble("Y"), cfg1.getDouble("Z"), (float) cfg1.getDouble("Yaw"),
                (float) cfg1.getDouble("Pitch"));

        e.setRespawnLocation(loc);
    }
}
