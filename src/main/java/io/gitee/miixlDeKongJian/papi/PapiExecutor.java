package io.gitee.miixlDeKongJian.papi;

import org.bukkit.OfflinePlayer;

/**
 * The key is the placeholder parameter that PapiHandler uses to find this executor.
 */
public abstract class PapiExecutor {

    private final String s;

    public PapiExecutor(String s) {
        this.s = s;
    }

    public String getKey() {
        return s;
    }

    public abstract String onPapiRun(OfflinePlayer offlinePlayer);

}
