/*
 * Ranks three players by level on the YAML store, then checks the top placeholders and
 * PlayerData's rank lookups, including after one player quits and after fixall moves another
 * player's level.
 */
package cn.dorvonia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cn.dorvonia.Data.PlayerData;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** The leaderboard placeholders and lookups, on YAML. */
class LeaderboardTest {

    @Test
    void topPlaceholdersRankStoredLevelsHighestFirst() throws Exception {
        StandIn s = new StandIn();
        s.run("join Low", "join High", "join Mid", "dorvonia setlevel 3 Low", "dorvonia setlevel 7 High", "dorvonia setlevel 5 Mid");
        assertEquals("7 5 3", PlaceholderAPI.setPlaceholders(null, "%DorvoNia_level_top_1% %DorvoNia_level_top_2% %DorvoNia_level_top_3%"));
        assertEquals("High Mid", PlaceholderAPI.setPlaceholders(null, "%DorvoNia_player_top_1% %DorvoNia_player_top_2%"));
        // High's exp is 760.375, one more than level 7's start of 759.375, which is where setlevel
        // puts it.
        assertEquals("760.375", PlaceholderAPI.setPlaceholders(null, "%DorvoNia_exp_top_1%"));
        assertSame(Bukkit.getPlayer("Mid"), PlayerData.getBufferedPlayer(5));
        assertSame(Bukkit.getPlayer("Mid"), PlayerData.getPlayer(5));
        s.run("quit Mid");
        // Mid's stored level 5 still ranks, but getPlayer returns only an online player, so it
        // gives null after the quit.
        assertNull(PlayerData.getPlayer(5));
        // Rank 2 still reads level 5 from stored data, even though Mid is offline.
        assertEquals(5, PlayerData.getLevelLimit(2));
        // 400 exp is level 5 (337.5 up to 506.25), a tie with Mid, and Low takes third place.
        s.run("dorvonia setexp 400 Low", "dorvonia fixall");
        assertEquals("Low", PlaceholderAPI.setPlaceholders(null, "%DorvoNia_player_top_3%"));
    }
}
