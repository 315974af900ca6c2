/*
 * Adds an emissive flame skin to nightmares by drawing the parent model a second time with the
 * flame texture and the eyes() render type. The nightmare flag it reads is set from showFlame() in
 * FantasyHorseRenderer; an invisible nightmare gets no flame.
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

/** Emissive flame overlay for nightmares, drawn with the {@code eyes()} render type. */
public class NightmareFlameLayer extends RenderLayer<FantasyHorseRenderState, FantasyHorseModel> {
    private static final RenderType FLAME = RenderTypes.eyes(Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/nightmare_flame.png"));

    public NightmareFlameLayer(RenderLayerParent<FantasyHorseRenderState, FantasyHorseModel> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, FantasyHorseRenderState state, float yRot, float xRot) {
        // Every non-nightmare, and an invisible nightmare, returns before anything is submitted,
        // so no other horse pays for this pass.
        if (!state.isNightmare || state.isInvisible) return;
        // The whole model is resubmitted with the flame texture, so the flame pattern has to live
        // in that texture's UV layout for the body it covers.
        submitNodeCollector.order(DrawOrder.nightmareFlame()).submitModel(this.getParentModel(), state, poseStack, FLAME, packedLight, OverlayTexture.NO_OVERLAY, state.outlineColor);
    }
}
