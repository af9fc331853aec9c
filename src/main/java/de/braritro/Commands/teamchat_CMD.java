/*
 * Relays the arguments as a tagged team message, with the sender's name, to every online player
 * holding ac.tc.use. Nothing happens unless the command is named "t" and the sender also holds
 * that permission.
 */
package de.braritro.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class teamchat_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("t")) {
			String prefix = "§7[§3TeamChat§7]";
			String message = "";
			if(sender.hasPermission("ac.tc.use")) {
				for(int i = 0; i < args.length; i++) {
					// A space goes before each argument, so the text after ">>" starts with one.
					message = message + " " + args[i];
				}
				// A player sender holds the permission, so they receive their own message too.
				for(Player all : Bukkit.getOnlinePlayers()) {
					if(all.hasPermission("ac.tc.use")) {
						all.sendMessage(prefix + " §c[" + sender.getName() + "] §8>> §6" + message);
					}

				}
			}else {
				return true;
			}
	
		}
		return true;
	}

}
