/* Stand-in of the host's (Minecraft's) class: a horse's white markings. */
package net.minecraft.world.entity.animal.equine;

public enum Markings { NONE, WHITE, WHITE_FIELD, WHITE_DOTS, BLACK_DOTS }
