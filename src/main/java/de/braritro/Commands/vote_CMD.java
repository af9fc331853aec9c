/*
 * Shows any sender, player or console, a framed block with the Vote.link value from config.yml.
 * The file is re-read on each call, and no permission or arguments are checked.
 */
package de.braritro.Commands;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class vote_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File file = new File("plugins//AdvancedCommands//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		sender.sendMessage("§7§m------------§r §eVote §7§m------------");
		sender.sendMessage("");
		// If Vote.link is missing, getString returns null and the line reads "null" in yellow.
		sender.sendMessage("§e" + cfg.getString("Vote.link"));
		sender.sendMessage("");
		sender.sendMessage("§7§m-----------------------------");
		return true;
	}
}
