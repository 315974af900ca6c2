/*
 * Makes a horse model that draws only its two chest boxes. It hides every other part after the
 * parent has posed the skeleton, so the chests follow the body's animation.
 */
package com.soldelio.jrhequines.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public class DonkicornasusChestModel extends FantasyHorseModel {

    private final ModelPart leftChestPart;
    private final ModelPart rightChestPart;

    /**
     * Expects the root to hold a "body" child that itself holds "left_chest" and "right_chest".
     */
    public DonkicornasusChestModel(ModelPart root) {
        super(root);
        ModelPart body = root.getChild("body");
        this.leftChestPart = body.getChild("left_chest");
        this.rightChestPart = body.getChild("right_chest");
    }

    @Override
    public void setupAnim(EquineRenderState state) {
        super.setupAnim(state);
        // The parent is called first so the chests inherit its pose. skipDraw hides a part's own
        // cubes while its children are still walked, so the body stays hidden yet its chest
        // children still render.
        for (ModelPart part : this.root().getAllParts()) {
            part.skipDraw = true;
        }
        this.leftChestPart.skipDraw = false;
        this.rightChestPart.skipDraw = false;
        // Forced visible in case the parent's animation hid them.
        this.leftChestPart.visible = true;
        this.rightChestPart.visible = true;
    }
}
