/*
 * Draws the coat pattern masks over the tinted coat: the primary pattern, then a second pattern,
 * then one overlay for each mark bit set in markMask. The render types are built once into an
 * EnumMap keyed by CoatPattern. The solid patterns have no entry, so a lookup that returns null
 * means nothing to draw. A global counter records every overlay submitted.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.variant.CoatPattern;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/** Mask overlays: body pattern, second pattern, then one layer per set mark bit. */
public class PatternOverlayLayer extends RenderLayer<FantasyHorseRenderState, FantasyHorseModel> {
    /**
     * Holds one cutout render type per pattern with an overlay texture; being static, it is shared
     * by every renderer instance.
     */
    private static final EnumMap<CoatPattern, RenderType> TYPES = new EnumMap<>(CoatPattern.class);
    /** Counts submitted overlays. */
    public static final AtomicInteger SUBMISSIONS;
    static {
        // SOLID and SOLID_FLAME have no mask texture, so they are left out, and a later get() for
        // them returns null.
        for (CoatPattern p : CoatPattern.VALUES) {
            if (p == CoatPattern.SOLID || p == CoatPattern.SOLID_FLAME) continue;
            TYPES.put(p, RenderTypes.entityCutout(Identifier.fromNamespaceAndPath("jrhequines",
                    "textures/entity/pattern/" + p.name().toLowerCase(Locale.ROOT) + ".png")));
        }
        SUBMISSIONS = new AtomicInteger();
    }

    public PatternOverlayLayer(RenderLayerParent<FantasyHorseRenderState, FantasyHorseModel> parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector coll, int light, FantasyHorseRenderState state, float yaw, float pitch) {
        // An invisible horse shows no coat, so none of its masks either.
        if (state.isInvisible) return;
        // An id past the end of VALUES falls back to index 0 instead of throwing an
        // ArrayIndexOutOfBoundsException.
        CoatPattern pat = CoatPattern.VALUES[(state.patternId & 255) < CoatPattern.VALUES.length ? (state.patternId & 255) : 0];
        RenderType body = TYPES.get(pat);
        if (body != null) {
            coll.order(DrawOrder.bodyPattern())
                .submitModel(this.getParentModel(), state, poseStack, body, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            SUBMISSIONS.incrementAndGet();
        }
        int pi2 = state.pattern2Id & 255;
        CoatPattern pat2 = CoatPattern.VALUES[pi2 < CoatPattern.VALUES.length ? pi2 : 0];
        // If both picks resolve to the same pattern, the second one is dropped, because drawing an
        // identical mask twice would change nothing.
        RenderType body2 = pat2 == pat ? null : TYPES.get(pat2); // same pick twice adds nothing
        if (body2 != null) {
            coll.order(DrawOrder.bodyPattern2())
                .submitModel(this.getParentModel(), state, poseStack, body2, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
            SUBMISSIONS.incrementAndGet();
        }
        int marks = state.markMask;
        // With no mark bits set, the loop below is skipped entirely.
        if (marks == 0) return;
        // Marks are visited in VALUES order, and each set bit draws the overlay of that mark's
        // pattern; for example, a mask with two mark bits set adds two submissions, unless a mark
        // points at a solid pattern with no texture.
        for (CoatPattern.Mark k : CoatPattern.Mark.VALUES) {
            if ((marks & k.bit()) != 0) {
                RenderType t = TYPES.get(k.overlay);
                if (t != null) {
                    coll.order(DrawOrder.mark(k))
                        .submitModel(this.getParentModel(), state, poseStack, t, light, OverlayTexture.NO_OVERLAY, state.outlineColor);
                    SUBMISSIONS.incrementAndGet();
                }
            }
        }
    }
}
