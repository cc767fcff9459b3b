/*
 * Scheduled task that, while LevelFixer is true in the config, recomputes each online player's
 * level from cached exp with ExpChangeFix.Fix. Where the cached level differs, it overwrites it
 * and tells the player.
 */
package cn.dorvonia.Listener;

import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.main;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class LevelFixer extends BukkitRunnable {

    LangConfig lc = new LangConfig();

    @Override
    public void run() {
        LangConfig langConfig = new LangConfig();
        //等级修复
        if (main.getPlugin(main.class).getConfig().getBoolean("LevelFixer")) {
            Bukkit.getOnlinePlayers().forEach(p -> {
                //缓存的等级
                int level = PlayerData.getBufferedLevel(p);
                //算出实际的等级
                int actualLevel = ExpChangeFix.Fix(PlayerData.getBufferedExp(p));
                //如果等级不一致就修复为实际的
                if (level != actualLevel) {
                    // Only the cache changes here; storage picks it up when QuitEvent writes the
                    // cache on quit. Unlike LevelUpgradeThread, there is no MaxLevel check and no
                    // level-change event.
                    PlayerData.setBufferedPlayerLevel(p, actualLevel);
                    // Players are told after their level is changed; a default message is used if
                    // the lang key is missing.
                    p.sendMessage(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(p, setChatColor.setColor(langConfig.getLangConfig().getString("LevelFixSendMessage", "&a你的等级被修复: &b现在是&f%DorvoNia_Level%&a级"))));
                }
            });
            // Printed once per run while the option is on, after the loop, even when no player
            // needed fixing.
            System.out.println(setChatColor.setColor(lc.getLangConfig().getString("LevelFixerMessage", "&8[&aHiaXn&eLevel&8] &a可能存在的异常等级尝试修复中...")));
        }
    }
}
