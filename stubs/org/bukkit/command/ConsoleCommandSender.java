// Stand-in for the Bukkit API (stubs/), not the real one: prints and keeps what is sent to the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to CONSOLE] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
