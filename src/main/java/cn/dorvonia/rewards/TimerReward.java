/*
 * Checks a player's online-time counter against every LevelRewards entry and hands matching timer
 * entries to timeRewardSend. The counter lives in the shared Stats.OnlineTime map and is also
 * written through PlayerData.setOnlineTime. Once it passes the largest needTime in the section it
 * is reset to zero, so rewards recur in cycles.
 */
package cn.dorvonia.rewards;

import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class TimerReward {
    RewardsConfig rc = new RewardsConfig();
    public void runRewards(Player player) {
        ConfigurationSection levelRewards;
        try {
           levelRewards = Objects.requireNonNull(rc.getRewardsConfig().getConfigurationSection("LevelRewards"));
        } catch (NullPointerException e) {
            // Without a LevelRewards section there is nothing to check.
            return;
        }
        timeRewardSend time = new timeRewardSend();
        ArrayList<Integer> needTimes = new ArrayList<>();
        Set<String> keys = levelRewards.getKeys(false);
        for(String key : keys) {
            // Every entry contributes, whatever its type; a missing needTime reads as 0.
            needTimes.add(levelRewards.getInt(key + ".needTime"));
        }
        int max = 0;
        for(int i = 0;i < needTimes.size();i++) {
            max = max > needTimes.get(i) ? max : needTimes.get(i);
        }
        // Restart the online-time cycle once it passes the longest reward interval
        try {
            // The reset happens only when the counter is strictly greater than the maximum, so an
            // entry whose needTime equals the maximum still fires first.
            if (Stats.OnlineTime.getOrDefault(player, 0) > max) {
                Stats.OnlineTime.put(player, 0);
                PlayerData.setOnlineTime(player, 0);
            }
        } catch (NullPointerException ignored) {
        }
        for(String key:keys) {
            try {
                if (levelRewards.getString(key + ".type").equals("TimerReward")) {
                    int needTime = levelRewards.getInt(key + ".needTime");
                    // Exact equality means a reward fires only when the counter lands on needTime;
                    // a player missing from the map unboxes null, and the exception is swallowed.
                    if (needTime == Stats.OnlineTime.get(player)) {
                        time.giveReward(player,key);
                    }
                }
            } catch (NullPointerException ignored) {

            }
        }
    }
}
