// Stand-in for the Bukkit API (stubs/), not the real one: a plugin with a name and a data folder that
// the host gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;

    public final void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        // A plain named logger, not Bukkit's one that prefixes the plugin name.
        return Logger.getLogger(name);
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /**
     * Copies config.yml from the plugin's resources into the data folder when it is absent there.
     */
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) return;
        dataFolder.mkdirs();
        // With no bundled config.yml this throws NullPointerException, where Bukkit throws
        // IllegalArgumentException.
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
