/*
 * On each join, creates the player's stored record if missing, or refreshes a stored name that
 * differs ignoring case, then may update the stored IP.
 */
package me.Jalrafen.FunReferral.Listeners;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FileManagement.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class RegisteringPlayerData implements Listener {
	
	
	
	@EventHandler
	public void registerData(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		PlayerData pData = new PlayerData(p);

		p.sendMessage(p.getAddress().getHostString());
		if (!pData.excist()) {
			// register player
			pData.registerPlayer();

		} else if (!pData.getPlayerName().equalsIgnoreCase(p.getName())) {
			// reassign player name
			pData.updatePlayerName();
		}

		// Only with IP checking on; the stored IP is what the ref command compares between the
		// referrer and the target.
		if (!p.getAddress().getHostString().equals(pData.getIPAddress()) && new GeneralData().allowCheckIP()) {
			pData.registerIP();
		}
	}
	
}
