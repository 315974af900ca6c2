package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.NightmareFireball;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

/** Nightmare fireball — vanilla fireball body, scaled up, fire animation held on. */
public class NightmareFireballRenderer extends ThrownItemRenderer<NightmareFireball> {
    /** Render-size multiplier applied on top of the thrown-item rendering. */
    public static final float FIREBALL_SCALE_MULT = 2.0F;

    public NightmareFireballRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, 0.75F, false);
    }

    @Override
    public void extractRenderState(NightmareFireball entity, ThrownItemRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Keep the fire animation on, as for the vanilla fireball.
        state.displayFireAnimation = true;
    }

    @Override
    public void submit(ThrownItemRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Scale the whole thrown-item render.
        poseStack.pushPose();
        poseStack.scale(FIREBALL_SCALE_MULT, FIREBALL_SCALE_MULT, FIREBALL_SCALE_MULT);
        super.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
