/*
 * Follows one player, Steve, through a first start in an empty folder. It checks the files the
 * plugin writes, the record stored at join, a level-up with its title and reward, the values saved
 * at quit and read back at the next join, and the online time saved at stop.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Start and stop, player data in YAML, on a first start in a fresh folder. */
class StartAndStoreTest {

    @Test
    void firstStartStoresANewPlayerAndStopSavesTheBuffer() throws Exception {
        StandIn s = new StandIn();
        // run with no lines just collects what start printed.
        assertPrinted(s.run(), "插件加载成功");
        for (String file : new String[] {"config.yml", "lang/zh_CN.yml", "rewards.yml", "data/playerData.yml"}) {
            // All four files exist after start, though StandIn wrote none of them.
            assertTrue(new File(s.dataFolder, file).exists(), file);
        }

        String out = s.run("join Steve", "dorvonia info Steve");
        assertPrinted(out, "§7等级: §b1", "§7经验: §b0.00");
        YamlConfiguration data = s.file("data/playerData.yml");
        assertEquals(0.0, data.getDouble("Steve.Exp"));
        assertEquals(1, data.getInt("Steve.Level"));
        assertEquals(0, data.getInt("Steve.OnlineTime"));
        assertEquals(1.0, data.getDouble("Steve.expDouble"));

        // rewards.yml is there before the level listeners read it: the autoReceive reward runs.
        out = s.run("dorvonia addexp 160 Steve", "quit Steve");
        assertPrinted(out, "[Steve] title: §a升级了! | §f你现在是 §b3 §f级", "[Steve] §a恭喜你升到了 §b3 §a级!", "[Steve] §a恭喜你达到3级!");
        assertFalse(out.contains("Exception"), out);
        data = s.file("data/playerData.yml");
        // The file is read after the quit, so these are the values the quit wrote.
        assertEquals(160.0, data.getDouble("Steve.Exp"));
        assertEquals(3, data.getInt("Steve.Level"));

        // These 21 ticks of online time after the rejoin are saved only by the stop below.
        assertPrinted(s.run("join Steve", "dorvonia info Steve", "tick 21"), "§7等级: §b3", "§7经验: §b160.00");
        assertPrinted(s.stop(), "插件卸载成功");
        assertEquals(2, s.file("data/playerData.yml").getInt("Steve.OnlineTime"));
    }
}
