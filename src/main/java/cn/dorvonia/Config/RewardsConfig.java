/*
 * Holds the rewards.yml configuration from the plugin's data folder. It is read when the object is
 * built, and read again by reloadConfig after the bundled default is copied in if the file is
 * absent.
 */
package cn.dorvonia.Config;

import cn.dorvonia.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class RewardsConfig {
    // 持有此插件的实例
    private final Plugin plugin = main.getPlugin(main.class);

    // 为此插件创建一个YamlConfiguration，该插件将用于数据文件
    // 创建回报配置文件
    private YamlConfiguration rewardsConfig;
    // 创建文件夹实例并传递文件夹名与文件名
    File file = new File(plugin.getDataFolder(), "rewards.yml");

    public RewardsConfig() {
        // 加载默认值
        this.rewardsConfig = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * 加载奖励配置文件
     */
    public void loadRewards() {
        // saveResource is called with replace false, so an existing, edited rewards.yml is never
        // overwritten.
        if (!this.file.exists()) {
            // 保存默认值
            this.plugin.saveResource("rewards.yml", false);
        }
    }

    /**
     * 获取该数据文件的RewardConfig对象
     * @return RewardsConfig对象
     */
    public YamlConfiguration getRewardsConfig() {
        // Returns the object from construction or from the latest reloadConfig; later edits to the
        // file are not seen until then.
        return this.rewardsConfig;
    }

    /**
     * 重新加载这个config对象
     */
    public void reloadConfig() {
        // 检测文件
        this.loadRewards();
        // 加载默认值
        this.rewardsConfig = YamlConfiguration.loadConfiguration(this.file);
    }
}
