// Stand-in for the Bukkit API's Plugin: only what the plugin and bStats call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();

    void reloadConfig();

    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);

    Logger getLogger();

    PluginDescriptionFile getDescription();
}
