/*
 * Answers PlaceholderAPI requests under the "DorvoNia" identifier in two families: leaderboard
 * keys of the form player, level or exp followed by "_top_" and a rank from 1 to 10, and
 * per-player keys chosen by the text before the first underscore. Most lookups first call the
 * buffered PlayerData getters and, if those throw, repeat the lookup through the stored getters.
 * The exp multiplier comes from the shared Stats.expDouble map, and the expline key also reads the
 * plugin config for the level cap. Unknown keys give an empty string.
 */
package cn.dorvonia.PlaceHolderAPI;

import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.LevelChangeFix;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;
import cn.dorvonia.main;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * PlaceholderAPI expansion for the "DorvoNia" identifier; each request reads buffered player
 * data first and falls back to stored data when that throws.
 */
public class Papi extends PlaceholderExpansion {
    @Override
    public @NotNull String getIdentifier() {
        return "DorvoNia";
    }
    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }
    @Override
    public @NotNull String getVersion() {
        // Reports the running server's version string from Bukkit as the expansion version.
        return Bukkit.getVersion();
    }
    public String onRequest(OfflinePlayer player,String identifier) {
        // matches() must cover the whole lowercased key, so "Exp_Top_10" qualifies but
        // "level_top_11" does not; that key falls to the else branch, where its "level" prefix
        // returns the player's own level.
        if (identifier.toLowerCase().matches("(player|level|exp)_top_(10|[1-9])")) {
            String type = identifier.toLowerCase().split("_")[0];
            // The regex guarantees the third segment is 1 to 10, so this parse cannot fail.
            int leader = Integer.parseInt(identifier.toLowerCase().split("_")[2]);
            switch(type) {
                case "player":
                    try {
                        // The inner catch passes the exception on, so the outer catch falls back to
                        // the stored data through getPlayer.
                        try {
                            return PlayerData.getBufferedPlayer(PlayerData.getLevelLimit(leader)).getName();
                        } catch (Exception e) {
                            System.out.println(leader);
                            System.out.println(type);
                            throw e;
                        }
                    } catch (Exception e) {
                        try {
                            // Second attempt reads the stored player for the same rank; if it also
                            // throws, the values are printed and an empty name is returned.
                            return PlayerData.getPlayer(PlayerData.getLevelLimit(leader)).getName();
                        } catch (Exception exception) {
                            System.out.println(leader);
                            System.out.println(type);
                            return "";
                        }
                    }
                case "level":
                    // Returns the raw result of getLevelLimit for the rank, with no buffered or
                    // stored fallback.
                    return PlayerData.getLevelLimit(leader) + "";
                case "exp":
                    try {
                        // Only a NullPointerException triggers the stored-data retry; any other
                        // exception returns an empty string directly.
                        return PlayerData.getBufferedExp(PlayerData.getBufferedPlayer(PlayerData.getLevelLimit(leader))) + "";
                    } catch (NullPointerException e) {
                        try {
                            return PlayerData.getExp(PlayerData.getPlayer(PlayerData.getLevelLimit(leader))) + "";
                        } catch (Exception e1) {
                            return "";
                        }
                    } catch (Exception e) {
                        return "";
                    }
            }
        } else {
        switch(identifier.split("_")[0].toLowerCase()) {
            case "level":
                try {
                    // OfflinePlayer.getPlayer() gives null when the player is not online, and that
                    // null is what reaches both getters.
                    return PlayerData.getBufferedLevel(player.getPlayer()) + "";
                } catch (Exception e) {
                    return PlayerData.getLevel(player.getPlayer()) + "";
                }
            case "exp":
                try {
                    // Formatted to two decimals, so 12.345 becomes "12.35".
                    return String.format("%.2f",PlayerData.getBufferedExp(player.getPlayer()));
                } catch (Exception e) {
                    return String.format("%.2f", PlayerData.getExp(player.getPlayer()));
                }
            case "upgradeneed":
                LevelGetter lg = new LevelGetter();
                try {
                    // The amount still needed for the next level, computed by LevelGetter from the
                    // current level and exp.
                    return String.format("%.2f", lg.NextLevelNeed(PlayerData.getBufferedLevel(player.getPlayer()), PlayerData.getBufferedExp(player.getPlayer())));
                } catch (Exception e) {
                    return String.format("%.2f", lg.NextLevelNeed(PlayerData.getLevel(player.getPlayer()), PlayerData.getExp(player.getPlayer())));
                }
            case "onlinetime":
                try {
                    double x = PlayerData.getBufferedOnlineTime(player.getPlayer());
                    // The buffered value is divided by 60 before formatting, so 150 shows as
                    // "2.50"; any exception shows "0".
                    x /= 60;
                    return String.format("%.2f",x);
                } catch (Exception e) {
                    return "0";
                }
            case "expdouble":
                try {
                    // A player with no map entry gets null here, and toString() on it throws the
                    // caught exception, so the default multiplier shows as "1".
                    return Stats.expDouble.get(player.getPlayer()).toString();
                } catch (NullPointerException e) {
                    return "1";
                }
            case "expline":
                Plugin plugin = main.getPlugin(main.class);
                LevelGetter lgt = new LevelGetter();
                // Unlike the other keys, these buffered reads have no stored-data fallback, so
                // their exceptions leave this method.
                int level = PlayerData.getBufferedLevel(player.getPlayer());
                double exp = PlayerData.getBufferedExp(player.getPlayer());
                // At the configured max level, exp is replaced with the value FixExp gives for
                // that level, so the bar is computed from it.
                if (level == plugin.getConfig().getInt("LevelSetting.MaxLevel")) {
                    exp = LevelChangeFix.FixExp(level);
                }
                // Progress ratio: exp held within the current level divided by exp needed for that
                // level; getExpLine throws ArrayIndexOutOfBoundsException for ratios it cannot
                // map.
                double expPercentage = (lgt.getHasExpLevel(level, exp)) / (lgt.NeedExpToUpgrade(level));
                try {
                    return PlayerData.getExpLine(expPercentage);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Out-of-range progress: repair the buffered data and retry once
                    PlayerData.setBufferedPlayerLevel(player.getPlayer(), ExpChangeFix.Fix(PlayerData.getBufferedExp(player.getPlayer())));
                    // Level and exp are read again so the retried ratio uses the repaired buffered
                    // values.
                    level = PlayerData.getBufferedLevel(player.getPlayer());
                    exp = PlayerData.getBufferedExp(player.getPlayer());
                    expPercentage = (lgt.getHasExpLevel(level, exp)) / (lgt.NeedExpToUpgrade(level));
                    try {
                        return PlayerData.getExpLine(expPercentage);
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        // If the repaired data still falls outside the bar, the bar for zero
                        // progress is returned.
                        return PlayerData.getExpLine(0D);
                    }
                }
        }
        }
        // Reached only for per-player keys that match no case.
        return "";
    }
}
