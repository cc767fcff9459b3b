// Stand-in for the Bukkit API's PluginCommand: runs its executor; a TabCompleter executor also completes.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; false prints the usage, as a server does. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, the command's permission is not checked before the executor runs.
        if (executor != null && !executor.onCommand(sender, this, label, args) && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, alias, args) : null;
    }
}
