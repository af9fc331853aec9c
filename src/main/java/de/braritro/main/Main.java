/*
 * Plugin entry point that prepares the shared config.yml and wires up the command executors. The
 * constructor writes a default config.yml holding every prefix, message, report, vote and usage
 * template, but only when the file does not exist yet. The command classes then reload that file
 * on each call and read these keys. onEnable makes sure the plugin folder exists, binds each
 * command name to a new executor instance and registers the respawn listener with this plugin as
 * owner. onDisable only logs to the console.
 */
package de.braritro.main;

import de.braritro.Commands.Report_CMD;
import de.braritro.Commands.advancedcommands_CMD;
import de.braritro.Commands.baninfo_CMD;
import de.braritro.Commands.broadcast_CMD;
import de.braritro.Commands.chatclear_CMD;
import de.braritro.Commands.gamemode_CMD;
import de.braritro.Commands.home_CMD;
import de.braritro.Commands.invclear_CMD;
import de.braritro.Commands.sethome_CMD;
import de.braritro.Commands.teamchat_CMD;
import de.braritro.Commands.tp_CMD;
import de.braritro.Commands.vote_CMD;
import de.braritro.Spawn.SetSpawn_CMD;
import de.braritro.Spawn.respawnlistener;
import de.braritro.Spawn.spawn_CMD;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * The configFile field below is set by its initializer before this body runs, even though it
	 * is declared last.
	 */
	public Main() {
		// An existing file is left untouched, so a default key missing from a config that was
		// already written stays missing.
		if (!configFile.exists()) {
			try {
				configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Each dotted key becomes nested YAML sections; for example, Message.GAMEMODE.CREATIVE
			// is stored as CREATIVE under GAMEMODE under Message.
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);

			cfg.set("prefix", "&6[AdvancedCommands] ");
			cfg.set("Message.NoPerms", "&cYou dont have permisson to perform that command!");
			cfg.set("Message.GAMEMODE.CREATIVE", "&3You gamemode got changed to &eCreativemode!");
			cfg.set("Message.GAMEMODE.SURVIVAL", "&3You gamemode got changed to &eSurvivalmode!");
			cfg.set("Message.GAMEMODE.ADVENTURE", "&3You gamemode got changed to &eAdventuremode!");
			cfg.set("Message.CLEAR.clearedother", "&3Your inventory got cleared from&e %player%!");
			cfg.set("Message.CLEAR.personcleared", "&3You cleared the inventory from&e %target%!");
			cfg.set("Message.CLEAR.self", "&3Your inventory got cleared!");
			cfg.set("Message.AfterChatClear", "&7this chat was cleared by &c%player%");
			// The commands replace %target% and %homename% by plain string substitution before the
			// & colour codes are translated to section-sign codes.
			cfg.set("Message.PlayerOffline", "&e%target% &cis not online!");
			cfg.set("Message.TeleportToPlayer", "&3You got teleported to &e%target%&3!");
			cfg.set("Message.tp.other", "&3You teleported &e%tp1% &3to &e%tp2%");
			cfg.set("Message.sethome", "&3Your home &e%homename% &3got set!");
			cfg.set("Message.homeexists", "&cYou already have a home called &e%homename%&c!");
			cfg.set("Message.hometp", "&3You got teleported to your home &e%homename%&3!");

			cfg.set("Broadcast.Prefix", "&4[Broadcast]");

			cfg.set("Report.prefix", "&c[Report]");
			cfg.set("Report.create", "&3Your &eReport &3got created!");

			cfg.set("Vote.link", "Your Link without Colorcodes!");

			cfg.set("Usage.tp", "&cUsage: /teleport <name> <to name>");
			cfg.set("Usage.baninfo", "&cUsage: /baninfo <name>");
			cfg.set("Usage.broadcast", "&cUsage: /broadcast <Message>");
			cfg.set("Usage.gamemode", "&cUsage: /gm 1|2|3 <name>");
			cfg.set("Usage.report", "&cUsage: /report <name> <reason>");
			// This one text is shown by both the sethome and home commands.
			cfg.set("Usage.sethome", "&cUsage: /sethome <name> | /home <name>");
			
			try {
				cfg.save(configFile);

			} catch (IOException e) {
				e.printStackTrace();

			}
		}
	}

	public void onEnable() {

		createFile();

		Bukkit.getConsoleSender().sendMessage("§3[AdvancedCommands] got enabled!");
		// getCommand only finds names declared in the plugin's plugin.yml and returns null for any
		// other name.
		this.getCommand("advancedcommands").setExecutor(new advancedcommands_CMD());
		this.getCommand("gamemode").setExecutor(new gamemode_CMD());
		this.getCommand("clear").setExecutor(new invclear_CMD());
		this.getCommand("chatclear").setExecutor(new chatclear_CMD());
		this.getCommand("broadcast").setExecutor(new broadcast_CMD());
		this.getCommand("vote").setExecutor(new vote_CMD());
		this.getCommand("baninfo").setExecutor(new baninfo_CMD());
		this.getCommand("t").setExecutor(new teamchat_CMD());
		this.getCommand("teleport").setExecutor(new tp_CMD());
		this.getCommand("setspawn").setExecutor(new SetSpawn_CMD());
		this.getCommand("spawn").setExecutor(new spawn_CMD());
		this.getCommand("report").setExecutor(new Report_CMD());
		this.getCommand("sethome").setExecutor(new sethome_CMD());
		this.getCommand("home").setExecutor(new home_CMD());
		
		Bukkit.getPluginManager().registerEvents(new respawnlistener(), this);

	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§3[AdvancedCommands] got disabled!");
	}

	private void createFile() {
		File ordner = new File("plugins//AdvancedCommands");
		if (!ordner.exists()) {
			// mkdir creates just this last folder, relying on the server's plugins folder already
			// existing.
			ordner.mkdir();
		}
	}

	File configFile = new File("plugins//AdvancedCommands//config.yml");
}
