package me.Jalrafen.FunReferral.File;

import java.io.File;
import java.io.IOException;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * playerdata.yml in the plugin's data folder, read afresh by each new PlayerFile and made when
 * missing.
 */
public class PlayerFile {

    private File file = new File(FunReferral.getPlugin().getDataFolder(), "playerdata.yml");
    private FileConfiguration config = YamlConfiguration.loadConfiguration(file);

    public PlayerFile() {
        if (!file.exists()) saveConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
