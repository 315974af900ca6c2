/* Stand-in of the host's (Minecraft's) class: data shared by the members of a spawned pack. */
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
