/*
 * Handles the playerhider command. "reload", for holders of the permission, re-reads and checks
 * the config, rebuilds the items and gives them again to every online player. Players can also use
 * "toggle", "show" or "hide". Anything else prints the version line and returns false. Tab
 * completion offers the first-argument options that match the typed prefix.
 */
package de.bridelor.playerhider.commands;

import de.bridelor.playerhider.PlayerHider;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class PlayerHiderCommand implements CommandExecutor, TabCompleter {

    private String permission = "playerhider.reload";


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reload has no Player check, so the console can use it too. Without the permission,
        // "reload" falls through to the player branches, matches nothing and ends at the version
        // message.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload") && sender.hasPermission(permission)) {
            PlayerHider.getFilesUtil().reloadConfig();
            PlayerHider.checkConfig();
            PlayerHider.createItems();
            // Replaces each player's slot item with a freshly built stack, so renamed or
            // rematerialised items take effect at once.
            for(Player all : Bukkit.getOnlinePlayers()){
                PlayerHider.getHiderCore().giveHider(all);
            }
            sender.sendMessage("§7The config was reloaded");
            return true;
        }
        if(sender instanceof Player player){
            if (args.length != 0){
                if(args.length == 1 && args[0].equalsIgnoreCase("toggle")){
                    // Membership in the list decides the direction, just as the held item does for
                    // a right-click.
                    if(PlayerHider.getHiderCore().hidePlayer.contains(player)){
                        PlayerHider.getHiderCore().showPlayer(player);
                    } else {
                        PlayerHider.getHiderCore().hidePlayer(player);
                    }
                    return true;
                } else if (args.length == 1 && args[0].equalsIgnoreCase("show")) {
                    PlayerHider.getHiderCore().showPlayer(player);
                    return true;
                } else if (args.length == 1 && args[0].equalsIgnoreCase("hide")) {
                    PlayerHider.getHiderCore().hidePlayer(player);
                    return true;
                }
            }
        }
        sender.sendMessage("§aPlayerHider " + PlayerHider.getInstance().getDescription().getVersion() + " by SAMPLEDEV");
        // Returning false makes Bukkit also send the command's usage text.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> tocomplete = new ArrayList<>();
        List<String> complete = new ArrayList<>();
        // Non-players get no suggestions.
        if(!(sender instanceof Player)) return tocomplete;
        if(args.length == 1 && sender.hasPermission(permission)) tocomplete.add("reload");
        if(args.length == 1){
            tocomplete.add("show");
            tocomplete.add("hide");
            tocomplete.add("toggle");
        }

        for (String tc : tocomplete){
            // Case-insensitive prefix match against the last argument, so "H" gives "hide". With
            // more than one argument nothing was added, so the list is empty.
            if(tc.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) complete.add(tc);
        }
        return complete;
    }
}
