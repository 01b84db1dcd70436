/*
 * Boots one shared server for every test class through static initialisation. The CustomRPG plugin
 * is loaded and enabled first, then a second plugin registers its own items and mob through
 * CustomRPG's registries. Tests reach everything through the static fields and helpers here. The
 * server, worlds, players and registrations are never reset, so each test creates its own players
 * and keeps its entities apart.
 */
package io.gitee.miixlDeKongJian;

import io.gitee.miixlDeKongJian.rpg.entity.CustomEntity;
import io.gitee.miixlDeKongJian.rpg.entity.DropList;
import io.gitee.miixlDeKongJian.rpg.entity.EntityHandler;
import io.gitee.miixlDeKongJian.rpg.entity.TestEntity;
import io.gitee.miixlDeKongJian.rpg.item.CustomItem;
import io.gitee.miixlDeKongJian.rpg.item.ItemHandler;
import io.gitee.miixlDeKongJian.rpg.item.TestItem;
import io.gitee.miixlDeKongJian.rpg.tag.ArmorTag;
import io.gitee.miixlDeKongJian.rpg.tag.AttackSpeedTag;
import io.gitee.miixlDeKongJian.rpg.tag.CustomTag;
import io.gitee.miixlDeKongJian.rpg.tag.DamageTag;
import io.gitee.miixlDeKongJian.rpg.tag.TagPacket;
import io.gitee.miixlDeKongJian.rpg.util.Registry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server, started once for all tests: CustomRPG loaded from plugin.yml and enabled, and
 * a second plugin, Other, whose items and mob come in through CustomRPG's API.
 */
final class Host {
    static final Server server = new Server();
    /**
     * spawnerWorld keeps the brute's spawner, its mobs and their drops out of world.
     */
    static final World world = server.createWorld("world");
    static final World spawnerWorld = server.createWorld("spawner");
    /**
     * Field order matters: start() needs the server and worlds above, and the static block below
     * needs the plugin already loaded.
     */
    static final Plugin plugin = start();
    static final JavaPlugin other = new JavaPlugin() {
    };
    static final Sword sword = new Sword();
    static final Shield shield = new Shield();
    static final Veto veto = new Veto();
    static final Fast fast = new Fast();
    static final Brute brute = new Brute();
    /**
     * Counts joins, so each new player gets its own spot.
     */
    private static int players;

    static {
        // Other's data folder sits beside CustomRPG's in the same plugins directory.
        other.init("Other", new File(((JavaPlugin) plugin).getDataFolder().getParentFile(), "Other"));
        server.getPluginManager().addPlugin(other);
        // Registering with CustomRPG must come first, because PluginTest shows that createRegistry
        // returns null for a plugin that skipped it.
        CustomRPG.register(other);
        Registry<CustomItem> items = ItemHandler.createRegistry(other);
        items.register(sword);
        items.register(shield);
        items.register(veto);
        items.register(fast);
        EntityHandler.createRegistry(other).register(brute);
        // The spawner sits in its own world, so ListenerTest can take the newest entity there as
        // the brute's drop.
        brute.createEntitySpawner(spawnerWorld, new Location(spawnerWorld, 0, 64, 0), 3, 2, 0, 10);
    }

    private static Plugin start() {
        // Set first, so any call through Bukkit during load and enable finds this server.
        Bukkit.setServer(server);
        try {
            Plugin plugin = server.loadPlugin(Files.createTempDirectory("plugins").toFile());
            plugin.onEnable();
            return plugin;
        } catch (Exception e) {
            // Any load or enable failure stops class initialisation, which fails every test that
            // touches Host.
            throw new IllegalStateException(e);
        }
    }

    /** A new player, far from every other one. */
    static Player join(String name) {
        // Players are spaced 100 blocks apart along x, so the third join lands at x = 300 and mobs
        // spawned beside one player are never near another.
        return server.addPlayer(name, new Location(world, 100 * ++players, 64, 0));
    }

    static <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    static LivingEntity spawn(CustomEntity entity, Location location) {
        entity.spawn(location);
        // Relies on spawn appending the new entity last in its world's list.
        return (LivingEntity) newest(location.getWorld());
    }

    /** The entity that came into the world last. */
    static Entity newest(World world) {
        // Throws IndexOutOfBoundsException when the world has no entities.
        List<Entity> all = world.getEntities();
        return all.get(all.size() - 1);
    }

    static CustomItem testItem() {
        // Handlers are keyed by the owning plugin, and components by their class name.
        return ItemHandler.itemHandlerMap.get(plugin).itemList.get(TestItem.class.getName());
    }

    static CustomEntity testEntity() {
        return EntityHandler.entityHandlerMap.get(plugin).entityList.get(TestEntity.class.getName());
    }

    /** Records the scenes in which it is identified. */
    static class Marker extends CustomTag {
        final List<RunState> runs = new ArrayList<>();

        Marker() {
            // ItemTest reads "marked" back under this key once the tag is on a stack.
            super("marked", new NamespacedKey(plugin, "marker"));
        }

        @Override
        public void onTagIdentify(Event event, RunState runState) {
            runs.add(runState);
        }
    }

    static class Sword extends CustomItem {
        final Marker marker = new Marker();

        Sword() {
            super(Material.DIAMOND, "&cSword");
            // Counts only while held in the main hand, as ItemTest shows.
            addSlot(ItemSlot.MAINHAND);
            setLore("&7sharp");
            setModelData(7);
            setItemType(ItemType.WEAPON);
            addTag(marker);
        }
    }

    static class Shield extends CustomItem {
        Shield() {
            super(Material.SHIELD, "Shield");
            addSlot(ItemSlot.SLOT1);
            addTag(new ArmorTag("1"));
        }
    }

    static class Fast extends CustomItem {
        Fast() {
            super(Material.DIAMOND, "Fast");
            addSlot(ItemSlot.SLOT3);
            // This attack speed of 10 is what gets CombatTest's hit cancelled.
            addTag(new AttackSpeedTag("10"));
        }
    }

    /** Says no to everything. */
    static class Veto extends CustomItem {
        Veto() {
            super(Material.DIAMOND, "Veto");
            addSlot(ItemSlot.SLOT2);
            // Makes its instances unbreakable.
            setDamageable(false);
        }

        @Override
        public boolean onItemHeld(Player player, ItemStack itemStack, TagPacket tagPacket) {
            // Returning false from a hook makes the listener cancel the event, and ListenerTest
            // checks this for each hook.
            return false;
        }

        @Override
        public boolean onItemDrop(Player player, ItemStack itemStack, TagPacket tagPacket) {
            return false;
        }

        @Override
        public boolean onPlayerPressF(Player player, ItemStack itemStack, TagPacket tagPacket) {
            return false;
        }

        @Override
        public boolean onPlayerInteract(Player player, ItemStack itemStack, TagPacket tagPacket, Action action) {
            return false;
        }
    }

    static class Brute extends CustomEntity {
        final List<Entity> dead = new ArrayList<>();

        Brute() {
            super("Brute", 100, EntityType.PIG);
            // A 3-3 range means that every hit deals exactly 3.
            addTag(new DamageTag("3-3"));
            setXp(2);
            DropList drops = new DropList(1);
            // ListenerTest expects this sword to drop when the brute dies.
            drops.addDrop(1, sword);
            addDropList(drops);
        }

        @Override
        public void onEntityDead(Entity entity) {
            // Records every death, so tests can check that the hook ran.
            dead.add(entity);
        }
    }
}
