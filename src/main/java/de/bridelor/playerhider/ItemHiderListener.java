/*
 * Reacts to player events around the toggle item. A right-click with either item flips the
 * holder's state. Joining and dying give the item again, and quitting clears the player's state
 * and slot. Dropping, hand swaps and inventory clicks on the item are cancelled so it stays put.
 */
package de.bridelor.playerhider;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public class ItemHiderListener implements Listener {

    /**
     * Holds players who toggled within the last 10 ticks. A scheduled task removes each entry, so
     * repeated interact events in that window are ignored.
     */
    private final List<Player> cooldown = new ArrayList<>();

    @EventHandler
    public void onInteract(PlayerInteractEvent event){
        // Only right-clicks on air or a block count; left-clicks and physical actions pass through
        // untouched.
        if(!event.getAction().equals(Action.RIGHT_CLICK_AIR) && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        if(!event.hasItem() || event.getItem() == null) return;
        if(!PlayerHider.getHiderCore().isHiderItem(event.getItem())) return;
        Player player = event.getPlayer();
        if(cooldown.contains(player)) return;
        cooldown.add(player);
        Bukkit.getScheduler().runTaskLater(PlayerHider.getInstance(), () -> cooldown.remove(player), 10);
        // The held item decides the direction: the visible item means others are shown now, so
        // using it hides them, and the other item shows them again. Cancelling and denying use
        // stops the item's normal right-click effect from also happening.
        if(PlayerHider.getHiderCore().visibleItem.isSimilar(event.getItem())){
            PlayerHider.getHiderCore().hidePlayer(player);
            event.setCancelled(true);
            event.setUseItemInHand(Event.Result.DENY);
        } else if(PlayerHider.getHiderCore().hideItem.isSimilar(event.getItem())){
            PlayerHider.getHiderCore().showPlayer(player);
            event.setCancelled(true);
            event.setUseItemInHand(Event.Result.DENY);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        // The item is given at once, but the visibility refresh runs one tick later for all online
        // players. That way the newcomer's state is applied, and players who hide others also hide
        // the newcomer.
        PlayerHider.getHiderCore().giveHider(event.getPlayer());
        Bukkit.getScheduler().runTaskLater(PlayerHider.getInstance(), () -> {
            PlayerHider.getHiderCore().togglePlayer();
        }, 1);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event){
        // Dropping the entry means a returning player starts out seeing everyone. The slot is
        // emptied with AIR.
        PlayerHider.getHiderCore().hidePlayer.remove(event.getPlayer());
        event.getPlayer().getInventory().setItem(PlayerHider.getItemConfig().getSlot() - 1, new ItemStack(Material.AIR));
    }

    @EventHandler
    public void onItemSwap(PlayerSwapHandItemsEvent event){
        if(PlayerHider.getHiderCore().isHiderItem(event.getMainHandItem()) || PlayerHider.getHiderCore().isHiderItem(event.getOffHandItem())){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event){
        if(PlayerHider.getHiderCore().isHiderItem(event.getItemDrop().getItemStack())){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInvSwapItem(InventoryClickEvent event){
        // getCurrentItem is the stack in the clicked slot, so any click on a toggle item in any
        // inventory is cancelled.
        if(PlayerHider.getHiderCore().isHiderItem(event.getCurrentItem())){
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event){
        // Toggle items are kept out of the death drops and given back two ticks later, matching
        // the player's stored state.
        event.getDrops().removeIf(PlayerHider.getHiderCore()::isHiderItem);
        Bukkit.getScheduler().runTaskLater(PlayerHider.getInstance(), () -> {
            PlayerHider.getHiderCore().giveHider(event.getEntity());
        }, 2);
    }
}
