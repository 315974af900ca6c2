/*
 * Renders every fantasy equine with one tinted coat texture on a shared horse model, then stacks
 * equipment, pattern, tint, flame, chest and eye layers on top. Each frame, extractRenderState
 * copies the entity's visual flags, flight state, chest state and decoded variant colours into a
 * FantasyHorseRenderState. The layers read only that state, so any new visual must be copied here
 * first. getModelTint feeds coatColor back as the base tint. For the elevated mule, elevate turns
 * the variant's coat colour into a paler version.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.entity.DonkicornasusEntity;
import com.soldelio.jrhequines.entity.ElevatedMuleEntity;
import com.soldelio.jrhequines.entity.FantasyHorseVisuals;
import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.entity.variant.VariantHolder;

import net.minecraft.client.model.animal.equine.EquineSaddleModel;
import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.SimpleEquipmentLayer;
import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.AbstractHorse;

public class FantasyHorseRenderer extends AbstractHorseRenderer<AbstractHorse, FantasyHorseRenderState, FantasyHorseModel> {
    /**
     * Baked for the baby model in the constructor, so a layer definition must be registered under
     * this location before any renderer is built; the same holds for every location here.
     */
    public static final ModelLayerLocation LAYER_BABY = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhequines", "fantasy_horse_baby"), "main");
    /** Donkey chest geometry used by the donkicornasus and the elevated mule. */
    public static final ModelLayerLocation LAYER_DONKEY_CHEST = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhequines", "fantasy_horse"), "donkey_chest");
    /** Saddle layer. */
    public static final ModelLayerLocation LAYER_SADDLE = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhequines", "fantasy_horse"), "saddle");
    /** Body armour layer. */
    public static final ModelLayerLocation LAYER_ARMOR = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhequines", "fantasy_horse"), "armor");
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhequines", "fantasy_horse"), "main");
    /**
     * The only base texture; colour variety comes from getModelTint, not from separate coat
     * images.
     */
    private static final Identifier COAT = Identifier.fromNamespaceAndPath("jrhequines", "textures/entity/coat.png");

    public FantasyHorseRenderer(EntityRendererProvider.Context ctx) {
        // The adult model is baked from LAYER and the baby model from LAYER_BABY; the parent
        // renderer picks between them.
        super(ctx, new FantasyHorseModel(ctx.bakeLayer(LAYER)), new FantasyHorseModel(ctx.bakeLayer(LAYER_BABY)));

        // Vanilla horse armour and saddle equipment layers.
        addLayer(new SimpleEquipmentLayer<>(
                this, ctx.getEquipmentRenderer(), EquipmentClientInfo.LayerType.HORSE_BODY,
                state -> state.bodyArmorItem,
                new HorseModel(ctx.bakeLayer(LAYER_ARMOR)),
                null, 2));
        addLayer(new SimpleEquipmentLayer<>(
                this, ctx.getEquipmentRenderer(), EquipmentClientInfo.LayerType.HORSE_SADDLE, state -> state.saddle,
                new EquineSaddleModel(ctx.bakeLayer(LAYER_SADDLE)), null, 2));
        // The mod layers are added after the two equipment layers, and each one picks its own
        // DrawOrder slot when it submits.
        addLayer(new PatternOverlayLayer(this));
        addLayer(new PartTintLayer(this));
        addLayer(new NightmareFlameLayer(this));
        addLayer(new DonkicornasusChestLayer(this, new DonkicornasusChestModel(ctx.bakeLayer(LAYER_DONKEY_CHEST))));
        addLayer(new HorseEyeLayer(this));
    }

    @Override
    public FantasyHorseRenderState createRenderState() {
        return new FantasyHorseRenderState();
    }

    @Override
    public void extractRenderState(AbstractHorse entity, FantasyHorseRenderState state, float partialTick) {
        // The parent fills the shared horse fields (invisibility, outline, equipment) first, and
        // the fantasy fields are written over that.
        super.extractRenderState(entity, state, partialTick);
        // The horn, wing, flame and mule-head flags are only written for entities that expose
        // FantasyHorseVisuals; other horses skip this block.
        if (entity instanceof FantasyHorseVisuals v) {
            state.hasHorn = v.showHorn();
            state.hasWings = v.showWings();
            state.isNightmare = v.showFlame();
            state.hasMuleHead = v.showMuleHead();
        }
        // Flapping needs both flight and a rising speed, so a flyer gliding down at y = -0.1 holds
        // its wings still, while one climbing at y = 0.05 flaps.
        state.flying = entity instanceof AbstractFantasyHorse fh && fh.isFlying();
        // Only count as flapping while flying with upward momentum.
        state.flapping = state.flying && entity.getDeltaMovement().y > 0.02;
        // Chested horses show their chest, except the elevated mule...
        state.hasChest = entity instanceof AbstractChestedHorse ch && ch.hasChest()
                && !(entity instanceof ElevatedMuleEntity);
        // ...which, like the donkicornasus, uses the donkey-chest layer.
        state.donkicornasusChest = DonkicornasusEntity.chestDrawn(entity) || ElevatedMuleEntity.chestDrawn(entity);

        // The packed variant int is decoded once per frame, so the layers never touch the entity.
        if (entity instanceof VariantHolder vh) {
            int packed = vh.getVariantData();
            int coat = HorseVariant.color(packed).argb;
            // An elevated mule renders a pale, luminous cast of its base colour.
            state.coatColor = entity instanceof ElevatedMuleEntity ? elevate(coat) : coat;
            // The first pattern is taken straight from bits 8 to 15; for example, a packed value
            // whose second byte is 3 gives patternId 3. PatternOverlayLayer range-checks it later.
            state.patternId = (packed >> 8) & 0xFF;
            state.pattern2Id = HorseVariant.pattern2(packed).ordinal();
            state.markMask = HorseVariant.marks(packed);
            state.hornTint = HorseVariant.horn(packed).argb;
            state.wingTint = HorseVariant.wing(packed).argb;
        }
        // The texture is set every frame, whatever the variant, which keeps it matching
        // getTextureLocation.
        state.texture = COAT;
    }

    @Override
    protected int getModelTint(FantasyHorseRenderState state) {
        // The coat texture is multiplied by this ARGB, so a white texture takes on the variant or
        // elevated colour directly.
        return state.coatColor;
    }

    @Override
    public Identifier getTextureLocation(FantasyHorseRenderState state) {
        return COAT;
    }

    /**
     * The pale cast for an elevated mule: remixes the channels, pulls them toward a
     * common luminance and then lifts them toward white. Alpha is kept.
     */
    public static int elevate(int argb) {
        // Worked example for r=128, g=64, b=32: the remix gives 88, 35, 92 and lum ≈ 50.38. The
        // 35% pull gives 74, 40, 77, and the 20% lift gives 110, 83, 112. Each step truncates to
        // int.
        int r = (argb >> 16) & 255, g = (argb >> 8) & 255, b = argb & 255;
        // Channel remix.
        int nr = (int) (r * 0.62f + b * 0.30f);
        int ng = (int) (g * 0.48f + b * 0.14f);
        // The weights on nb add up to 1.25, so for bright red and blue inputs it can pass 255
        // here; the lift step then pulls it back down and the final Math.min clamps it.
        int nb = (int) (b * 0.70f + r * 0.55f);
        // Pull toward a common luminance, then a flat lift toward white.
        float lum = 0.2126f * nr + 0.7152f * ng + 0.0722f * nb;
        nr = (int) (nr + (lum - nr) * 0.35f);
        ng = (int) (ng + (lum - ng) * 0.35f);
        nb = (int) (nb + (lum - nb) * 0.35f);
        final float lift = 0.20f;
        nr = (int) (nr + (255 - nr) * lift);
        ng = (int) (ng + (255 - ng) * lift);
        nb = (int) (nb + (255 - nb) * lift);
        // Only the RGB bytes are rebuilt; the original alpha byte passes through unchanged.
        return (argb & 0xFF000000) | (Math.min(255, nr) << 16) | (Math.min(255, ng) << 8) | Math.min(255, nb);
    }
}
