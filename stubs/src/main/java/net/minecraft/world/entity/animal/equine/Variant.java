/* Stand-in of the host's (Minecraft's) class: a horse's base coat. */
package net.minecraft.world.entity.animal.equine;

public enum Variant { WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN }
