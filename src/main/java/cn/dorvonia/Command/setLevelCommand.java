/*
 * Sets a player's level from args[1], for a target named in args[2] or else the sender. It writes
 * both the buffered experience and the buffered level in PlayerData, then saves the buffer and
 * replies with placeholders filled for the target. Any thrown exception becomes WrongLevelMessage.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.LevelChangeFix;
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

public class setLevelCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.setLevel")) {
            try {
                Player target;
                if (args.length >= 3) {
                    target = Bukkit.getPlayer(args[2]);
                } else {
                    // A console sender with fewer than three arguments makes this cast throw,
                    // which ends in WrongLevelMessage.
                    target = (Player) sender;
                }
                if (target != null && args.length >= 2) {
                    // Only whole numbers parse: "5" works, while "2.5" throws and gives
                    // WrongLevelMessage.
                    int setLevel = Integer.parseInt(args[1]);
                    // Experience is set first, to the value LevelChangeFix.FixExp gives for the
                    // new level plus 1.0, so both buffered values are changed before the save.
                    PlayerData.setBufferedPlayerExp(target, LevelChangeFix.FixExp(setLevel) + 1.0);
                    PlayerData.setBufferedPlayerLevel(target,setLevel);
                    sender.sendMessage(setChatColor.setColor(PlaceholderAPI.setPlaceholders(target,langConfig.getLangConfig().getString("setPlayerLevelSuccess"))));
                    PlayerData.SaveBufferedPlayerData();
                } else {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
                }
            } catch (Exception e) {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongLevelMessage")));
            }
        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
