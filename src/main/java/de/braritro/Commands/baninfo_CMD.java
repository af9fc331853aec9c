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
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String noperms = cfg.getString("Message.NoPerms");
		String us = cfg.getString("Usage.baninfo");
		
		CommandSender p = sender;
		if(p.hasPermission("ac.baninfo")) {
			if(args.length == 0) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', us));
			}
			if(args.length == 1) {
				OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
				if((target.isBanned() == true)) {
					p.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
					p.sendMessage(" ");
					p.sendMessage("§3Banned: §eYes");
					p.sendMessage(" ");
					p.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
				} else {
					p.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
					p.sendMessage(" ");
					p.sendMessage("§3Banned: §eNo");
					p.sendMessage(" ");
					p.sendMessage("§c*§3----§e" + target.getName() + "§3----§c*");
				}
			}
		}else {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', noperms));
		}
		return true;
	}

}
