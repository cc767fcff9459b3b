/*
 * Rewrites config.yml on disk after start and checks that the plugin keeps the old FirstUpgradeExp
 * until /dorvonia reload, then uses the new value both for levels and for fixall.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** /dorvonia reload reads the config again. */
class ReloadTest {

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        StandIn s = new StandIn();
        Path config = new File(s.dataFolder, "config.yml").toPath();
        // The file written at first start is edited in place, which moves level 2's start from 100
        // to 200.
        Files.writeString(config, Files.readString(config).replace("FirstUpgradeExp: 100", "FirstUpgradeExp: 200"));
        // Before the reload, 100 exp is still level 2.
        assertPrinted(s.run("join R", "dorvonia addexp 100 R"), "现在: 100.00 经验, 2 级");
        assertPrinted(s.run("dorvonia reload", "dorvonia addexp 100 R"), "§a配置、语言与奖励已重载!", "现在: 200.00 经验, 2 级");
        // Under the new value, 199 falls short of 200, so fixall moves R back to level 1.
        assertPrinted(s.run("dorvonia setexp 199 R", "dorvonia fixall", "dorvonia info R"), "§7等级: §b1");
    }
}
