/*
 * Reads the random-reward entries under Rewards.Random in config.yml: a global Chance that decides
 * whether any reward is tried, and for each entry a Name, a Chance and Commands. giveRewards tells
 * the player which entry they won and runs each of its commands from the console.
 */
package me.Jalrafen.FunReferral.FileManagement;

import java.util.ArrayList;
import java.util.List;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class RandomData {

    private FunReferral pl = FunReferral.getPlugin();
    private FileConfiguration config = pl.getConfig();
    private String id;
    private String path;

    public static List<RandomData> getRandomDataList() {
        List<RandomData> l = new ArrayList<>();
        // The list is rebuilt from the config section on every call, and nothing is cached.
        for (String id : FunReferral.getPlugin().getConfig().getConfigurationSection("Rewards.Random.List").getKeys(false)) {
            l.add(new RandomData(id));
        }
        return l;
    }

    public static int getRandomChance() {
        return FunReferral.getPlugin().getConfig().getInt("Rewards.Random.Chance");
    }

    public RandomData(String id) {
        this.id = id;
        path = "Rewards.Random.List." + id;
    }

    public int getChance() {
        // The value is clamped to 0..100: a configured 150 returns 100, and -5 returns 0. An unset
        // value reads as 0.
        if (config.getInt(path + ".Chance") >= 100) {
            return 100;
        } else if (config.getInt(path + ".Chance") < 0) {
            return 0;
        }
        return config.getInt(path + ".Chance");
    }

    public String getName() {
        // Falls back to the entry's key when no display Name is set.
        if (!config.isSet(path + ".Name")) return id;
        return ChatColor.translateAlternateColorCodes('&', config.getString(path + ".Name"));
    }

    public List<String> getCommands() {
        return config.getStringList(path + ".Commands");
    }

    public void giveRewards(Player p) {
        p.sendMessage(new GeneralData().getPrefix() + " " + FunReferral.getLanguageString("playerRandom")
                .replaceAll("%item%", getName())
                .replaceAll("%chance%", Integer.toString(getChance())));

        for (String cmd : getCommands()) {
            // %player% is replaced with the receiving player's name before the console runs the
            // command.
            String newCmd = cmd.replaceAll("%player%", p.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCmd);
        }
    }
}
