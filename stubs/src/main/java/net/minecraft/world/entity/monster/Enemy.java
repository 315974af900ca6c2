/* Stand-in of the host's (Minecraft's) class: marks hostile mobs. */
package net.minecraft.world.entity.monster;

public interface Enemy {
}
