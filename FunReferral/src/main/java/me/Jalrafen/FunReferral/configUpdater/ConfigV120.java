/*
 * Sets configVersion to 1.2.0 in the plugin's config.yml and saves it, so onEnable's 1.2.1 check
 * runs next on the new value.
 */
package me.Jalrafen.FunReferral.configUpdater;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigV120 {

    private FunReferral pl = FunReferral.getPlugin();

    private FileConfiguration config = pl.getConfig();

    public void updateConfig() {
        config.set("configVersion", "1.2.0");
        pl.saveConfig();
    }
}
