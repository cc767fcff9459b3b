/*
 * Handles the plugin's exp-change event by computing a level from the player's cached exp with
 * ExpChangeFix.Fix. If that level differs from the cached level and does not exceed MaxLevel, it
 * updates the cache, fires the level-change event and shows the upgrade title and chat message.
 * Rewards for the new level are granted by onLevelChangeEvent, which listens for that event.
 */
package cn.dorvonia.Event;

import cn.dorvonia.Api.HLEvents.HxLExpChangeEvent;
import cn.dorvonia.Api.HLEvents.HxLLevelChangeEvent;
import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.LevelGetter;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.main;
import cn.dorvonia.rewards.LevelReward;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class onExpChange implements Listener {

    //level和最大等级设置
    final LevelGetter levelGetter = new LevelGetter();
    Plugin plugin = main.getPlugin(main.class);
    /**
     * Read once, when this listener is built. For example, with MaxLevel 50 and a cached level of
     * 4, a computed level of 5 upgrades the player, but a computed level of 51 changes nothing.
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

    /**
     * 经验改变事件触发
     *
     * @param event 事件
     */
    @EventHandler
    public void onChangeExp(HxLExpChangeEvent event) {
        //缓存中的经验
        double HasExp = PlayerData.getBufferedExp(event.getPlayer());

        //根据经验算出等级
        int level = ExpChangeFix.Fix(HasExp);

        //等级不相等时升级
        if (level != PlayerData.getBufferedLevel(event.getPlayer()) && level <= maxlevel) {

            //更新缓存
            PlayerData.setBufferedPlayer(event.getPlayer(), HasExp, level);

            //等级改变事件
            Bukkit.getServer().getPluginManager().callEvent(new HxLLevelChangeEvent(event.getPlayer(), level));

            //转换
            String message = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(), langConfig.getLangConfig().getString("PlayerUpgradeMessage"));
            // The three lang strings are resolved for this player only after the cache update and
            // event dispatch.
            String title = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(), langConfig.getLangConfig().getString("PlayerUpgradeTitle"));
            String subtitle = me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(event.getPlayer(), langConfig.getLangConfig().getString("PlayerUpgradeSubtitle"));
            //如果1.8就不弹窗
            try {
                // The title fades in over 2 ticks, stays for 40 and fades out over 4. On servers
                // without this overload, the NoSuchMethodError is swallowed and only the chat
                // message is sent.
                event.getPlayer().sendTitle(title, subtitle, 2, 40, 4);
            } catch (NoSuchMethodError ignored) {

            }
            // Sent after the title attempt, so the upgrade notice reaches the player even when
            // titles are unavailable.
            event.getPlayer().sendMessage(message);
        }
    }
}
