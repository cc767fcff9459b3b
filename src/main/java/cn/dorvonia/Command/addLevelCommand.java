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

public class addLevelCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (sender.hasPermission("DorvoNia.cmd.addLevel")) {
            Player one;
            if (args.length >= 3) {
                one = Bukkit.getPlayer(args[2]);
            } else if (sender instanceof Player) {
                one = (Player) sender;
            } else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                return true;
            }

            try {
                if (one != null && args.length >= 2) {
                    int level = Integer.parseInt(args[1]);
                    PlayerData.setBufferedPlayerExp(one, LevelChangeFix.FixExp(PlayerData.getBufferedLevel(one) + level));
                    PlayerData.BufferedAddPlayerLevel(one, level);
                    sender.sendMessage(setChatColor.setColor(PlaceholderAPI.setPlaceholders(one, langConfig.getLangConfig().getString("LevelAddSuccess"))));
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
