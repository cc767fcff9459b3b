/*
 * Drives the /dorvonia subcommands through one shared StandIn server, as console lines and as chat
 * from players, and checks the printed messages, the values in data/playerData.yml and the tab
 * completions. The server starts once for the class, so each test joins its own player (A4, A5 and
 * so on) and their records stay apart. Admin is made an operator at start because the multiplier
 * commands need a player as sender, and the console is refused them. The numbers follow the levels
 * these tests assert: level 2 starts at 100 exp, level 3 at 150, level 4 at 225, level 5 at 337.5
 * and level 6 at 506.25.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The /dorvonia commands, from the console and from players. */
class CommandsTest {
    /**
     * One server for the whole class, so players and stored data carry over from one test to the
     * next.
     */
    static StandIn s;

    @BeforeAll
    static void start() throws Exception {
        s = new StandIn();
        // Admin is made an operator so that its chat commands below pass the permission checks
        // that Pleb fails in helpPermissionsUsageAndNotAPlayer.
        s.run("join Admin", "op Admin");
    }

    @AfterAll
    static void stop() {
        // Disables the plugin and clears its scheduled tasks.
        s.stop();
    }

    @Test
    void addExpTimesTheMultiplierLevelsUpAndSaves() {
        // The multiplier is set by Admin in chat because the console is refused it. With the
        // trailing true the asserted result is 60 × 2 = 120 exp, past level 2's start at 100 and
        // short of level 3's at 150.
        String out = s.run("join A4", "chat Admin /dorvonia setexpdouble 2 A4", "dorvonia addexp 60 A4 true");
        assertPrinted(out, "[Admin] §a经验倍率设置成功!", "[A4] §a你的经验倍率被设置为 2.0",
                "[A4] title: §a升级了! | §f你现在是 §b2 §f级", "[A4] §a恭喜你升到了 §b2 §a级!", "§a经验增加成功! 现在: 120.00 经验, 2 级");
        // s.file loads the YAML from disk on each call, so these values were written out without
        // any save command.
        assertEquals(120.0, s.file("data/playerData.yml").getDouble("A4.Exp"));
        assertEquals(2, s.file("data/playerData.yml").getInt("A4.Level"));
    }

    @Test
    void addLevelPutsTheExpAtTheStartOfTheNewLevel() {
        // Four levels from level 1 give level 5, and the exp lands exactly on that level's start:
        // 225 plus 1.5 × 75 = 337.5. The following addexp of 1 then gives 338.50.
        assertPrinted(s.run("join A5", "dorvonia addlevel 4 A5", "dorvonia info A5"), "§a等级增加成功! 现在: 5 级", "§7经验: §b337.50");
        assertPrinted(s.run("dorvonia addexp 1 A5"), "现在: 338.50 经验, 5 级");
        // A level that does not parse as an integer is refused with a message, not an error.
        assertPrinted(s.run("dorvonia addlevel x A5"), "§c等级必须是整数!");
    }

    @Test
    void setLevelAndSetExpStoreTheirValues() {
        assertPrinted(s.run("join A6", "dorvonia setlevel 4 A6"), "§a等级设置成功! 现在: 4 级");
        assertEquals(4, s.file("data/playerData.yml").getInt("A6.Level"));
        // setlevel stores 226, one more than level 4's start of 225, whereas addlevel above lands
        // exactly on the start.
        assertEquals(226.0, s.file("data/playerData.yml").getDouble("A6.Exp"));
        assertPrinted(s.run("dorvonia setexp 50 A6"), "§a经验设置成功! 现在: 50.00 经验");
        assertEquals(50.0, s.file("data/playerData.yml").getDouble("A6.Exp"));
        // Each command checks its own number: a level must be an integer, while exp may be any
        // number.
        assertPrinted(s.run("dorvonia setlevel x A6", "dorvonia setexp x A6"), "§c等级必须是整数!", "§c经验必须是数字!");
    }

    @Test
    void multiplierCommandsAddAndSetButRefuseNegatives() {
        // Adding 0.5 to the default 1.0 gives 1.5. Both -1 calls are refused, so info still reads
        // 1.5 afterwards.
        String out = s.run("join A8", "chat Admin /dorvonia addexpdouble 0.5 A8", "chat Admin /dorvonia addexpdouble -1 A8",
                "chat Admin /dorvonia setexpdouble -1 A8", "dorvonia info A8");
        assertPrinted(out, "[Admin] §a经验倍率增加成功!", "[A8] §a你的经验倍率增加了, 现在是 1.5", "[Admin] §c经验倍率不能为负数!", "§7经验倍率: §b1.5");
        // setexpdouble replaces the value instead of adding to it: 3 over 1.5 gives 3.0.
        assertPrinted(s.run("chat Admin /dorvonia setexpdouble 3 A8", "dorvonia info A8"), "§7经验倍率: §b3.0");
    }

    @Test
    void infoShowsThePrefixAndFormatWithEveryPlaceholderFilled() {
        // 160 exp is level 3, which starts at 150. Another 65 reaches level 4 at 225, and 10 of
        // the level's 75 is 0.13, which fills one block of ten in the bar. No tick runs in this
        // class, so online time stays 0.00.
        String out = s.run("join A9", "dorvonia addexp 160 A9", "dorvonia info A9");
        assertPrinted(out, "§8[§aDorvo§eNia§8] §f3 级玩家信息:\n§7等级: §b3\n§7经验: §b160.00 §7(升级还需 §b65.00§7)\n"
                + "§7进度: §b■§7■■■■■■■■■\n§7经验倍率: §b1.0\n§7在线时长: §b0.00 §7分钟\n");
        // A random UUID matches no online player, so the server hands back an offline player whose
        // getPlayer is null; the multiplier placeholder still answers 1.
        assertEquals("1", PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(UUID.randomUUID()), "%DorvoNia_expdouble%"));
    }

    @Test
    void saveWritesTheBufferedData() {
        s.run("join A11", "chat Admin /dorvonia addexpdouble 1 A11");
        // Right after the change the file still holds the 1.0 written at join. The new 2.0 reaches
        // it only through dorvonia save.
        assertEquals(1.0, s.file("data/playerData.yml").getDouble("A11.expDouble"));
        assertPrinted(s.run("dorvonia save"), "§a玩家数据已保存!");
        assertEquals(2.0, s.file("data/playerData.yml").getDouble("A11.expDouble"));
    }

    @Test
    void fixAllRecomputesLevelsFromExp() {
        // Exp set directly to 500 leaves the stored level behind. fixall recomputes it as 5, since
        // level 5 starts at 337.5 and level 6 at 506.25, and it tells the player.
        String out = s.run("join A15", "dorvonia setexp 500 A15", "dorvonia fixall", "dorvonia info A15");
        assertPrinted(out, "[A15] §a你的等级被修复: §b现在是§f5§a级", "§8[§aDorvo§eNia§8] §a可能存在的异常等级尝试修复中...", "§7等级: §b5");
    }

    @Test
    void debugPrintsTheBuffers() {
        // Admin joined in start and never gained exp, so it shows at level 1 in the printed map.
        assertPrinted(s.run("dorvonia debug"), "BufferedLevel集合: {", "CraftPlayer{name=Admin}=1");
    }

    @Test
    void helpPermissionsUsageAndNotAPlayer() {
        // With no subcommand, the console, whose permission check always passes, sees the full
        // help, including reload and setexpdouble.
        assertPrinted(s.run("dorvonia"), "§8[§aDorvo§eNia§8] §f命令帮助:", "§a/dorvonia reload", "§a/dorvonia setexpdouble", "§a/dorvonia help §7- 显示本帮助\n");
        // An unknown subcommand also prints the help.
        assertPrinted(s.run("dorvonia nothing"), "§a/dorvonia fixall");
        // Pleb is not an operator, so the help lists only what Pleb may run and both exp commands
        // are refused.
        String out = s.run("join Pleb", "chat Pleb /dorvonia", "chat Pleb /dorvonia addexp 10", "chat Pleb /dorvonia setexp 10");
        assertPrinted(out, "[Pleb] §8[§aDorvo§eNia§8] §f命令帮助:", "[Pleb] §a/dorvonia help", "[Pleb] §c你没有权限执行此命令!\n[Pleb] §c你没有权限执行此命令!");
        assertFalse(out.contains("[Pleb] §a/dorvonia reload"), out);
        // Granting the single node dorvonia.cmd.addexp lets the same command through. With no
        // player name, it applies to Pleb, the sender.
        assertPrinted(s.run("perm Pleb dorvonia.cmd.addexp", "chat Pleb /dorvonia addexp 10"), "[Pleb] §a经验增加成功!");
        // Too few arguments print the subcommand's usage line.
        assertPrinted(s.run("dorvonia addexp"), "§c命令格式错误! 用法:\n§a/dorvonia addexp <经验>");
        assertPrinted(s.run("dorvonia setlevel"), "§c命令格式错误! 用法:\n§a/dorvonia setlevel <等级>");
        // From the console, a command with no player name has no target. The multiplier command is
        // refused even with a name, because it needs a player as sender.
        String notPlayer = "§c此命令需要指定玩家或由玩家执行!";
        assertPrinted(s.run("dorvonia addexp 10"), notPlayer);
        assertPrinted(s.run("dorvonia info"), notPlayer);
        assertPrinted(s.run("dorvonia receive level5"), notPlayer);
        assertPrinted(s.run("dorvonia addexpdouble 1 Pleb"), notPlayer);
        // A name that matches no online player is reported as offline.
        assertPrinted(s.run("dorvonia addexp 10 Nobody"), "§c该玩家不在线!");
    }

    @Test
    void tabCompletesSubcommandsRewardsAndFlags() {
        // The offer is the subcommands that start with the typed text, in the order the plugin
        // gives them.
        assertPrinted(s.run("tab console dorvonia a"), "[addexpDouble, addexp, addlevel]");
        // After receive come the reward names from the default rewards.yml that the plugin wrote
        // at first start.
        assertPrinted(s.run("tab Admin dorvonia receive "), "[level5, level3]");
        // The argument after the player name is the true/false flag.
        assertPrinted(s.run("tab console dorvonia addexp 10 Admin "), "[true, false]");
        // Online player names that match the typed prefix are offered.
        assertPrinted(s.run("tab console dorvonia info Adm"), "[Admin]");
    }
}
