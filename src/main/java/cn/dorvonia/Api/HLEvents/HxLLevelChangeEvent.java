/*
 * Bukkit event reporting a player's current level as an int, stored by the constructor and
 * returned unchanged by getLevel. One static HandlerList serves all instances through getHandlers
 * and the static getHandlerList that Bukkit looks up.
 */
package cn.dorvonia.Api.HLEvents;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class HxLLevelChangeEvent extends Event {

    protected Player player;
    protected int level;

    private static final HandlerList handlerList = new HandlerList();
    @NotNull
    public HandlerList getHandlers() { return handlerList; }
    @NotNull
    public static HandlerList getHandlerList() { return handlerList; }

    public HxLLevelChangeEvent(Player who , int LevelNow) {
        level = LevelNow;
        player = who;
    }
    public Player getPlayer() {
        return player;
    }
    public int getLevel() {
        return level;
    }

}
