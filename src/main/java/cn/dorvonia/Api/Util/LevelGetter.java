/*
 * Computes a geometric level curve from the plugin config: FirstUpgradeExp is the total needed for
 * level 2, and each later level multiplies it by LevelAddExp. LevelTotalNeed is the base that the
 * other threshold helpers and UpgradeIf build on, and LevelUpgradeIf climbs levels with a supplied
 * test before capping at LevelSetting.MaxLevel. Each method rereads the config when called.
 */
package cn.dorvonia.Api.Util;

import cn.dorvonia.main;

import org.bukkit.plugin.Plugin;

public class LevelGetter {

    private Plugin plugin = main.getPlugin(main.class);

    /**
     * Threshold for level + 1 minus the experience held; with 100 and 1.5, level 2 and 120
     * experience gives 150 - 120 = 30. Levels below 1 give 0.
     */
    public double NextLevelNeed(int level ,double HasExp) {
        double num = plugin.getConfig().getDouble("LevelSetting.LevelAddExp");
        // Read with getInt, so a fractional FirstUpgradeExp loses its decimal part.
        double defaultExp = plugin.getConfig().getInt("LevelSetting.FirstUpgradeExp");
        if (level >= 1) {
            num = Math.pow(num, level -1);
            return defaultExp * num - HasExp;
        }
        return 0.0;
    }
    /**
     * With 100 and 1.5 this gives 0, 100, 150 and 225 for levels 1 to 4.
     */
    public double LevelTotalNeed(int level) {
        double num = plugin.getConfig().getDouble("LevelSetting.LevelAddExp");
        double defaultExp = plugin.getConfig().getInt("LevelSetting.FirstUpgradeExp");
        if (level > 1) {
            num = Math.pow(num, level -2);
            return defaultExp * num;
        }
            return 0.0;
    }

    /**
     * Width of the current level's band, e.g. level 2 gives 150 - 100 = 50.
     */
    public double NeedExpToUpgrade(int HasLevel) {
        return LevelTotalNeed(HasLevel + 1) - LevelTotalNeed(HasLevel);
    }

    /**
     * Experience held past the start of the current level, e.g. 160 at level 3 gives 10.
     */
    public double getHasExpLevel(int HasLevel , double hasExp) {
        return hasExp - LevelTotalNeed(HasLevel);
    }

    public int LevelUpgradeIf(LevelUpgradeIf levelUpgradeIf, int levelBefore , double HasExp) {
            int level;
            boolean upgradeIf = levelUpgradeIf.upgradeIf(levelBefore, HasExp);
            level = levelBefore;
            while (upgradeIf) {
                level++;
                upgradeIf = levelUpgradeIf.upgradeIf(level, HasExp);
            }
            // The cap is applied only after the loop finishes, so it limits the returned level,
            // not how far the loop climbs.
            if (level >= plugin.getConfig().getInt("LevelSetting.MaxLevel")) {
                level = plugin.getConfig().getInt("LevelSetting.MaxLevel");
            }
        return level;
    }
}
