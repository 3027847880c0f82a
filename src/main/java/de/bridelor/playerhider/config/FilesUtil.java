/*
 * Keeps the plugin's configuration file and one ItemConfig object in step for the hider item's
 * slot, two materials, two display names and two messages. The constructor first writes ItemConfig
 * defaults for any missing keys and saves, then reads every key back into that ItemConfig.
 * saveConfig pushes the object's values to the file, and reloadConfig rereads the file from disk,
 * loads it and writes it back.
 */
package de.bridelor.playerhider.config;

import de.bridelor.playerhider.PlayerHider;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class FilesUtil {
    /**
     * Both fields are set when the class first loads; the constructor later replaces plugin, but
     * config stays the object PlayerHider.getItemConfig() returned at that moment.
     */
    private static PlayerHider plugin = PlayerHider.getInstance();
    private static ItemConfig config = PlayerHider.getItemConfig();

    public FilesUtil(PlayerHider plugin) {
        FilesUtil.plugin = plugin;
        this.createConfig();
        this.loadConfig();
    }

    public void createConfig() {
        // Only absent keys are written, so values already in the file survive; materials are
        // stored by their enum name.
        if (!plugin.getConfig().contains("slot")) {
            plugin.getConfig().set("slot", config.getSlot());
        }
        if (!plugin.getConfig().contains("visibleItem")) {
            plugin.getConfig().set("visibleItem", config.getVisibleItem().toString());
        }

        if (!plugin.getConfig().contains("hideItem")) {
            plugin.getConfig().set("hideItem", config.getHideItem().toString());
        }
        if (!plugin.getConfig().contains("visibleItemName")) {
            plugin.getConfig().set("visibleItemName", config.getVisibleItemName());
        }

        if (!plugin.getConfig().contains("hideItemName")) {
            plugin.getConfig().set("hideItemName", config.getHideItemName());
        }

        if (!plugin.getConfig().contains("visibleMessage")) {
            plugin.getConfig().set("visibleMessage", config.getVisibleMessage());
        }
        if (!plugin.getConfig().contains("hideMessage")) {
            plugin.getConfig().set("hideMessage", config.getHideMessage());
        }

        plugin.saveConfig();
    }

    public void loadConfig() {
        config.setSlot(plugin.getConfig().getInt("slot"));
        config.setVisibleItem(getMat(plugin.getConfig().getString("visibleItem")));
        config.setHideItem(getMat(plugin.getConfig().getString("hideItem")));
        config.setVisibleItemName(plugin.getConfig().getString("visibleItemName"));
        config.setHideItemName(plugin.getConfig().getString("hideItemName"));
        config.setVisibleMessage(plugin.getConfig().getString("visibleMessage"));
        config.setHideMessage(plugin.getConfig().getString("hideMessage"));
    }

    public void saveConfig() {
        plugin.getConfig().set("slot", config.getSlot());
        plugin.getConfig().set("visibleItem", config.getVisibleItem().toString());
        plugin.getConfig().set("hideItem", config.getHideItem().toString());
        plugin.getConfig().set("visibleItemName", config.getVisibleItemName());
        plugin.getConfig().set("hideItemName", config.getHideItemName());
        plugin.getConfig().set("visibleMessage", config.getVisibleMessage());
        plugin.getConfig().set("hideMessage", config.getHideMessage());
        plugin.saveConfig();
    }

    public void reloadConfig() {
        plugin.reloadConfig();
        // Goes through the instance held by PlayerHider rather than this one; loading comes before
        // saving so the values just read from disk are what gets written back.
        PlayerHider.getFilesUtil().loadConfig();
        PlayerHider.getFilesUtil().saveConfig();
    }


    private Material getMat(String mat) {
        Material material = Material.AIR;
        try {
            // A null name throws on toLowerCase and is caught; an unknown name makes matchMaterial
            // return null, so either way the result falls back to AIR.
            material = Material.matchMaterial(mat.toLowerCase());
        } catch (Exception ignored) {
            Bukkit.getConsoleSender().sendMessage(mat + " is not a real material");
        }
        if (material == null) {
            material = Material.AIR;
        }
        return material;
    }


}
