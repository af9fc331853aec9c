/*
 * Teleports a player to one of their saved homes, read from homes.yml, where sethome_CMD stores
 * each home under the player name and then the home name, with world, x, y, z, yaw and pitch keys.
 * Both config.yml and homes.yml are reloaded from disk on each call, so a home saved a moment
 * earlier is found. Senders that are not players get a console message. Any argument count other
 * than one gets the Usage.sethome text, which covers both commands.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class home_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File configFile = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		File fhomes = new File("plugins//AdvancedCommands","homes.yml");
		FileConfiguration cfgh = YamlConfiguration.loadConfiguration(fhomes);
		
		
		String usage = cfg.getString("Usage.sethome");
		String hometpmsg = cfg.getString("Message.hometp");
		
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
			return true;
		}
		Player pS = (Player) sender;
		
		if(args.length == 1) {
			
			String homename = args[0];
			String playername = pS.getName();
		
		
		// For player Steve and home base this reads Steve.base.world, Steve.base.x and so on.
		String world = cfgh.getString(playername+"."+homename+".world");
		double x = cfgh.getDouble(playername+"."+homename+".x");
		double y = cfgh.getDouble(playername+"."+homename+".y");
		double z = cfgh.getDouble(playername+"."+homename+".z");
		double yaw = cfgh.getDouble(playername+"."+homename+".yaw");
		double pitch = cfgh.getDouble(playername+"."+homename+".pitch");
		
		// An unknown home has no world, and getDouble would give 0 for each coordinate.
		if(world == null) {
			pS.sendMessage("§cYou dont have a home called §e"+homename+"§c!");
			return true;
		}
		Location l = new Location(Bukkit.getWorld(world),x,y,z);
		// Yaw and pitch are stored as doubles but Location keeps them as floats, so they are
		// narrowed back here.
		l.setPitch((float) pitch);
		l.setYaw( (float) yaw);
		
		pS.teleport(l);
		
		
		hometpmsg = hometpmsg.replace("%homename%", args[0]);
		
		pS.sendMessage(ChatColor.translateAlternateColorCodes('&', hometpmsg));
		
		}else {
			pS.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
		}
		
		
		return true;
	}

}
