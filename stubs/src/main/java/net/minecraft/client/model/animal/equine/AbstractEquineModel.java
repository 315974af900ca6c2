/* Stand-in of the host's (Minecraft's) class: the shared equine model and its plain mesh. */
package net.minecraft.client.model.animal.equine;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.EquineRenderState;

public abstract class AbstractEquineModel<S extends EquineRenderState> extends EntityModel<S> {
    protected final ModelPart body, headParts, tail;
    protected final ModelPart leftHindLeg, rightHindLeg, leftFrontLeg, rightFrontLeg;

    protected AbstractEquineModel(ModelPart root) {
        super(root);
        body = root.getChild("body");
        headParts = root.getChild("head_parts");
        headParts.getChild("head").getChild("left_ear");
        headParts.getChild("head").getChild("right_ear");
        tail = body.getChild("tail");
        leftHindLeg = root.getChild("left_hind_leg");
        rightHindLeg = root.getChild("right_hind_leg");
        leftFrontLeg = root.getChild("left_front_leg");
        rightFrontLeg = root.getChild("right_front_leg");
    }

    /** Root parts: body (with tail), head_parts (neck; head with ears), four legs. Ground at y = 24. */
    public static MeshDefinition createBodyMesh(CubeDeformation d) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 32).addBox(-5, -8, -11, 10, 10, 22, d), PartPose.offset(0, 11, 0));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(42, 36).addBox(-1.5f, 0, 0, 3, 12, 4, d),
                PartPose.offsetAndRotation(0, -5, 10, (float) (Math.PI / 6), 0, 0));
        PartDefinition neck = root.addOrReplaceChild("head_parts",
                CubeListBuilder.create().texOffs(0, 35).addBox(-2, -8, -2, 4, 10, 6, d),
                PartPose.offsetAndRotation(0, 4, -10, (float) (Math.PI / 6), 0, 0));
        PartDefinition head = neck.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 13).addBox(-3, -12, -6, 6, 5, 8, d), PartPose.ZERO);
        head.addOrReplaceChild("left_ear", CubeListBuilder.create().texOffs(19, 16).addBox(0.5f, -14, 1, 2, 3, 1, d), PartPose.ZERO);
        head.addOrReplaceChild("right_ear", CubeListBuilder.create().texOffs(19, 16).mirror().addBox(-2.5f, -14, 1, 2, 3, 1, d), PartPose.ZERO);
        String[] legs = {"left_hind_leg", "right_hind_leg", "left_front_leg", "right_front_leg"};
        for (int i = 0; i < 4; i++) {
            root.addOrReplaceChild(legs[i], CubeListBuilder.create().texOffs(48, 21).mirror(i % 2 == 0).addBox(-2, 0, -2, 4, 11, 4, d),
                    PartPose.offset(i % 2 == 0 ? 3 : -3, 13, i < 2 ? 8 : -8));
        }
        return mesh;
    }

    /** Legs swing with the walk speed, the tail lifts while walking and swishes (yRot) with age. */
    @Override
    public void setupAnim(S s) {
        // This stub never turns head_parts toward where the entity looks. The host's model does,
        // from the state's head angles.
        super.setupAnim(s);
        float walk = Math.min(s.walkAnimationSpeed, 1f);
        // This stub swings the legs by the entity's age, so they keep a set pace. The host's model
        // swings them by the walk animation's position.
        float swing = (float) Math.cos(s.ageInTicks * 0.6f) * 0.8f * walk;
        leftHindLeg.xRot = swing;
        rightHindLeg.xRot = -swing;
        leftFrontLeg.xRot = -swing;
        rightFrontLeg.xRot = swing;
        tail.xRot += walk * 0.5f;
        tail.yRot = (float) Math.sin(s.ageInTicks * 0.25f) * 0.1f;
    }
}
