/*
 * On quit, writes the player's cached exp, level, online time and expDouble back to storage, then
 * drops that player's cache entries.
 */
package cn.dorvonia.Event;

import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    /**
     * 从缓存把等级经验和在线时间写入数据
     *
     * @param event 事件
     */
    @EventHandler
    public void onLeave(PlayerQuitEvent event) {
        // Online time falls back to 0 and expDouble to 1D when absent; exp and level are read with
        // plain get and have no default.
        PlayerData.setPlayerData(event.getPlayer().getUniqueId(), event.getPlayer(), Stats.BufferedExp.get(event.getPlayer()), Stats.BufferedLevel.get(event.getPlayer()), Stats.OnlineTime.getOrDefault(event.getPlayer(), 0), Stats.expDouble.getOrDefault(event.getPlayer(), 1D));

        //删除缓存
        Stats.BufferedExp.remove(event.getPlayer());
        Stats.BufferedLevel.remove(event.getPlayer());
        Stats.OnlineTime.remove(event.getPlayer());
    }
}
