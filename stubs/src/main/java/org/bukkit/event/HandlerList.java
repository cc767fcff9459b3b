// Stand-in for the Bukkit API's HandlerList: events declare one; the stand-in's PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
