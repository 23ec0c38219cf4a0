/*
 * Reads the milestone tiers under Rewards.Milestone in config.yml, each with an optional Name, a
 * Points threshold and console Commands. getPointReward indexes the tiers by Points for the
 * exact-match grant in PlayerData. achieved uses an at-least comparison for the tier listing.
 */
package me.Jalrafen.FunReferral.FileManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class RewardData {

    private FunReferral pl = FunReferral.getPlugin();
    private FileConfiguration config = pl.getConfig();
    private String id;
    private String path;

    //Get a list of all milestones previously setup in the config.yml
    public static List<RewardData> getRewards() {
        List<RewardData> l = new ArrayList<>();
        for (String id : FunReferral.getPlugin().getConfig().getConfigurationSection("Rewards.Milestone").getKeys(false)) {
            l.add(new RewardData(id));
        }
        return l;
    }

    //Get a map where can use point number as "key!"
    public static Map<Integer,RewardData> getPointReward() {
        Map<Integer,RewardData> m = new HashMap<>();
        for (RewardData reward : getRewards()) {
            // Tiers that share a Points value collide here, and the one put last stays in the map.
            m.put(reward.getPoint(), reward);
        }
        return m;
    }

    public RewardData(String id) {
        this.id = id;
        path = "Rewards.Milestone." + id;
    }

    public String getTierName() {
        // Uses the key under Rewards.Milestone when no display Name is set.
        if (!config.isSet(path + ".Name")) return id;
        return ChatColor.translateAlternateColorCodes('&', config.getString(path + ".Name"));
    }

    public int getPoint() {
        // An unset Points value reads as 0.
        return config.getInt(path + ".Points");
    }

    public List<String> getCommands() {
        return config.getStringList(path +  ".Commands");
    }

    public boolean achieved(PlayerData data) {
        // With 5 points, tiers at 3 and 5 count as achieved, and a tier at 6 does not.
        if (data.getCurrentPoints() >= getPoint()) return true;
        return false;
    }

}
