/* Stand-in of the host's (Minecraft's) class: a player's game-mode abilities. */
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: items are not used up. */
    public boolean instabuild;
    public boolean invulnerable;
}
