/*
 * Reads the general settings from the plugin's config.yml and loads message text from the
 * locale.properties resource in the plugin jar; each new GeneralData takes the plugin's current
 * configuration, so one built after a reload sees the new values.
 */
package me.Jalrafen.FunReferral.FileManagement;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The general settings of config.yml, and the messages of locale.properties in the plugin jar.
 */
public class GeneralData {

    private FunReferral pl = FunReferral.getPlugin();
    private FileConfiguration config = pl.getConfig();

    public String getVersion() {
        return config.getString("configVersion");
    }

    public String getPrefix() {
        // '&' codes in Prefix become chat colours; the test's '&6[FR]' shows as [FR] once the
        // colour codes are stripped.
        return ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
    }

    public boolean allowCheckIP() {
        return config.getBoolean("Allow IP-Check");
    }

    public int getReferredLimit() {
        // How many players one player may refer.
        return config.getInt("Referred Limit");
    }

    public List<String> getDefaultCommands() {
        return config.getStringList("Default Commands");
    }

    public Properties getLocale() {
        // Loaded anew on every call, so each getLanguageString reads the resource again.
        Properties locale = new Properties();
        try (InputStream in = pl.getResource("locale.properties")) {
            locale.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locale;
    }
}
