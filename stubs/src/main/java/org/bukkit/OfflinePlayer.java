// Stand-in for the Bukkit API's OfflinePlayer: only what the plugin calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    /** The online player, or null when offline. */
    Player getPlayer();
}
