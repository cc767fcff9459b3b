/*
 * Plugin entry point. On enable it prepares config and language files, loads stored player data,
 * registers the command and listeners, buffers every already-online player's record, and then
 * starts the repeating save, online-time, optional exp-sync and level-fix tasks. On disable it
 * writes the buffered data back through PlayerData.
 */
package cn.dorvonia;

import cn.dorvonia.Api.MyException.WrongLevelAddException;
import cn.dorvonia.Api.Util.setChatColor;
import cn.dorvonia.Clock.OnlineTime;
import cn.dorvonia.Command.MainCommand;
import cn.dorvonia.Config.LangConfig;
import cn.dorvonia.Config.RewardsConfig;
import cn.dorvonia.Data.PlayerData;
import cn.dorvonia.Data.SaveDataThread;
import cn.dorvonia.Data.Stats;
import cn.dorvonia.Event.JoinEvent;
import cn.dorvonia.Event.OnLogin;
import cn.dorvonia.Event.QuitEvent;
import cn.dorvonia.Event.onExpChange;
import cn.dorvonia.Event.onLevelChangeEvent;
import cn.dorvonia.Listener.ExpFixThreadSync;
import cn.dorvonia.Listener.LevelFixer;
import cn.dorvonia.PlaceHolderAPI.Papi;
import cn.dorvonia.rewards.TimerReward;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin {

    @Override
    public void onEnable() {
        new Stats();
        // saveDefaultConfig writes config.yml from the jar only when the file does not exist yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        LangConfig lang = new LangConfig();
        lang.loadLang();

        PlayerData.LoadPlayerData();

        getServer().getPluginManager().registerEvents(new JoinEvent() , this);
        getServer().getPluginManager().registerEvents(new QuitEvent() , this);
        getServer().getPluginCommand("DorvoNia").setExecutor(new MainCommand());
        getServer().getPluginManager().registerEvents(new OnLogin() , this);

        // The listeners below read rewards.yml when built, so it is written first.
        RewardsConfig rc = new RewardsConfig();
        rc.loadRewards();

        getServer().getPluginManager().registerEvents(new onExpChange() , this);
        getServer().getPluginManager().registerEvents(new onLevelChangeEvent() , this);

            // Players who are already online when the plugin is enabled, for example after a
            // reload, get no join event, so their records are buffered here and their timed
            // rewards are checked once.
            for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
                if (!PlayerData.PlayerIsExists(onlinePlayer)) {
                    // New players start with exp 0, level 1, online time 0 and expDouble 1.0, in
                    // the same argument order as the else branch.
                    PlayerData.setPlayerData(onlinePlayer.getUniqueId(), onlinePlayer, 0, 1, 0 ,1.0);
                    PlayerData.setBufferedPlayer(onlinePlayer, 0, 1, 0 ,1.0);
                } else {
                    PlayerData.setBufferedPlayer(onlinePlayer, PlayerData.getExp(onlinePlayer), PlayerData.getLevel(onlinePlayer), PlayerData.getOnlineTime(onlinePlayer),PlayerData.getExpDouble(onlinePlayer));
                    // A stored level of 0 is raised to 1 in the buffer only; level 1 is where the
                    // curve starts, since LevelTotalNeed returns 0 for it.
                    if (PlayerData.getLevel(onlinePlayer) == 0) {
                        PlayerData.setBufferedPlayerLevel(onlinePlayer, 1);
                    }
                }
                TimerReward tr = new TimerReward();
                tr.runRewards(onlinePlayer);
            }


        SaveDataThread sdt = new SaveDataThread();
        // A delay of 0 and a period of 72000 ticks mean a run on the first tick and then about
        // once an hour.
        sdt.runTaskTimer(this , 0 ,72000);
        OnlineTime ot = new OnlineTime();
        ot.runTaskTimer(this ,0 ,20);

        new Papi().register();

        // The exp sync task runs every second, and only when Synchronize_Exp is true.
        if (getConfig().getBoolean("Synchronize_Exp")) {
            new ExpFixThreadSync().runTaskTimer(this , 0 ,20);
        }
        new LevelFixer().runTaskTimer(this , 0 ,72000);

        System.out.println(setChatColor.setColor("&8[&aHiaXn&eLevel&8]插件加载成功！！"));
        System.out.println(setChatColor.setColor("&8[&aHiaXn&eLevel&8]作者: SampleDev"));

        int pluginId = 0; // bStats plugin id placeholder
        Metrics metrics = new Metrics(this, pluginId);

        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));

        // With a multiplier of 1 or less the level thresholds never grow, so the counting loops in
        // ExpChangeFix and LevelGetter would not stop once experience reaches FirstUpgradeExp. The
        // loaded value is replaced with 1.5, and the exception is printed rather than thrown, so
        // enabling continues. Sync tasks scheduled above with a delay of 0 first run on a later
        // tick and see the corrected value.
        if (getConfig().getDouble("LevelSetting.LevelAddExp") <= 1) {
            getConfig().set("LevelSetting.LevelAddExp" , 1.5);
            try {
                throw new WrongLevelAddException();
            } catch (WrongLevelAddException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onDisable() {
        // Buffered player data is written back here because the hourly SaveDataThread stops with
        // the plugin.
        PlayerData.SaveBufferedPlayerData();
        System.out.println(setChatColor.setColor("&8[&aHiaXn&eLevel&8]插件卸载成功！！"));
        System.out.println(setChatColor.setColor("&8[&aHiaXn&eLevel&8]作者: SampleDev"));
    }
}
