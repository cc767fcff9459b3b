/*
 * Before a player logs in, reloads player data whenever PlayerData reports its MySQL connection as
 * closed.
 */
package cn.dorvonia.Event;

import cn.dorvonia.Data.PlayerData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class OnLogin implements Listener {

    /**
     * 如果数据库连接已关闭就尝试读取
     * @param event 事件
     */
    @EventHandler
    public void onLogin(PlayerLoginEvent event){
        if (PlayerData.MysqlIsClosed()){
            PlayerData.LoadPlayerData();
        }
    }
}
