/*
 * Sends the joined arguments to every online player, behind the configured Broadcast.Prefix, for
 * senders holding ac.broadcast. Without arguments it shows the usage text, and without permission
 * it shows the no-permission text.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class broadcast_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String prefixb = cfg.getString("Broadcast.Prefix");
		String us = cfg.getString("Usage.broadcast");
		String noperms = cfg.getString("Message.NoPerms");
		
		if(sender.hasPermission("ac.broadcast")) {
			
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', us));
				return true;
			}else {
				String nachricht = "";
				// A space follows each argument, so "hi &cthere" becomes "hi &cthere " with a
				// trailing space.
				for(int i = 0; i < args.length; i++) {
					nachricht = nachricht + args[i] + " ";
				}
				// Senders can colour their own broadcast with & codes, because the message is
				// translated too.
				nachricht = ChatColor.translateAlternateColorCodes('&', nachricht);
				// The "§a " after the prefix makes text without its own codes green.
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefixb) + "§a " + nachricht);
			}
			
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
			return true;
		}
		return true;
	}

}
