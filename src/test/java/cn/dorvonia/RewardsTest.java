/*
 * Starts the plugin with a rewards.yml of three rewards and checks how each kind runs. An
 * autoReceive reward runs every tag at a level change, a manual reward goes through /dorvonia
 * receive, and a timer reward runs after ticks. The permission commands in the file are written so
 * that the server handles perm and answers Unknown command for the others, which shows each one
 * was dispatched to the console. All three tests share one server, so each uses its own player.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Level rewards received by command and given at a level change, timer rewards, every tag. */
class RewardsTest {
    static StandIn s;

    @BeforeAll
    static void start() throws Exception {
        s = new StandIn("rewards.yml", """
                LevelRewards:
                  manual:
                    type: LevelUpgrade
                    autoReceive: false
                    needPermission: got.manual
                    LevelNeed: 2
                    rewardCommands:
                      - '[message]manual at %DorvoNia_level%'
                      - '[givepermission]Alex got.manual'
                  auto:
                    type: LevelUpgrade
                    autoReceive: true
                    needPermission: got.auto
                    LevelNeed: 2
                    rewardCommands:
                      - '[givepermission]Steve got.auto'
                      - '[Message]hello &aSteve'
                      - '[console]say hi'
                      - '[player]dorvonia'
                      - '[givelevel]1'
                      - '[giveexp]10'
                      - '[giveexpondouble]10'
                      - '[giveexpdouble]2'
                      - '[permissiongroup]vip'
                      - '[removepermissiongroup]vip'
                      - '[removepermission]old.node'
                      - '[bogus]x'
                  timer:
                    type: TimerReward
                    needPermission: timer.ok
                    needTime: 1
                    rewardCommands:
                      - '[givelevel]1'
                      - '[giveexpdouble]0.5'
                      - '[nope]x'
                PermissionGiveCommand: 'perm %permission%'
                PermissionGroupSetCommand: 'group add %group%'
                PermissionGroupRemoveCommand: 'group remove %group%'
                PermissionRemoveCommand: 'unperm %permission%'
                """);
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void autoRewardRunsEveryTagOnceAtTheLevelChange() {
        // 100 exp alone brings Steve only to level 2. The level 3, 170 exp and 2.0 multiplier that
        // info shows come from the reward's givelevel, giveexp, giveexpondouble and giveexpdouble
        // tags.
        String out = s.run("join Steve", "dorvonia addexp 100 Steve", "dorvonia info Steve");
        // [console] and the group and remove-permission commands reach the console as commands the
        // server does not know. [player] runs dorvonia as Steve, who gets the help. The unknown
        // tag is reported, not run.
        assertPrinted(out, "[Steve] hello §aSteve", "Unknown command: say hi", "[Steve] §8[§aDorvo§eNia§8] §f命令帮助:",
                "Unknown command: group add vip", "Unknown command: group remove vip", "Unknown command: unperm old.node",
                "§c奖励配置错误: 未知的奖励标签!", "§7等级: §b3", "§7经验: §b170.00", "§7经验倍率: §b2.0");
    }

    @Test
    void receiveChecksLevelPermissionAndKind() {
        // Alex is first given got.auto, the auto reward's needPermission. At level 1, the manual
        // reward, which needs level 2, is refused.
        assertPrinted(s.run("join Alex", "perm Alex got.auto", "dorvonia receive manual Alex"), "[Alex] §c你的等级不够, 无法领取此奖励!");
        // The first receive at level 2 runs the reward, whose [givepermission] grants got.manual,
        // its own needPermission; the second receive is then refused as already claimed. The auto
        // reward can't be received by hand at all.
        String out = s.run("dorvonia addexp 100 Alex", "dorvonia receive manual Alex", "dorvonia receive manual Alex", "dorvonia receive auto Alex");
        assertPrinted(out, "[Alex] manual at 2\n", "[Alex] §c你已经领取过此奖励了!", "§c此奖励无法手动领取!");
    }

    @Test
    void timerRewardRunsItsTagsForAHolder() {
        // Tim holds got.auto and timer.ok, and 21 ticks are enough for the timer reward with
        // needTime 1. Its givelevel gives level 2 at 100 exp, and its 0.5 added to 1.0 gives 1.5.
        String out = s.run("join Tim", "perm Tim got.auto", "perm Tim timer.ok", "tick 21", "dorvonia info Tim");
        assertPrinted(out, "§c奖励配置错误: 未知的奖励标签!", "§7等级: §b2", "§7经验: §b100.00", "§7经验倍率: §b1.5");
    }
}
