/*
 * Bukkit event carrying a player and an expDouble value, both set once in the constructor and read
 * through getters. It keeps one static HandlerList that getHandlers and getHandlerList both
 * return, which Bukkit needs in order to register listeners for it.
 */
package cn.dorvonia.Api.HLEvents;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class HxLExpDoubleChangeEvent extends Event {
    protected Player player;
    protected double expDouble;
    private static final HandlerList handlerList = new HandlerList();
    @NotNull
    public HandlerList getHandlers() { return handlerList; }
    @NotNull
    public static HandlerList getHandlerList() { return handlerList; }

    public HxLExpDoubleChangeEvent(Player who, double ExpDouble) {
        player = who;
        expDouble = ExpDouble;
    }

    public Player getPlayer() {
        return player;
    }

    public double getExpDouble() {
        return expDouble;
    }
}
