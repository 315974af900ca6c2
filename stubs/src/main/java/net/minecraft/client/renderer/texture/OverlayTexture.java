/* Stand-in of the host's (Minecraft's) class: the hurt/flash overlay coordinates. */
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {}
}
