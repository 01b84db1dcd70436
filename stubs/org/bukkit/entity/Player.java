// Stand-in for the Bukkit API (stubs/), not the real interface: a player with an inventory; what is
// sent to them is printed and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.inventory = new PlayerInventory(name);
    }

    @Override
    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        // The height is always 1.62 above the feet here, while Bukkit lowers it while sneaking or
        // swimming.
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public String toString() {
        return name + " at " + getLocation();
    }
}
