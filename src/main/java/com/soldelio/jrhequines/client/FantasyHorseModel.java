/*
 * Extends the stock horse model with a horn, feathered wings, mule ears and muzzle, flank chests
 * and a four-segment tail. createFantasyBodyMesh adds these parts to the stock equine mesh, and
 * the constructor then fetches each one by name, so any mesh it receives must contain them. Each
 * frame, setupAnim first runs the stock animation, then uses a FantasyHorseRenderState to toggle
 * part visibility and to pose the tail and wings. The baby and donkey-chest layers are built from
 * the same fantasy mesh; the armor layer uses the stock body mesh.
 */
package com.soldelio.jrhequines.client;

import net.minecraft.client.model.BabyModelTransform;
import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class FantasyHorseModel extends HorseModel {
    /**
     * Each getChild name must match a part added in createFantasyBodyMesh; a missing part throws
     * NoSuchElementException, which is caught only for the tail lookup.
     */
    public FantasyHorseModel(ModelPart root) {
        super(root);
        ModelPart head = root.getChild("head_parts").getChild("head");
        ModelPart body = root.getChild("body");
        this.horn = head.getChild("horn");
        this.leftWing = body.getChild("left_wing");
        this.rightWing = body.getChild("right_wing");
        ModelPart t;
        // The tail is looked for under body first and, if it is not there, at the root.
        try { t = body.getChild("tail"); } catch (java.util.NoSuchElementException e) { t = root.getChild("tail"); }
        this.tailPart = t;
        tailSeg[0] = t;
        // Segment k is child tail_k of segment k-1, so with four SWAY_AMP entries this walks tail,
        // tail_1, tail_2 and tail_3; the mesh chain must be at least that deep.
        for (int k = 1; k < SWAY_AMP.length; k++) tailSeg[k] = tailSeg[k - 1].getChild("tail_" + k);
        for (int side = 0; side < 2; side++) {
            ModelPart w = side == 0 ? leftWing : rightWing;
            String n = side == 0 ? "left" : "right";
            // Primaries are fetched from the hand part and secondaries directly from the wing
            // spine, matching where the mesh attaches them.
            for (int k = 0; k < PRIMARIES; k++)
                primaries[side][k] = w.getChild(n + "_wing_hand").getChild(n + "_wing_pri_" + k);
            for (int k = 0; k < SECONDARIES; k++)
                secondaries[side][k] = w.getChild(n + "_wing_sec_" + k);
        }
        this.leftChest = body.getChild("left_chest");
        this.rightChest = body.getChild("right_chest");
        this.leftEar = head.getChild("left_ear");
        this.rightEar = head.getChild("right_ear");
        this.muleLeftEar = head.getChild("mule_left_ear");
        this.muleRightEar = head.getChild("mule_right_ear");
        this.muleMuzzle = head.getChild("mule_muzzle");
    }

    public static LayerDefinition createBodyLayer() {
        // A 128×128 sheet is needed because the wing, feather, tail and mule UVs lie beyond 64,
        // e.g. the spine at v 64 and the primaries at v 93 and 110.
        return LayerDefinition.create(createFantasyBodyMesh(), 128, 128);
    }

    /** Fantasy body with chest boxes laid out for a 64×64 sheet. */
    public static LayerDefinition createDonkeyChestLayer() {
        // Reuses the full fantasy mesh and replaces only the two chest parts with boxes at UV 26,
        // 21, turned a quarter turn (±π/2) about Y, for a 64×64 sheet.
        MeshDefinition mesh = createFantasyBodyMesh();
        PartDefinition body = mesh.getRoot().getChild("body");
        body.addOrReplaceChild("left_chest", CubeListBuilder.create()
                        .texOffs(26, 21).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 8.0F, 3.0F),
                PartPose.offsetAndRotation(6.0F, -8.0F, 0.0F, 0.0F, -1.5707963267948966F, 0.0F));
        body.addOrReplaceChild("right_chest", CubeListBuilder.create()
                        .texOffs(26, 21).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 8.0F, 3.0F),
                PartPose.offsetAndRotation(-6.0F, -8.0F, 0.0F, 0.0F, 1.5707963267948966F, 0.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Stock equine saddle layer. */
    public static LayerDefinition createSaddleLayer() {
        return net.minecraft.client.model.animal.equine.EquineSaddleModel.createSaddleLayer();
    }

    /** Horse armor: the stock equine body mesh inflated by 0.1, on a 64×64 sheet. */
    public static LayerDefinition createArmorLayer() {
        return LayerDefinition.create(
                net.minecraft.client.model.animal.equine.AbstractEquineModel.createBodyMesh(
                        new CubeDeformation(0.1f)), 64, 64);
    }

    public static MeshDefinition createFantasyBodyMesh() {
        // Starts from the stock unscaled equine mesh and adds or replaces parts by name; these
        // names are the ones the constructor fetches.
        MeshDefinition mesh = net.minecraft.client.model.animal.equine.AbstractEquineModel.createBodyMesh(CubeDeformation.NONE);
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.getChild("head_parts").getChild("head");
        PartDefinition body = root.getChild("body");

        // Three stacked boxes narrowing from 2 to 1 unit wide and reaching 8 units up, tilted by
        // -0.5 rad about X at the head.
        head.addOrReplaceChild("horn", CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F)
                        .texOffs(42, 0).addBox(-0.5F, -6.0F, -0.5F, 1.0F, 3.0F, 1.0F)
                        .texOffs(48, 0).addBox(-0.5F, -8.0F, -0.5F, 1.0F, 2.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, -11.0F, -1.0F, -0.5F, 0.0F, 0.0F));

        // Mule ears, shown in place of the horse ears on mule-headed variants.
        head.addOrReplaceChild("mule_left_ear", CubeListBuilder.create()
                        .texOffs(90, 20).addBox(0.55F, -17.0F, 4.0F, 2.0F, 7.0F, 1.0F),
                PartPose.rotation(0.0F, 0.0F, 0.28F));
        head.addOrReplaceChild("mule_right_ear", CubeListBuilder.create()
                        .texOffs(90, 20).mirror().addBox(-2.55F, -17.0F, 4.0F, 2.0F, 7.0F, 1.0F),
                PartPose.rotation(0.0F, 0.0F, -0.28F));
        // Mule muzzle over the horse head box.
        head.addOrReplaceChild("mule_muzzle", CubeListBuilder.create()
                        .texOffs(90, 30).addBox(-2.5F, -11.5F, -8.5F, 5.0F, 6.0F, 3.0F),
                PartPose.ZERO);

        // Wings: an arm spine per side with coverts and a hand at its tip; secondaries hang
        // off the arm's trailing edge, primaries off the hand.
        for (int side = 0; side < 2; side++) {
            boolean left = side == 0;
            // s mirrors every x offset and roll for the right wing: right-side boxes start at
            // negative x so they extend outward, and mirror(!left) flips their UVs.
            float s = left ? 1f : -1f;
            String n = left ? "left" : "right";
            // The rest roll of -1.25·s equals WING_FOLD, so the built pose is the same folded pose
            // setupAnim uses on the ground.
            PartDefinition wing = body.addOrReplaceChild(n + "_wing", CubeListBuilder.create()
                            .texOffs(0, 64).mirror(!left)
                            .addBox(left ? 0.0f : -12.0f, -1.0f, -1.5f, 12.0f, 2.0f, 3.0f),
                    PartPose.offsetAndRotation(4.0f * s, -7.0f, -6.0f, 0.0f, 0.0f, WING_FOLD * s));
            wing.addOrReplaceChild(n + "_wing_coverts", CubeListBuilder.create()
                            .texOffs(0, 70).mirror(!left)
                            .addBox(left ? 0.0f : -12.5f, -0.6f, 0.0f, 12.5f, 1.2f, 6.5f),
                    PartPose.offset(0.0f, 0.2f, 1.0f));
            // Hand: rides the spine's tip.
            PartDefinition hand = wing.addOrReplaceChild(n + "_wing_hand", CubeListBuilder.create()
                            .texOffs(31, 64).mirror(!left)
                            .addBox(left ? 0.0f : -9.0f, -0.75f, -1.0f, 9.0f, 1.5f, 2.5f),
                    PartPose.offset(12.0f * s, 0.0f, 0.0f));
            // Secondaries — spaced along the arm, set back behind its leading edge.
            for (int k = 0; k < SECONDARIES; k++) {
                // Each feather sits 2.9 further out and 0.06 lower than the one before; for k = 3
                // on the left that is x 1.6 + 8.7 = 10.3, y 0.88, z 4.4, and x -10.3 on the right.
                // SEC_U and SEC_LEN give its UV column and length.
                wing.addOrReplaceChild(n + "_wing_sec_" + k, CubeListBuilder.create()
                                .texOffs(SEC_U[k], 82).mirror(!left)
                                .addBox(-2.1f, -0.4f, 0.0f, 4.2f, 0.8f, SEC_LEN[k]),
                        PartPose.offset((1.6f + 2.9f * k) * s, 0.7f + 0.06f * k, 4.4f));
            }
            // Primaries — spaced along the hand; their fan is set per frame in fan().
            for (int k = 0; k < PRIMARIES; k++) {
                // Feathers are spaced 2.4 apart along the hand starting at 0.9, e.g. k = 4 sits at
                // x 10.5; PRI_UV and PRI_LEN give UV and length, with the longest (15) in the
                // middle.
                hand.addOrReplaceChild(n + "_wing_pri_" + k, CubeListBuilder.create()
                                .texOffs(PRI_UV[k][0], PRI_UV[k][1]).mirror(!left)
                                .addBox(-2.3f, -0.35f, 0.0f, 4.6f, 0.7f, PRI_LEN[k]),
                        PartPose.offset((0.9f + 2.4f * k) * s, 0.35f + 0.06f * k, 0.6f));
            }
        }

        // Tail: four chained, tapering segments, each bent slightly by TAIL_CURVE.
        body.addOrReplaceChild("tail", CubeListBuilder.create()
                        .texOffs(64, 40).addBox(-2.5F, 0.0F, 0.0F, 5.0F, 6.0F, 5.0F),
                PartPose.offsetAndRotation(0.0F, TAIL_PIVOT_Y, TAIL_PIVOT_Z, TAIL_ROOT_X, 0.0F, 0.0F));
        // tail_1 to tail_3 each hang from the previous segment's end and tilt -0.1 rad about X, so
        // the bends add up along the chain.
        body.getChild("tail").addOrReplaceChild("tail_1", CubeListBuilder.create()
                        .texOffs(86, 40).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 5.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 5.6F, 2.5F, TAIL_CURVE, 0.0F, 0.0F))
                .addOrReplaceChild("tail_2", CubeListBuilder.create()
                        .texOffs(104, 40).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.offsetAndRotation(0.0F, 4.6F, 0.0F, TAIL_CURVE, 0.0F, 0.0F))
                .addOrReplaceChild("tail_3", CubeListBuilder.create()
                        .texOffs(118, 40).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                        PartPose.offsetAndRotation(0.0F, 4.6F, 0.0F, TAIL_CURVE, 0.0F, 0.0F));

        // Chest boxes on the flanks.
        body.addOrReplaceChild("left_chest", CubeListBuilder.create()
                        .texOffs(64, 20).addBox(-3.0F, 0.0F, 0.0F, 8.0F, 8.0F, 3.0F),
                PartPose.offsetAndRotation(6.0F, -8.0F, -6.0F, 0.0F, -1.5708F, 0.0F));
        body.addOrReplaceChild("right_chest", CubeListBuilder.create()
                        .texOffs(64, 20).addBox(-3.0F, 0.0F, 0.0F, 8.0F, 8.0F, 3.0F),
                PartPose.offsetAndRotation(-6.0F, -8.0F, -6.0F, 0.0F, 1.5708F, 0.0F));
        return mesh;
    }

    /**
     * Applied by createBabyLayer to the full fantasy layer, with head_parts given as the set of
     * head parts.
     */
    private static final net.minecraft.client.model.geom.builders.MeshTransformer BABY_TRANSFORM =
            new BabyModelTransform(
                    true, 14.6667f, 4.0f, 2.0f, 2.0f, 24.0f, java.util.Set.of("head_parts"));

    public static LayerDefinition createBabyLayer() {
        return createBodyLayer().apply(BABY_TRANSFORM);
    }

    public static final float BABY_BODY_SCALE = 0.5F;
    public static final float BABY_HEAD_SCALE = 0.75F;

    /**
     * Feather counts; the length and UV arrays are indexed by feather k and must hold at least
     * SECONDARIES or PRIMARIES entries.
     */
    static final int SECONDARIES = 4;
    static final int PRIMARIES = 5;
    static final float[] SEC_LEN = {8.5f, 9.0f, 9.0f, 8.5f};
    static final float[] PRI_LEN = {11.0f, 13.5f, 15.0f, 13.5f, 11.0f};
    static final int[] SEC_U = {0, 26, 53, 80};
    static final int[][] PRI_UV = {{0, 93}, {32, 93}, {69, 93}, {0, 110}, {37, 110}};

    private final ModelPart horn, leftWing, rightWing, tailPart, leftChest, rightChest;
    private final ModelPart leftEar, rightEar, muleLeftEar, muleRightEar, muleMuzzle;

    /** Wing arm roll for the folded, flapping (centre of the beat) and gliding poses, and the in-flight pitch. */
    private static final float WING_FOLD = -1.25f;
    private static final float WING_SPREAD = -0.15f;
    private static final float WING_GLIDE = -0.75f;
    private static final float WING_PITCH = 0.85f;

    @Override
    public void setupAnim(net.minecraft.client.renderer.entity.state.EquineRenderState s) {
        super.setupAnim(s);

        // Render states of any other type keep the stock pose unchanged.
        if (s instanceof FantasyHorseRenderState fs) {
            horn.visible = fs.hasHorn;
            leftChest.visible = rightChest.visible = fs.hasChest;
            leftEar.visible = rightEar.visible = !fs.hasMuleHead;
            muleLeftEar.visible = muleRightEar.visible = muleMuzzle.visible = fs.hasMuleHead;
            // Added to the xRot that super.setupAnim has just set, so this line must stay after
            // that call.
            tailPart.xRot += TAIL_ROOT_EXTRA;  // extra droop on top of the stock tail pose
            // The stock swish (yRot) is replaced by a roll on the root segment.
            float swish = tailPart.yRot;
            tailPart.yRot = 0;
            // Clamped to 1, so walking at most doubles the sway amplitude.
            float walk = Math.min(s.walkAnimationSpeed, 1);
            // Each segment lags the previous one by 0.7 rad, so the wave travels toward the tip.
            // For example, segment 3 at full walk swings ±0.11·2 = 0.22 rad, while segment 0 at
            // rest swings ±0.05 plus 0.35 of the stock swish.
            for (int k = 0; k < tailSeg.length; k++) {
                // Side-to-side sway, stronger towards the tip and while walking.
                tailSeg[k].zRot = SWAY_AMP[k] * (1f + walk) * Mth.sin(s.ageInTicks * 0.09F - k * 0.7F)
                        + (k == 0 ? swish * SWISH_ROLL : 0);
            }
            leftWing.visible = rightWing.visible = fs.hasWings;
            // Mule-headed variants get wings at 0.6 scale, and the scale carries down to the child
            // feathers.
            float ws = fs.hasMuleHead ? 0.6F : 1.0F;
            leftWing.xScale = leftWing.yScale = leftWing.zScale = ws;
            rightWing.xScale = rightWing.yScale = rightWing.zScale = ws;

            if (fs.hasWings) {
                float t = s.ageInTicks;
                // Folded on the ground, beating while flapping, gently bobbing while gliding.
                if (!fs.flying) {
                    // Folded: the spine sits at its mesh rest roll, swept back by yRot -0.6
                    // (mirrored on the right), with the feathers barely fanned.
                    setWings(WING_FOLD, -0.6f);
                    pitch(0.0F);
                    fan(0.03F, 0.0F);
                } else if (fs.flapping) {
                    // Beat: the roll swings -0.15 ± 0.9, i.e. from -1.05 to 0.75 rad, about every
                    // 7 ticks (2π/0.9); the primary fan lags the roll by 0.6 rad.
                    setWings(WING_SPREAD + Mth.cos(t * 0.9f) * 0.9f, 0.0F);
                    pitch(WING_PITCH);
                    fan(0.12F + Mth.cos(t * 0.9f - 0.6f) * 0.02F, 0.04F);
                } else {
                    // Glide: the roll is held near -0.75 with a ±0.08 bob over about 42 ticks
                    // (2π/0.15).
                    setWings(WING_GLIDE + Mth.cos(t * 0.15f) * 0.08f, 0.0F);
                    pitch(WING_PITCH);
                    fan(0.11F, 0.05F);
                }
            }
        }
    }

    /**
     * Pitch is the same on both wings, unlike roll and yaw, which setWings mirrors.
     */
    private void pitch(float x) {
        leftWing.xRot = x;
        rightWing.xRot = x;
    }

    /** Fans the feathers: feather k is turned by k * pri (primaries) or k * sec (secondaries), mirrored per side. */
    private void fan(float pri, float sec) {
        // Example while gliding: primary 4 turns 4·0.11 = 0.44 rad on the left and -0.44 on the
        // right, and secondary 3 turns 0.15; feather 0 never turns.
        for (int side = 0; side < 2; side++) {
            float sg = side == 0 ? 1f : -1f;
            for (int k = 0; k < PRIMARIES; k++) primaries[side][k].yRot = k * pri * sg;
            for (int k = 0; k < SECONDARIES; k++) secondaries[side][k].yRot = k * sec * sg;
        }
    }

    /**
     * Filled by the constructor; tailSeg must have as many slots as SWAY_AMP has entries, since
     * setupAnim indexes SWAY_AMP by segment.
     */
    private final ModelPart[] tailSeg = new ModelPart[4];
    private final ModelPart[][] primaries = new ModelPart[2][PRIMARIES];
    private final ModelPart[][] secondaries = new ModelPart[2][SECONDARIES];

    /**
     * The root tail pose built in createFantasyBodyMesh (offset y -5, z 5.2, xRot
     * π/6), the 0.28 droop added in setupAnim and the -0.1 bend per segment.
     */
    public static final float TAIL_PIVOT_Y = -5f;
    public static final float TAIL_PIVOT_Z = 5.2f;
    public static final float TAIL_ROOT_X = 0.52359877559829887f;
    public static final float TAIL_ROOT_EXTRA = 0.28f;
    public static final float TAIL_CURVE = -0.1f;

    /**
     * Per-segment sway amplitude in radians, rising toward the tip; its length sets how many tail
     * segments the constructor walks.
     */
    public static final float[] SWAY_AMP = {0.05F, 0.07F, 0.09F, 0.11F};
    public static final float SWISH_ROLL = 0.35F;


    /**
     * The right wing gets the negated roll and yaw, so one call poses both sides as mirror images,
     * matching the mesh's s = -1 mirroring.
     */
    private void setWings(float zRot, float yRot) {
        leftWing.zRot = zRot;
        leftWing.yRot = yRot;
        rightWing.zRot = -zRot;
        rightWing.yRot = -yRot;
    }

}
