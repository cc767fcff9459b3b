/*
 * A Bukkit task that, when run, writes the Stats caches through PlayerData if both the exp and
 * level maps hold entries.
 */
package cn.dorvonia.Data;

import org.bukkit.scheduler.BukkitRunnable;

public class SaveDataThread extends BukkitRunnable {
    @Override
    public void run() {
        if (!Stats.BufferedLevel.isEmpty() && !Stats.BufferedExp.isEmpty()) {
            PlayerData.SaveBufferedPlayerData();
        }
    }
}
