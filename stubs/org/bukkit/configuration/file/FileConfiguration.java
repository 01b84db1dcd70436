// Stand-in for the Bukkit API (stubs/), not the real one: the top-level values of a configuration.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration {
    protected final Map<String, Object> values = new HashMap<>();

    public String getString(String path) {
        // A dotted path is not followed into nested sections here, as Bukkit would do.
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
