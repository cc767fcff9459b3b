// Stand-in for a Minecraft server (the Bukkit API's Server): hosts the one plugin that plugin.yml on the
// class path names and is driven one console line at a time (see the README for the grammar).
// Time passes only through "tick"; an exception from a listener, command or task is printed and it goes on.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements BukkitScheduler {
    private final File folder;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;
    private long currentTick;

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    /** A server whose plugins live in FOLDER/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads the plugin that plugin.yml on the class path names, and enables it. */
    public void start() throws ReflectiveOperationException {
        InputStream yml = Server.class.getClassLoader().getResourceAsStream("plugin.yml");
        if (yml == null) {
            throw new IllegalStateException("No plugin.yml on the class path");
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        description.getCommands().forEach((name, settings) -> commands.put(name.toLowerCase(Locale.ROOT),
                new PluginCommand(settings == null ? null : (String) settings.get("usage"))));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        System.out.println("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        plugin.setEnabled(true);
    }

    /** Disables the plugin; its tasks stop. */
    public void stop() {
        if (plugin != null) {
            plugin.setEnabled(false);
        }
        tasks.clear();
    }

    /** Runs one console line; false for "stop". */
    public boolean console(String line) {
        String[] words = line.stripLeading().split(" ", 3);
        try {
            switch (words[0].toLowerCase(Locale.ROOT)) {
                case "stop" -> {
                    return false;
                }
                case "join" -> {
                    Player player = new Player(words[1]);
                    players.put(words[1].toLowerCase(Locale.ROOT), player);
                    // Login is never refused here, because the event's result is not read; a real
                    // server disconnects a player whose login a listener disallows.
                    pluginManager.callEvent(new PlayerLoginEvent(player));
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    pluginManager.callEvent(new PlayerQuitEvent(online(words[1])));
                    players.remove(words[1].toLowerCase(Locale.ROOT));
                }
                case "op" -> online(words[1]).setOp(true);
                case "chat" -> online(words[1]).chat(words[2]);
                case "tab" -> System.out.println(tabComplete(words[1].equalsIgnoreCase("console") ? console : online(words[1]), words[2]));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        tick();
                    }
                }
                default -> dispatchCommand(console, line.trim());
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Bad console line: " + line + " (" + e.getMessage() + ")");
        }
        return true;
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    /** A plugin command by name, "perm NAME NODE", or "Unknown command". */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command != null) {
            try {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                e.printStackTrace(System.out);
            }
            return true;
        }
        if (words[0].equalsIgnoreCase("perm") && words.length == 3 && sender.hasPermission("standin.perm")) {
            online(words[1]).addPermission(words[2]);
            return true;
        }
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }

    /** What the command's completer offers for TEXT; null from it offers online player names. */
    public List<String> tabComplete(CommandSender sender, String text) {
        String[] words = text.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            return new ArrayList<>();
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> completions = command.tabComplete(sender, words[0], args);
        if (completions == null) {
            String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase(Locale.ROOT);
            completions = players.values().stream().map(Player::getName).filter(n -> n.toLowerCase(Locale.ROOT).startsWith(last)).toList();
        }
        return completions;
    }

    /** One server tick: every task due runs. */
    public void tick() {
        for (Task task : tasks) {
            if (task.nextRun <= currentTick) {
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    System.out.println("A task raised an exception");
                    e.printStackTrace(System.out);
                }
                // A period of zero or less runs the task once and drops it, whereas CraftBukkit
                // treats a timer period of 0 as 1 tick and repeats it.
                if (task.period <= 0) {
                    tasks.remove(task);
                }
                task.nextRun += task.period;
            }
        }
        currentTick++;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // Returns a copy taken now; CraftBukkit returns an unmodifiable live view that changes as
        // players join and quit.
        return List.copyOf(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return () -> null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * The name, version and online mode are fixed values, and the server always reports offline
     * mode.
     */
    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "StandIn-1.0 (MC: 1.20.4)";
    }

    public boolean getOnlineMode() {
        return false;
    }
}
