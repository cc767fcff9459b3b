/*
 * Default upgrade test: true once the experience held reaches the total threshold of the next
 * level.
 */
package cn.dorvonia.Api.Util;

public class UpgradeIf implements LevelUpgradeIf {

    @Override
    public boolean upgradeIf(int levelBefore, double HasExp) {

            LevelGetter lg = new LevelGetter();
            double need = lg.LevelTotalNeed(levelBefore + 1);
            // At level 2 with 150 experience this is true, because level 3 begins at exactly 150.
            if (HasExp >= need ) {
                return true;
            }
        return false;
    }
}
