/*
 * Routes the first argument, compared case-insensitively, to a per-subcommand executor, and
 * supplies tab completions. Each call builds a fresh executor and forwards the unchanged sender,
 * label and full argument array. As a result args[0] is always the subcommand name, and delegates
 * read their values from args[1] onward. The four value-setting subcommands have their argument
 * count and sender type checked here before delegating. An unknown or absent subcommand shows the
 * help listing.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainCommand implements TabExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        LangConfig langConfig = new LangConfig();
        if (args.length >= 1) {
            switch (args[0].toLowerCase()) {
                // This rule is shared by addexp, addlevel, setexp and setlevel. With a player name
                // in args[2], any sender may run it. With only the amount in args[1], the target
                // is the sender, so the sender must be a player. With no amount, the format error
                // and that subcommand's usage line are shown. For example, console running 'addexp
                // 10' gets NotPlayerMessage, while 'addexp 10 Steve' is forwarded.
                case "addexp" -> {
                    if (args.length>=3){
                        return new addExpCommand().onCommand(sender, command, label, args);
                    }else if (args.length == 2){
                        if (sender instanceof Player){
                            return new addExpCommand().onCommand(sender, command, label, args);
                        }else {
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                            return true;
                        }
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongFomat")));
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("addExpCommand")));
                        return true;
                    }
                }
                case "addlevel" -> {
                    if (args.length>=3){
                        return new addLevelCommand().onCommand(sender, command, label, args);
                    }else if (args.length == 2){
                        if (sender instanceof Player){
                            return new addLevelCommand().onCommand(sender, command, label, args);
                        }else {
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                            return true;
                        }
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongFomat")));
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("addLevelCommand")));
                        return true;
                    }
                }
                // Same checks as addexp, but the branches that only send a message fall through to
                // the single return at the end of this case.
                case "setlevel" -> {
                    if (args.length>=3){
                        return new setLevelCommand().onCommand(sender, command, label, args);
                    }else if (args.length == 2){
                        if (sender instanceof Player){
                            return new setLevelCommand().onCommand(sender, command, label, args);
                        }else {
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                        }
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongFomat")));
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("setLevelCommand")));
                    }
                    return true;
                }
                case "setexp" -> {
                    if (args.length>=3){
                        return new setExpCommand().onCommand(sender, command, label, args);
                    }else if (args.length == 2){
                        if (sender instanceof Player){
                            return new setExpCommand().onCommand(sender, command, label, args);
                        }else {
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                            return true;
                        }
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongFomat")));
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("setExpCommand")));
                        return true;
                    }
                }
                // reload, info, save, debug, receive and fixall are forwarded with no argument or
                // sender checks here; any checking happens in the delegate.
                case "reload" -> {
                    return new reloadCommand().onCommand(sender, command, label, args);
                }
                case "info" -> {
                    return new PlayerInfoCommand().onCommand(sender, command, label, args);
                }
                case "save" -> {
                    return new saveCommand().onCommand(sender, command, label, args);
                }
                case "debug" -> {
                    return new DebugCommand().onCommand(sender, command, label, args);
                }
                case "receive" -> {
                    return new receiveCommand().onCommand(sender, command, label, args);
                }
                case "fixall" -> {
                    return new FixAllCommand().onCommand(sender, command, label, args);
                }
                // Both multiplier subcommands require a player sender whatever the argument count,
                // so console is refused here even when it names a target in args[2].
                case "addexpdouble" -> {
                    if (sender instanceof Player){
                        return new addExpDoubleCommand().onCommand(sender, command, label, args);
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                        return true;
                    }
                }
                case "setexpdouble" -> {
                    if (sender instanceof Player){
                        return new setExpDoubleCommand().onCommand(sender, command, label, args);
                    }else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                        return true;
                    }
                }
                // Any unrecognised subcommand, including 'help', shows the help listing.
                default -> {
                    return new helpCommand().onCommand(sender, command, label, args);
                }
            }

        }else {
            return new helpCommand().onCommand(sender, command, label, args);
        }
    }
    /**
     * Suggestions depend on argument position. The first word is completed from a fixed subcommand
     * list. The second word gets online player names for info, LevelUpgrade reward keys for
     * receive, and nothing for the six amount-taking subcommands. A fourth word or later gets
     * true/false only for addexp. Any other position returns null, which Bukkit treats as a
     * request for its default player-name completion, so the third word (target player) is
     * completed that way.
     */
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        RewardsConfig rc = new RewardsConfig();
        // Fetched on every call. This may be null when the rewards file has no LevelRewards
        // section; the receive branch's NullPointerException catch covers that.
        ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");
        // A mutable copy, because the prefix filter below removes entries; the mixed-case entries
        // still match because both sides are lowercased.
        List<String> tabList = new ArrayList<>(Arrays.asList("addexpDouble","addexp", "addlevel", "setExpDouble", "setexp", "setlevel", "reload", "help", "info","debug","receive", "FixAll"));

        if (args.length == 1) {
            // Case-insensitive prefix match: typing 'add' keeps addexpDouble, addexp and addlevel.
            tabList.removeIf(s -> !s.toLowerCase().startsWith(args[0].toLowerCase()));
            return tabList;
        } else if (args.length == 0) {
            return tabList;
        }//上面两个是用来显示提示词组的

        List<String> PlayerNames = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()){
            PlayerNames.add(p.getName());
        }

        if (args.length == 2 && args[0].toLowerCase().equals("info")) {
            PlayerNames.removeIf(s -> !s.toLowerCase().startsWith(args[1].toLowerCase()));
            return PlayerNames;
        } else if (args.length == 2 && args[0].toLowerCase().equals("receive")) {
            List<String> list = new ArrayList<>();
            try {
                // Only top-level keys are read, and each one with type LevelUpgrade is offered
                // without filtering by what has been typed. A key with no type makes getString
                // return null, so the equals call throws. That ends the loop, and the keys
                // collected so far are returned.
                Set<String> keys = levelRewards.getKeys(false);
                for (String key : keys) {
                    if (levelRewards.getString(key + ".type").equals("LevelUpgrade")) {
                        list.add(key);
                    }
                }
                return list;
            } catch (NullPointerException ignored) {
                return list;
            }
        }

        // From the fourth word onward, addexp gets its optional flag for applying the target's exp
        // multiplier. Every other subcommand gets an empty list, which shows no suggestions.
        if (args.length > 3) {
            if (args[0].toLowerCase().equals("addexp")){
                return new ArrayList<>(Arrays.asList("true", "false"));
            }else {
                return new ArrayList<>();
            }
        } else if (args.length >= 2) {
            String str = args[0].toLowerCase();
            // The second word of an amount-taking subcommand is a number, so an empty list
            // suppresses suggestions rather than falling through to null and player names.
            if (args.length == 2 && (str.equals("addexp") || str.equals("addlevel") || str.equals("setexp") || str.equals("setlevel") || str.equals("addexpdouble") || str.equals("setexpdouble"))) {
                return new ArrayList<>();
            }
        }

        // Reached for the third word and for second words of subcommands not handled above.
        return null;
    }

}
