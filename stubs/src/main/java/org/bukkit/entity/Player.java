// Stand-in for the Bukkit API's Player: a console-driven player of the stand-in server.
// What the player is shown is printed as "[NAME] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private int level;
    private float exp;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The offline-mode UUID, the same for a name at every join. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade and stay times are ignored here, while a real client shows the title for those
        // tick counts.
        System.out.println("[" + name + "] title: " + title + " | " + subtitle);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean hasPermission(String permission) {
        // An op holds every node here, while on a server an op lacks nodes whose default is false.
        return op || (permission != null && permissions.contains(permission.toLowerCase(Locale.ROOT)));
    }

    /** Chat; a text starting with "/" runs that command as this player. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            Bukkit.dispatchCommand(this, text.substring(1));
        } else {
            System.out.println("<" + name + "> " + text);
        }
    }

    public void setLevel(int level) {
        if (level != this.level) {
            this.level = level;
            printBar();
        }
    }

    public void setExp(float exp) {
        if (exp != this.exp) {
            this.exp = exp;
            printBar();
        }
    }

    private void printBar() {
        System.out.println("[" + name + "] bar: level " + level + ", exp " + String.format(Locale.ROOT, "%.2f", exp));
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
