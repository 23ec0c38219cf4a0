/*
 * Handles the admin command: no argument or "help" shows the admin help page, and "reload"
 * re-reads config.yml and confirms with the adminReloaded message.
 */
package me.Jalrafen.FunReferral.Commands;

import me.Jalrafen.FunReferral.FileManagement.GeneralData;
import me.Jalrafen.FunReferral.FunReferral;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AdminCommands implements CommandExecutor {
    /**
     * Read once when the executor is built, so a reload changes later messages but not the prefix
     * this executor sends.
     */
    private String prefix = new GeneralData().getPrefix();

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // No arguments shows the admin help; an unrecognised subcommand sends nothing.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            new HelpPage(s).showAdminPage();
        } else if (args[0].equalsIgnoreCase("reload")) {
            FunReferral.getPlugin().reloadConfig();
            s.sendMessage(prefix + " " + FunReferral.getLanguageString("adminReloaded"));
        }
        return true;
    }
}
