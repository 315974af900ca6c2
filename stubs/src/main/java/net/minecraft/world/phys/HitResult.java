/* Stand-in of the host's (Minecraft's) class: what a projectile hit. */
package net.minecraft.world.phys;

public abstract class HitResult {
}
