/*
 * Plugin entry point. On enable it creates the shared item config, hider core and file helper,
 * which other classes reach through the static getters. It then loads and checks the config,
 * builds the two items, and registers the listener and the command. The order matters: checkConfig
 * and createItems read itemConfig and filesUtil, and createItems sets the core's items, which
 * every handler uses.
 */
package de.bridelor.playerhider;

import de.bridelor.playerhider.commands.PlayerHiderCommand;
import de.bridelor.playerhider.config.FilesUtil;
import de.bridelor.playerhider.config.ItemConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlayerHider extends JavaPlugin {

    private static PlayerHider instance;
    private static ItemConfig itemConfig;
    private static HiderCore hiderCore;
    private static FilesUtil filesUtil;

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;

        itemConfig = new ItemConfig();
        hiderCore = new HiderCore();
        filesUtil = new FilesUtil(this);
        filesUtil.createConfig();


        checkConfig();

        // A name without a leading & gets "&f" prepended, so "Hider" becomes "&fHider" and shows
        // in white. The adjusted names are then written back to the file.
        if(itemConfig.getVisibleItemName() == null || !itemConfig.getVisibleItemName().startsWith("&")) itemConfig.setVisibleItemName("&f" + itemConfig.getVisibleItemName());
        if(itemConfig.getHideItemName() == null || !itemConfig.getHideItemName().startsWith("&")) itemConfig.setHideItemName("&f" + itemConfig.getHideItemName());
        filesUtil.saveConfig();


        createItems();

        Bukkit.getPluginManager().registerEvents(new ItemHiderListener(), this);
        // The executor and the tab completer are separate PlayerHiderCommand instances. Its only
        // field is the fixed permission string.
        this.getCommand("playerhider").setExecutor(new PlayerHiderCommand());
        this.getCommand("playerhider").setTabCompleter(new PlayerHiderCommand());

    }

    /**
     * If either material is missing or AIR, both are reset together: red dye for hide and lime dye
     * for visible. A slot outside 1–9 becomes 9. The file is saved only when something was
     * changed. Both enable and the reload command run this.
     */
    public static void checkConfig(){
        boolean saveConfig = false;
        if(itemConfig.getHideItem() == null || itemConfig.getVisibleItem() == null || itemConfig.getHideItem().equals(Material.AIR) || itemConfig.getVisibleItem().equals(Material.AIR)){
            itemConfig.setHideItem(Material.RED_DYE);
            itemConfig.setVisibleItem(Material.LIME_DYE);
            Bukkit.getConsoleSender().sendMessage("The items materials do not exist");
            saveConfig = true;
        }

        if(itemConfig.getSlot() > 9 || itemConfig.getSlot() < 1){
            itemConfig.setSlot(9);
            Bukkit.getConsoleSender().sendMessage("The slot can only be between 1-9!");
            saveConfig = true;
        }

        if(saveConfig){
            filesUtil.saveConfig();
        }
    }

    /**
     * Builds new stacks and replaces the core's items, so isHiderItem and giveHider use the
     * current config from then on.
     */
    public static void createItems(){

        ItemStack visible = new ItemStack(itemConfig.getVisibleItem());
        ItemMeta vMeta = visible.getItemMeta();
        // & codes are translated into Minecraft's colour format so the display name appears
        // coloured.
        vMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',itemConfig.getVisibleItemName()));
        visible.setItemMeta(vMeta);
        hiderCore.visibleItem = visible;

        ItemStack hide = new ItemStack(itemConfig.getHideItem());
        ItemMeta hMeta = hide.getItemMeta();
        hMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemConfig.getHideItemName()));
        hide.setItemMeta(hMeta);
        hiderCore.hideItem = hide;
    }

    @Override
    public void onDisable() {
    }

    public static PlayerHider getInstance() {
        return instance;
    }

    public static void setInstance(PlayerHider instance) {
        PlayerHider.instance = instance;
    }

    public static HiderCore getHiderCore() {
        return hiderCore;
    }

    public static void setHiderCore(HiderCore hiderCore) {
        PlayerHider.hiderCore = hiderCore;
    }

    public static ItemConfig getItemConfig() {
        return itemConfig;
    }

    public static void setItemConfig(ItemConfig itemConfig) {
        PlayerHider.itemConfig = itemConfig;
    }

    public static FilesUtil getFilesUtil() {
        return filesUtil;
    }

    public static void setFilesUtil(FilesUtil filesUtil) {
        PlayerHider.filesUtil = filesUtil;
    }
}
