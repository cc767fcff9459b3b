/*
 * Loads the message file named by the main config's Language key from the plugin's lang folder,
 * and copies the bundled default into place when that file is missing. Commands build a new
 * instance on each call.
 */
package cn.dorvonia.Config;

import cn.dorvonia.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class LangConfig {
    // 持有此插件的实例
    Plugin p = main.getPlugin(main.class);

    // 为此插件创建一个YamlConfiguration，该插件将用于语言文件
    YamlConfiguration langConfig;
    File file;
    /**
     * Field initializers run before the constructor, so Language: en_US gives lang/en_US.yml.
     */
    String filename = p.getConfig().getString("Language") + ".yml";

    public LangConfig() {
        file = new File(p.getDataFolder(), "lang/" + filename);
        langConfig = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * 加载语言文件
     */
    public void loadLang() {
        File f = new File(p.getDataFolder(), "lang/");
        if(!f.exists()){
            f.mkdirs();
        }
        if (!this.file.exists()) {
            // 保存默认值
            p.saveResource("lang/" + this.filename, false);
        }

    }

    /**
     * 获取该语言文件的langConfig对象
     * @return langConfig对象
     */
    public YamlConfiguration getLangConfig() {
        return this.langConfig;
    }
    /**
     * 重新加载这个config对象
     */
    public void reloadLangConfig() {
        // This only makes sure the folder and file exist; langConfig keeps the messages read by
        // the constructor.
        this.loadLang();
    }


}
