/*
 * Holds the two toggle items and the list of players who currently want everyone else hidden, and
 * applies that choice to each player. showPlayer and hidePlayer update the list first, then
 * togglePlayer puts the matching item into the configured hotbar slot and shows or hides every
 * online player for that player. visibleItem and hideItem are used without null checks, so
 * PlayerHider.createItems must have set them before any method here runs.
 */
package de.bridelor.playerhider;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HiderCore {

    public ItemStack visibleItem;
    public ItemStack hideItem;
    public List<Player> hidePlayer = new ArrayList<>();

    /**
     * The player is removed from the list before togglePlayer so that togglePlayer sees the new
     * state, gives the visible item and shows everyone. The message is sent only when it is
     * configured and non-empty, with & colour codes translated.
     */
    public void showPlayer(Player player){
        PlayerHider.getHiderCore().hidePlayer.remove(player);
        PlayerHider.getHiderCore().togglePlayer(player);
        if(PlayerHider.getItemConfig().getVisibleMessage() != null && !PlayerHider.getItemConfig().getVisibleMessage().equalsIgnoreCase("")) player.sendMessage(ChatColor.translateAlternateColorCodes('&',PlayerHider.getItemConfig().getVisibleMessage()));
        // Puts a 10-tick cooldown on the visible item's material, so the item just handed out
        // cannot be used again at once.
        player.setCooldown(PlayerHider.getHiderCore().visibleItem.getType(), 10);
    }

    public void hidePlayer(Player player){
        // Added once only, since showPlayer and quitting remove a single entry.
        if(!PlayerHider.getHiderCore().hidePlayer.contains(player)) PlayerHider.getHiderCore().hidePlayer.add(player);
        PlayerHider.getHiderCore().togglePlayer(player);
        if(PlayerHider.getItemConfig().getHideMessage() != null && !PlayerHider.getItemConfig().getHideMessage().equalsIgnoreCase("")) player.sendMessage(ChatColor.translateAlternateColorCodes('&', PlayerHider.getItemConfig().getHideMessage()));
        player.setCooldown(PlayerHider.getHiderCore().hideItem.getType(), 10);
    }

    public void giveHider(Player player){
        // The configured slot counts from 1 and the inventory index from 0, so slot 9 becomes
        // index 8, the last hotbar slot. A player not in the list sees everyone and gets the item
        // whose use hides them.
        if(!hidePlayer.contains(player)) player.getInventory().setItem(PlayerHider.getItemConfig().getSlot() - 1, visibleItem);
        else player.getInventory().setItem(PlayerHider.getItemConfig().getSlot() - 1, hideItem);
    }

    public boolean isHiderItem(ItemStack itemStack){
        return PlayerHider.getHiderCore().hideItem.isSimilar(itemStack) || PlayerHider.getHiderCore().visibleItem.isSimilar(itemStack);
    }

    /**
     * Reapplies the stored state of every online player. After a join, this lets existing hiders
     * also hide the newcomer.
     */
    public void togglePlayer(){
        for(Player all : Bukkit.getOnlinePlayers()){
            togglePlayer(all);
        }
    }

    public void togglePlayer(Player player){
        giveHider(player);
        if(!hidePlayer.contains(player)){
            for(Player all : Bukkit.getOnlinePlayers()){
                player.showPlayer(PlayerHider.getInstance(), all);
            }
        } else {
            for(Player all : Bukkit.getOnlinePlayers()){
                player.hidePlayer(PlayerHider.getInstance(), all);
            }
        }
    }

}
