/*
 * Runs the rewardCommands of one LevelRewards entry for a player; TimerReward calls it when the
 * online-time counter equals the entry's needTime. It parses and dispatches the same bracketed
 * tags as LevelReward but does not check levels and sends no refusal messages. Its multiplier
 * handling differs: [giveexpondouble] uses only the buffered multiplier, and [giveexpdouble] adds
 * to the Stats.expDouble value instead of replacing it.
 */
package cn.dorvonia.rewards;

import cn.dorvonia.Api.Util.LevelChangeFix;
import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.Stats;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Runs the commands of one timer reward. Unlike LevelReward, commands run only when the player HAS
 * needPermission; a reward without needPermission runs for no one.
 */
public class timeRewardSend {
    private final RewardsConfig rc = new RewardsConfig();
    /**
     * Read once when the instance is created; TimerReward creates a new instance on every run.
     */
    private final ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");
    private final LangConfig langConfig = new LangConfig();
    /**
     * The rewards argument is the entry key under LevelRewards.
     */
    public void giveReward(Player player, String rewards) {
        String permission = this.levelRewards.getString(rewards + ".needPermission");
        if (permission != null && player.hasPermission(permission)) {
            List<String> commands = levelRewards.getStringList(rewards + ".rewardCommands");
            for(String command : commands) {
                // Split off the leading "[action]" tag from the command text
                String theCommand = "";
                char[] chars = command.toCharArray();
                for(int i = 0;i < chars.length;i++) {
                    // The tag is taken only when the line starts with '['; the scan stops at the
                    // first ']', so "[Message]hi" yields "[Message]" and "hi".
                    if (chars[0] == '[' && chars[i] == ']') {
                        theCommand = new String(chars, 0 ,i+1);
                        break;
                    }
                }
                // An untagged line keeps its text and an empty tag, which reaches the default
                // branch.
                command = command.replace(theCommand,"");
                theCommand = theCommand.toLowerCase();
                // Colour codes are translated first, then placeholders are filled for this player.
                command = PlaceholderAPI.setPlaceholders(player,setChatColor.setColor(command));
                switch(theCommand) {
                    case "[message]":
                        player.sendMessage(command);
                        break;
                    case "[console]":
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                        break;
                    case "[player]":
                        player.chat("/" + command);
                        break;
                    case "[giveexp]":
                        try {
                            double exp = Double.parseDouble(command);
                            PlayerData.BufferedAddPlayerExp(player, exp);
                        } catch (Exception e) {
                            System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                        }
                        break;
                    case "[giveexpondouble]":
                        try {
                            double exp = Double.parseDouble(command);
                            // Only the buffered multiplier applies here; Stats.expDouble is not
                            // used.
                            exp *= PlayerData.getBufferedExpDouble(player);
                            PlayerData.BufferedAddPlayerExp(player, exp);
                        } catch (Exception e) {
                            System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                        }
                        break;
                    case "[giveexpdouble]":
                        try {
                            double expDouble = Double.parseDouble(command);
                            // The parsed value is added to the current multiplier (1 when absent):
                            // "0.5" gives 1.5, and "-2" gives -1, which is rejected.
                            expDouble += Stats.expDouble.getOrDefault(player, 1D);
                            if (expDouble < 0) {
                                System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("ExpDoubleSetError")));
                                // Returning ends giveReward, so any later commands in the list are
                                // not run.
                                return;
                            }
                            Stats.expDouble.put(player, expDouble);
                        } catch (Exception e) {
                            System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                        }
                        break;
                    case "[givelevel]":
                        try {
                            int level = Integer.parseInt(command);
                            // Adds the parsed count to the buffered level; a non-integer prints
                            // LevelSetError.
                            PlayerData.BufferedAddPlayerLevel(player, level);
                            // After the level change, the buffered exp is set to the start of
                            // the new level.
                            PlayerData.setBufferedPlayerExp(player, LevelChangeFix.FixExp(PlayerData.getBufferedLevel(player)));
                        } catch (Exception e) {
                            System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                        }
                        break;
                    case "[givepermission]":
                        // Fills %permission% in the configured template with the text and runs it
                        // as the console.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGiveCommand").replaceAll("%permission%", command));
                        break;
                    case "[permissiongroup]":
                        // Fills %group% in the configured group command template and runs it as
                        // the console.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGroupSetCommand").replaceAll("%group%", command));
                        break;
                    case "[removepermissiongroup]":
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGroupRemoveCommand").replaceAll("%group%", command));
                        break;
                    case "[removepermission]":
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionRemoveCommand").replaceAll("%permission%", command));
                        break;
                    default:
                        // Unknown or missing tags print RewardSetError, and the loop continues
                        // with the next line.
                        System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("RewardSetError")));
                        break;
                }
            }
        }
    }
}
