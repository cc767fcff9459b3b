/*
 * Shows a player's level information to the sender: the LevelPreFix line, then each line of the
 * Format list. PlaceholderAPI fills the placeholders for the target rather than the sender. The
 * target is the player named in args[1], or the sender when no name is given.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlayerInfoCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.info")) {
                try {
            Player target;
            if (args.length>=2) {
                target = Bukkit.getPlayer(args[1]);
            }else {
                // A console sender without a name makes this cast throw ClassCastException, which
                // the catch below turns into NotPlayerMessage.
                target = (Player) sender;
            }

                    if (target!=null) {
                        // These lines go through PlaceholderAPI only; setChatColor is not applied
                        // to them, unlike the other messages in this method.
                        sender.sendMessage(PlaceholderAPI.setPlaceholders(target, langConfig.getLangConfig().getString("LevelPreFix")));
                        for (String format : langConfig.getLangConfig().getStringList("Format")) {
                            sender.sendMessage(PlaceholderAPI.setPlaceholders(target, format));
                        }
                    }else {
                        // Bukkit.getPlayer returns null when no online player matches the name.
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
                    }
                    //显示玩家的等级信息
                } catch (Exception ignored) {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                    //显示控制台或没有输入玩家的MSG
                }
            } else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
            }
        return true;
    }
}
