/*
 * Handles the report command by reloading config.yml on every call for its message templates, then
 * picking one of three replies. With a target and at least one reason word, it checks that the
 * target is online, alerts each online holder of ac.report.notify with a sound and a chat block,
 * and confirms to the sender. An offline target gets the PlayerOffline text, and too few arguments
 * get the usage text. Each path returns true, so Bukkit never adds the command's own usage line.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Report_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		File configFile = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		String playeroff = cfg.getString("Message.PlayerOffline");
		String usage = cfg.getString("Usage.report");
		String prefix = cfg.getString("Report.prefix");
		String create = cfg.getString("Report.create");
		
		if(args.length>=2) {
			String grund = "";
			// Joins every argument after the name, each followed by a space: /report Bob spam hack
			// gives the reason "spam hack " with a trailing space.
			for(int i=1; i <args.length; i++) {
				grund= grund+ args[i]+" ";
			}
			
			if(Bukkit.getPlayer(args[0]) != null) {
				for(Player spielerlist : Bukkit.getOnlinePlayers()) {
					if(spielerlist.hasPermission("ac.report.notify")) {
						
						spielerlist.playSound(spielerlist.getLocation(), Sound.BURP, 10, 1);
						
						spielerlist.sendMessage("§3>------§cNEW REPORT!§3------<");
						spielerlist.sendMessage("§3Report from: §e"+sender.getName());
						spielerlist.sendMessage("§3Reported: §c"+args[0]);
						spielerlist.sendMessage("§3Reason: §c"+grund);
						spielerlist.sendMessage("§3>------§cNEW REPORT!§3------<");
					}
				}
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',prefix)+" "+ChatColor.translateAlternateColorCodes('&', create));
				return true;
				
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', playeroff.replace("%target%", args[0])));
				return true;
			}
			
			
		}else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
			return true;
		}
	}

}
