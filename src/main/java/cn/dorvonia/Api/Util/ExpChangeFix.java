/*
 * Turns a total experience amount into a level by counting up from 1 while UpgradeIf reports that
 * the next level's threshold is reached, then hands the result to LevelGetter.LevelUpgradeIf for
 * the MaxLevel cap.
 */
package cn.dorvonia.Api.Util;

public class ExpChangeFix {
    public static int Fix(double HasExp) {
            int levelFix = 1;
            UpgradeIf up = new UpgradeIf();
            boolean upgradeIf = up.upgradeIf(levelFix, HasExp);
            // With FirstUpgradeExp 100 and LevelAddExp 1.5, 160 experience passes the thresholds
            // 100 and 150 but not 225, so levelFix stops at 3.
            while (upgradeIf) {
                levelFix++;
                upgradeIf = up.upgradeIf(levelFix, HasExp);
            }
        return new LevelGetter().LevelUpgradeIf(new UpgradeIf(), levelFix, HasExp);
    }
}
