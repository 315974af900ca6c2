/* Stand-in of NeoForge's class: game-bus events of the client's connection. */
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    private final Player player;

    protected ClientPlayerNetworkEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    /** The client has logged in. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(Player player) { super(player); }
    }
}
