// Stand-in for the Bukkit API (stubs/), not the real one.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String usage;

    public Command(String name, String usage) {
        this.name = name;
        // A missing usage becomes empty here, so a false return sends nothing, while Bukkit's
        // default usage is a slash and the name.
        this.usage = usage == null ? "" : usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
