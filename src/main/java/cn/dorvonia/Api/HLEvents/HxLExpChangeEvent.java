/*
 * Bukkit event carrying a player and a total experience value, both set in the constructor and
 * only read back afterwards. The static HandlerList is shared by every instance, and getHandlers
 * and the static getHandlerList return that same list, as Bukkit's event system requires.
 */
package cn.dorvonia.Api.HLEvents;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class HxLExpChangeEvent extends Event {
    protected Player player;
    protected double exp;
    private static final HandlerList handlerList = new HandlerList();
    @NotNull
    public HandlerList getHandlers() { return handlerList; }
    @NotNull
    public static HandlerList getHandlerList() { return handlerList; }

    public HxLExpChangeEvent(@NotNull Player who, double setExp) {
        player = who;
        exp = setExp;
    }

    public Player getPlayer() {
        return player;
    }

    public double getTotalExp() {
        return exp;
    }
}
