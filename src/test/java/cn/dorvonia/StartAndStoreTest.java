package cn.dorvonia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartAndStoreTest {

    @Test
    void newPlayerGainsExpAndQuitStoresTheRecord() throws Exception {
        StandIn s = new StandIn(null);
        String start = s.run();
        assertTrue(start.contains("插件加载成功"), start);
        for (String file : new String[] {"config.yml", "lang/zh_CN.yml", "rewards.yml", "data/playerData.yml"}) {
            assertTrue(new java.io.File(s.dataFolder, file).exists(), file);
        }
        String out = s.run("join Steve", "dorvonia addexp 160 Steve", "dorvonia info Steve", "quit Steve");
        assertTrue(out.contains("[Steve] title: §a升级了! | §f你现在是 §b3 §f级"), out);
        assertTrue(out.contains("§7等级: §b3") && out.contains("§7经验: §b160.00"), out);
        YamlConfiguration data = s.file("data/playerData.yml");
        assertEquals(160.0, data.getDouble("Steve.Exp"));
        assertEquals(3, data.getInt("Steve.Level"));
        assertTrue(s.stop().contains("插件卸载成功"));
    }
}
