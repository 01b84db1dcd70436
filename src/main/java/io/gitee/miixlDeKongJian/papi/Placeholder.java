/*
 * PlaceholderAPI expansion under the identifier rpg that forwards every request to PapiHandler.
 * Under PlaceholderAPI's naming, %rpg_level% arrives here with params "level".
 */
package io.gitee.miixlDeKongJian.papi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Placeholder extends PlaceholderExpansion {
    @NotNull
    @Override
    public String getIdentifier() {
        return "rpg";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "exampleAuthor";
    }

    @NotNull
    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Nullable
    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        return PapiHandler.onPapiRun(player, params);
    }

    @Override
    public boolean canRegister() {
        // Registration is never refused, even when no executors are registered yet.
        return true;
    }
}
