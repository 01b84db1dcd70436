// Stand-in for the Bukkit API (stubs/), not the real one: a plugin.yml command that hands its lines
// to the plugin's executor and completer.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private TabExecutor executor;
    private TabExecutor completer;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabExecutor completer) {
        this.completer = completer;
    }

    /**
     * Sends the usage when the executor returns false, and tells the sender of an exception.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, no permission check runs before the executor.
        try {
            if (!executor.onCommand(sender, this, label, args) && !getUsage().isEmpty()) {
                for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Without a completer this gives no completions, while Bukkit tries the executor, then
        // player names.
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
