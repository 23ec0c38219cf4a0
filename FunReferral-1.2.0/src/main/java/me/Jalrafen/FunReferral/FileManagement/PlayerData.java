/*
 * Keeps each player's referral record in the player file under their UUID: a name, a count of
 * referrals they made ("Referred") and a list of the UUIDs they are paired with ("Referrals").
 * giveRewards handles one referral. It rejects a repeated pair and a referrer over the limit, runs
 * the default console commands, records the pair on both sides, fires any milestone whose points
 * match, then may roll one random reward for both players. Each PlayerData opens its own
 * PlayerFile, so new instances are built whenever current figures are needed.
 */
package me.Jalrafen.FunReferral.FileManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.Jalrafen.FunReferral.File.PlayerFile;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerData {
    private Player p;
    private String uuid;
    private PlayerFile data;
    private FileConfiguration config;

    public PlayerData(Player p) {
        data = new PlayerFile();
        config = data.getConfig();

        this.p = p;
        uuid =  p.getUniqueId().toString();
    }

    //Get Player.
    public Player getPlayer() {return p;}

    //Get player referrals list.
    private List<String> getReferrals() {
        // A missing list is created and saved at once, so callers always get a list they can add
        // to and write back.
        if (!config.isSet(uuid + ".Referrals")) {
            config.set(uuid + ".Referrals", new ArrayList<String>());
            data.saveConfig();
        }
        return config.getStringList(uuid + ".Referrals");
    }

    //Get player referred time.
    public int getReferredTime() {
        return config.getInt(uuid + ".Referred");
    }

    //Add referred time to player data.
    private void addReferredTime(int time) {
            // The counter is read, increased and saved. A missing value reads as 0, so the first
            // call stores 1.
            config.set(uuid + ".Referred", getReferredTime() + time);
            data.saveConfig();
    }

    //Check if this player has referred a certain player before!
    private boolean hadReferred(Player r) {
        return getReferrals().contains(r.getUniqueId().toString());
    }

    //Check if the player data has already excists?
    public boolean excist() {
        // This is true once any key exists under the UUID, which registerPlayer ensures.
        return config.isSet(uuid);
    }

    //Register player to the player data file.
    public void registerPlayer() {
        config.set(uuid + ".Player Name", p.getName());
        config.set(uuid + ".Referred", 0);
        // The value is stored as an empty string, not a list. getStringList yields an empty list
        // for it, so points start at 0.
        config.set(uuid + ".Referrals", "");

        data.saveConfig();
    }

    //Get the player name.
    public String getPlayerName() {
        return config.getString(uuid + ".Player Name");
    }

    //Store the new player name(for other to call them).
    public void updatePlayerName() {
        config.set(uuid + ".Player Name", p.getName());
        data.saveConfig();
    }

    //Get player points
    public int getCurrentPoints() {
        if (!config.isSet(uuid + ".Referrals")) return 0;
        // Points are the number of paired UUIDs. Each referral adds to both players' lists, so
        // making a referral and receiving one each earn one point.
        return getReferrals().size();
    }

    //Give rewards -- handle shitton things.
    public static void giveRewards(Player r, Player t) {
        PlayerData tData = new PlayerData(t);
        PlayerData rData = new PlayerData(r);
        String prefix = new GeneralData().getPrefix();

        // A pair can be linked only once, whichever of the two players ran the command first.
        if (tData.hadReferred(r) || rData.hadReferred(t)) {
            r.sendMessage(prefix + FunReferral.getLanguageString("playerReferred"));
            return;
        }

        // Only the referrer's count is limited. With a limit of 3, a fourth referral is refused
        // after three successful ones.
        if (rData.getReferredTime() >= (new GeneralData().getReferredLimit())) {
            r.sendMessage(prefix + FunReferral.getLanguageString("playerLimit")
                    .replaceAll("%limit%", Integer.toString(new GeneralData().getReferredLimit())));
            return;
        }

        //Run Default Command
        for (String cmd : new GeneralData().getDefaultCommands()) {
            String newCmd = cmd.replaceAll("%referral%", r.getName())
                    .replaceAll("%receiver%", t.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCmd);
        }
        // The bookkeeping runs before the milestone checks so that they see the new totals.
        // checkMileStone and the point messages build new PlayerData objects to read those totals.
        rData.addReferredTime(1);
        addPlayerReferrals(r, t);
        checkMileStone(r);
        checkMileStone(t);

        r.sendMessage(prefix + " " + FunReferral.getLanguageString("playerReferralReward1")
                .replaceAll("%receiver%", t.getName()));
        t.sendMessage(prefix + " " + FunReferral.getLanguageString("playerReferralReward2")
                .replaceAll("%referral%", r.getName()));
        r.sendMessage(prefix + " " + FunReferral.getLanguageString("playerCurrentPoint").replaceAll("%point%", Integer.toString(new PlayerData(r).getCurrentPoints())));
        t.sendMessage(prefix + " " + FunReferral.getLanguageString("playerCurrentPoint").replaceAll("%point%", Integer.toString(new PlayerData(t).getCurrentPoints())));

        Random ran = new Random();

        int chance = ran.nextInt(100);
        // nextInt(100) yields 0..99, so a Chance of 30 passes on 30 of 100 rolls.
        if (chance < RandomData.getRandomChance()) {
            //Keep drawing random rewards until one passes its own chance roll.
            while (!RandomData.getRandomDataList().isEmpty()) {
                RandomData ranData = RandomData.getRandomDataList().get(ran.nextInt(RandomData.getRandomDataList().size()));
                int chance2 = ran.nextInt(100);
                // The roll of 0..99 is compared with the clamped chance. An entry with a chance of
                // 100 therefore always passes once it is drawn.
                if (chance2 <= ranData.getChance()) {
                    ranData.giveRewards(r);
                    ranData.giveRewards(t);
                    break;
                }
            }
        }
    }

    /**
     * Appends each player's UUID to the other player's list and writes both lists in a single
     * save.
     */
    private static void addPlayerReferrals(Player r, Player t) {
        PlayerFile data = new PlayerFile();
        FileConfiguration config = data.getConfig();

        List<String> rRef = new PlayerData(r).getReferrals();
        List<String> tRef = new PlayerData(t).getReferrals();
        rRef.add(t.getUniqueId().toString());
        tRef.add(r.getUniqueId().toString());

        config.set(r.getUniqueId().toString() + ".Referrals", rRef);
        config.set(t.getUniqueId().toString() + ".Referrals", tRef);

        data.saveConfig();
    }

    /**
     * A milestone fires only when the point total equals its Points value exactly. A tier at 5
     * triggers on the referral that takes a player from 4 to 5, and not again afterwards.
     */
    private static void checkMileStone(Player p) {
        Map<Integer,RewardData> rewardPoint = RewardData.getPointReward();
        PlayerData data = new PlayerData(p);
        String prefix = new GeneralData().getPrefix();

        if (rewardPoint.keySet().contains(data.getCurrentPoints())) {
            RewardData reward = rewardPoint.get(data.getCurrentPoints());
            String name = reward.getTierName();
            p.sendMessage(prefix + " " + FunReferral.getLanguageString("playerMilestoneCongrat").replaceAll("%milestone%", name));

            for (String cmds : reward.getCommands()) {
                String newCmds = cmds.replaceAll("%player%", p.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCmds);
            }
        }
    }
}
