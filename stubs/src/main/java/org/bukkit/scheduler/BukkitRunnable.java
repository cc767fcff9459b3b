// Stand-in for the Bukkit API's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        // Bukkit throws IllegalStateException if already scheduled, but this stub has no such
        // check.
        return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
