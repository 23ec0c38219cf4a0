/*
 * Plugin entry point: on enable it stores the instance for static access, writes the default
 * config.yml and makes playerdata.yml, brings an older configVersion up to date, then registers
 * the two command executors and the join listener. getLanguageString turns a locale key into
 * coloured message text.
 */
package me.Jalrafen.FunReferral;

import me.Jalrafen.FunReferral.Commands.AdminCommands;
import me.Jalrafen.FunReferral.Commands.PlayerCommands;
import me.Jalrafen.FunReferral.File.PlayerFile;
import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.Listeners.RegisteringPlayerData;
import me.Jalrafen.FunReferral.configUpdater.ConfigV110;
import me.Jalrafen.FunReferral.configUpdater.ConfigV111;
import me.Jalrafen.FunReferral.configUpdater.ConfigV120;
import me.Jalrafen.FunReferral.configUpdater.ConfigV121;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class FunReferral extends JavaPlugin {
	
	private static String version = "1.2.1";
	
	private static FunReferral plugin;
	
	@Override
	public void onEnable() {
		// Assigned first because GeneralData, PlayerFile and the config updaters call getPlugin()
		// when they are built.
		plugin = this;
		
		generateConfig();
		
		updateVersion();
		
		registerCommands();
		
		registerEvents();
	}
	
	public static FunReferral getPlugin() {
		return plugin;
	}
	
	private void generateConfig() {
		this.saveDefaultConfig();
		new PlayerFile();
	}
	
	private void registerCommands() {
		this.getCommand("FunReferral").setExecutor(new PlayerCommands());
		this.getCommand("FunReferralAdmin").setExecutor(new AdminCommands());
	}
	
	private void registerEvents() {
		this.getServer().getPluginManager().registerEvents(new RegisteringPlayerData(), getPlugin());
	}
	
	/**
	 * The branches run in order and each updater writes its own version, so a 1.1.0 config runs
	 * ConfigV111, ConfigV120 and ConfigV121 in turn.
	 */
	private void updateVersion() {
		if(!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.1.0") < 0) {
			new ConfigV110().updateConfig();
		}
		
		if(!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.1.1") < 0) {
			new ConfigV111().updateConfig();
		}
		
		if(!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.2.0") < 0) {
			new ConfigV120().updateConfig();
		}
		
		if(!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.2.1") < 0) {
			new ConfigV121().updateConfig();
		}
		
	}
	
	public static String getLanguageString(String s) {

		// Goes through GeneralData.getLocale, so the locale resource is read again on every call.
		return ChatColor.translateAlternateColorCodes('&', new GeneralData().getLocale().getProperty(s));
	}
	
}
