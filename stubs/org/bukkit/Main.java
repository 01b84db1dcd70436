// Stand-in server console (stubs/), not a real server: it puts one player in a world named "world",
// loads and enables the plugin that plugin.yml names, runs each typed line as a console command
// (a line ending in Tab prints its completions) and ticks the scheduler 20 times a second.
// "stop" or the end of input disables the plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public final class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        World world = server.createWorld("world");
        server.addPlayer(args.length > 0 ? args[0] : "Steve", new Location(world, 0, 64, 0));
        Plugin plugin = server.loadPlugin(new File("plugins"));
        plugin.onEnable();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            try {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("Ready. Type a command (no slash), end a line with Tab to complete it, or stop.");
        while (true) {
            // Ticks come only when no line arrives for 50 milliseconds, so typed lines and slow
            // commands delay them, unlike a server's steady 20 per second.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                server.getScheduler().tick();
            } else if (line.trim().equals("stop")) {
                break;
            } else if (line.endsWith("\t")) {
                System.out.println(server.tabComplete(server.getConsoleSender(), line.substring(0, line.length() - 1)));
            } else if (!line.isBlank()) {
                server.dispatchCommand(server.getConsoleSender(), line.trim());
            }
        }
        plugin.onDisable();
        System.out.println("Stopped.");
    }
}
