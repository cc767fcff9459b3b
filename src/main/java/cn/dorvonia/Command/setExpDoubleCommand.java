/*
 * Sets a player's experience multiplier from args[1], for a target named in args[2] or else the
 * sender. Negative values are refused with ExpDoubleSetError. Otherwise the value is buffered in
 * PlayerData, the sender gets ExpDoubleSetSuccess and the target gets a notice with its
 * placeholders filled in. Unlike the exp and level commands, this one does not save the buffer
 * afterwards.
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

public class setExpDoubleCommand  implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        Player target;
        // A third argument names the target; otherwise the sender is used, and a console sender
        // gets NotPlayerMessage. This happens before the permission check.
        if (args.length >= 3) {
            target = Bukkit.getPlayer(args[2]);
        } else if (sender instanceof Player) {
            target = (Player) sender;
        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
            return true;
        }
        if (sender.hasPermission("DorvoNia.cmd.setExpDouble")) {
            // This is false when Bukkit.getPlayer found no online player and returned null.
            if (target instanceof Player) {
                try {
                    // A player who sends no value reaches this line with args[1] missing; the
                    // index exception is caught and reported as LevelSetError, and so is
                    // unparseable text.
                    double expDouble = Double.parseDouble(args[1]);
                        // Zero is allowed and only values below it are refused, so -0.5 gets
                        // ExpDoubleSetError and nothing is stored.
                        if(expDouble < 0){
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("ExpDoubleSetError")));
                        }else{
                            PlayerData.setBufferedPlayerExpDouble(target,expDouble);
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("ExpDoubleSetSuccess")));
                            //提示消息给其他玩家
                            target.sendMessage(PlaceholderAPI.setPlaceholders(target,setChatColor.setColor(langConfig.getLangConfig().getString("ExpDobuelSetMessageForOther"))));
                        }
                } catch (Exception e) {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("LevelSetError")));
                }
            }else{
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
            }
        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
