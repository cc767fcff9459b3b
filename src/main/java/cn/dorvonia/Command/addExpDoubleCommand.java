/*
 * Adds to a player's buffered experience multiplier through PlayerData.BufferedAddPlayerExpDouble,
 * then notifies both the sender and the target. The amount comes from args[1]. The target is the
 * player named in args[2], or otherwise the sender. Unlike the exp and level commands, this path
 * makes no SaveBufferedPlayerData call.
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

public class addExpDoubleCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.expdouble")){
            Player target;
            if (args.length >= 3) {
                target = Bukkit.getPlayer(args[2]);
            } else if (sender instanceof Player) {
                target = (Player) sender;
            } else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                return true;
            }
            try {
                // Parsed before the target check. A missing args[1] throws
                // ArrayIndexOutOfBoundsException, and a non-numeric value throws
                // NumberFormatException; both land in the catch, which sends LevelSetError.
                double expDouble = Double.parseDouble(args[1]);
                // Negative amounts are refused but zero is accepted. Because this check runs
                // before the null check on target, an invalid amount is reported even when the
                // named player is offline.
                if (expDouble<0){
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("ExpDoubleSetError")));
                    return true;
                }
                if (target != null) {
                    PlayerData.BufferedAddPlayerExpDouble(target,expDouble);
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("ExpDoubleAddSuccess")));
                    // Colour codes are applied first, then PlaceholderAPI fills the text for the
                    // target, who receives this message themselves.
                    target.sendMessage(PlaceholderAPI.setPlaceholders(target, setChatColor.setColor(langConfig.getLangConfig().getString("ExpDoubleMessageForOther"))));
                }
                else {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
                }
            }catch (Exception e){
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("LevelSetError")));
            }
        }else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
