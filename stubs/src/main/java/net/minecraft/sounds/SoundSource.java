/* Stand-in of the host's (Minecraft's) class: sound categories. */
package net.minecraft.sounds;

public enum SoundSource { MASTER, NEUTRAL, HOSTILE, PLAYERS, BLOCKS }
