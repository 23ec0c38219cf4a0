// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.command;

import java.util.List;

/**
 * A command of a plugin's plugin.yml, with its aliases and the executor that the plugin sets.
 */
public class Command {

    private String name;
    private List<String> aliases;
    private CommandExecutor executor;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    // True when the label is the name or one of the aliases, in any case.
    public boolean matches(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
