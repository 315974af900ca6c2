/* Stand-in of the host's (Minecraft's) class: the local difficulty (plain: normal). */
package net.minecraft.world;

public class DifficultyInstance {
}
