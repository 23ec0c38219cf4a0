/*
 * Prints command help to a sender. Building the object sends a banner with the prefix at once, and
 * showPlayerPage or showAdminPage then lists the player or admin commands with their localized
 * descriptions.
 */
package me.Jalrafen.FunReferral.Commands;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpPage {
    private CommandSender s;
    private String prefix = new GeneralData().getPrefix();

    public HelpPage(CommandSender s) {
        this.s = s;

        // This is sent from the constructor, so every HelpPage prints the header even if no page
        // method is called afterwards.
        s.sendMessage(ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------" + prefix + ChatColor.GOLD + "" + ChatColor.STRIKETHROUGH + "---------------");
    }

    public void showPlayerPage() {
        s.sendMessage(ChatColor.YELLOW + "/fr help: " + FunReferral.getLanguageString("helpPage"));
        s.sendMessage(ChatColor.YELLOW + "/fr ref [Player]: " + FunReferral.getLanguageString("playerRef"));
        s.sendMessage(ChatColor.YELLOW + "/fr data [Player]: " + FunReferral.getLanguageString("playerData"));
        s.sendMessage(ChatColor.YELLOW + "/fr milestone: " + FunReferral.getLanguageString("playerMilestone"));
    }

    public void showAdminPage() {
        s.sendMessage(ChatColor.YELLOW + "/frad help: " + FunReferral.getLanguageString("helpPage"));
        s.sendMessage(ChatColor.YELLOW + "/frad reload: " + FunReferral.getLanguageString("adminReload"));
    }
}
