/*
 * Adds experience to a player's buffered data, then saves all buffered player data. The amount
 * comes from args[1], and the target from args[2] or else the sender. An optional args[3] of
 * exactly 'true' multiplies the amount by the target's entry in Stats.expDouble.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class addExpCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.addExp")) {
            Player target;
            if (args.length>=3) {
                target = Bukkit.getPlayer(args[2]);
            }else if (sender instanceof Player) {
                target = (Player) sender;
            }else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                return true;
            }

            try {
                if (target != null && args.length >= 2) {
                    // Parsed before the multiplier check, so a non-numeric amount goes straight to
                    // the WrongExpMessage catch.
                    double exp = Double.parseDouble(args[1]);
                    if (args.length >= 4){
                        // Only the exact lowercase string 'true' applies the multiplier, which
                        // defaults to 1.0 for a player with no entry. For example, amount 10 with
                        // a stored multiplier of 1.5 adds 15.
                        switch (args[3]){
                            case "true" -> exp = Double.parseDouble(args[1])*Stats.expDouble.getOrDefault(target,1.0);
                        }
                    }
                    PlayerData.BufferedAddPlayerExp(target, exp);
                    sender.sendMessage(setChatColor.setColor(PlaceholderAPI.setPlaceholders(target, langConfig.getLangConfig().getString("ExpAddSuccess"))));
                    // The save runs after the success message, once per successful add.
                    PlayerData.SaveBufferedPlayerData();
                }else {
                    // Reached when the named player is offline (target is null), or when a player
                    // sender gave no amount.
                    sender.sendMessage(setChatColor.setColor(PlaceholderAPI.setPlaceholders(target,langConfig.getLangConfig().getString("PlayerNotOnline"))));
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
