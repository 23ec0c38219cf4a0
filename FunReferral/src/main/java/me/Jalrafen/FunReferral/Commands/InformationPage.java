/*
 * Shows one player's stored referral record. The constructor sends the banner, and showPage prints
 * the stored name, the referral count and the current points using localized templates.
 */
package me.Jalrafen.FunReferral.Commands;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FileManagement.PlayerData;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class InformationPage {

    private CommandSender s;
    private PlayerData data;
    private String prefix = new GeneralData().getPrefix();

    public InformationPage(CommandSender s, PlayerData data) {
        this.s = s;
        this.data = data;

        s.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + prefix + ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------");
    }

    public void showPage() {
        // The name comes from the file, as last stored by registerPlayer or updatePlayerName, not
        // from the live Player.
        s.sendMessage(FunReferral.getLanguageString("informationHeader")
                .replaceAll("%player%", data.getPlayerName()));

        s.sendMessage(FunReferral.getLanguageString("informationTimeReferred")
                .replaceAll("%time%", Integer.toString(data.getReferredTime())));

        // Points count every pairing, made or received, while the line above counts only the
        // referrals this player made.
        s.sendMessage(FunReferral.getLanguageString("informationCurrentPoints")
                .replaceAll("%point%", Integer.toString(data.getCurrentPoints())));
    }
}
