/*
 * Brings the plugin config up to 1.2.1 by adding the IP-check option when it is absent, recording
 * the version and saving the file.
 */
package me.Jalrafen.FunReferral.configUpdater;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigV121 {

    private FunReferral pl = FunReferral.getPlugin();

    private FileConfiguration config = pl.getConfig();

    public void updateConfig() {

        // The isSet check keeps any value already present rather than overwriting it with false.
        if (!config.isSet("Allow IP-Check")) config.set("Allow IP-Check", false); //Config option added in v1.2.1

        config.set("configVersion", "1.2.1");
        pl.saveConfig();
    }
}
