/*
 * Maps a level to the total experience at which it begins, using LevelGetter; levels of 1 or less
 * give 0.
 */
package cn.dorvonia.Api.Util;

public class LevelChangeFix {
    public static double FixExp(int level) {
        LevelGetter lg = new LevelGetter();
        return lg.LevelTotalNeed(level);
    }
}
