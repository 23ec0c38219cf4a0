// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.event;

public interface Listener {
}
