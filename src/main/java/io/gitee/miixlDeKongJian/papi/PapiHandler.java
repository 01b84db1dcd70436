/*
 * Static registry that maps placeholder keys to executors and answers the requests forwarded from
 * the expansion.
 */
package io.gitee.miixlDeKongJian.papi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class PapiHandler {
    private static final Map<String, PapiExecutor> papiExecutorMap = new HashMap<>();
    public static String onPapiRun(OfflinePlayer offlinePlayer, String s) {
        // The lookup is an exact, case-sensitive match on the whole params text; an unregistered
        // key yields a fixed notice instead of null.
        if (papiExecutorMap.get(s) != null) {
            return papiExecutorMap.get(s).onPapiRun(offlinePlayer);
        } else {
            return "未知的变量!";
        }
    }
    public static void register(PapiExecutor papiExecutor) {
        // A later executor with the same key replaces the earlier one.
        papiExecutorMap.put(papiExecutor.getKey(), papiExecutor);
    }
    public static void loadAll() {

    }
}
