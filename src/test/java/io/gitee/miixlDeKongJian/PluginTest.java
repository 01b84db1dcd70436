/*
 * Covers the plugin's lifecycle and its integration points: setup on enable, cleanup on disable,
 * the storage setting in config.yml, the PlaceholderAPI expansion and the API that other plugins
 * use. The lifecycle test re-enables the plugin and the storage test restores config.yml, so later
 * tests see the server as before.
 */
package io.gitee.miixlDeKongJian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.miixlDeKongJian.papi.PapiExecutor;
import io.gitee.miixlDeKongJian.papi.PapiHandler;
import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.entity.EntityHandler;
import io.gitee.miixlDeKongJian.rpg.entity.EntitySpawner;
import io.gitee.miixlDeKongJian.rpg.event.EntityAttackEvent;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.item.ItemHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class PluginTest {
    @Test
    void enableSetsEverythingUpAndDisableCleansUp() {
        File folder = ((JavaPlugin) Host.plugin).getDataFolder();
        // Enabling writes config.yml and the playerData folder into the data folder.
        assertTrue(new File(folder, "config.yml").isFile());
        assertTrue(new File(folder, "playerData").isDirectory());
        // The plugin registers itself under its own name.
        assertEquals("CustomRPG", CustomRPG.plugins.get(Host.plugin));
        assertNotNull(Host.testItem());
        assertNotNull(Host.testEntity());
        // Subcommands are suggested in exactly this order.
        assertEquals(List.of("summon", "getItem"), Host.server.tabComplete(Host.server.getConsoleSender(), "rpg "));
        // An unknown placeholder resolves to the plugin's error text.
        assertEquals("未知的变量!", PlaceholderAPI.setPlaceholders(null, "%rpg_nothing%"));
        assertTrue(Host.fire(new LeavesDecayEvent()).isCancelled());

        EntitySpawner spawner = Host.testEntity().createEntitySpawner(Host.world, new Location(Host.world, -5000, 64, 0), 2, 1, 0, 5);
        spawner.check();
        LivingEntity tracked = spawner.alive.get(0);
        LivingEntity untracked = Host.spawn(Host.testEntity(), new Location(Host.world, -6000, 64, 0));
        // Disabling removes mobs that a spawner tracks but leaves mobs spawned directly, and it
        // stops the leaves from being protected.
        Host.plugin.onDisable();
        assertFalse(Host.world.getEntities().contains(tracked));
        assertTrue(Host.world.getEntities().contains(untracked));
        assertFalse(Host.fire(new LeavesDecayEvent()).isCancelled());
        // Re-enabled so that the rest of the suite runs against a live plugin.
        Host.plugin.onEnable();
        assertTrue(Host.fire(new LeavesDecayEvent()).isCancelled());
    }

    @Test
    void storageSettingIsReadOnEveryCall() throws Exception {
        File config = new File(((JavaPlugin) Host.plugin).getDataFolder(), "config.yml");
        // The default config selects file storage.
        assertTrue(CustomRPG.isSaveByFile());
        assertFalse(CustomRPG.isSaveByDatabase());
        try {
            // Rewriting config.yml flips both answers at once, which shows that the setting is not
            // cached.
            Files.writeString(config.toPath(), "存储方式: 数据库\n");
            assertTrue(CustomRPG.isSaveByDatabase());
            assertFalse(CustomRPG.isSaveByFile());
        } finally {
            // Restores the file setting even when an assertion fails.
            Files.writeString(config.toPath(), "存储方式: 文件\n");
        }
    }

    @Test
    void placeholdersResolveThroughRegisteredExecutors() {
        Player player = Host.join("Papi");
        // An executor is matched by the text after "rpg_", and this registration stays for the
        // rest of the run.
        PapiHandler.register(new PapiExecutor("name") {
            @Override
            public String onPapiRun(OfflinePlayer offlinePlayer) {
                return offlinePlayer.getName();
            }
        });
        // Unregistered names still get the error text, inside the same string.
        assertEquals("Papi / 未知的变量!", PlaceholderAPI.setPlaceholders(player, "%rpg_name% / %rpg_level%"));
    }

    @Test
    void otherPluginsRegisterItemsAndMobsThatCommandsFind() {
        JavaPlugin stranger = new JavaPlugin() {
        };
        stranger.init("Stranger", new File("Stranger"));
        // A plugin never passed to CustomRPG.register gets no registries.
        assertNull(ItemHandler.createRegistry(stranger));
        assertNull(EntityHandler.createRegistry(stranger));

        Player player = Host.join("Api");
        // Commands find Other's components by its plugin name and their class names.
        Host.server.dispatchCommand(player, "rpg getItem Other " + Host.Sword.class.getName() + " Api");
        assertEquals(Host.sword, CustomItem.getCustomItem(player.getInventory().getItem(0)));
        Host.server.dispatchCommand(player, "rpg summon Other " + Host.Brute.class.getName());
        CustomEntity spawned = CustomEntity.getCustomEntity(Host.newest(Host.world));
        assertEquals(Host.brute, spawned);
        assertEquals(List.of(Host.Brute.class.getName()),
                Host.server.tabComplete(player, "rpg summon Other io.gitee.miixlDeKongJian.Host$B"));

        AttackHeard heard = new AttackHeard();
        // Registered under Other, so EntityAttackEvent reaches listeners of plugins besides
        // CustomRPG.
        Host.server.getPluginManager().registerEvents(heard, Host.other);
        EntityAttackEvent attack = Host.fire(new EntityAttackEvent(player, player));
        // The listener receives the very instance that was fired.
        assertEquals(List.of(attack), heard.events);
    }

    public static class AttackHeard implements Listener {
        final List<EntityAttackEvent> events = new ArrayList<>();

        @EventHandler
        public void onAttack(EntityAttackEvent event) {
            events.add(event);
        }
    }
}
