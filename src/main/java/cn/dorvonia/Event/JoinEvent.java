/*
 * Runs when a player joins: it starts that player's timed rewards, then either creates a default
 * record or loads the stored values into the in-memory cache. A new player gets exp 0D, level 1,
 * online time 0 and 1D as the last value. The cache filled here is what QuitEvent later writes
 * back.
 */
package cn.dorvonia.Event;

import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;
import cn.dorvonia.main;
import cn.dorvonia.rewards.TimerReward;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class JoinEvent implements Listener {

    //初始化main
    Plugin plugin = main.getPlugin(main.class);

    /**
     * 开启data和定时奖励
     * @param event 事件
     */
    @EventHandler
    public void joinEvent(PlayerJoinEvent event) {
        //定时奖励
        TimerReward tr = new TimerReward();
        // Rewards are started before the player's record or cache entries are set up.
        tr.runRewards(event.getPlayer());

        //存档
        //没有数据
        if (!PlayerData.PlayerIsExists(event.getPlayer())) {
            PlayerData.setPlayerData(event.getPlayer().getUniqueId(), event.getPlayer(), 0D, 1, 0, 1D);
            PlayerData.setBufferedPlayer(event.getPlayer(), 0D, 1, 0, 1D);
            PlayerData.setPlayerData(event.getPlayer().getUniqueId(), event.getPlayer(), 0D, 1, 0, 1D);
        } else {
            //有数据,写入缓存
            PlayerData.setBufferedPlayer(event.getPlayer(), PlayerData.getExp(event.getPlayer()), PlayerData.getLevel(event.getPlayer()), PlayerData.getOnlineTime(event.getPlayer()), PlayerData.getExpDouble(event.getPlayer()));
            //玩家等级0就设为1
            if (Stats.BufferedLevel.get(event.getPlayer()) == 0) {
                PlayerData.setPlayerLevel(event.getPlayer(), 1);
                PlayerData.setBufferedPlayerLevel(event.getPlayer(), 1);
            }
        }
    }
}
