/*
 * Recomputes each online player's buffered level from their buffered exp and corrects any level
 * that disagrees. ExpChangeFix.Fix turns the exp into a level. Only when that differs from
 * PlayerData's buffered level is the level overwritten and the player told, so players already in
 * step get no message. The sender then gets one summary message, or the no-permission message
 * without the node.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.ExpChangeFix;
import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Data.PlayerData;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class FixAllCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.FixAll")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                int PlayerLevel = ExpChangeFix.Fix(PlayerData.getBufferedExp(player));
                if (PlayerData.getBufferedLevel(player) != PlayerLevel) {
                    PlayerData.setBufferedPlayerLevel(player, PlayerLevel);
                    // If the language file has no LevelFixSendMessage key, the built-in default
                    // text is used. Colour codes are applied first, then PlaceholderAPI fills the
                    // placeholders for this player after the new level has been stored.
                    player.sendMessage(PlaceholderAPI.setPlaceholders(player, setChatColor.setColor(
                            langConfig.getLangConfig().getString("LevelFixSendMessage", "&a你的等级被修复: &b现在是&f%DorvoNia_Level%&a级"))));
                }
            }

            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("LevelFixerMessage")));
        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
