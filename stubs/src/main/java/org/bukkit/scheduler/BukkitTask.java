// Stand-in for the Bukkit API's BukkitTask: what the scheduler hands back.
package org.bukkit.scheduler;

public interface BukkitTask {
}
