/* Stand-in of the host's (Minecraft's) class: coloured dust. */
package net.minecraft.core.particles;

public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override public String name() { return "dust"; }
}
