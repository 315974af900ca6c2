/* Stand-in of the host's (Minecraft's) class: a player's 36 item slots; slot 0 is the held one. */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }
}
