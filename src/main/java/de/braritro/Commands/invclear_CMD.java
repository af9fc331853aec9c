/*
 * Clears inventories for players holding ac.invclear. With no arguments it empties the sender's
 * own inventory. With one argument it empties the inventory of the online player of that exact
 * name and tells both sides, using the CLEAR texts from config.yml. Console senders are refused
 * first, and two or more arguments do nothing.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class invclear_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
			return true;
		}
		Player p = (Player) sender;
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String noperms = cfg.getString("Message.NoPerms");
		String pr = cfg.getString("prefix");
		String psend = cfg.getString("Message.CLEAR.personcleared");
		String tsend = cfg.getString("Message.CLEAR.clearedother");
		String self = cfg.getString("Message.CLEAR.self");
		String po = cfg.getString("Message.PlayerOffline");
		
		// A sender without permission gets the no-permission text and returns here whatever
		// arguments were given.
		if(p.hasPermission("ac.invclear")) {
			if(args.length == 0) {
				p.getInventory().clear();
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', self));
				return true;
			}
		} else {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
			return true;
		}
		// Reached only by permitted senders who gave at least one argument, because the else
		// branch above has already returned for everyone else.
		if(args.length == 1) {
			Player target = Bukkit.getPlayerExact(args[0]);
			if(target == null) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', po.replace("%target%", args[0])));
				return true;
			}
			target.getInventory().clear();
			// %player% in the target's text becomes the sender's name, and %target% in the
			// sender's text below becomes the target's name.
			tsend = tsend.replace("%player%", p.getName());
			target.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', tsend));
			psend = psend.replace("%target%", target.getName());
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', psend));
		}
		return true;
	}
}
