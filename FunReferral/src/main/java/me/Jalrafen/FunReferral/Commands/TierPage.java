/*
 * Lists every milestone tier from the config with its name and required points. For a player
 * sender it also says whether they have reached each tier. The constructor prints the banner, so
 * showPage follows construction.
 */
package me.Jalrafen.FunReferral.Commands;

import java.util.List;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FileManagement.PlayerData;
import me.Jalrafen.FunReferral.FileManagement.RewardData;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TierPage {

    private CommandSender s;
    private String prefix = new GeneralData().getPrefix();

    public TierPage(CommandSender s) {
        this.s = s;

        s.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + prefix + ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------");
    }

    public void showPage() {
        s.sendMessage(prefix + " " + FunReferral.getLanguageString("milestoneHeader"));

        // The order follows the keys under Rewards.Milestone as read from the config.
        List<RewardData> rewardList = RewardData.getRewards();
        for (RewardData reward : rewardList) {
            s.sendMessage(prefix + " " + FunReferral.getLanguageString("milestoneTierName").replaceAll("%milestone%", reward.getTierName()));
            s.sendMessage(prefix + " " + FunReferral.getLanguageString("milestonePointToGet").replaceAll("%point%", Integer.toString(reward.getPoint())));

            // A console sender has no points, so it sees only the names and points, with no blank
            // separator line.
            if (s instanceof Player) {
                Player p = (Player) s;
                PlayerData data = new PlayerData(p);
                // Here "reached" means points at or above the tier's threshold. This differs from
                // the exact match that grants the tier's commands.
                if (reward.achieved(data)) {
                    s.sendMessage(prefix + " " + FunReferral.getLanguageString("milestoneAchievedYes"));
                } else {
                    s.sendMessage(prefix + " " + FunReferral.getLanguageString("milestoneAchievedNo"));
                }

                s.sendMessage("");
            }
        }
    }
}
