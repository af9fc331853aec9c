/*
 * Sets a game mode by number, where 0 is survival, 1 is creative and 2 is adventure. One argument
 * changes the sender's own mode. Two arguments change the mode of the online player named second.
 * Only players may run it, and messages, prefix and usage come from config.yml on each call.
 * Unmatched numbers and three or more arguments get no reply.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class gamemode_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String noperms = cfg.getString("Message.NoPerms");
		String creativeMsg = cfg.getString("Message.GAMEMODE.CREATIVE");
		String survivalMsg = cfg.getString("Message.GAMEMODE.SURVIVAL");
		String adventureMsg = cfg.getString("Message.GAMEMODE.ADVENTURE");
		String pr = cfg.getString("prefix");
		String us = cfg.getString("Usage.gamemode");
		String po = cfg.getString("Message.PlayerOffline");
		
		// The console is refused before any permission check, and the refusal goes to the console
		// regardless of who sent it.
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
			return true;
		}
		Player p = (Player) sender;
		if(p.hasPermission("ac.gamemode")) {
			if(args.length == 0) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', us));
				return true;
			}
			// Values other than "0", "1" or "2" pass every branch and end at the final return
			// without a message.
			if(args.length == 1) {
				//CREATIVE
				if(args[0].equalsIgnoreCase("1")) {
					p.setGameMode(GameMode.CREATIVE);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', creativeMsg));
					return true;
				}else if(args.length == 1) {
					//ADVENTURE
					if(args[0].equalsIgnoreCase("2")) {
						p.setGameMode(GameMode.ADVENTURE);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', adventureMsg));
						return true;
					} else if(args.length == 1) {
						//SURVIVAL
						if(args[0].equalsIgnoreCase("0")) {
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', survivalMsg));
							return true;
						}
					}
				}
			}
			
			if(args.length == 2) {
				// An exact-name lookup, so a partial name counts as offline and the typed text
				// fills %target% in the PlayerOffline message.
				Player target = Bukkit.getPlayerExact(args[1]);
				if(target == null) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', po.replace("%target%", args[1])));
					return true;
				}
				//SURVIVAL OTHER
				if(args[0].equalsIgnoreCase("0")) {
					target.setGameMode(GameMode.SURVIVAL);
					// Only the target gets the confirmation. The sender who changed their mode is
					// told nothing.
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', survivalMsg));
					return true;
				}else if(args.length == 2) {
					//CREATIVE OTHER
					if(args[0].equalsIgnoreCase("1")) {
						target.setGameMode(GameMode.CREATIVE);
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', creativeMsg));
						return true;
					}else if(args.length == 2) {
						//ADVENTURE OTHER
						if(args[0].equalsIgnoreCase("2")) {
							target.setGameMode(GameMode.ADVENTURE);
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', pr) + ChatColor.translateAlternateColorCodes('&', adventureMsg));
							return true;
						}
					}
				}
			}
			
		}else {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
			return true;
		}
		
		// Reached for an unmatched mode number or an argument count other than 0, 1 or 2.
		return true;
	}

	
}
