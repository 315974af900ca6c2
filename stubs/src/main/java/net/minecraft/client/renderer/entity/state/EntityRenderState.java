/* Stand-in of the host's (Minecraft's) class: what a renderer copies from an entity each frame. */
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    /** 0: no outline. */
    public int outlineColor;
    public boolean displayFireAnimation;
    /** Packed light; the stand-in world is fully lit. */
    public int lightCoords = 0xF000F0;
}
