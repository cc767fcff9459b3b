/*
 * Prints the three shared Stats collections (OnlineTime, BufferedLevel, BufferedExp) to the
 * sender. When exactly two arguments are given, it then passes args[1], parsed as an integer, to
 * PlayerData.getLevelLimit. Every path reports the command as handled.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class DebugCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        sender.sendMessage("OnlineTime集合: "+Stats.OnlineTime.toString());
        sender.sendMessage("BufferedLevel集合: "+ Stats.BufferedLevel);
        sender.sendMessage("BufferedExp集合: "+Stats.BufferedExp);
        if (args.length == 2){
            try {
                // A non-numeric args[1] throws NumberFormatException, which the empty catch
                // swallows.
                PlayerData.getLevelLimit(Integer.parseInt(args[1]));
            }catch (Exception ignored){}
        }
        System.out.println(args.length);

        return true;
    }
}
