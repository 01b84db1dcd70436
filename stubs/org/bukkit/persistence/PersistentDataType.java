// Stand-in for the Bukkit API (stubs/), not the real one: the type of a stored value.
package org.bukkit.persistence;

/**
 * Offers only STRING here.
 */
public final class PersistentDataType<Z> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);

    final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }
}
