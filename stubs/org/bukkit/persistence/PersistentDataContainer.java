// Stand-in for the Bukkit API (stubs/), not the real interface: values kept under namespaced keys.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public <Z> boolean has(NamespacedKey key, PersistentDataType<Z> type) {
        return type.type.isInstance(values.get(key));
    }

    /**
     * Null when the key is absent or holds a value of another type.
     */
    public <Z> Z get(NamespacedKey key, PersistentDataType<Z> type) {
        return has(key, type) ? type.type.cast(values.get(key)) : null;
    }

    public <Z> void set(NamespacedKey key, PersistentDataType<Z> type, Z value) {
        // The type argument is ignored here; Bukkit converts the value through it.
        values.put(key, value);
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public PersistentDataContainer copy() {
        PersistentDataContainer copy = new PersistentDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PersistentDataContainer && values.equals(((PersistentDataContainer) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
