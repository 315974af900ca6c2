/* Stand-in of the host's (Minecraft's) class: draws a living entity's model, then its layers. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    public abstract Identifier getTextureLocation(S state);

    /** ARGB multiplied into the base texture; -1 for none. */
    protected int getModelTint(S state) { return -1; }

    /** Walk speed: horizontal blocks per tick x 4, capped at 1. */
    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.isBaby = entity.isBaby();
        // Minecraft takes this from the entity's walk animation; here it comes from movement, so
        // 0.1 blocks per tick gives 0.4 and 0.25 or more gives 1, while yRot and xRot are never
        // filled and stay 0.
        state.walkAnimationSpeed = Math.min(1f, (float) entity.getDeltaMovement().horizontalDistance() * 4f);
    }

    /** Poses the model, submits it at order 0 unless invisible, then every layer in the order added. */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Unlike Minecraft, no body rotation, flip or scale is applied to the pose, and no hurt
        // overlay is ever used.
        poseStack.pushPose();
        model.setupAnim(state);
        if (!state.isInvisible) {
            collector.order(0).submitModel(model, state, poseStack, RenderTypes.entityCutout(getTextureLocation(state)),
                    state.lightCoords, OverlayTexture.NO_OVERLAY, getModelTint(state), null, state.outlineColor);
        }
        for (RenderLayer<S, M> layer : layers) {
            layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector, camera);
    }
}
