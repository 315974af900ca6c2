/* Stand-in of the host's (Minecraft's) class: a status effect. */
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
