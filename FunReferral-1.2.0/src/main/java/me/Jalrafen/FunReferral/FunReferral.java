/*
 * Plugin entry point. On enable it stores itself in a static field that other classes read, writes
 * the default config and player file, migrates an older config, then registers the two command
 * executors and the player listener. getLanguageString looks up a locale key and turns '&' colour
 * codes into chat colours.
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

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class FunReferral extends JavaPlugin {

    private static String version = "1.2.0";

    private static FunReferral plugin;

    @Override
    public void onEnable() {
        // This is set first because registerEvents and the data classes reach the plugin through
        // getPlugin().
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
        // saveDefaultConfig writes the bundled config.yml only when none exists, so the version
        // checks below have a file to read.
        saveDefaultConfig();
        new PlayerFile();
    }

    private void registerCommands() {
        getCommand("FunReferral").setExecutor(new PlayerCommands());
        getCommand("FunReferralAdmin").setExecutor(new AdminCommands());
    }

    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new RegisteringPlayerData(), getPlugin());
    }

    private void updateVersion() {
        // Each branch fires when the stored version differs and is older than that release, so
        // a config from before 1.1.0 passes through ConfigV110, ConfigV111 and ConfigV120 in turn.
        if (!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.1.0") < 0) {
            new ConfigV110().updateConfig();
        }

        if (!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.1.1") < 0) {
            new ConfigV111().updateConfig();
        }

        if (!new GeneralData().getVersion().equals(version) && new GeneralData().getVersion().compareTo("1.2.0") < 0) {
            new ConfigV120().updateConfig();
        }
    }

    public static String getLanguageString(String s) {
        return ChatColor.translateAlternateColorCodes('&', new GeneralData().getLocale().getProperty(s));
    }
}
