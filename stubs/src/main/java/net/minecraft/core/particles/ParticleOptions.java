/* Stand-in of the host's (Minecraft's) class: what a particle is. */
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
