/* Stand-in of the host's (Minecraft's) class. */
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, CHUNK_GENERATION, SPAWNER, BREEDING, SPAWN_ITEM_USE, COMMAND, EVENT, LOAD }
