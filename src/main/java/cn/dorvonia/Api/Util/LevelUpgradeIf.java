/*
 * Test that LevelGetter.LevelUpgradeIf asks repeatedly whether levelBefore should rise by one.
 */
package cn.dorvonia.Api.Util;

@FunctionalInterface
public interface LevelUpgradeIf {
    boolean upgradeIf(int levelBefore , double HasExp);
}
