/*
 * On each run it adds one to each online player's Stats.OnlineTime value (0 if absent), stores
 * that through PlayerData as buffered online time, and then runs TimerReward for that player. main
 * schedules it every 20 ticks, about once a second.
 */
package cn.dorvonia.Clock;

import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;
import cn.dorvonia.rewards.TimerReward;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class OnlineTime extends BukkitRunnable {
    @Override
    public void run() {
        Bukkit.getOnlinePlayers().forEach(player -> {
            PlayerData.setBufferedOnlineTime(player , Stats.OnlineTime.getOrDefault(player, 0) + 1);
            TimerReward tr = new TimerReward();
            tr.runRewards(player);
        });
    }
}
