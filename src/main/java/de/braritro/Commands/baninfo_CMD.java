/*
 * Tells a sender holding ac.baninfo whether a named player is banned, reading the usage and
 * no-permission texts from the plugin's config.yml on every call. With no argument it sends the
 * usage text. With exactly one argument it prints a framed yes/no block. Any other argument count
 * gets no reply, and the method always returns true.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class baninfo_CMD implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The config is loaded on each command, so edits to config.yml take effect without a
		// restart.
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String noperms = cfg.getString("Message.NoPerms");
		String us = cfg.getString("Usage.baninfo");
		
		if(sender.hasPermission("ac.baninfo")) {
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', us));
			}
			if(args.length == 1) {
				// Lookup by name is deprecated, hence the suppressed warning, and it returns a
				// player object even for names never seen, so those report "No".
				OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
				if((target.isBanned() == true)) {
					sender.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
					sender.sendMessage(" ");
					sender.sendMessage("§3Banned: §eYes");
					sender.sendMessage(" ");
					sender.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
				} else {
					sender.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
					sender.sendMessage(" ");
					sender.sendMessage("§3Banned: §eNo");
					sender.sendMessage(" ");
					sender.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
				}
			}
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
		}
		return true;
	}

}
