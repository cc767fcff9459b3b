/*
 * Keeps per-player progress (UUID, name, experience, level, online time and an experience
 * multiplier) in one MySQL table and offers get, set and add operations on its rows. Each data
 * method opens a fresh connection through connectMysql, which also creates the table if it is
 * absent, runs its statements, then closes it through closeMysql. The connection sits in one
 * static field shared by all instances. Writers first SELECT by UUID, then UPDATE the found row or
 * INSERT a new one, and several partial setters fall back to a full setPlayer overload when the
 * row is missing. Most readers return a fixed fallback value when the row or the query is missing.
 */
package cn.dorvonia.Data;

import cn.dorvonia.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

@SuppressWarnings("all")
public final class MYSQL {
    /**
     * Must stay above the config-reading fields, because field initializers run top to bottom and
     * those fields read through plugin. User, password, database and useSSL are read once, when
     * the object is built, so a later config reload does not reach an existing instance; only
     * ConnectIp is re-read on each connect.
     */
    private Plugin plugin = main.getPlugin(main.class);
    private final String UserName  = plugin.getConfig().getString("MysqlSettings.User");
    private final String passWord = plugin.getConfig().getString("MysqlSettings.Password");
    /**
     * Serves both as the database name in the JDBC URL and as the table name in every statement,
     * where it is concatenated into the SQL text rather than bound as a parameter.
     */
    private final String DataBase = plugin.getConfig().getString("MysqlSettings.Database");

    public String getDataBase(){
        return this.DataBase;
    }

    private final boolean UseSSL = plugin.getConfig().getBoolean("MysqlSettings.useSSL");

    /**
     * Static, so every instance and the static closeMysql work on the same field, which holds only
     * the connection opened most recently.
     */
    public static Connection connection;

    /**
     * 连接MYSQL数据库
     */
    public void connectMysql(){
        try {
            // Loads the driver class so that DriverManager can find a driver for the jdbc:mysql
            // URL.
            Class.forName("com.mysql.jdbc.Driver");
            String ip = plugin.getConfig().getString("MysqlSettings.ConnectIp");
            connection = DriverManager.getConnection("jdbc:mysql://"+ip+"/"+this.DataBase+"?useSSL="+this.UseSSL, UserName, passWord);
            // Runs on every connect and only creates the table when it is absent. Column order is
            // UUID, NAME, EXP, LEVEL, ONLINETIME, EXPDOUBLE, which the positional INSERT
            // statements below rely on; EXP keeps two decimals, LEVEL defaults to 1 and EXPDOUBLE
            // to 1.00.
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS "+this.DataBase+"(" +
                    "UUID VARCHAR(64) NOT NULL," +
                    "NAME VARCHAR(16) NOT NULL," +
                    "EXP DOUBLE(255,2) DEFAULT 0," +
                    "LEVEL INT(9) DEFAULT 1,ONLINETIME INT(9) DEFAULT 0,EXPDOUBLE DOUBLE(9,2) DEFAULT 1.00," +
                    "PRIMARY KEY( UUID )" +
                    ")");
        } catch (Exception e) {
            // On failure the static field keeps whatever it held before, so the caller's next
            // statement runs against that earlier value.
            e.printStackTrace();
        }
    }

    /**
     * 关闭MYSQL数据库
     */
    public static void closeMysql(){
        try {
            // Errors on close are swallowed. Under JDBC, closing an already-closed connection does
            // nothing, which the fallback paths depend on: they close, delegate to setPlayer,
            // which closes again, and then close once more at the end.
            connection.close();
        } catch (SQLException e){
        }
    }

    /**
     * 给玩家添加信息
     * @param uuid Player的UUID Api用于玩家保存进MYSQL的特征
     * @param name PLAYER名字 备用
     * @param exp EXP
     * @param level LEVEL
     */
    public void setPlayer(UUID uuid,Player name,double exp,int level){
        // The UPDATE branch writes name, EXP and level, leaves EXPDOUBLE as stored and resets
        // ONLINETIME to 0.
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET NAME=?,EXP=?,LEVEL=?,ONLINETIME=? WHERE UUID = ?");
                statement.setString(1,name.getName());
                statement.setDouble(2,exp);
                statement.setInt(3,level);
                statement.setString(5,uuid.toString());
                // Parameters can be bound in any order; index 4 is ONLINETIME, here fixed to 0.
                statement.setInt(4,0);
                statement.executeUpdate();
            } else {
                // Five placeholders, bound by position as UUID, NAME, EXP, LEVEL and ONLINETIME,
                // with no value given for EXPDOUBLE.
                statement = connection.prepareStatement("INSERT INTO "+this.DataBase+" VALUES(?,?,?,?,?)");
                statement.setString(1,uuid.toString());
                statement.setString(2,name.getName());
                statement.setDouble(3,exp);
                // A level of 0 becomes 1, but only on insert; the UPDATE branch above stores the
                // level exactly as passed.
                if (level == 0){level = 1;}
                statement.setInt(5,0);
                statement.setInt(4,level);
                statement.execute();
            }
        } catch (SQLException E) {
            E.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 给玩家设置基础信息
     * @param uuid UUID
     * @param onlineTime 在线时长
     */
    public void setPlayer(UUID uuid,Player name,double exp,int level,int onlineTime) {
        // Same flow as the four-argument overload, but the caller's online time is written on both
        // the update and the insert path instead of 0.
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET NAME=?,EXP=?,LEVEL=?,ONLINETIME=? WHERE UUID = ?");
                statement.setString(1,name.getName());
                statement.setDouble(2,exp);
                statement.setInt(3,level);
                statement.setInt(4,onlineTime);
                statement.setString(5,uuid.toString());
                statement.executeUpdate();
            } else {
                statement = connection.prepareStatement("INSERT INTO "+this.DataBase+" VALUES(?,?,?,?,?)");
                statement.setString(1,uuid.toString());
                statement.setString(2,name.getName());
                statement.setDouble(3,exp);
                if (level == 0){level = 1;}
                statement.setInt(4,level);
                statement.setInt(5,onlineTime);
                statement.execute();
            }
        }catch (SQLException E){
            E.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 给玩家设置基础信息 包括自定义的EXP加成
     * @param uuid UUID
     * @param onlineTime 在线时长
     * @param ExpDouble 自定义加成
     */
    public void setPlayer(UUID uuid,Player name,double exp,int level,int onlineTime,double ExpDouble) {
        // Writes all six columns, EXPDOUBLE included. setPlayerExpDouble and addPlayerExpDouble
        // use this overload to create a missing row.
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid.toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET NAME=?,EXP=?,LEVEL=?,ONLINETIME=?,EXPDOUBLE=? WHERE UUID = ?");
                statement.setString(1,name.getName());
                statement.setDouble(2,exp);
                statement.setInt(3,level);
                statement.setInt(4,onlineTime);
                statement.setDouble(5,ExpDouble);
                statement.setString(6,uuid.toString());
                statement.executeUpdate();
            } else {
                // Six placeholders, matching the table's column order from UUID to EXPDOUBLE.
                statement = connection.prepareStatement("INSERT INTO "+this.DataBase+" VALUES(?,?,?,?,?,?)");
                statement.setString(1,uuid.toString());
                statement.setString(2,name.getName());
                statement.setDouble(3,exp);
                if (level == 0){level = 1;}
                statement.setInt(4,level);
                statement.setInt(5,onlineTime);
                statement.setDouble(6,ExpDouble);
                statement.execute();
            }
        }catch (SQLException E){
            E.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 为了心包设计的一个方法
     * 这个方法不对应任何实体 仅仅是将传入的参数存入数据库
     * @param uuid String UUID
     * @param name String 名字
     * @param exp 经验
     * @param level 等级
     * @param onlineTime 在线时长
     * @param ExpDouble 自定义加成
     */
    public void setHeartPlayer(String uuid,String name,double exp,int level,int onlineTime,double ExpDouble) {
        // Takes the UUID and name as plain strings, so no Player object is needed. The string is
        // compared as-is with the stored text, which the Player-based methods write through
        // UUID.toString (lowercase, hyphenated), so it must use that form to match their rows.
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET NAME=?,EXP=?,LEVEL=?,ONLINETIME=?,EXPDOUBLE=? WHERE UUID = ?");
                statement.setString(1,name);
                statement.setDouble(2,exp);
                statement.setInt(3,level);
                statement.setInt(4,onlineTime);
                statement.setDouble(5,ExpDouble);
                statement.setString(6,uuid);
                statement.executeUpdate();
            } else {
                statement = connection.prepareStatement("INSERT INTO "+this.DataBase+" VALUES(?,?,?,?,?,?)");
                statement.setString(1,uuid);
                statement.setString(2,name);
                statement.setDouble(3,exp);
                if (level == 0){level = 1;}
                statement.setInt(4,level);
                statement.setInt(5,onlineTime);
                statement.setDouble(6,ExpDouble);
                statement.execute();
            }
        }catch (SQLException E){
            E.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 读取玩家的EXP 读取结果不被使用
     * @param uuid UUID 字符串
     */
    public void readHeartPackage(String uuid){
        // The EXP value is read and discarded. With no matching row, next returns false, getDouble
        // throws and the exception is ignored.
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT EXP FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid);
            ResultSet resultSet = statement.executeQuery();
            resultSet.next();
            resultSet.getDouble("EXP");
        } catch (SQLException ignored) {
        }
        closeMysql();
    }

    /**
     * 设置玩家经验获取倍数
     * @param player 玩家
     * @param ExpDouble 要设置到的倍数
     */
    public void setPlayerExpDouble(Player player,double ExpDouble){
        connectMysql();
        // A zero or negative multiplier is stored as 1, e.g. -2 becomes 1.
        if (ExpDouble <= 0){
            ExpDouble = 1;
        }
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET EXPDOUBLE=? WHERE UUID = ?");
                statement.setDouble(1,ExpDouble);
                statement.setString(2,player.getUniqueId().toString());
                statement.executeUpdate();
            }else {
                // Closes before delegating, because setPlayer reconnects and overwrites the static
                // field. The closeMysql at the end then runs on a connection that is already
                // closed.
                closeMysql();
                // A new row starts with EXP 0, level 1, online time 0 and the requested
                // multiplier.
                setPlayer(player.getUniqueId(),player,0,1,0,ExpDouble);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 在原有的倍数基础上添加
     * @param player 玩家
     * @param addExpDouble 要添加的倍数
     */
    public void addPlayerExpDouble(Player player,double addExpDouble){
        connectMysql();
        // Negative additions are rejected without writing anything, and the connection opened
        // above is closed before returning. Zero is allowed and rewrites the stored value
        // unchanged.
        if (addExpDouble < 0){
            closeMysql();
            return;
        }
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET EXPDOUBLE=? WHERE UUID = ?");
                // The new multiplier is the stored value plus the addition, e.g. 1.50 stored plus
                // 0.25 gives 1.75.
                statement.setDouble(1,addExpDouble+resultSet.getDouble("EXPDOUBLE"));
                statement.setString(2,player.getUniqueId().toString());
                statement.executeUpdate();
            }else {
                closeMysql();
                // A missing row starts from a base of 1, so adding 0.5 creates a row with
                // multiplier 1.5.
                setPlayer(player.getUniqueId(),player,0,1,0,1+addExpDouble);
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 获取玩家的倍数
     * @param player 玩家
     * @return 倍数
     */
    public double getPlayerExpDouble(Player player){
        connectMysql();
        // Stays 1 when the query fails or finds no row.
        double r = 1;
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            // With no matching row, next returns false and the getDouble below throws
            // SQLException, so r keeps its fallback of 1.
            resultSet.next();
            r = resultSet.getDouble("EXPDOUBLE");
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
        return r;
    }

    /**
     * 设置玩家在线时长
     * @param player 玩家
     * @param time 时长
     */
    public void setPlayerOnlineTime(Player player,int time){
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet set = statement.executeQuery();
            if (set.next()){
                PreparedStatement s = connection.prepareStatement("UPDATE "+this.DataBase+" SET ONLINETIME=? WHERE UUID = ?");
                s.setInt(1,time);
                s.setString(2,player.getUniqueId().toString());
                s.executeUpdate();
            }else {
                closeMysql();
                // A missing row is created through the five-argument overload with EXP 0, level 1
                // and the given time.
                setPlayer(player.getUniqueId(),player,0,1,time);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 等级排行榜 查询结果中第leader高的LEVEL
     * @param leader 名次 从1开始
     * @return 该名次的等级 没有或出错时返回0
     */
    public int getlevelLimit(int leader){
        // Reads a band of rows ordered by level and returns the value at the requested rank,
        // counting from 1, within that band.
        connectMysql();
        int res;
        ResultSet set = null;
        try {
            // In MySQL, LIMIT 1,10 skips the first row and returns up to ten of the rows after it,
            // here ordered by ascending LEVEL.
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" ORDER BY LEVEL LIMIT 1,10");
            set = statement.executeQuery();
            List<Integer> levels = new ArrayList<>();
            while (set.next()){
                levels.add(set.getInt("LEVEL"));
            }
            // Re-sorts to descending, so index 0 holds the highest level fetched.
            levels.sort(Collections.reverseOrder());
            // E.g. stored levels 1,2,3,5,8 are fetched as 2,3,5,8 and sorted to 8,5,3,2; leader 2
            // returns 5, while leader 0 or 5 returns 0.
            res = leader >= 1 && leader <= levels.size() ? levels.get(leader - 1) : 0;
        } catch (SQLException e) {
            // Any SQL failure is reported as 0.
            res = 0;
        }
        closeMysql();
        return res;
    }

    /**
     * 根据玩家UUID设置玩家EXP
     * @param player 玩家
     * @param exp 要设置到的EXP
     */
    public void setPlayerExp(Player player,double exp) {
        connectMysql();
        try {
            PreparedStatement s = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            s.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = s.executeQuery();
            // Only an existing row is updated; for a player without a row nothing is written.
            if (resultSet.next()){
                s = connection.prepareStatement("UPDATE "+this.DataBase+" SET EXP = ? WHERE UUID = ?");
                s.setDouble(1,exp);
                s.setString(2,player.getUniqueId().toString());
                s.executeUpdate();
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        closeMysql();
    }

    /**
     * 根据等级返回对应玩家Player对象
     * @param level 等级
     * @return Player 玩家对象 玩家不在线或不存在时返回NULL
     */
    public Player getPlayer(int level) {
        connectMysql();
        Player player = null;
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE LEVEL = ?");
            statement.setInt(1,level);
            ResultSet resultSet = statement.executeQuery();
            // Only the first matching row is used when several players share the level, and the
            // query sets no order among them.
            if (resultSet.next()){
                String uuid = resultSet.getString("UUID");
                // OfflinePlayer.getPlayer returns null when that player is not online, so an
                // offline match also gives null.
                player = Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getPlayer();
            }
        } catch (SQLException ignored) {
        }
        closeMysql();
        return player;
    }

    /**
     * 根据玩家UUID设置玩家LEVEL
     * @param player 玩家
     * @param levelTo 到多少等级
     */
    public void setPlayerLevel(Player player,int levelTo) {
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            // Like setPlayerExp, this writes nothing when the player has no row.
            if (resultSet.next()){
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET LEVEL = ? WHERE UUID = ?");
                statement.setInt(1,levelTo);
                statement.setString(2,player.getUniqueId().toString());
                statement.executeUpdate();
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 根据玩家UUID添加玩家LEVEL
     * @param player 玩家
     * @param LevelAdd 要加多少等级
     */
    public void addPlayerLevel(Player player,int LevelAdd) {
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()){
                // Reads and writes in two separate statements, e.g. stored level 4 plus 3 gives 7;
                // a negative LevelAdd lowers the level.
                int level = resultSet.getInt("LEVEL");
                level = level+LevelAdd;
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" Set LEVEL = ? WHERE UUID = ?");
                statement.setString(2,player.getUniqueId().toString());
                statement.setInt(1,level);
                statement.executeUpdate();
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 根据玩家UUID添加玩家EXP
     * @param player 玩家
     * @param expAdd 要添加的EXP
     */
    public void addPlayerExp(Player player,double expAdd) {
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet re = statement.executeQuery();
            if (re.next()){
                // Same read-then-write pattern on EXP, e.g. 10.50 plus 2.25 gives 12.75, stored
                // with two decimals.
                double exp = re.getDouble("EXP");
                exp = exp+expAdd;
                statement = connection.prepareStatement("UPDATE "+this.DataBase+" SET EXP = ? WHERE UUID = ?");
                statement.setDouble(1,exp);
                statement.setString(2,player.getUniqueId().toString());
                statement.executeUpdate();
            }
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        closeMysql();
    }

    /**
     * 玩家LEVEL获取方法
     * @param player 玩家
     * @return 玩家当前等级
     */
    public int getPlayerLevel(Player player) {
        connectMysql();
        int res;
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT LEVEL FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            // With no row, next returns false and getInt throws, so the catch below returns 0.
            resultSet.next();
            res = resultSet.getInt("LEVEL");
        } catch (SQLException e) {
            res = 0;
        }
        closeMysql();
        return res;
    }

    /**
     * 根据玩家UUID获取玩家在线时长
     * @param player 玩家
     * @return 时长
     */
    public int getOnlineTime(Player player) {
        int res = 0;
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT ONLINETIME FROM "+this.DataBase+" WHERE UUID = ?");
            // Concatenating with an empty string yields the same text as UUID.toString, which the
            // writers store.
            statement.setString(1,player.getUniqueId()+"");
            ResultSet set = statement.executeQuery();
            // With no row, getInt throws, the exception is ignored and res stays 0.
            set.next();
            res = set.getInt("ONLINETIME");
        } catch (SQLException ignored) {
        }
        closeMysql();
        return res;
    }

    /**
     * 根据玩家UUID获取玩家EXP
     * @param player 玩家
     * @return exp
     */
    public double getPlayerExp(Player player) {
        connectMysql();
        double res;
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT EXP FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,player.getUniqueId().toString());
            ResultSet resultSet = statement.executeQuery();
            // With no row, getDouble throws and the catch returns 0.
            resultSet.next();
            res = resultSet.getDouble("EXP");
        } catch (SQLException e) {
            res = 0;
        }
        closeMysql();
        return res;
    }

    /**
     * 通过UUID检测玩家是否存在
     * @param uuid 玩家UUID
     * @return boolean型
     */
    public boolean PlayerIsExists(UUID uuid){
        boolean res = false;
        connectMysql();
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid.toString());
            // True when the query yields at least one row; a failed query gives false.
            res = statement.executeQuery().next();
        } catch (SQLException e) {
            res = false;
        }
        closeMysql();
        return res;
    }

    /**
     * 通过字符串UUID检测玩家是否存在
     * @param uuid 玩家UUID
     * @return 是否存在该玩家
     */
    public boolean HeartPacketPlayerExists(String uuid){
        connectMysql();
        boolean res;
        try {
            PreparedStatement statement = connection.prepareStatement("SELECT * FROM "+this.DataBase+" WHERE UUID = ?");
            statement.setString(1,uuid);
            ResultSet resultSet = statement.executeQuery();
            // Existence is detected by whether reading LEVEL throws: no row makes getInt fail and
            // gives false, as does any other SQL failure.
            resultSet.next();
            resultSet.getInt("LEVEL");
            res= true;
        } catch (SQLException exception) {
            res = false;
        }
        closeMysql();
        return res;
    }
}
