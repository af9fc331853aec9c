/*
 * Runs the built plug-in jar inside a separate JVM that hosts standin.StandInServer, one fresh
 * server folder per test. Each test feeds it a script of lines such as "op alice", "bob at world 0
 * 64 0" or "alice /gm 1", reads everything it printed, and checks the consecutive output lines and
 * the YAML files the plug-in wrote. newServerFolder must run first, since run and pluginFile both
 * work under the folder it sets.
 */
package de.braritro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** Each test starts the stand-in server on the built jar in a new folder under target/ and types lines into it. */
class PluginIT {

    /**
     * Working directory of the current test's server; the plug-in's files land in
     * plugins/AdvancedCommands beneath it.
     */
    private Path folder;

    @BeforeEach
    void newServerFolder(TestInfo test) throws IOException {
        // The directory name starts with the test method's name and gets a unique suffix, so no
        // test sees another's config, spawn or homes; createDirectories also makes target/servers
        // on the first run.
        folder = Files.createTempDirectory(Files.createDirectories(Path.of("target", "servers")),
                test.getTestMethod().get().getName());
    }

    /** What the server printed while it enabled the plug-in, took the lines and disabled it. */
    private String run(String... lines) throws Exception {
        // The child uses the test JVM's own java binary; the standin.classpath and plugin.jar
        // properties must be set by the build. Standard error goes to stderr.txt so stack traces
        // stay out of the checked output.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("standin.classpath"), "standin.StandInServer",
                System.getProperty("plugin.jar")).directory(folder.toFile())
                .redirectError(folder.resolve("stderr.txt").toFile()).start();
        // Closing the writer at the end of this block closes the server's input, which ends its
        // read loop so it disables the plug-in and exits; readAllBytes below waits for exactly
        // that.
        try (Writer in = new OutputStreamWriter(server.getOutputStream(), UTF_8)) {
            // The trailing newline makes the last script line a complete line for the server's
            // readLine.
            in.write(String.join("\n", lines) + "\n");
        }
        // This returns only once the server closes its output, that is when it exits.
        String out = new String(server.getInputStream().readAllBytes(), UTF_8);
        // The timeout turns a hung server into a failure instead of a stalled build.
        assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        return out;
    }

    /** The lines were printed one after the other. */
    private static void assertPrinted(String out, String... lines) {
        // Because the joined lines end in a newline, the last expected line cannot match the start
        // of a longer one, and all must appear back to back in this order; the full output becomes
        // the failure message.
        assertTrue(out.contains(String.join("\n", lines) + "\n"), out);
    }

    private YamlConfiguration pluginFile(String name) {
        File file = folder.resolve("plugins/AdvancedCommands").resolve(name).toFile();
        // A missing file fails here with its name rather than later through empty values.
        assertTrue(file.exists(), name);
        return YamlConfiguration.loadConfiguration(file);
    }

    @Test
    void enablingWritesTheDefaultConfigAndRegistersEveryCommand() throws Exception {
        String[] commands = {"advancedcommands", "gamemode", "gm", "clear", "chatclear", "broadcast", "vote", "baninfo",
                "t", "teleport", "setspawn", "spawn", "report", "sethome", "home"};
        // One extra slot for the op line: 15 commands make 16 lines.
        String[] lines = new String[commands.length + 1];
        // Making alice an operator first lets every permission check pass.
        lines[0] = "op alice";
        for (int i = 0; i < commands.length; i++) {
            lines[i + 1] = "alice /" + commands[i];
        }
        String out = run(lines);
        // The enable message must be the very first thing printed.
        assertTrue(out.startsWith("[console] §3[AdvancedCommands] got enabled!\n"), out);
        // An unknown command, or one left to the plug-in's own onCommand, answers with these.
        assertFalse(out.contains("Unknown command") || out.contains("[alice] /") || out.contains("internal error"), out);
        // These values show that the default config was written on enabling.
        YamlConfiguration config = pluginFile("config.yml");
        assertEquals("&6[AdvancedCommands] ", config.getString("prefix"));
        assertEquals("&cUsage: /report <name> <reason>", config.getString("Usage.report"));
        assertEquals("&3You got teleported to your home &e%homename%&3!", config.getString("Message.hometp"));
    }

    @Test
    void disablingTellsTheConsole() throws Exception {
        // The disable message comes last because the server disables plug-ins only after its input
        // ends.
        assertTrue(run("alice /vote").endsWith("[console] §3[AdvancedCommands] got disabled!\n"));
    }

    @Test
    void advancedcommandsNamesThePluginItsVersionAndCommands() throws Exception {
        // The version 1.0 comes from the plug-in's description; gm, though it runs, is not among
        // the listed keys.
        assertPrinted(run("console /advancedcommands"),
                "[console] §6[AdvancedCommands] §eAdvancedCommands §31.0",
                "[console] §6[AdvancedCommands] §3/advancedcommands /gamemode /clear /chatclear /broadcast /vote"
                        + " /baninfo /t /teleport /setspawn /spawn /report /sethome /home");
    }

    @Test
    void gamemodeChangesTheSendersOrAnotherPlayersMode() throws Exception {
        // The last line asks for mode 5; the test only requires that it causes no internal error.
        String out = run("op alice", "bob at world 0 64 0", "alice /gm 1", "alice /gamemode 2 bob", "alice /gm 0",
                "alice /gm 5");
        assertPrinted(out, "alice game mode CREATIVE",
                "[alice] §6[AdvancedCommands] §3You gamemode got changed to §eCreativemode!",
                "bob game mode ADVENTURE",
                "[bob] §6[AdvancedCommands] §3You gamemode got changed to §eAdventuremode!",
                "alice game mode SURVIVAL",
                "[alice] §6[AdvancedCommands] §3You gamemode got changed to §eSurvivalmode!");
        assertFalse(out.contains("internal error"), out);
    }

    @Test
    void clearEmptiesTheSendersOrAnotherPlayersInventory() throws Exception {
        assertPrinted(run("op alice", "bob at world 0 64 0", "alice /clear", "alice /clear bob"),
                "alice inventory cleared",
                "[alice] §6[AdvancedCommands] §3Your inventory got cleared!",
                "bob inventory cleared",
                "[bob] §6[AdvancedCommands] §3Your inventory got cleared from§e alice!",
                "[alice] §6[AdvancedCommands] §3You cleared the inventory from§e bob!");
    }

    @Test
    void chatclearBlanksTheChatOfThoseWithoutIgnorechatclear() throws Exception {
        // bob is online but not an operator, so he is the one whose chat gets blanked.
        String out = run("op alice", "bob at world 0 64 0", "alice /chatclear", "console /chatclear");
        assertPrinted(out, "[bob] §6[AdvancedCommands]  §7this chat was cleared by §cCONSOLE");
        // Split with limit -1 keeps trailing pieces, so the piece count minus one is the number of
        // matches of "[bob]" and twenty spaces: 36 across both clears.
        assertEquals(36, out.split("\\[bob\\] {20}", -1).length - 1, out);
        // alice, an operator, receives no blank lines.
        assertFalse(out.contains("[alice]  "), out);
        for (String receiver : new String[] {"alice", "bob", "console"}) {
            // alice's clear is announced to both players and the console; the console's clear is
            // checked for bob only, above.
            assertPrinted(out, "[" + receiver + "] §6[AdvancedCommands]  §7this chat was cleared by §calice");
        }
    }

    @Test
    void broadcastReachesEveryPlayerAndTheConsole() throws Exception {
        // The & code in the message becomes §a, and each word is printed with a trailing space.
        String out = run("op alice", "bob at world 0 64 0", "alice /broadcast hello &aworld", "console /broadcast hi");
        assertPrinted(out, "[alice] §4[Broadcast]§a hello §aworld ", "[bob] §4[Broadcast]§a hello §aworld ",
                "[console] §4[Broadcast]§a hello §aworld ");
        assertPrinted(out, "[bob] §4[Broadcast]§a hi ");
    }

    @Test
    void voteShowsTheLink() throws Exception {
        // bob holds no operator status, so vote needs no permission.
        assertPrinted(run("bob /vote"), "[bob] §7§m------------§r §eVote §7§m------------", "[bob] ",
                "[bob] §eYour Link without Colorcodes!");
    }

    @Test
    void baninfoTellsWhetherAPlayerIsBanned() throws Exception {
        // carol is banned without ever coming online; bob never joins and is not banned.
        String out = run("op alice", "ban carol", "alice /baninfo carol", "alice /baninfo bob");
        assertPrinted(out, "[alice] §c*§3----§ecarol§3----§c*", "[alice]  ", "[alice] §3Banned: §eYes");
        assertPrinted(out, "[alice] §c*§3----§ebob§3----§c*", "[alice]  ", "[alice] §3Banned: §eNo");
    }

    @Test
    void teamchatReachesOnlyItsMembers() throws Exception {
        // "op dave" also brings dave online, so team chat reaches both operators and never the
        // non-operator bob.
        String out = run("op alice", "op dave", "bob at world 0 64 0", "alice /t hi team");
        assertPrinted(out, "[alice] §7[§3TeamChat§7] §c[alice] §8>> §6 hi team",
                "[dave] §7[§3TeamChat§7] §c[alice] §8>> §6 hi team");
        assertFalse(out.contains("[bob]"), out);
    }

    @Test
    void teleportMovesTheSenderOrOnePlayerToAnother() throws Exception {
        // carol stands in the nether with yaw 90; the two-name form moves bob there and keeps her
        // yaw.
        String out = run("op alice", "bob at world 5 64 5", "carol at nether 1 2 3 90 0", "alice /teleport bob",
                "alice /teleport bob carol");
        assertPrinted(out, "alice teleported to world 5.0 64.0 5.0 0.0 0.0", "[alice] §3You got teleported to §ebob§3!",
                "bob teleported to nether 1.0 2.0 3.0 90.0 0.0", "[alice] §3You teleported §ebob §3to §ecarol");
    }

    @Test
    void spawnTeleportsToWhereSetspawnWasTyped() throws Exception {
        // Setting the spawn in the nether with yaw 45 and pitch 30, then moving away, shows that
        // /spawn restores all five values.
        String out = run("op alice", "alice at nether 1 2 3 45 30", "alice /setspawn", "alice at world 0 64 0",
                "alice /spawn");
        assertPrinted(out, "[alice] §3The Spawn was set!", "alice teleported to nether 1.0 2.0 3.0 45.0 30.0");
        YamlConfiguration spawn = pluginFile("spawn.yml");
        assertEquals("nether", spawn.getString("Worldname"));
        assertEquals(45.0, spawn.getDouble("Yaw"));
    }

    @Test
    void respawnIsAtTheSetSpawnOnceThereIsOne() throws Exception {
        // The first respawn comes before any spawn.yml exists, so bob gets the server's default, 0
        // 64 0 in his current world, the nether; after /setspawn he respawns at alice's saved
        // spot.
        String out = run("op alice", "bob at nether 7 7 7", "bob respawn", "alice at nether 1 2 3 45 30",
                "alice /setspawn", "bob at world 9 9 9", "bob respawn");
        assertPrinted(out, "bob teleported to nether 0.0 64.0 0.0 0.0 0.0", "[alice] §3The Spawn was set!",
                "bob teleported to nether 1.0 2.0 3.0 45.0 30.0");
    }

    @Test
    void reportAlertsTheNotifiedAndConfirmsToTheSender() throws Exception {
        // bob, not an operator, may report; only the operator alice is alerted with the BURP
        // sound, and carol hears nothing.
        String out = run("op alice", "carol at world 0 64 0", "bob /report carol spam bot");
        assertPrinted(out, "alice sound BURP", "[alice] §3>------§cNEW REPORT!§3------<", "[alice] §3Report from: §ebob",
                "[alice] §3Reported: §ccarol", "[alice] §3Reason: §cspam bot ", "[alice] §3>------§cNEW REPORT!§3------<",
                "[bob] §c[Report] §3Your §eReport §3got created!");
        assertFalse(out.contains("[carol]"), out);
    }

    @Test
    void homeReturnsToWhereSethomeWasTyped() throws Exception {
        // "/home nowhere" names a home alice never set.
        String out = run("alice at world 10 70 -5 90 10", "alice /sethome base", "alice at world 0 64 0",
                "alice /home base", "alice /home nowhere");
        assertPrinted(out, "[alice] §3Your home §ebase §3got set!", "alice teleported to world 10.0 70.0 -5.0 90.0 10.0",
                "[alice] §3You got teleported to your home §ebase§3!", "[alice] §cYou dont have a home called §enowhere§c!");
    }

    @Test
    void sethomeKeepsAnExistingHome() throws Exception {
        // The second /sethome with the same name is refused, and homes.yml still holds x 10.0
        // under alice.base.
        String out = run("alice at world 10 70 -5", "alice /sethome base", "alice at world 0 64 0",
                "alice /sethome base");
        assertPrinted(out, "[alice] §cYou already have a home called §ebase§c!");
        assertEquals(10.0, pluginFile("homes.yml").getDouble("alice.base.x"));
    }

    @Test
    void withoutPermissionNothingHappens() throws Exception {
        // bob is never made an operator, so each of these commands is refused.
        String out = run("bob at world 0 64 0", "bob /gm 1", "bob /clear", "bob /broadcast hi", "bob /baninfo bob",
                "bob /teleport bob", "bob /setspawn", "bob /spawn", "bob /t hi", "bob /chatclear");
        // Of the nine commands, seven answer with the bare denial line.
        assertEquals(7, out.split("\\[bob\\] §cYou dont have permisson to perform that command!\n", -1).length - 1, out);
        // chatclear's denial carries the prefix and comes directly before the disable message, so
        // it is the last output.
        assertPrinted(out, "[bob] §6[AdvancedCommands]  §cYou dont have permisson to perform that command!",
                "[console] §3[AdvancedCommands] got disabled!");
        // A line starting "bob " would report a change to bob, and §4 the broadcast colour;
        // neither may appear.
        assertFalse(out.contains("bob ") || out.contains("[console] §4") || out.contains("TeamChat"), out);
    }

    @Test
    void missingArgumentsGiveTheUsage() throws Exception {
        // "/home a b" has too many arguments and gets the same usage line as a bare /sethome.
        assertPrinted(run("op alice", "alice /gm", "alice /baninfo", "alice /broadcast", "alice /teleport",
                "alice /report alice", "alice /sethome", "alice /home a b"),
                "[alice] §cUsage: /gm 1|2|3 <name>", "[alice] §cUsage: /baninfo <name>",
                "[alice] §cUsage: /broadcast <Message>", "[alice] §cUsage: /teleport <name> <to name>",
                "[alice] §cUsage: /report <name> <reason>", "[alice] §cUsage: /sethome <name> | /home <name>",
                "[alice] §cUsage: /sethome <name> | /home <name>");
    }

    @Test
    void anOfflinePlayerIsNamedAsNotOnline() throws Exception {
        // dave never joins, so he is offline throughout; the two-name teleport words its answer
        // differently.
        String out = run("op alice", "alice /teleport dave", "alice /teleport dave alice", "alice /report dave spam",
                "alice /gm 1 dave", "alice /clear dave");
        assertPrinted(out, "[alice] §edave §cis not online!", "[alice] §cThis Player is not Online!",
                "[alice] §edave §cis not online!", "[alice] §edave §cis not online!", "[alice] §edave §cis not online!");
        assertFalse(out.contains("alice teleported"), out);
    }

    @Test
    void spawnNeedsASetSpawnAndSetspawnAPlayer() throws Exception {
        // The console is refused for /setspawn, and spawn.yml must then not exist.
        String out = run("op alice", "alice /spawn", "console /setspawn");
        assertPrinted(out, "[alice] §cThe spawn wasnt set!", "[console] §cYou must be a Player!");
        assertFalse(folder.resolve("plugins/AdvancedCommands/spawn.yml").toFile().exists());
    }
}
