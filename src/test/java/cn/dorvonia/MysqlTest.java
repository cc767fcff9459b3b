/*
 * Runs the plugin with UseMysql true against a local database and reads the dorvonia table
 * directly over JDBC. It checks that a row is made at join and updated at quit, that a login
 * reconnects a closed connection, and how the heartbeat row and the level ranking work. start
 * drops the table first so each run begins empty, and when no server answers, the whole class is
 * skipped instead of failing. The tests share one plugin and one table.
 */
package cn.dorvonia;

import static cn.dorvonia.StandIn.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.dorvonia.Data.MYSQL;
import cn.dorvonia.Data.PlayerData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Player data in MariaDB/MySQL on localhost (database, user and password "dorvonia", as .ci/run makes them). */
class MysqlTest {
    static Connection db;
    static StandIn s;

    @BeforeAll
    static void start() throws Exception {
        try {
            db = DriverManager.getConnection("jdbc:mysql://localhost:3306/dorvonia?useSSL=false", "dorvonia", "dorvonia");
        } catch (SQLException e) {
            // abort marks the class as skipped and ends start before s is made, which is why stop
            // checks db first.
            Assumptions.abort("no MariaDB/MySQL on localhost:3306: " + e.getMessage());
        }
        // Dropping the table means the plugin starts on an empty one, with no rows or heartbeat
        // left from an earlier run.
        db.createStatement().execute("DROP TABLE IF EXISTS dorvonia");
        s = new StandIn("config.yml", "UseMysql: true\nMysqlSettings:\n  ConnectIp: localhost:3306\n"
                + "  Database: dorvonia\n  User: dorvonia\n  Password: dorvonia\n  useSSL: false\n");
    }

    @AfterAll
    static void stop() throws SQLException {
        if (db != null) {
            s.stop();
            db.close();
        }
    }

    static ResultSet row(String name) throws SQLException {
        // Looks up one row by the NAME column and fails the test when there is none; the result is
        // left positioned on that row.
        PreparedStatement query = db.prepareStatement("SELECT * FROM dorvonia WHERE NAME = ?");
        query.setString(1, name);
        ResultSet row = query.executeQuery();
        assertTrue(row.next(), name);
        return row;
    }

    @Test
    void recordsAreStoredInTheTableAndLoadedAtJoin() throws Exception {
        s.run("join Steve");
        ResultSet row = row("Steve");
        // Joining alone writes a row with the starting values.
        assertEquals(0, row.getDouble("EXP"));
        assertEquals(1, row.getInt("LEVEL"));
        // 21 ticks pass before the quit so that online time has been counted; the quit writes the
        // current values.
        s.run("dorvonia addexp 160 Steve", "tick 21", "quit Steve");
        row = row("Steve");
        assertEquals(160, row.getDouble("EXP"));
        assertEquals(3, row.getInt("LEVEL"));
        // 2 is the count after 21 ticks. At the next join, info shows it as 0.03 minutes, which is
        // 2 / 60 rounded.
        assertEquals(2, row.getInt("ONLINETIME"));
        assertEquals(1, row.getDouble("EXPDOUBLE"));
        assertPrinted(s.run("join Steve", "dorvonia info Steve"), "§7等级: §b3", "§7经验: §b160.00", "§7在线时长: §b0.03");
    }

    @Test
    void loginReconnectsAClosedConnection() {
        // Closes the plugin's connection, then fires only a login event, with no join, to show
        // that the login alone reopens it.
        MYSQL.closeMysql();
        assertTrue(PlayerData.MysqlIsClosed());
        Bukkit.getServer().getPluginManager().callEvent(new PlayerLoginEvent(new Player("Late")));
        assertFalse(PlayerData.MysqlIsClosed());
    }

    @Test
    void heartbeatRowAndLeaderboard() throws Exception {
        // False at first, because start dropped the table.
        assertFalse(PlayerData.HeartPacketPlayerExists());
        PlayerData.setHeartPackagePlayer();
        PlayerData.readHeartPackagePlayer();
        assertTrue(PlayerData.HeartPacketPlayerExists());
        // The heartbeat is a row named HEART_PACKAGE at level 1.
        assertEquals(1, row("HEART_PACKAGE").getInt("LEVEL"));

        s.run("join Low", "join High", "dorvonia setlevel 2 Low", "dorvonia setlevel 9 High");
        // The query skips the lowest row (the heartbeat's level 1); ranks read the rest highest first.
        assertEquals("9", PlaceholderAPI.setPlaceholders(null, "%DorvoNia_level_top_1%"));
        // No player holds rank 10, so the level limit is 0.
        assertEquals(0, PlayerData.getLevelLimit(10));
        // getPlayer finds the online player who holds level 9.
        assertSame(Bukkit.getPlayer("High"), PlayerData.getPlayer(9));
    }
}
