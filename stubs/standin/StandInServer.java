/*
 * Stand-in for the Minecraft server (Spigot 1.8.8), not a real one: a plain host that lets the
 * plug-in run here. It loads every jar in ./plugins with Bukkit's own SimplePluginManager,
 * SimpleCommandMap and JavaPluginLoader, then reads lines from standard input as things that
 * happen on the server (see README) and prints what each receiver gets and what changes for each
 * player. Only the members that the plug-in and Bukkit's loader call are there.
 */
package standin;

import static net.bytebuddy.matcher.ElementMatchers.isAbstract;
import static net.bytebuddy.matcher.ElementMatchers.not;
import static net.bytebuddy.matcher.ElementMatchers.returns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.scaffold.MethodGraph;
import net.bytebuddy.implementation.InvocationHandlerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements InvocationHandler {

    /** Jars named as arguments are first copied into ./plugins, as an admin drops them there. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File plugins = new File("plugins");
        plugins.mkdirs();
        for (String jar : args) {
            Path from = Path.of(jar);
            Files.copy(from, plugins.toPath().resolve(from.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
        StandInServer host = new StandInServer();
        for (Plugin plugin : host.pluginManager.loadPlugins(plugins)) {
            host.pluginManager.enablePlugin(plugin);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                host.happen(line.trim());
            }
        }
        host.pluginManager.disablePlugins();
    }

    private final Server server = proxy(Server.class, this);
    private final SimpleCommandMap commandMap = new SimpleCommandMap(server);
    private final SimplePluginManager pluginManager = new SimplePluginManager(server, commandMap);
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandardMessenger messenger = new StandardMessenger();
    /** No task is ever scheduled here, so cancelling a plug-in's tasks has nothing to do. */
    private final BukkitScheduler scheduler = proxy(BukkitScheduler.class,
            (self, m, a) -> m.getName().equals("cancelTasks") ? null : unsupported(m));
    private final ConsoleCommandSender console = proxy(ConsoleCommandSender.class,
            (self, m, a) -> switch (m.getName()) {
                case "sendMessage" -> tell("console", a[0]);
                case "getName" -> "CONSOLE";
                case "hasPermission" -> true;
                default -> unsupported(m);
            });
    /** Online players by lower-case name, in the order they came. */
    private final Map<String, Someone> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> banned = new HashSet<>();

    private StandInServer() {
        Bukkit.setServer(server);
        pluginManager.registerInterface(JavaPluginLoader.class);
    }

    /** One input line: a player or the console typing a command, or something done to a player. */
    private void happen(String line) {
        String[] words = line.split(" +");
        if (words[0].equals("op") && words.length == 2) {
            player(words[1]);
            ops.add(words[1].toLowerCase());
        } else if (words[0].equals("ban") && words.length == 2) {
            banned.add(words[1].toLowerCase());
        } else if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = words[0].equals("console") ? console : player(words[0]).player;
            String command = line.substring(line.indexOf('/') + 1);
            try {
                if (!commandMap.dispatch(sender, command)) {
                    sender.sendMessage("Unknown command. Type \"/help\" for help.");
                }
            } catch (CommandException e) {
                sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
                e.printStackTrace();
            }
        } else if (words.length >= 6 && words[1].equals("at")) {
            Location to = new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    Double.parseDouble(words[5]));
            if (words.length == 8) {
                to.setYaw(Float.parseFloat(words[6]));
                to.setPitch(Float.parseFloat(words[7]));
            }
            player(words[0]).location = to;
        } else if (words.length == 2 && words[1].equals("respawn")) {
            Player player = player(words[0]).player;
            PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(player.getWorld(), 0, 64, 0), false);
            pluginManager.callEvent(event);
            player.teleport(event.getRespawnLocation());
        } else {
            System.err.println("Not understood: " + line);
        }
    }

    /** The server's own members, as far as the plug-in and Bukkit's loader call them. */
    @Override
    public Object invoke(Object self, Method m, Object[] a) {
        return switch (m.getName()) {
            case "getName" -> "StandInServer";
            case "getVersion", "getBukkitVersion" -> "1.8.8 stand-in";
            case "getLogger" -> Logger.getLogger("Minecraft");
            case "getPluginManager" -> pluginManager;
            case "getServicesManager" -> servicesManager;
            case "getMessenger" -> messenger;
            case "getScheduler" -> scheduler;
            case "getUpdateFolder" -> "update";
            case "getConsoleSender" -> console;
            case "getPluginCommand" -> commandMap.getCommand((String) a[0]) instanceof PluginCommand c ? c : null;
            case "getOnlinePlayers" -> online();
            case "getPlayerExact" -> players.containsKey(((String) a[0]).toLowerCase())
                    ? players.get(((String) a[0]).toLowerCase()).player : null;
            case "getPlayer" -> online().stream()
                    .filter(p -> p.getName().toLowerCase().startsWith(((String) a[0]).toLowerCase()))
                    .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
            case "getOfflinePlayer" -> offlinePlayer((String) a[0]);
            case "getWorld" -> worlds.get((String) a[0]);
            case "broadcastMessage" -> {
                online().forEach(p -> p.sendMessage((String) a[0]));
                console.sendMessage((String) a[0]);
                yield players.size() + 1;
            }
            default -> unsupported(m);
        };
    }

    private List<Player> online() {
        return players.values().stream().map(someone -> someone.player).collect(Collectors.toList());
    }

    private OfflinePlayer offlinePlayer(String name) {
        Player online = server.getPlayerExact(name);
        return online != null ? online : proxy(OfflinePlayer.class, (self, m, a) -> switch (m.getName()) {
            case "getName" -> name;
            case "isBanned" -> banned.contains(name.toLowerCase());
            default -> unsupported(m);
        });
    }

    private World world(String name) {
        return worlds.computeIfAbsent(name, n -> proxy(World.class, (self, m, a) -> switch (m.getName()) {
            case "getName" -> n;
            default -> unsupported(m);
        }));
    }

    /** The online player of that name; one who was not online comes online at 0 64 0 in "world". */
    private Someone player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), n -> new Someone(name));
    }

    /** A player: where it stands, and what it receives and undergoes, printed a line each. */
    private final class Someone implements InvocationHandler {
        final String name;
        final Player player = proxy(Player.class, this);
        Location location = new Location(world("world"), 0, 64, 0);

        Someone(String name) {
            this.name = name;
        }

        @Override
        public Object invoke(Object self, Method m, Object[] a) {
            return switch (m.getName()) {
                case "getName" -> name;
                case "sendMessage" -> tell(name, a[0]);
                // The permission asked for is ignored: an op has every permission and anyone else
                // has none. Bukkit instead falls back on each permission's default, so a
                // permission declared default true holds for every player there.
                case "hasPermission" -> ops.contains(name.toLowerCase());
                case "isBanned" -> banned.contains(name.toLowerCase());
                case "getLocation" -> location.clone();
                case "getWorld" -> location.getWorld();
                case "getInventory" -> proxy(PlayerInventory.class, (inv, im, ia) -> switch (im.getName()) {
                    case "clear" -> changed("inventory cleared");
                    default -> unsupported(im);
                });
                // No PlayerTeleportEvent is called and the move always succeeds with true. A
                // Bukkit server calls that event first and returns false when a listener cancels
                // it.
                case "teleport" -> {
                    Location to = ((Location) a[0]).clone();
                    location = to;
                    changed("teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " "
                            + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
                    yield true;
                }
                // Only a line is printed. A Bukkit server first calls PlayerGameModeChangeEvent
                // and keeps the old mode if a listener cancels it.
                case "setGameMode" -> changed("game mode " + a[0]);
                case "playSound" -> changed("sound " + a[1]);
                default -> unsupported(m);
            };
        }

        private Object changed(String what) {
            System.out.println(name + " " + what);
            return null;
        }
    }

    /** Prints a message as its receiver gets it, colour codes as sent. */
    private static Object tell(String receiver, Object message) {
        System.out.println("[" + receiver + "] " + message);
        return null;
    }

    private static Object unsupported(Method m) {
        throw new UnsupportedOperationException("the stand-in server has no " + m);
    }

    /**
     * An object of the interface whose every member goes to the handler. Server's old getOnlinePlayers
     * that returns Player[] is left out: its twin that returns a Collection is the one the API calls,
     * and the Method handed to the handler can't tell the two apart.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        try {
            return new ByteBuddy().with(MethodGraph.Compiler.Default.forJVMHierarchy())
                    .subclass(Object.class).implement(type)
                    .method(isAbstract().and(not(returns(Player[].class))))
                    .intercept(InvocationHandlerAdapter.of(handler))
                    .make().load(type.getClassLoader()).getLoaded().asSubclass(type)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
