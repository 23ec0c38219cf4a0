// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
