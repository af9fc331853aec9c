/*
 * Teleports a player with the ac.spawn permission to the spawn that SetSpawn_CMD stored in
 * spawn.yml. The no-permission text comes from config.yml, reloaded on every call, and the keys X,
 * Y, Z, Yaw, Pitch and Worldname are read back and applied to a location before the teleport.
 */
package de.braritro.Spawn;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class spawn_CMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        File file = new File("plugins//AdvancedCommands//config.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String nop = cfg.getString("Message.NoPerms");

        if (!(sender instanceof Player)) {
            // Console senders cannot be teleported, so only a message is printed.
            System.out.println("§cYou must be a Player!");
            return true;
        }

        Player p = (Player) sender;

        if (!(p.hasPermission("ac.spawn"))) {
            // Bungee's ChatColor translates & codes into section signs just as Bukkit's does in
            // SetSpawn_CMD.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', nop));
            return true;
        }

        File file1 = new File("plugins//AdvancedCommands//spawn.yml");

        // A missing spawn.yml means no spawn has been saved yet.
        if (!file1.exists()) {
            p.sendMessage("§cThe spawn wasnt set!");
            return true;
        }

        YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);

        // The player's Location serves only as a holder: position, rotation and world are all
        // overwritten below, so only stored values reach teleport.
        Location loc = p.getLocation();

        // getDouble returns 0 for an absent key, so a spawn.yml lacking X, for example, places the
        // player at x = 0.
        double x = cfg1.getDouble("X");
        double y = cfg1.getDouble("Y");
        double z = cfg1.getDouble("Z");

        double yaw = cfg1.getDouble("Yaw");
        double pitch = cfg1.getDouble("Pitch");

        String worldname = cfg1.getString("Worldname");
        // This is null if the named world is not loaded, and then there is no spawn to go to.
        World welt = Bukkit.getWorld(worldname);
        if (welt == null) {
            p.sendMessage("§cThe spawn wasnt set!");
            return true;
        }


        loc.setX(x);
        loc.setY(y);
        loc.setZ(z);

        // Location keeps yaw and pitch as floats, undoing the widening to double done when saving.
        loc.setYaw((float) yaw);
        loc.setPitch((float) pitch);

        loc.setWorld(welt);


        p.teleport(loc);
        return true;
    }
}
