/* Stand-in of the host's (Minecraft's) class: the plain particle kinds. */
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions CLOUD = () -> "cloud";
    public static final ParticleOptions HEART = () -> "heart";
    public static final ParticleOptions SMOKE = () -> "smoke";

    private ParticleTypes() {}
}
