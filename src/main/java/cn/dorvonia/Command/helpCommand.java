/*
 * Prints command help: a header line, then one usage line per subcommand the sender holds the
 * checked permission for, then a closing helpCommand line sent to everyone. Each line is looked up
 * by key in the language file and colour-coded before sending.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class helpCommand implements CommandExecutor {


    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig lang = new LangConfig();
        sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("HelpPrefix")));
        // These checks run in the order the lines appear in chat. Listing a new subcommand needs a
        // usage key in the language file and a matching permission block here.
        if (sender.hasPermission("DorvoNia.cmd.reload")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("reloadCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.addExp")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("addExpCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.addLevel")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("addLevelCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.setLevel")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("setLevelCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.setExp")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("setExpCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.info")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("InfoCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.receive")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("receiveCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.save")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("saveCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.fixall")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("fixallCommand")));
        }
        // The add-multiplier line is gated on DorvoNia.cmd.expdouble, the same node
        // addExpDoubleCommand checks.
        if (sender.hasPermission("DorvoNia.cmd.expdouble")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("addExpDoubleCommand")));
        }
        if (sender.hasPermission("DorvoNia.cmd.setExpDouble")) {
            sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("setExpDoubleCommand")));
        }
        // Sent regardless of permissions, so a sender with none of the nodes still sees the header
        // and this line.
        sender.sendMessage(setChatColor.setColor(lang.getLangConfig().getString("helpCommand")));


        return true;
    }

}
