/* Stand-in of the host's (Minecraft's) class: render state of a living entity. */
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public boolean isBaby;
    public float walkAnimationSpeed;
    public float yRot, xRot;
}
