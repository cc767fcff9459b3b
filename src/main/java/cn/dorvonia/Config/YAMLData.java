/*
 * Holds player data stored in data/playerData.yml. It is read when the object is built, read again
 * by reloadData after the bundled default is copied in if missing, and written back whole by
 * saveData. Callers change values through getYamlData and then call saveData.
 */
package cn.dorvonia.Config;

import cn.dorvonia.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class YAMLData {

	// 持有此插件的实例
	private final Plugin plugin = main.getPlugin(main.class);

	// 为此插件创建一个YamlConfiguration，该插件将用于数据文件
	private YamlConfiguration yamlData;

	// 创建文件夹实例并传递文件夹名与文件名
	private final File f = new File(plugin.getDataFolder(), "data/playerData.yml");

	public YAMLData() {
		// 加载默认值
		this.yamlData = YamlConfiguration.loadConfiguration(this.f);
	}

	/**
	 * 加载数据文件
	 */
	public void loadData() {
		if (!this.f.exists()) {
			// 保存默认值
			this.plugin.saveResource("data/playerData.yml", false);
		}
	}

	/**
	 * 重新加载这个config对象
	 */
	public void reloadData() {
		// 检测文件
		this.loadData();
		// 加载默认值
		this.yamlData = YamlConfiguration.loadConfiguration(this.f);
	}

	/**
	 * 获取该数据文件的yamlData对象
	 * @return yamlData对象
	 */
	public YamlConfiguration getYamlData() {
		return this.yamlData;
	}

	/**
	 * 将yamlData对象保存到文件
	 */
	public void saveData() {
		try {
			this.yamlData.save(f);
		} catch (IOException e) {
			System.out.println("[DorvoNia]玩家信息保存失败");
			// An IOException is only logged to standard output with its stack trace, so callers of
			// saveData get no sign that the write failed.
			e.printStackTrace();
		}
	}
}
