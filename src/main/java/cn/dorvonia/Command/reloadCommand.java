/*
 * Handles the reload command: a sender with DorvoNia.cmd.reload gets player data, rewards, the
 * main config and the language file re-read, then a ReloadSuccess reply, while others get
 * NoPermission. Each reload works on a fresh config object built inside this handler.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Config.YAMLData;
import cn.dorvonia.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class reloadCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Built before the permission check because both replies read from it; after the reloads
        // below it is built again from the new Language setting.
        LangConfig langConfig = new LangConfig();
        if(sender.hasPermission("DorvoNia.cmd.reload")) {
            RewardsConfig rc = new RewardsConfig();
            YAMLData yd = new YAMLData();
            Plugin plugin = main.getPlugin(main.class);
            yd.reloadData();
            rc.reloadConfig();
            // The main config must be reloaded before the new LangConfig is built, because
            // LangConfig takes its file name from the Language key when it is constructed.
            plugin.reloadConfig();
            langConfig = new LangConfig();
            langConfig.reloadLangConfig();


            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("ReloadSuccess")));
        }else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
