/*
 * Sets a player's experience from the command arguments: args[1] is the value, and an optional
 * args[2] names an online target, otherwise the sender is used. The value goes into PlayerData's
 * buffer and is saved at once. Every thrown exception is reported as WrongExpMessage.
 */
package cn.dorvonia.Command;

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

public class setExpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.setExp")) {
            try {
                Player target;
                if (args.length >= 3) {
                    target = Bukkit.getPlayer(args[2]);
                } else {
                    // A console sender with fewer than three arguments fails this cast; the
                    // ClassCastException reaches the catch below and is reported as
                    // WrongExpMessage.
                    target = (Player) sender;
                }
                if (target != null && args.length >= 2) {
                    // Accepts any Java double text, so "1e3" becomes 1000.0, while text such as
                    // "abc" throws NumberFormatException and gives WrongExpMessage.
                    double setExp = Double.parseDouble(args[1]);
                    PlayerData.setBufferedPlayerExp(target, setExp);
                    sender.sendMessage(setChatColor.setColor(PlaceholderAPI.setPlaceholders(target,(langConfig.getLangConfig().getString("setPlayerExpSuccess")))));
                    PlayerData.SaveBufferedPlayerData();

                } else {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
                }
            } catch (Exception e) {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongExpMessage")));
            }
        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
