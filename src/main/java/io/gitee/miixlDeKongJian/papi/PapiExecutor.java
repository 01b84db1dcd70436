/*
 * Base for one placeholder value: a subclass fixes its key and returns the text to show for a
 * given player, and PapiHandler dispatches to it by that key.
 */
package io.gitee.miixlDeKongJian.papi;

import org.bukkit.OfflinePlayer;

public abstract class PapiExecutor {

    private final String key;

    public PapiExecutor(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract String onPapiRun(OfflinePlayer offlinePlayer);

}
