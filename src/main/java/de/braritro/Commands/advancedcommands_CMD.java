/*
 * Answers /advancedcommands with two lines, each led by the prefix from config.yml with its &
 * colour codes translated: first the plug-in's name and version, then each command key of its
 * description behind a slash.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Handles /advancedcommands: tells any sender the plug-in's name, version and commands, as its
 * plugin.yml declares them.
 */
public class advancedcommands_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The path is relative to the server's working directory, and the file is read again on
		// each call, so a changed prefix shows at once.
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pr = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
		
		PluginDescriptionFile desc = ((PluginCommand) cmd).getPlugin().getDescription();
		sender.sendMessage(pr + "§e" + desc.getName() + " §3" + desc.getVersion());
		// A leading slash plus the " /" separator gives each key a slash, so keys advancedcommands
		// and vote print "/advancedcommands /vote".
		sender.sendMessage(pr + "§3/" + String.join(" /", desc.getCommands().keySet()));
		return true;
	}

}
