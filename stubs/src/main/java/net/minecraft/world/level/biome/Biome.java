/* Stand-in of the host's (Minecraft's) class: a biome with its spawn settings. */
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();

    public MobSpawnSettings getMobSettings() { return mobSettings; }
}
