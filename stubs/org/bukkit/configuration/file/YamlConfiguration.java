// Stand-in for the Bukkit API (stubs/), not the real one: reads a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /**
     * A file that cannot be read gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // Malformed YAML throws out of here, while Bukkit logs it and returns an empty
            // configuration.
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null) configuration.values.putAll(values);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configuration;
    }
}
