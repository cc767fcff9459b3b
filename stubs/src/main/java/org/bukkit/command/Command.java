// Stand-in for the Bukkit API's Command: the usage text from plugin.yml.
package org.bukkit.command;

public class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
