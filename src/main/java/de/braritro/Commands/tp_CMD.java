/*
 * Teleports the sender to a named player when given one argument. With two arguments it moves the
 * first named player to the second and reports this to the sender. Only players holding ac.tp may
 * use it, with texts read from config.yml on each call. An offline name is detected by catching
 * the NullPointerException raised when the exact-name lookup yields null.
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

public class tp_CMD implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String us = cfg.getString("Usage.tp");
		String po = cfg.getString("Message.PlayerOffline");
		String tpto = cfg.getString("Message.TeleportToPlayer");
		String nop = cfg.getString("Message.NoPerms");
		String tpo = cfg.getString("Message.tp.other");
				
		if(!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage("§cYou must be a Player!");
			return true;
		}
		Player p = (Player) sender;
		if(p.hasPermission("ac.tp")) {
			if(args.length == 0) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', us));
			}
			if(args.length == 1) {
				// If no player has exactly this name, getPlayerExact returns null and
				// target.getLocation() throws, which lands in the catch below.
				try {
					Player target = Bukkit.getPlayerExact(args[0]);
					p.teleport(target.getLocation());
					tpto = tpto.replaceAll("%target%", target.getName());
					tpto = tpto.replaceAll("%player%", p.getName());
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', tpto));
				}catch(NullPointerException e) {
					// getPlayer also matches name prefixes, so the offline message shows a matched
					// player's full name if one exists, and otherwise the typed text.
					Player target = Bukkit.getPlayer(args[0]);
					po = po.replaceAll("%target%", target != null ? target.getName() : args[0]);
					tpto = tpto.replaceAll("%player%", p.getName());
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', po));
					return true;
				}
			}
		}else {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',nop));
			return true;
		}
		// Only permitted senders reach this, because the else branch above returns for the rest.
		if(args.length == 2) {
			try {
				Player target = Bukkit.getPlayerExact(args[0]);
				Player target1 = Bukkit.getPlayerExact(args[1]);
				// If either name is not an exact online match, this throws and the fixed "not
				// Online" text is sent instead of the config message.
				target.teleport(target1.getLocation());
				// %tp1% is the player who was moved and %tp2% is the player whose location was the
				// destination.
				tpo = tpo.replaceAll("%tp1%", target.getName());
				tpo = tpo.replaceAll("%tp2%", target1.getName());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', tpo));
			}catch(NullPointerException e) {
				p.sendMessage("§cThis Player is not Online!");
				return true;
			}
		}
		return true;
	}
}
