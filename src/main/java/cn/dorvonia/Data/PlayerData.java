/*
 * Stores and caches per-player progression (level, exp, online time and an exp multiplier),
 * choosing MySQL or a YAML file once from the UseMysql config flag. Each persistent getter and
 * setter branches on that flag and calls either mysql or yamlData. The level, exp and multiplier
 * setters then fire the matching HxL event. The buffered methods work only on the static maps in
 * Stats, and SaveBufferedPlayerData writes those maps back to the chosen backend. The file also
 * serves leaderboard lookups and builds a coloured exp bar string.
 */
package cn.dorvonia.Data;

import cn.dorvonia.Api.HLEvents.HxLExpChangeEvent;
import cn.dorvonia.Api.HLEvents.HxLExpDoubleChangeEvent;
import cn.dorvonia.Api.HLEvents.HxLLevelChangeEvent;
import cn.dorvonia.Config.YAMLData;
import cn.dorvonia.main;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerData {
    //数据

    private static final Plugin plugin = main.getPlugin(main.class);
    /**
     * This is read once when the class initializes, so the backend stays fixed for the life of the
     * class even if the config changes later; true selects MySQL and false selects the YAML file.
     */
    private static final boolean SQLTYPE = plugin.getConfig().getBoolean("UseMysql");
    private static final YAMLData yamlData = new YAMLData();
    private static MYSQL mysql = new MYSQL();


    //获取数据、存储数据、设置/获取相关变量数据
    public static void LoadPlayerData() {
        // Any exception from closing the previous connection is ignored, so a reconnect still
        // happens; YAML mode rereads the data file instead.
        if (SQLTYPE) {
            try{
                MYSQL.closeMysql();
            }catch (Exception ignored){}
            mysql.connectMysql();
        } else {
            yamlData.reloadData();
        }
    }

    /**
     * An SQLException during the check counts as closed; in YAML mode there is no connection, and
     * the method returns false without checking.
     */
    public static boolean MysqlIsClosed(){
        if (SQLTYPE) { //判断mysql连接是否已关闭
            try {
                if (!MYSQL.connection.isClosed()) {
                    return false;
                }
                return true;
            } catch (SQLException throwables) {
                return true;
            }
        }
        return false;
    }

    public static int getLevel(Player player) { //获取等级
        if (SQLTYPE) {
            return mysql.getPlayerLevel(player);
        } else {
            // The method falls back to level 1 only if reading the YAML throws; YAML records are
            // keyed by player name, not UUID.
            try {

                return yamlData.getYamlData().getInt(player.getName() + ".Level");
            } catch (Exception e) {
                return 1;
            }
        }
    }

    public static double getExp(Player player) { //获取经验
        if (SQLTYPE) {
            return mysql.getPlayerExp(player);
        } else {
            try {
                return yamlData.getYamlData().getDouble(player.getName() + ".Exp");
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static int getOnlineTime(Player player) {
        if (SQLTYPE) {
            return mysql.getOnlineTime(player);
        } else {
            // Unlike getLevel and getExp, there is no catch here, so a failing YAML read reaches
            // the caller.
            return yamlData.getYamlData().getInt(player.getName() + ".OnlineTime");
        }
    }

    public static double getExpDouble(Player player) {
        if (SQLTYPE) {
            return mysql.getPlayerExpDouble(player);
        } else {
            return yamlData.getYamlData().getDouble(player.getName() + ".expDouble");
        }
    }

    /**
     * Creates or overwrites a record with online time reset to 0; MySQL also receives a multiplier
     * of 1.0, while the YAML branch leaves any stored expDouble as it was.
     */
    public static void setPlayerData(UUID uuid, Player player, double EXP, int Level) { //设置数据
        if (SQLTYPE) {
            mysql.setPlayer(uuid, player, EXP, Level, 0, 1.0);
        } else {
            yamlData.getYamlData().set(player.getName() + ".Name", player.getName());
            yamlData.getYamlData().set(player.getName() + ".UUID", player.getUniqueId().toString());
            yamlData.getYamlData().set(player.getName() + ".Exp", EXP);
            yamlData.getYamlData().set(player.getName() + ".Level", Level);
            yamlData.getYamlData().set(player.getName() + ".OnlineTime", 0);
            yamlData.saveData();
        }
    }


    /**
     * Keeps the given online time. MySQL still gets a multiplier of 1.0, and the YAML branch again
     * leaves expDouble untouched.
     */
    public static void setPlayerData(UUID uuid, Player player, double EXP, int Level, int OnlineTime) {
        if (SQLTYPE) {

            mysql.setPlayer(uuid, player, EXP, Level, OnlineTime, 1.0);
        } else {
            yamlData.getYamlData().set(player.getName() + ".Name", player.getName());
            yamlData.getYamlData().set(player.getName() + ".UUID", player.getUniqueId().toString());
            yamlData.getYamlData().set(player.getName() + ".Exp", EXP);
            yamlData.getYamlData().set(player.getName() + ".Level", Level);
            yamlData.getYamlData().set(player.getName() + ".OnlineTime", OnlineTime);
            yamlData.saveData();
        }
    }

    /**
     * Only this overload writes all six fields, including expDouble, in both backends.
     */
    public static void setPlayerData(UUID uuid, Player player, double EXP, int Level, int OnlineTime, double ExpDouble) {
        if (SQLTYPE) {

            mysql.setPlayer(uuid, player, EXP, Level, OnlineTime, ExpDouble);
        } else {
            yamlData.getYamlData().set(player.getName() + ".Name", player.getName());
            yamlData.getYamlData().set(player.getName() + ".UUID", player.getUniqueId().toString());
            yamlData.getYamlData().set(player.getName() + ".Exp", EXP);
            yamlData.getYamlData().set(player.getName() + ".Level", Level);
            yamlData.getYamlData().set(player.getName() + ".OnlineTime", OnlineTime);
            yamlData.getYamlData().set(player.getName() + ".expDouble", ExpDouble);
            yamlData.saveData();
        }
    }

    public static void setHeartPackagePlayer(){ //设置心跳包用户 仅MYSQL用
        if(SQLTYPE){
            mysql.setHeartPlayer("HEART-PACKAGE-DONT-DELETE","HEART_PACKAGE",1.0,1,0,1.0);
        }
    }

    public static void readHeartPackagePlayer(){ //更新心跳包用户 仅MYSQL用
        if(SQLTYPE){
            mysql.readHeartPackage("HEART-PACKAGE-DONT-DELETE");
        }
    }



    /**
     * No event is fired here, unlike the level, exp and multiplier setters.
     */
    public static void setOnlineTime(Player player, int time) { //设置在线时长
        if (SQLTYPE) {
            mysql.setPlayerOnlineTime(player, time);
        } else {
            yamlData.getYamlData().set(player.getName() + ".OnlineTime", time);
            yamlData.saveData();
        }
    }


    /**
     * The event fires after the write in either backend and carries the new absolute level.
     */
    public static void setPlayerLevel(Player player, int level) { //设置玩家等级
        if (SQLTYPE) {
            mysql.setPlayerLevel(player, level);
        } else {
            yamlData.getYamlData().set(player.getName() + ".Level", level);
            yamlData.saveData();
        }
        Bukkit.getServer().getPluginManager().callEvent(new HxLLevelChangeEvent(player, level));//触发等级变化事件
    }

    public static void setPlayerExp(Player player, double exp) { //设置玩家经验

        if (SQLTYPE) {
            mysql.setPlayerExp(player, exp);
        } else {
            yamlData.getYamlData().set(player.getName() + ".Exp", exp);
            yamlData.saveData();
        }
        Bukkit.getServer().getPluginManager().callEvent(new HxLExpChangeEvent(player, exp));//触发经验变化事件
    }

    /**
     * The event fires after the write and carries the new absolute multiplier.
     */
    public static void setPlayerExpDouble(Player player, double ExpDouble) {

        if (SQLTYPE) {
            mysql.setPlayerExpDouble(player, ExpDouble);
        } else {
            yamlData.getYamlData().set(player.getName() + ".expDouble", ExpDouble);
            yamlData.saveData();
        }
        Bukkit.getServer().getPluginManager().callEvent(new HxLExpDoubleChangeEvent(player, ExpDouble));
    }

    public static boolean PlayerIsExists(Player player) { //判断玩家是否存在
        if (SQLTYPE) {
            // MySQL looks the player up by UUID, while the YAML branch checks by player name.
            return mysql.PlayerIsExists(player.getUniqueId());
        } else {
            try {
                // getString returns null for a missing path, so a player without a record is absent.
                return yamlData.getYamlData().getString(player.getName() + ".Name") != null;
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Returns false in YAML mode without looking at any data.
     */
    public static boolean HeartPacketPlayerExists(){
        if(SQLTYPE){
            return mysql.HeartPacketPlayerExists("HEART-PACKAGE-DONT-DELETE");
        }
        return false;
    }

    //缓存数据
    public static void setBufferedPlayerExp(Player player, double exp) {
        // The cache-only setters change the Stats maps without touching storage; among them, only
        // setBufferedPlayerExpDouble fires an event.
        Stats.BufferedExp.put(player, exp);
    }

    public static void setBufferedPlayerLevel(Player player, int level) {
        Stats.BufferedLevel.put(player, level);
    }

    public static void setBufferedPlayer(Player player, double exp, int level) {
        Stats.BufferedExp.put(player, exp);
        Stats.BufferedLevel.put(player, level);
    }

    public static void setBufferedPlayerExpDouble(Player player, double ExpDouble) {
        Stats.expDouble.put(player, ExpDouble);
        // The event carries the new multiplier itself, not a change in it.
        Bukkit.getServer().getPluginManager().callEvent(new HxLExpDoubleChangeEvent(player, ExpDouble)); //触发经验倍率变化事件

    }

    public static void setBufferedPlayer(Player player, double exp, int level, int onlineTime) {
        Stats.BufferedExp.put(player, exp);
        Stats.BufferedLevel.put(player, level);
        Stats.OnlineTime.put(player, onlineTime);
    }

    public static void setBufferedPlayer(Player player, double exp, int level, int onlineTime, double ExpDouble) {
        setBufferedPlayer(player, exp, level, onlineTime);
        // Multipliers below 1 are raised to 1, so 0.5 is stored as 1.0, while 1.5 is kept.
        if (ExpDouble < 1) {
            ExpDouble = 1;
        }
        Stats.expDouble.put(player, ExpDouble);
    }

    public static void BufferedAddPlayerLevel(Player player, int addLevel) {
        // The player must already have a cached level, because a missing entry makes the unboxing
        // below throw NullPointerException. For example, a cached 4 plus addLevel 2 stores 6, and
        // the event reports 6.
        Integer level = Stats.BufferedLevel.get(player);
        level += addLevel;
        Stats.BufferedLevel.put(player, level);
        Bukkit.getServer().getPluginManager().callEvent(new HxLLevelChangeEvent(player, level));
    }

    public static void BufferedAddPlayerExp(Player player, double expAdd) {
        // Unboxing throws NullPointerException if no exp is cached. Unlike the level version, the
        // event carries the added amount: a cached 10.0 plus 2.5 stores 12.5, but the event
        // reports 2.5.
        double exp = Stats.BufferedExp.get(player);
        exp += expAdd;
        Stats.BufferedExp.put(player, exp);
        Bukkit.getServer().getPluginManager().callEvent(new HxLExpChangeEvent(player, expAdd));
    }

    public static void BufferedAddPlayerExpDouble(Player player, double ExpDoubleAdd) {
        // A missing multiplier counts as 1.0, so adding 0.5 for an uncached player stores 1.5; the
        // event again reports the added 0.5, not the total.
        Stats.expDouble.put(player, Stats.expDouble.getOrDefault(player, 1.0) + ExpDoubleAdd);
        Bukkit.getServer().getPluginManager().callEvent(new HxLExpDoubleChangeEvent(player, ExpDoubleAdd));

    }


    public static void setBufferedOnlineTime(Player player, int time) {
        Stats.OnlineTime.put(player, time);
    }

    public static void SaveBufferedPlayerData() {
        // Nothing is written unless both the exp and level caches hold entries, and only players
        // present in the level map are saved.
        if (!Stats.BufferedExp.isEmpty() && !Stats.BufferedLevel.isEmpty()) {
            if (SQLTYPE) {
                for (Map.Entry<Player, Integer> player : Stats.BufferedLevel.entrySet()) {
                    // Online time falls back to 0 and the multiplier to 1, but the exp lookup is
                    // passed straight from the map.
                    mysql.setPlayer(player.getKey().getUniqueId(), player.getKey(), Stats.BufferedExp.get(player.getKey()),
                            player.getValue(), getBufferedOnlineTime(player.getKey()), getBufferedExpDouble(player.getKey())); //缓存保存
                }
            } else {
                // The YAML branch sets all six fields for each player and saves the file once per
                // player, inside the loop.
                for(Map.Entry<Player,Integer> player : Stats.BufferedLevel.entrySet()){
                    yamlData.getYamlData().set(player.getKey().getName()+".Name",player.getKey().getName());
                    yamlData.getYamlData().set(player.getKey().getName()+".UUID",player.getKey().getUniqueId().toString());
                    yamlData.getYamlData().set(player.getKey().getName()+".Exp",Stats.BufferedExp.get(player.getKey()));
                    yamlData.getYamlData().set(player.getKey().getName()+".Level",player.getValue());
                    yamlData.getYamlData().set(player.getKey().getName()+".OnlineTime",getBufferedOnlineTime(player.getKey()));
                    yamlData.getYamlData().set(player.getKey().getName()+".expDouble",getBufferedExpDouble(player.getKey()));
                    yamlData.saveData();
                }
            }
        }
    }

    /**
     * Returns 0 when no level is cached, because unboxing the null lookup throws and the exception
     * is caught.
     */
    public static int getBufferedLevel(Player player) {
        try {
            return Stats.BufferedLevel.get(player);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 for a player with no cached exp, for the same unboxing reason.
     */
    public static double getBufferedExp(Player player) {
        try {
            return Stats.BufferedExp.get(player);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only NullPointerException is caught, so an uncached player gets a multiplier of 1.
     */
    public static double getBufferedExpDouble(Player player) {
        try {
            return Stats.expDouble.get(player);
        } catch (NullPointerException e) {
            return 1;
        }
    }

    public static int getBufferedOnlineTime(Player player) {
        return Stats.OnlineTime.getOrDefault(player, 0);
    }


    //排行榜数据
    public static int getLevelLimit(int leader) { //api用 获取等级排行榜
        // Each rank is 1-based; in YAML mode every top-level key must be a section, since
        // getConfigurationSection returns null for any other key.
        if (SQLTYPE) {
            return mysql.getlevelLimit(leader);
        } else {
            List<Integer> level = new ArrayList<>();
            for (String key : yamlData.getYamlData().getKeys(false)) {
                ConfigurationSection yaml = yamlData.getYamlData().getConfigurationSection(key);
                // For example, levels 5, 12 and 8 sort to 12, 8, 5, so leader 2 returns 8.
                level.add(yaml.getInt("Level"));
            }
            // Sorted descending, so leader 1 (index 0) is the highest level. A rank past the end
            // throws IndexOutOfBoundsException.
            level.sort((l1, l2) -> Integer.compare(l2, l1));
            return level.get(leader - 1);
        }
    }

    public static Player getBufferedPlayer(int level) { //api用 获取缓存玩家
        // Returns the first cached player whose level matches, in HashMap iteration order, so the
        // choice is unspecified when several players share a level; the method returns null if
        // none match.
        for (Map.Entry<Player, Integer> playerIntegerEntry : Stats.BufferedLevel.entrySet()) {
            if (playerIntegerEntry.getValue() == level){
                return playerIntegerEntry.getKey();
            }
        }
            return null;
    }

    public static Player getPlayer(int level) { //api用 获取玩家
        if (SQLTYPE) {
            return mysql.getPlayer(level);
        } else {
            // YAML mode returns the first key whose level matches; getPlayer on the offline player
            // gives null when that player is not online.
            for (String key : yamlData.getYamlData().getKeys(false)) {
                if (level == yamlData.getYamlData().getInt(key + ".Level")) {
                    return Bukkit.getOfflinePlayer(UUID.fromString(yamlData.getYamlData().getString(key + ".UUID"))).getPlayer();
                }
            }
            return null;
        }
    }

    //经验条数据

    public static String getExpLine(double percentage) { //获取经验条数据

        // The bar has ten cells, and percentage is a fraction that is scaled to a cell index by
        // truncation.
        String line = "■■■■■■■■■■";
        int len = line.length();
        len = (int) (percentage * len);
        LinkedList<String> list = new LinkedList<>();
        for (char c : line.toCharArray()
        ) {
            String a = String.valueOf(c);
            // Every character of line passes this test, so the list always holds ten cells.
            if (a.equals("■")) {
                list.add(a);
            }
        }
        try {
            // Cells before index len stay in the leading §b colour, and this cell switches the
            // rest to §7. For example, 0.35 gives len 3 and §b■■■§7■■■■■■■; at 1.0 len is 10, so
            // set throws, the exception is ignored, and all ten cells stay §b.
            list.set(len, "§7■");
        } catch (Exception ignored) {
        }
        StringBuffer sb = new StringBuffer("§b");
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();

    }
}
