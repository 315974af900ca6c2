/*
 * Draws the horse's eyes as a cutout pass over the whole parent model, choosing the nightmare eye
 * texture when the state's isNightmare flag is set. Both render types are built once, when the
 * class loads, and reused every frame.
 */
package com.soldelio.jrhequines.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Horse eyes, drawn as a cutout overlay; nightmares use their own eye texture.
 * Skipped for invisible horses.
 */
public class HorseEyeLayer extends RenderLayer<FantasyHorseRenderState, FantasyHorseModel> {
    static final Identifier EYES_TEX = Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/horse_eyes.png");
    static final Identifier EYES_NIGHTMARE_TEX = Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/horse_eyes_nightmare.png");
    private static final RenderType EYES = RenderTypes.entityCutout(EYES_TEX);
    private static final RenderType EYES_NIGHTMARE = RenderTypes.entityCutout(EYES_NIGHTMARE_TEX);

    public HorseEyeLayer(RenderLayerParent<FantasyHorseRenderState, FantasyHorseModel> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, FantasyHorseRenderState state, float yRot, float xRot) {
        // An invisible horse gets no eyes either, so the eyes cannot float where the body would
        // be.
        if (state.isInvisible) return;
        // The submission is ordered through DrawOrder.eyes(), so its place among the other
        // overlays comes from DrawOrder rather than from the order in which the layers were added.
        submitNodeCollector.order(DrawOrder.eyes()).submitModel(this.getParentModel(), state, poseStack,
                state.isNightmare ? EYES_NIGHTMARE : EYES,
                packedLight, OverlayTexture.NO_OVERLAY, state.outlineColor);
    }
}
