// Stand-in for PlaceholderAPI (stubs/), not the real one.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

/**
 * register() only checks canRegister(), then stores this in the stub's map.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean canRegister() {
        return true;
    }

    public boolean register() {
        if (!canRegister()) return false;
        PlaceholderAPI.registerExpansion(this);
        return true;
    }
}
