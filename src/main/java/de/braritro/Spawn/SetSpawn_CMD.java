/*
 * Lets a player with the ac.setspawn permission store their current position as the server spawn.
 * Each call reloads config.yml from disk for the no-permission text, then writes the location as
 * six flat keys to spawn.yml, which spawn_CMD reads back to teleport players there.
 */
package de.braritro.Spawn;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn_CMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        File file = new File("plugins//AdvancedCommands//config.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String noperms = cfg.getString("Message.NoPerms");

        // Console senders have no location, so nothing is stored; returning true keeps Bukkit from
        // printing the command's usage text.
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
            return true;
        }

        Player p = (Player) sender;

        if (!(p.hasPermission("ac.setspawn"))) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
            return true;
        }
        File file1 = new File("plugins//AdvancedCommands//spawn.yml");
        // Loading a missing file yields an empty configuration, and all six keys are set below, so
        // any earlier spawn is replaced completely.
        YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);

        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
            }
        }
        Location loc = p.getLocation();

        double x = loc.getX();
        double y = loc.getY();
        double z = loc.getZ();

        // Yaw and pitch are floats widened to double here; spawn_CMD casts them back to float.
        double yaw = loc.getYaw();
        double pitch = loc.getPitch();

        // Only the world's name is stored, so the spawn can be restored only while a world of that
        // name is loaded.
        String worldname = loc.getWorld().getName();


        cfg1.set("X", x);
        cfg1.set("Y", y);
        cfg1.set("Z", z);
        cfg1.set("Yaw", yaw);
        cfg1.set("Pitch", pitch);
        cfg1.set("Worldname", worldname);

        try {
            cfg1.save(file1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        p.sendMessage("§3The Spawn was set!");


        return true;
    }

}
