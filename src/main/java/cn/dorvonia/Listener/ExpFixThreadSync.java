/*
 * Scheduled task that copies each online player's cached level and exp onto the vanilla level
 * number and experience bar.
 */
package cn.dorvonia.Listener;

import cn.dorvonia.Api.Util.LevelChangeFix;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.main;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ExpFixThreadSync extends BukkitRunnable {

    @Override
    public void run() {
        LevelGetter lg = new LevelGetter();
        Plugin plugin = main.getPlugin(main.class);
        //对所有玩家执行经验条变化
        Bukkit.getOnlinePlayers().forEach(player -> {
            int level = PlayerData.getBufferedLevel(player);
            double exp = PlayerData.getBufferedExp(player);
            //满级时修正经验条
            if (level == plugin.getConfig().getInt("LevelSetting.MaxLevel")){
                exp = LevelChangeFix.FixExp(level);
            }
            // Exp earned within the current level divided by the exp needed to upgrade. For
            // example, 30 of 120 gives 0.25, the 0 to 1 fraction setExp expects.
            double expPercentage = lg.getHasExpLevel(level, exp) / lg.NeedExpToUpgrade(level);
            player.setExp((float) expPercentage);
            player.setLevel(PlayerData.getBufferedLevel(player));
        });
    }
}
