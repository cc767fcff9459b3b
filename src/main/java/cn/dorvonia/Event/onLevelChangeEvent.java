/*
 * Grants level rewards each time the plugin's level-change event fires. Every key under
 * LevelRewards in the rewards config whose type is LevelUpgrade and whose autoReceive is true is
 * passed, with the player, to LevelReward.getRewards.
 */
package cn.dorvonia.Event;

import cn.dorvonia.Api.HLEvents.HxLLevelChangeEvent;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.main;
import cn.dorvonia.rewards.LevelReward;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class onLevelChangeEvent implements Listener {

    //level和最大等级设置
    final LevelGetter levelGetter = new LevelGetter();
    Plugin plugin = main.getPlugin(main.class);
    int maxlevel = plugin.getConfig().getInt("LevelSetting.MaxLevel");

    //自定义等级奖励类
    private final LevelReward lr = new LevelReward();

    //奖励config类
    private final RewardsConfig rc = new RewardsConfig();

    //获取自定义奖励节点
    private final ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");

    //语言文件
    private final LangConfig langConfig = new LangConfig();

    /**
     * 等级改变事件触发
     *
     * @param event 事件
     */
    @EventHandler
    public void OnChange(HxLLevelChangeEvent event) {
        //自定义奖励
        try {
            // levelRewards is fetched once, at construction. If the rewards file has no
            // LevelRewards section it is null, getKeys throws, and the outer catch prints the
            // trace.
            for (String key : levelRewards.getKeys(false)) {
                try {
                    // A key without a type makes getString return null, so equals throws. The
                    // inner catch skips just that key and the loop continues. A missing
                    // autoReceive reads as false.
                    if (levelRewards.getString(key + ".type").equals("LevelUpgrade") && levelRewards.getBoolean(key + ".autoReceive")) {
                        lr.getRewards(event.getPlayer(), key);
                    }
                } catch (NullPointerException ignored) {

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }
}
