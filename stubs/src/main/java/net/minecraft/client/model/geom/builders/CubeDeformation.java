/* Stand-in of the host's (Minecraft's) class: how far each box grows on every side. */
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0);
}
