/*
 * Lets a player claim a level reward by its key in the LevelRewards section of the rewards
 * configuration. The key must have type LevelUpgrade and autoReceive false; LevelReward.getRewards
 * is then called with the target and the key. The target is the player named in args[2], or the
 * sender. The configuration objects are fields built when the command object is constructed, and
 * MainCommand constructs a new one for each call.
 */
package cn.dorvonia.Command;

import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.rewards.LevelReward;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class receiveCommand implements CommandExecutor {
    private final LevelReward lr = new LevelReward();
    private final RewardsConfig rc = new RewardsConfig();
    /**
     * Null when the rewards file has no LevelRewards section. The NullPointerException this causes
     * in onCommand is caught there and shows the usage line.
     */
    private final ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");
    private final LangConfig langConfig = new LangConfig();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender.hasPermission("DorvoNia.cmd.receive")) {
            Player target;
            if (args.length >= 3) {
                target = Bukkit.getPlayer(args[2]);
            } else if (sender instanceof Player) {
                target = (Player) sender;
            } else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                return true;
            }
            if (target != null) {
                if (target instanceof Player) {
                    if (args.length >= 2) {
                        String key = args[1];//获取args[1]作为名称
                        try {
                            // A key with no type makes getString return null, so equals throws
                            // NullPointerException into the outer catch, which shows the usage
                            // line. A key whose type is anything other than LevelUpgrade sends no
                            // message at all.
                            if (levelRewards.getString(key + ".type").equals("LevelUpgrade")) {
                                try {
                                    // Rewards marked autoReceive cannot be claimed by command. A
                                    // missing autoReceive reads as false, so such rewards can be
                                    // claimed.
                                    if (!levelRewards.getBoolean(key + ".autoReceive")) {
                                        lr.getRewards(target, key);
                                    } else {
                                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("RewardsReceiveError")));
                                    }
                                } catch (Exception c) {
                                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("RewardsReceiveError")));
                                }
                            }

                        } catch (NullPointerException e) {
                            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("receiveCommand")));
                        }
                    } else {
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("WrongFomat")));
                        sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("receiveCommand")));
                    }
                } else {
                    sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NotPlayerMessage")));
                }
            } else {
                sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("PlayerNotOnline")));
            }

        } else {
            sender.sendMessage(setChatColor.setColor(langConfig.getLangConfig().getString("NoPermission")));
        }


        return true;
    }
}
