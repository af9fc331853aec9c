/*
 * Bootstraps the plugin: the constructor writes a default config.yml of prefix, messages and usage
 * strings when none exists, and onEnable then makes the plugin folder, binds each command name to
 * its executor and registers the respawn listener. The spawn commands read Message.NoPerms back
 * from that same relative path.
 */
package de.braritro.main;

import de.braritro.Commands.advancedcommands_CMD;
import de.braritro.Commands.baninfo_CMD;
import de.braritro.Commands.broadcast_CMD;
import de.braritro.Commands.chatclear_CMD;
import de.braritro.Commands.gamemode_CMD;
import de.braritro.Commands.invclear_CMD;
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

public class Main extends JavaPlugin{
    /**
     * Runs when the server instantiates the plugin, before onEnable; the file field is already set
     * because field initializers run before the constructor body. Defaults are written only when
     * config.yml is missing, so an edited config is never overwritten.
     */
    public Main() {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The newly created file is empty, so this yields an empty configuration that the sets
            // below fill.
            YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);


            // Values use & colour codes, which readers turn into section signs with
            // translateAlternateColorCodes; placeholders like %player% and %target% are stored as
            // literal text.
            cfg.set("prefix", "&6[AdvancedCommands] ");
            cfg.set("Message.NoPerms", "&cYou dont have permisson to perform that command!");
            cfg.set("Message.GAMEMODE.CREATIVE", "&3You gamemode got changed to &eCreativemode!");
            cfg.set("Message.GAMEMODE.SURVIVAL", "&3You gamemode got changed to &eSurvivalmode!");
            cfg.set("Message.GAMEMODE.ADVENTURE", "&3You gamemode got changed to &eAdventuremode!");
            cfg.set("Message.CLEAR.clearedother", "&3Your inventory got cleared from&e %player%!");
            cfg.set("Message.CLEAR.personcleared", "&3You cleared the inventory from&e %target%!");
            cfg.set("Message.CLEAR.self", "&3Your inventory got cleared!");
            cfg.set("Message.AfterChatClear", "&7this chat was cleared by &c%player%");
            cfg.set("Message.PlayerOffline", "&e%target% &cis not online!");
            cfg.set("Message.TeleportToPlayer", "&3You got teleported to &e%target%&3!");
            cfg.set("Message.tp.other", "&3You teleported &e%tp1% &3to &e%tp2%");
            cfg.set("Broadcast.Prefix", "&4[Broadcast]");
            cfg.set("Vote.link", "Your Link without Colorcodes!");
            cfg.set("Usage.tp", "&cUsage: /teleport <name> <to name>");
            cfg.set("Usage.baninfo", "&cUsage: /baninfo <name>");
            cfg.set("Usage.broadcast", "&cUsage: /broadcast <Message>");
            cfg.set("Usage.gamemode", "&cUsage: /gm 1|2|3 <name>");

            try {
                cfg.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    public void onEnable() {
        createFile();
        Bukkit.getConsoleSender().sendMessage("§3[AdvancedCommands] got enabled!");
        // Each name must be declared in the plugin descriptor, because getCommand returns null for
        // an undeclared one and setExecutor would then throw, skipping every later registration.
        getCommand("advancedcommands").setExecutor(new advancedcommands_CMD());
        getCommand("gamemode").setExecutor(new gamemode_CMD());
        getCommand("clear").setExecutor(new invclear_CMD());
        getCommand("chatclear").setExecutor(new chatclear_CMD());
        getCommand("broadcast").setExecutor(new broadcast_CMD());
        getCommand("vote").setExecutor(new vote_CMD());
        getCommand("baninfo").setExecutor(new baninfo_CMD());
        getCommand("t").setExecutor(new teamchat_CMD());
        getCommand("teleport").setExecutor(new tp_CMD());
        getCommand("setspawn").setExecutor(new SetSpawn_CMD());
        getCommand("spawn").setExecutor(new spawn_CMD());

        Bukkit.getPluginManager().registerEvents(new respawnlistener(), this);

    }
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("§3[AdvancedCommands] got disabled!");
    }
    private void createFile() {
        // Relative to the server's working directory. mkdir creates only this last folder, so the
        // plugins folder must already exist.
        File ordner = new File("plugins//AdvancedCommands");
        if (!ordner.exists()) {
            ordner.mkdir();
        }

    }
    /**
     * SetSpawn_CMD and spawn_CMD build this same relative path, so changing it means changing them
     * too.
     */
    File file = new File("plugins//AdvancedCommands//config.yml");
}
