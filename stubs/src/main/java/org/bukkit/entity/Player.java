// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<Player> hidden = new HashSet<>();
    private final Map<Material, Long> cooldownEnds = new EnumMap<>(Material.class);
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setCooldown(Material material, int ticks) {
        cooldownEnds.put(material, Bukkit.getScheduler().getTick() + ticks);
    }

    public long getCooldown(Material material) {
        return Math.max(0, cooldownEnds.getOrDefault(material, 0L) - Bukkit.getScheduler().getTick());
    }

    public void hidePlayer(JavaPlugin plugin, Player other) {
        hidden.add(other);
    }

    public void showPlayer(JavaPlugin plugin, Player other) {
        hidden.remove(other);
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other);
    }
}
