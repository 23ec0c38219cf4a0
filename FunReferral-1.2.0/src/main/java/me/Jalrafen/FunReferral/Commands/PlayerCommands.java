/*
 * Handles the player command: with no arguments or "help" it prints the help page, "ref <name>"
 * rewards a referral between the sender and an online player, "data <name>" shows that online
 * player's stored referral figures, and "milestone" lists the tiers. Each reply starts with the
 * prefix, which is read once when the executor is built and then kept in a field.
 */
package me.Jalrafen.FunReferral.Commands;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FileManagement.PlayerData;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerCommands implements CommandExecutor {
    private String prefix = new GeneralData().getPrefix();

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            new HelpPage(s).showPlayerPage();
        } else if (args.length >= 1) {
            if (args[0].equalsIgnoreCase("ref") && args.length >= 2) {
                if (s instanceof Player && args[1] != null) {
                    Player p = (Player) s;
                    Player t = Bukkit.getPlayer(args[1]);

                    // This is an identity test. When the sender names themselves, the lookup of an
                    // online player returns the sender's own Player object, so that case falls
                    // through to the self-referral message below.
                    if (t != null && t != p) {
                        PlayerData.giveRewards(p, t);
                    } else if (t == null) {
                        p.sendMessage(prefix + " " + FunReferral.getLanguageString("playerRefNotOnline"));
                    } else if (t == p) {
                        p.sendMessage(prefix + " " + FunReferral.getLanguageString("playerCannotRefYourself"));
                    }
                } else {
                    s.sendMessage(prefix + " " + FunReferral.getLanguageString("notPlayerDecline"));
                }
            } else if (args[0].equalsIgnoreCase("ref") && args.length == 1) {
                s.sendMessage(prefix + " " + FunReferral.getLanguageString("refInvalidArgurment"));
            } else if (args[0].equalsIgnoreCase("help")) {
                new HelpPage(s).showPlayerPage();
            } else if (args[0].equalsIgnoreCase("data") && args.length >= 2) {
                Player p = Bukkit.getPlayer(args[1]);

                // The target must be online even though stored data is keyed by UUID, so an
                // offline player gets the not-online message.
                if (p == null) {
                    s.sendMessage(prefix + " " + FunReferral.getLanguageString("playerRefNotOnline"));
                    return true;
                }

                PlayerData data = new PlayerData(p);
                // A player with no section in the player file yet has nothing to show.
                if (!data.excist()) {
                    s.sendMessage(prefix + " " + FunReferral.getLanguageString("refDataNotExcist"));
                    return true;
                }

                new InformationPage(s, data).showPage();
            } else if (args[0].equalsIgnoreCase("data") && args.length == 1) {
                s.sendMessage(prefix + " " + FunReferral.getLanguageString("refInvalidDataArgurment"));
            } else if (args[0].equalsIgnoreCase("milestone")) {
                new TierPage(s).showPage();
            }
        }

        return true;
    }
}
