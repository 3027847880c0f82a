// Stand-in for the Bukkit API.
package org.bukkit.event;

/**
 * Every stand-in event can be cancelled, so that the server can read back what a handler did.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
