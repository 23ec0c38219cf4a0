// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    UUID getUniqueId();

    InetSocketAddress getAddress();
}
