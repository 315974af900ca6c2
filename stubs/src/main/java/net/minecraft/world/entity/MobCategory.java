/* Stand-in of the host's (Minecraft's) class. */
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
