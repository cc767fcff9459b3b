/*
 * Grants one entry of the LevelRewards section of the rewards config to a player on request.
 * Holding the entry's needPermission counts as already received; otherwise the player's buffered
 * level must reach LevelNeed. Each rewardCommands line is then split into a bracketed action tag
 * and its text, colourised, filled with PlaceholderAPI values and dispatched by tag. Refusal
 * messages come from the language config and are sent only when the entry's autoReceive is false.
 * Failures are printed to standard output rather than thrown.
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

public class LevelReward {
    /**
     * The LevelRewards section is read once, when the instance is created, and shared by every
     * getRewards call on it.
     */
    private final RewardsConfig rc = new RewardsConfig();
    private final ConfigurationSection levelRewards = rc.getRewardsConfig().getConfigurationSection("LevelRewards");
    private final LangConfig langConfig = new LangConfig();
    /**
     * The rewards argument is the entry key under LevelRewards; all settings are read as
     * "<key>.<setting>".
     */
    public void getRewards(Player player,String rewards) {
        String permission = this.levelRewards.getString(rewards + ".needPermission");
        int level = this.levelRewards.getInt(rewards + ".LevelNeed");
        // Holding the permission means the reward counts as already received, so the command list
        // runs only for players without it.
        if (!player.hasPermission(permission)) {
            if (PlayerData.getBufferedLevel(player) >= level) {
                List<String> commands = levelRewards.getStringList(rewards + ".rewardCommands");
                for(String command : commands) {
                    // Split off the leading "[action]" tag from the command text
                    String theCommand = "";
                    // The tag is taken only when the line starts with '['; the scan stops at the
                    // first ']', so "[Console]say hi" yields tag "[Console]" and text "say hi".
                    char[] chars = command.toCharArray();
                    for(int i = 0;i < chars.length;i++) {
                        if (chars[0] == '[' && chars[i] == ']') {
                            theCommand = new String(chars, 0 ,i+1);
                            break;
                        }
                    }
                    // With no tag, theCommand stays empty and the line is left unchanged, then
                    // falls to the default branch; replace() also drops any later copy of the tag
                    // text.
                    command = command.replace(theCommand,"");
                    // Lowercasing makes tags case-insensitive, so "[GiveExp]" and "[giveexp]"
                    // match the same case.
                    theCommand = theCommand.toLowerCase();
                    // Colour codes are translated before placeholders are filled, so text produced
                    // by placeholders is not colour-translated.
                    command = PlaceholderAPI.setPlaceholders(player,setChatColor.setColor(command));
                    switch(theCommand) {
                        case "[message]":
                            player.sendMessage(command);
                            break;
                        case "[console]":
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                            break;
                        case "[player]":
                            // The text is sent as a chat line with a leading slash, so it runs as
                            // a command with the player's own permissions.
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
                                // The amount is scaled by both the Stats.expDouble multiplier (1
                                // when absent) and the buffered multiplier, so 10 with 2 and 1.5
                                // adds 30.
                                exp *= Stats.expDouble.getOrDefault(player, 1D);
                                exp *= PlayerData.getBufferedExpDouble(player);
                                PlayerData.BufferedAddPlayerExp(player, exp);
                            } catch (Exception e) {
                                System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                            }
                            break;
                        case "[giveexpdouble]":
                            try {
                                double expDouble = Double.parseDouble(command);
                                // A negative value returns from getRewards, so every later command
                                // in the list is skipped.
                                if (expDouble < 0) {
                                    System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("ExpDoubleSetError")));
                                    return;
                                }
                                // Replaces the player's multiplier outright; timeRewardSend adds
                                // to it instead.
                                Stats.expDouble.put(player, expDouble);
                            } catch (Exception e) {
                                System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                            }
                            break;
                        case "[givelevel]":
                            try {
                                int l = Integer.parseInt(command);
                                // Adds the parsed count to the buffered level; non-integer text
                                // lands in the catch and prints LevelSetError.
                                PlayerData.BufferedAddPlayerLevel(player, l);
                                // After adding levels, the buffered exp is set to the start of
                                // the new level.
                                PlayerData.setBufferedPlayerExp(player, LevelChangeFix.FixExp(PlayerData.getBufferedLevel(player)));
                            } catch (Exception e) {
                                System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelSetError")));
                            }
                            break;
                        case "[givepermission]":
                            // The config template's %permission% is replaced with the command
                            // text; replaceAll treats that text as a regex replacement, where '$'
                            // and '\' have special meaning.
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGiveCommand").replaceAll("%permission%", command));
                            break;
                        case "[permissiongroup]":
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGroupSetCommand").replaceAll("%group%", command));
                            break;
                        case "[removepermissiongroup]":
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionGroupRemoveCommand").replaceAll("%group%", command));
                            break;
                        case "[removepermission]":
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),rc.getRewardsConfig().getString("PermissionRemoveCommand").replaceAll("%permission%", command));
                            break;
                        default:
                            // Unknown tags and lines without a tag print RewardSetError and
                            // continue with the next line.
                            System.out.println(setChatColor.setColor(this.langConfig.getLangConfig().getString("RewardSetError")));
                            break;
                    }
                }
            } else {
                // Level too low: with autoReceive false the player is told so; with it true,
                // nothing is sent.
                if (this.levelRewards.getBoolean(rewards + ".autoReceive") == false) player.sendMessage((setChatColor.setColor(this.langConfig.getLangConfig().getString("LevelNotEnough"))));
            }
        } else {
            // Player already holds needPermission, so the already-received message is sent unless
            // autoReceive is true.
            if (this.levelRewards.getBoolean(rewards + ".autoReceive") == false) player.sendMessage((setChatColor.setColor(this.langConfig.getLangConfig().getString("RewardsAleadyReceive"))));
        }
    }
}
