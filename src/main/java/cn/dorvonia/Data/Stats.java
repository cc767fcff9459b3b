/*
 * Holds the shared in-memory caches of exp, level, online time and exp multiplier, each keyed by
 * the Player object and read and written through PlayerData.
 */
package cn.dorvonia.Data;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Stats {
    //缓存
    public static Map<Player, Double> BufferedExp = new HashMap<>();
    public static Map<Player, Integer> BufferedLevel = new HashMap<>();
    public static Map<Player, Integer> OnlineTime = new HashMap<>();
    public static Map<Player, Double> expDouble = new HashMap<>();
}
