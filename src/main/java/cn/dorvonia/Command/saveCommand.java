/*
 * Handles the save command: with DorvoNia.cmd.save the sender makes PlayerData write its buffered
 * player data and then gets PlayerDataSaveSuccess; without it, NoPermission.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Data.PlayerData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class saveCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if(sender.hasPermission("DorvoNia.cmd.save")){
            // This is a static call, so the buffer it writes is state held by PlayerData and not
            // by this command.
            PlayerData.SaveBufferedPlayerData();
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerDataSaveSuccess")));
        }else{
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }
        return true;
    }
}
