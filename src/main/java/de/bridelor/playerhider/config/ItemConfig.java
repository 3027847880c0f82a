/*
 * Holds the current hider settings in memory, starting from built-in defaults that FilesUtil
 * writes to the config file for missing keys and then overwrites with the values it reads back.
 */
package de.bridelor.playerhider.config;

import org.bukkit.Material;

public class ItemConfig {

    private int slot = 9;
    private Material visibleItem = Material.LIME_DYE;
    private Material hideItem = Material.RED_DYE;

    /**
     * Names and messages keep their '&'-prefixed codes as plain text; nothing in this class
     * converts them.
     */
    private String visibleItemName = "&aShow all Player";
    private String hideItemName = "&cHide all Player";

    private String visibleMessage = "&7All players are now visible";
    private String hideMessage = "&7All players are now hidden";

    public int getSlot() {
        return slot;
    }

    /**
     * Each setter stores its argument without any check and returns this, so calls can be chained;
     * a null material or an out-of-range slot is kept exactly as given.
     */
    public ItemConfig setSlot(int slot) {
        this.slot = slot;
        return this;
    }

    public Material getVisibleItem() {
        return visibleItem;
    }

    public ItemConfig setVisibleItem(Material visibleItem) {
        this.visibleItem = visibleItem;
        return this;
    }

    public Material getHideItem() {
        return hideItem;
    }

    public ItemConfig setHideItem(Material hideItem) {
        this.hideItem = hideItem;
        return this;
    }

    public String getVisibleMessage() {
        return visibleMessage;
    }

    public ItemConfig setVisibleMessage(String visibleMessage) {
        this.visibleMessage = visibleMessage;
        return this;
    }

    public String getHideMessage() {
        return hideMessage;
    }

    public ItemConfig setHideMessage(String hideMessage) {
        this.hideMessage = hideMessage;
        return this;
    }

    public String getVisibleItemName() {
        return visibleItemName;
    }

    public ItemConfig setVisibleItemName(String visibleItemName) {
        this.visibleItemName = visibleItemName;
        return this;
    }

    public String getHideItemName() {
        return hideItemName;
    }

    public ItemConfig setHideItemName(String hideItemName) {
        this.hideItemName = hideItemName;
        return this;
    }
}
