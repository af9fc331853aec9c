/*
 * Saves the player's current position as a named home in homes.yml, the file home_CMD reads. The
 * home goes under the player name and then the home name, with the world name plus x, y, z, yaw
 * and pitch. An existing name is refused rather than overwritten. The file is written at once
 * because each command reloads it from disk rather than sharing a loaded copy.
 */
package de.braritro.Commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class sethome_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File configFile = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		File fhomes = new File("plugins//AdvancedCommands","homes.yml");
		FileConfiguration cfgh = YamlConfiguration.loadConfiguration(fhomes);
		
		
		String usage = cfg.getString("Usage.sethome");
		String sethomemsg = cfg.getString("Message.sethome");
		String homeexist = cfg.getString("Message.homeexists");
		
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
			return true;
		}
		Player pS = (Player) sender;
		
		if(args.length == 1) {
			// Dots act as path separators, so a home named a.b is stored as Steve.a.b, and a later
			// home named a is then refused as already existing.
			if(cfgh.contains(pS.getName()+"."+args[0])) {
				homeexist = homeexist.replace("%homename%", args[0]);
				pS.sendMessage(ChatColor.translateAlternateColorCodes('&', homeexist));
				return true;
			}
		
		// The world is kept by name and turned back into a World by Bukkit.getWorld in home_CMD.
		String world = pS.getWorld().getName();
		double x = pS.getLocation().getX();
		double y = pS.getLocation().getY();
		double z = pS.getLocation().getZ();
		double yaw = pS.getLocation().getYaw();
		double pitch = pS.getLocation().getPitch();
		
		
		cfgh.set(pS.getName()+"."+args[0]+".world", world);
		cfgh.set(pS.getName()+"."+args[0]+".x", x);
		cfgh.set(pS.getName()+"."+args[0]+".y", y);
		cfgh.set(pS.getName()+"."+args[0]+".z", z);
		cfgh.set(pS.getName()+"."+args[0]+".yaw", yaw);
		cfgh.set(pS.getName()+"."+args[0]+".pitch", pitch);
		
		try {
			cfgh.save(fhomes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		sethomemsg = sethomemsg.replace("%homename%", args[0]);
		pS.sendMessage(ChatColor.translateAlternateColorCodes('&', sethomemsg));
		
		}else {
			pS.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
		}
		
		
		return true;
	}

}
