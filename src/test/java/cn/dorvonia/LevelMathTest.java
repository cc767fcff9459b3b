/*
 * Starts the plugin with LevelAddExp 1 and MaxLevel 4 and checks how the plugin handles both: the
 * report at start and the 1.5 used instead, the level formulas traced number by number, and the
 * cap on every way of levelling up. The output printed at start is kept once in start so that the
 * first test can look for the report in it.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.LevelChangeFix;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Api.Util.UpgradeIf;
import cn.dorvonia.Data.PlayerData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The level formulas and the LevelAddExp check at start, with LevelAddExp 1 and MaxLevel 4 set. */
@Timeout(20)
class LevelMathTest {
    static StandIn s;
    static String start;

    @BeforeAll
    static void startWithABadMultiplier() throws Exception {
        s = new StandIn("config.yml", "LevelSetting:\n  FirstUpgradeExp: 100\n  LevelAddExp: 1\n  MaxLevel: 4\n");
        start = s.run();
    }

    @Test
    void levelAddExpOfOneBecomesOnePointFiveAndIsReported() {
        assertPrinted(start, "WrongLevelAddException: 错误的数值 倍数数值必须大于1");
        // The plugin's loaded config now holds the corrected 1.5.
        assertEquals(1.5, main.getPlugin(main.class).getConfig().getDouble("LevelSetting.LevelAddExp"));
        // With 1.5, 150 exp reaches level 3 exactly.
        assertPrinted(s.run("join M", "dorvonia addexp 150 M"), "现在: 150.00 经验, 3 级");
    }

    @Test
    void formulasGiveEachLevelsStartAndWhatIsLeft() {
        LevelGetter lg = new LevelGetter();
        // Level 1 starts at 0, level 2 at 100, level 3 at 150 and level 4 at 225, so the gap from
        // 2 to 3 is 50 and from 3 to 4 is 75.
        assertEquals(0.0, lg.LevelTotalNeed(1));
        assertEquals(100.0, lg.LevelTotalNeed(2));
        assertEquals(225.0, LevelChangeFix.FixExp(4));
        // At level 3 with 160 exp: 225 − 160 = 65 left to go, and 160 − 150 = 10 into the level.
        assertEquals(65.0, lg.NextLevelNeed(3, 160));
        assertEquals(50.0, lg.NeedExpToUpgrade(2));
        assertEquals(10.0, lg.getHasExpLevel(3, 160));
        // Level 2 moves up only once exp reaches 150, the start of level 3.
        assertFalse(new UpgradeIf().upgradeIf(2, 149.99));
        assertTrue(new UpgradeIf().upgradeIf(2, 150));
        // Fix gives the highest level whose start the exp has reached.
        assertEquals(1, ExpChangeFix.Fix(99.99));
        assertEquals(2, ExpChangeFix.Fix(100));
        assertEquals(3, ExpChangeFix.Fix(224.99));
        // 0.37 fills three of ten blocks, rounding down; the filled part is §b and the rest §7.
        assertEquals("§b■■■§7■■■■■■■", PlayerData.getExpLine(0.37));
        assertEquals("§b■■■■■■■■■■", PlayerData.getExpLine(1.0));
    }

    @Test
    void maxLevelClampsEveryLevelUp() {
        // 1e9 would be far past level 4, yet every path gives at most MaxLevel.
        assertEquals(4, ExpChangeFix.Fix(1e9));
        assertEquals(4, new LevelGetter().LevelUpgradeIf(new UpgradeIf(), 2, 1e9));
        assertPrinted(s.run("join Top", "dorvonia addexp 100000 Top", "dorvonia info Top"), "§7等级: §b4");
    }
}
