/*
 * Periodic counterpart of the exp-change path. For each online player, it derives a level from
 * cached exp, and if that level differs from the cached one and is within MaxLevel, it updates the
 * cache. It then grants the auto-receive LevelUpgrade rewards directly, instead of firing the
 * level-change event, and shows the upgrade title and message.
 */
package cn.dorvonia.Listener;

import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.main;
import cn.dorvonia.rewards.LevelReward;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class LevelUpgradeThread extends BukkitRunnable {

    //level和最大等级设置
    final LevelGetter levelGetter = new LevelGetter();
    Plugin plugin = main.getPlugin(main.class);
    /**
     * Captured when the task is constructed. For example, with MaxLevel 100, a computed level of
     * 101 is ignored and the cached level stays as it was.
     */
    int maxlevel = plugin.getConfig().getInt("LevelSetting.MaxLevel");

    //自定义等级奖励类
    private final LevelReward lr = new LevelReward();

    //奖励config类
    private final RewardsConfig rc = new RewardsConfig();

    //获取自定义奖励节点
    private final ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");

    //语言文件
    private final LangConfig langConfig = new LangConfig();

    @Override
    public void run() {
        //对所有玩家执行升级改变
        Bukkit.getOnlinePlayers().forEach(player -> {
            double HasExp = PlayerData.getBufferedExp(player);
            int level = ExpChangeFix.Fix(HasExp);
            //等级不相等且不超过最大等级时升级
            if (level != PlayerData.getBufferedLevel(player) && level <= maxlevel) {
                // The cache is written before rewards are given, so on the next run Fix yields the
                // same level, the comparison fails, and the player is not upgraded or rewarded
                // again.
                PlayerData.setBufferedPlayer(player, HasExp, level);
                //自定义奖励
                try {
                    // Same filtering as onLevelChangeEvent: the outer catch prints the trace for a
                    // missing LevelRewards section, and the inner catch skips keys without a type.
                    for (String key : levelRewards.getKeys(false)) {
                        try {
                            if (levelRewards.getString(key + ".type").equals("LevelUpgrade") && levelRewards.getBoolean(key + ".autoReceive")) {
                                lr.getRewards(player, key);
                            }
                        } catch (NullPointerException ignored) {

                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();

                }
                //转换
                String message = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, langConfig.getLangConfig().getString("PlayerUpgradeMessage"));
                String title = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, langConfig.getLangConfig().getString("PlayerUpgradeTitle"));
                String subtitle = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(player, langConfig.getLangConfig().getString("PlayerUpgradeSubtitle"));
                //如果1.8就不弹窗
                try {
                    // The title uses a 2 tick fade-in, a 40 tick stay and a 4 tick fade-out. On
                    // servers lacking this overload, the error is swallowed and only the chat
                    // message follows.
                    player.sendTitle(title, subtitle, 2, 40, 4);
                } catch (NoSuchMethodError ignored) {

                }
                // Sent whether or not the title succeeded.
                player.sendMessage(message);
            }
        });
    }
}
