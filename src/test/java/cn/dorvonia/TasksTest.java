/*
 * Moves time forward with tick lines and checks the plugin's scheduled work: the exp bar, the
 * 60-second online reward, the level fixer and the autosave. One server serves all four tests, so
 * ticks add up across them and each test uses its own player. Admin gets only the multiplier node,
 * which is enough for the chat command in the autosave test.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The scheduled tasks, as time passes in ticks. */
class TasksTest {
    static StandIn s;

    @BeforeAll
    static void start() throws Exception {
        s = new StandIn();
        s.run("join Admin", "perm Admin dorvonia.cmd.expdouble");
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void expBarShowsThePluginsLevelAndProgress() {
        // Level 3 with 160 exp is 10 of 75 into the level, which shows as 0.13 on the bar.
        assertPrinted(s.run("join Bar", "dorvonia addexp 160 Bar", "tick 20"), "[Bar] bar: level 3, exp 0.13");
    }

    @Test
    void timerRewardRunsAtItsTimeForHoldersAndTheCountStartsAgain() {
        // Only Timed holds the reward node. 1300 ticks pass one 60-second mark (1200 ticks at 20 a
        // second) but not two.
        String out = s.run("join Timed", "join Other", "perm Timed dorvonia.rewards.online", "tick 1300");
        String reward = Pattern.quote("[Timed] §a你已在线60秒, 获得10点经验!");
        // Splitting with limit -1 keeps a trailing empty part, so the number of parts minus one is
        // the number of matches; quote makes the brackets match literally.
        assertEquals(1, out.split(reward, -1).length - 1, out);
        // 1200 more ticks reach the second mark.
        assertEquals(2, (out + s.run("tick 1200")).split(reward, -1).length - 1);
        assertEquals(-1, out.indexOf("[Other] §a你已在线60秒"));
    }

    @Test
    void levelFixerRepairsLevelsOnItsSchedule() {
        // 72000 ticks is one hour at 20 ticks a second, long enough for the fixer to run.
        String out = s.run("join Fix", "dorvonia setexp 500 Fix", "tick 72000", "dorvonia info Fix");
        assertPrinted(out, "[Fix] §a你的等级被修复: §b现在是§f5§a级", "§8[§aDorvo§eNia§8] §a可能存在的异常等级尝试修复中...", "§7等级: §b5");
    }

    @Test
    void autosaveWritesTheBufferOnItsSchedule() {
        s.run("join Saved", "chat Admin /dorvonia addexpdouble 1 Saved");
        assertEquals(1.0, s.file("data/playerData.yml").getDouble("Saved.expDouble"));
        s.run("tick 72000");
        // The file held 1.0 until the autosave during that hour of ticks wrote the buffered 2.0.
        assertEquals(2.0, s.file("data/playerData.yml").getDouble("Saved.expDouble"));
    }
}
