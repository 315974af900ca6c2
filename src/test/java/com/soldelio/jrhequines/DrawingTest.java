/*
 * Draws each equine through the entity render dispatcher into a RecordingSubmitNodeCollector, then
 * checks the recorded submissions: each pass's texture, tint and draw-order slot, and which model
 * parts are drawn, scaled or rotated. The slots() helper turns a submission list into an
 * "order:texture" string, so a whole pass sequence can be compared in one assert. horse() fixes
 * the variant so the patterns and marks are known in advance. The tests cover per-kind parts and
 * mask tints, the elevated mule's colour remix, pattern fallbacks, wing poses, and the passes
 * added or removed by chests, armour, saddles, babies and invisibility.
 */
package com.soldelio.jrhequines;

import static com.soldelio.jrhequines.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.jrhequines.client.FantasyHorseRenderer;
import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.entity.variant.CoatColor;
import com.soldelio.jrhequines.entity.variant.CoatPattern;
import com.soldelio.jrhequines.entity.variant.HorseVariant;
import com.soldelio.jrhequines.entity.variant.HornTint;
import com.soldelio.jrhequines.entity.variant.VariantHolder;
import com.soldelio.jrhequines.entity.variant.WingTint;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.model.animal.equine.HorseModel;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector.Submission;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DrawingTest extends HostTest {
    /**
     * Submits the entity once and returns everything the collector recorded, in order.
     */
    private static List<Submission> draw(Entity e) {
        var c = new RecordingSubmitNodeCollector();
        mc.getEntityRenderDispatcher().submit(e, 0f, c);
        return c.submissions();
    }

    /** The first pass whose texture path ends with the given name, or null. */
    private static Submission pass(List<Submission> l, String tex) {
        // Skips passes with no render type, so texture() is never read on null.
        return l.stream().filter(s -> s.renderType() != null && s.renderType().texture().getPath().endsWith("/" + tex))
                .findFirst().orElse(null);
    }

    /** "slot:texture file" of each pass. */
    private static String slots(List<Submission> l) {
        // The greedy pattern strips everything up to the last "entity/", so
        // textures/entity/pattern/dapple.png becomes pattern/dapple.png. Every pass in the list
        // must have a render type.
        return l.stream().map(s -> s.order() + ":" + s.renderType().texture().getPath().replaceAll(".*entity/", ""))
                .collect(Collectors.joining(" "));
    }

    /**
     * Spawns the kind with a variant packed from the given colour, two patterns and marks; the
     * horn and wing tints are fixed to GOLD and BLACK.
     */
    private static <T extends AbstractHorse> T horse(EntityType<T> t, CoatColor c, CoatPattern p, CoatPattern p2, int marks) {
        T h = spawn(overworld, t, 2, 2);
        ((VariantHolder) h).setVariantData(HorseVariant.pack(c, p, p2, HornTint.GOLD, WingTint.BLACK, marks));
        return h;
    }

    @Test
    void job20_eachEquineIsDrawnThroughItsRenderer() {
        for (EntityType<? extends AbstractHorse> t : List.of(UNICORN, PEGASUS, NIGHTMARE, ALICORN, ELEVATED_MULE, DONKICORNASUS)) {
            AbstractHorse h = spawn(overworld, t, 2, 2);
            int variant = ((VariantHolder) h).getVariantData();
            // The base pass must carry the coat colour's argb as its tint.
            int coat = HorseVariant.color(variant).argb;
            boolean horn = t == UNICORN || t == ALICORN || t == DONKICORNASUS;
            boolean wings = t == PEGASUS || t == ALICORN || t == DONKICORNASUS;
            boolean mule = t == ELEVATED_MULE || t == DONKICORNASUS, nightmare = t == NIGHTMARE;
            List<Submission> l = draw(h);
            Submission base = l.get(0);
            assertEquals("jrhequines:textures/entity/coat.png", base.renderType().texture().toString(), t.toString());
            assertEquals(0, base.order());
            // Only the elevated mule's coat goes through elevate; the donkicornasus keeps the
            // plain coat colour.
            assertEquals(t == ELEVATED_MULE ? FantasyHorseRenderer.elevate(coat) : coat, base.tint(), t.toString());
            assertEquals(horn, base.part("head_parts/head/horn").drawn(), t.toString());
            assertEquals(wings, base.part("body/left_wing").drawn(), t.toString());
            assertEquals(wings, base.part("body/right_wing").drawn(), t.toString());
            // Donkicornasus wings are scaled to 0.6 in height, and other winged kinds keep a scale
            // of 1.
            if (wings) assertEquals(t == DONKICORNASUS ? 0.6f : 1f, base.part("body/right_wing").yScale());
            assertEquals(mule, base.part("head_parts/head/mule_muzzle").drawn(), t.toString());
            assertEquals(mule, base.part("head_parts/head/mule_left_ear").drawn(), t.toString());
            // Both mule kinds draw a muzzle and mule ears in place of the horse's right ear.
            assertEquals(!mule, base.part("head_parts/head/right_ear").drawn(), t.toString());
            Submission hornPass = pass(l, "horn_mask.png"), wingPass = pass(l, "wing_mask.png");
            assertEquals(horn, hornPass != null, t.toString());
            // The mask tint is the argb with alpha forced to 0xFF, so the pass is opaque whatever
            // alpha the entry holds.
            if (horn) assertEquals(HorseVariant.horn(variant).argb | 0xFF000000, hornPass.tint());
            assertEquals(wings, wingPass != null, t.toString());
            if (wings) assertEquals(HorseVariant.wing(variant).argb | 0xFF000000, wingPass.tint());
            Submission flame = pass(l, "nightmare_flame.png");
            assertEquals(nightmare, flame != null, t.toString());
            // The flame pass uses the eyes render type.
            if (nightmare) assertEquals("eyes", flame.renderType().kind());
            // Every kind has an eyes pass, and nightmares use their own eyes texture.
            assertNotNull(pass(l, nightmare ? "horse_eyes_nightmare.png" : "horse_eyes.png"), t.toString());
        }
        // The fireball: the thrown fire charge at the thrown-item scale 0.75, doubled, with fire on.
        Entity ball = NIGHTMARE_FIREBALL.create(overworld, EntitySpawnReason.COMMAND);
        var c = new RecordingSubmitNodeCollector();
        // submit returns the render state it built, which here is a thrown-item state.
        var state = (ThrownItemRenderState) mc.getEntityRenderDispatcher().submit(ball, 0f, c);
        assertTrue(state.displayFireAnimation);
        Submission s = c.submissions().get(0);
        assertTrue(s.item().is(Items.FIRE_CHARGE));
        assertEquals(1.5f, s.scaleX());
        assertEquals(1.5f, s.scaleY());
    }

    @Test
    void elevateRemixesPullsAndLiftsKeepingAlpha() {
        // The worked example: 128, 64, 32 -> 110, 83, 112.
        assertEquals(0xFF6E5370, FantasyHorseRenderer.elevate(0xFF804020));
        // The alpha byte passes through unchanged (0x00 in, 0x00 out), and the colour channels
        // match the opaque case.
        assertEquals(0x006E5370, FantasyHorseRenderer.elevate(0x00804020));
        // White: blue passes 255 before the clamp.
        assertEquals(0xFFE0B8FF, FantasyHorseRenderer.elevate(0xFFFFFFFF));
    }

    @Test
    void passesTakeTheirDrawOrderSlots() {
        // Combines the SOCKS and SNIP bits into one marks field.
        int marks = CoatPattern.Mark.SOCKS.bit() | CoatPattern.Mark.SNIP.bit();
        var alicorn = horse(ALICORN, CoatColor.BAY, CoatPattern.DAPPLE, CoatPattern.ROAN, marks);
        // Each pass has a fixed slot, so an absent layer leaves a gap; this alicorn has nothing in
        // slots 4 to 6 or slot 10.
        assertEquals("0:coat.png 1:pattern/dapple.png 2:pattern/roan.png 3:pattern/socks.png 7:pattern/snip.png "
                + "8:horn_mask.png 9:wing_mask.png 11:horse_eyes.png", slots(draw(alicorn)));
        var nightmare = horse(NIGHTMARE, CoatColor.COAL_BLACK, CoatPattern.EMBER_DAPPLE, CoatPattern.SOLID, 0);
        // A SOLID second pattern and zero marks draw nothing, so the nightmare goes straight from
        // slot 1 to the flame at slot 10.
        assertEquals("0:coat.png 1:pattern/ember_dapple.png 10:nightmare_flame.png 11:horse_eyes_nightmare.png",
                slots(draw(nightmare)));
    }

    @Test
    void patternIdsFallBackToSolidAndSolidOrRepeatedPatternsDrawNothing() {
        // A first pattern id just past the end reads as SOLID: only the second pattern is drawn.
        var unicorn = spawn(overworld, UNICORN, 2, 2);
        // Builds the data by hand. The first pattern field, at bit 8, holds VALUES.length, one
        // past the last id. The second pattern field holds PAINT, and every other field is 0.
        unicorn.setVariantData(CoatPattern.VALUES.length << 8 | CoatPattern.PAINT.ordinal() << HorseVariant.PATTERN2_SHIFT);
        assertEquals("0:coat.png 2:pattern/paint.png 8:horn_mask.png 11:horse_eyes.png", slots(draw(unicorn)));
        // The same pattern twice is drawn once.
        var pegasus = horse(PEGASUS, CoatColor.GRAY, CoatPattern.PAINT, CoatPattern.PAINT, 0);
        // A repeated PAINT is drawn only at slot 1, not again at slot 2.
        assertEquals("0:coat.png 1:pattern/paint.png 9:wing_mask.png 11:horse_eyes.png", slots(draw(pegasus)));
        // The solid nightmare pattern has no mask.
        var nightmare = horse(NIGHTMARE, CoatColor.COAL_BLACK, CoatPattern.SOLID_FLAME, CoatPattern.SOLID, 0);
        assertEquals("0:coat.png 10:nightmare_flame.png 11:horse_eyes_nightmare.png", slots(draw(nightmare)));
    }

    @Test
    void wingsFoldOnTheGroundBeatWhileRisingAndHoldWhileGliding() {
        AbstractFantasyHorse pegasus = spawn(overworld, PEGASUS, 2, 2);
        // The third section of each wing; its yaw shows how far the feathers are fanned.
        String sec = "body/left_wing/left_wing_sec_3", secR = "body/right_wing/right_wing_sec_3";
        // On the ground, even while jumping up: folded.
        pegasus.setDeltaMovement(0, 0.4, 0);
        Submission s = draw(pegasus).get(0);
        // Folded wings roll to 1.25 on each side, mirrored.
        assertEquals(-1.25f, s.part("body/left_wing").zRot());
        assertEquals(1.25f, s.part("body/right_wing").zRot());
        assertEquals(0f, s.part("body/left_wing").xRot());
        assertEquals(0f, s.part(sec).yRot());
        // Flying up: the beat, pitched, the feathers fanned 0.04 a step, mirrored.
        pegasus.setFlying(true);
        pegasus.setDeltaMovement(0, 0.05, 0);
        s = draw(pegasus).get(0);
        assertEquals(0.85f, s.part("body/left_wing").xRot());
        // 0.12 is three steps of 0.04 for section 3.
        assertEquals(0.12f, s.part(sec).yRot(), 1e-6);
        assertEquals(-0.12f, s.part(secR).yRot(), 1e-6);
        float z = s.part("body/left_wing").zRot();
        // Only the range -1.05 to 0.75 of the beat roll is checked, not an exact value.
        assertTrue(z >= -1.05f && z <= 0.75f, "beat roll " + z);
        // Not rising faster than 0.02: the glide, held out near -0.75.
        for (double dy : new double[] {0.02, -0.1}) {
            pegasus.setDeltaMovement(0, dy, 0);
            s = draw(pegasus).get(0);
            assertEquals(0.85f, s.part("body/left_wing").xRot());
            // Gliding fans section 3 to 0.15, wider than the 0.12 of the beat.
            assertEquals(0.15f, s.part(sec).yRot(), 1e-6);
            z = s.part("body/left_wing").zRot();
            // The glide roll stays within 0.08 of -0.75.
            assertTrue(z >= -0.83f && z <= -0.67f, "glide roll " + z);
        }
    }

    @Test
    void chestArmourSaddleBabyAndInvisibilityChangeThePasses() {
        // A chested adult elevated mule or donkicornasus draws only the chest boxes in the donkey texture.
        var mule = spawn(overworld, ELEVATED_MULE, 2, 2);
        var donk = spawn(overworld, DONKICORNASUS, 4, 4);
        // Both mule kinds are given a chest. Their donkey pass must draw the two chest boxes and
        // no other part.
        mule.setChest(true);
        donk.setChest(true);
        for (AbstractHorse h : List.of(mule, donk)) {
            Submission chest = pass(draw(h), "donkey.png");
            assertNotNull(chest, h.toString());
            assertTrue(chest.part("body/left_chest").drawn() && chest.part("body/right_chest").drawn());
            // parts() holds every part, so the drawn ones are filtered out and compared in order.
            assertEquals(List.of("body/left_chest", "body/right_chest"), chest.parts().values().stream()
                    .filter(p -> p.drawn()).map(p -> p.path()).toList());
        }
        donk.setBaby(true);
        // A chested baby, and a unicorn with no chest, draw no donkey pass.
        assertNull(pass(draw(donk), "donkey.png"));
        assertNull(pass(draw(horse(UNICORN, CoatColor.BAY, CoatPattern.SOLID, CoatPattern.SOLID, 0)), "donkey.png"));

        // Armour and saddle add their equipment passes.
        var unicorn = spawn(overworld, UNICORN, 6, 6);
        unicorn.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.IRON_HORSE_ARMOR));
        unicorn.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        List<Submission> l = draw(unicorn);
        // Iron armour adds exactly one pass that uses the vanilla HorseModel at order 2.
        assertEquals(1, l.stream().filter(s -> s.model().getClass() == HorseModel.class && s.order() == 2).count());
        assertTrue(pass(l, "horse_saddle.png").part("body/saddle").drawn());

        // A baby is drawn with the baby model: body at half size, head at 0.75.
        var foal = spawn(overworld, PEGASUS, 8, 8);
        foal.setBaby(true);
        Submission base = draw(foal).get(0);
        assertEquals(0.5f, base.part("body").xScale());
        assertEquals(0.75f, base.part("head_parts").xScale());

        // An invisible horse draws none of its eyes, patterns, marks, tints, flame or chest.
        var ghost = horse(DONKICORNASUS, CoatColor.BAY, CoatPattern.ROAN, CoatPattern.PAINT, 1);
        ghost.setChest(true);
        for (AbstractHorse h : List.of(ghost, horse(NIGHTMARE, CoatColor.COAL_BLACK, CoatPattern.EMBER_DAPPLE, CoatPattern.SOLID, 0))) {
            h.setInvisible(true);
            // Joining an empty list gives an empty string, so nothing at all is recorded, not even
            // the base coat pass.
            assertEquals("", slots(draw(h)));
        }
    }
}
