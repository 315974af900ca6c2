/*
 * Checks the creative tab and spawn eggs, the rolled variants and starting stats, and the colour
 * gate that refuses patterns too close to a coat colour. It also checks biome spawn entries, the
 * nightmare's spawn rules, the sounds each kind plays, and the sounds.json that maps those sounds
 * to vanilla events. All tests run in the shared HostTest world. Eggs are used on blocks at
 * spread-out x positions, and the entity list and sound log are read after each step. The spawning
 * test turns mob spawning back off in a finally block. The gate test redefines CoatGate in its own
 * class loader, so the copy used by the rest of the run is left as it was.
 */
package com.soldelio.jrhequines;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.entity.variant.*;
import com.soldelio.jrhequines.entity.variant.HorseVariant.Palette;
import com.soldelio.jrhequines.registry.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

import javax.imageio.ImageIO;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class EggsSpawnsSoundsTest extends HostTest {
    /**
     * Returns the id of the most recent sound in the overworld log; the log must not be empty.
     */
    private static String last() { return overworld.soundsPlayed.get(overworld.soundsPlayed.size() - 1).sound().toString(); }

    /**
     * True when v lies in [min, max] and differs from dflt, so a stat left at its in-range default
     * counts as not rolled.
     */
    private static boolean in(double v, double min, double max, double dflt) { return v >= min && v <= max && v != dflt; }

    @Test
    void job3_tabListsTheEggsAndEachEggSpawnsARolledEquine() {
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("jrhequines", "main"));
        assertEquals("JRH Equines", tab.getDisplayName().getString());
        List<Item> eggs = List.of(ModItems.UNICORN_SPAWN_EGG, ModItems.PEGASUS_SPAWN_EGG, ModItems.NIGHTMARE_SPAWN_EGG,
                ModItems.ALICORN_SPAWN_EGG, ModItems.ELEVATED_MULE_SPAWN_EGG, ModItems.DONKICORNASUS_SPAWN_EGG);
        // The tab must list the six eggs in exactly this order.
        assertEquals(eggs, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.UNICORN_SPAWN_EGG, tab.getIconItem().getItem());
        for (int i = 0; i < 6; i++) {
            var stack = new ItemStack(eggs.get(i), 2);
            // Each egg starts as a stack of two and is used at x 3, 6, … 18, so no two spawns
            // share a block; a use in survival leaves one.
            var e = useEgg(stack, 3 * i + 3);
            // The entity type id equals the egg id without its suffix; for example,
            // jrhequines:unicorn_spawn_egg gives jrhequines:unicorn.
            assertEquals(eggs.get(i).toString().replace("_spawn_egg", ""), e.getType().toString());
            assertEquals(1, stack.getCount());
            int v = ((VariantHolder) e).getVariantData();
            // Index 2 is the nightmare egg, the only one rolled from the NIGHTMARE palette.
            assertTrue(v != 0 && HorseVariant.color(v).palette == (i == 2 ? Palette.NIGHTMARE : Palette.GENERAL));
            if (e instanceof AbstractFantasyHorse h) {
                // rolled: in range and not the default, which is in range too
                double hp = h.getAttributeBaseValue(Attributes.MAX_HEALTH);
                // Current health must equal the rolled maximum health.
                assertTrue(in(hp, 22, 36, 30) && h.getHealth() == (float) hp, "health " + hp);
                assertTrue(in(h.getAttributeBaseValue(Attributes.MOVEMENT_SPEED), 0.1125, 0.405, 0.2375));
                assertTrue(in(h.getAttributeBaseValue(Attributes.JUMP_STRENGTH), 0.4, 1.2, 0.7));
                // Flight speed is a rolled value only for kinds that can fly. For the rest it is
                // either outside the range or still at its 0.1395 default.
                assertEquals(h.isFlightCapable(), in(h.flightSpeed(), 0.12, 0.159, 0.1395));
            }
            var out = new ValueOutput();
            e.saveWithoutId(out);
            // Saving and loading into a fresh LOAD entity must keep the packed variant.
            var fresh = e.getType().create(overworld, EntitySpawnReason.LOAD);
            fresh.load(out.toInput());
            assertEquals(v, ((VariantHolder) fresh).getVariantData());
        }
        player.getAbilities().instabuild = true; // a creative player keeps the egg
        ItemStack stack = new ItemStack(ModItems.PEGASUS_SPAWN_EGG);
        // A creative use still spawns the pegasus, and the stack stays at one.
        assertSame(ModEntities.PEGASUS, useEgg(stack, 30).getType());
        assertEquals(1, stack.getCount());
    }

    private static Entity useEgg(ItemStack stack, int x) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Exactly one entity must be added. It is read at the old count's index, which relies on
        // getAllEntities listing the newest entity last.
        int n = overworld.getAllEntities().size();
        stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(x, 63, 4)));
        var all = overworld.getAllEntities();
        assertEquals(n + 1, all.size());
        return all.get(n);
    }

    @Test
    void variantRollsStayInTheirPaletteAndAnUnknownColourReadsAsBay() {
        assertEquals(CoatColor.BAY, HorseVariant.color(0xFF)); // unknown ordinal

        // Uses a fixed seed and 2000 rolls from each palette.
        RandomSource r = RandomSource.create(7);
        for (int i = 0; i < 2000; i++) {
            for (Palette p : Palette.values()) {
                int x = HorseVariant.roll(p, r);
                var first = HorseVariant.pattern(x);
                var second = HorseVariant.pattern2(x);
                assertTrue(HorseVariant.color(x).palette == p && first.palette == p);
                // For NIGHTMARE, the marks and the second pattern's ordinal must both be 0.
                // Otherwise at least one mark is set, and the second pattern is either SOLID or a
                // different pattern of the same palette.
                if (p == Palette.NIGHTMARE) assertEquals(0, HorseVariant.marks(x) | second.ordinal());
                else assertTrue(HorseVariant.marks(x) != 0 && (second == CoatPattern.SOLID || second != first && second.palette == p));
            }
        }
    }

    /** The shipped patterns are blank, so a second CoatGate reads painted ones. */
    @Test
    void coatGateRefusesPatternsWhoseMainColoursAreTooClose() throws Exception {
        // The test's own copy of CoatGate has recorded no failed loads. With the blank shipped
        // patterns, every colour and pattern pair is legal.
        assertEquals(0, CoatGate.FAILED_LOADS);
        assertEquals(CoatColor.VALUES.length * CoatPattern.VALUES.length, CoatGate.legalCount());
        // Four images of 200 pixels, each one colour apart from its first pixel; only these four
        // patterns are replaced.
        Map<String, byte[]> png = Map.of(
                "dapple", paint(0x8B5A2B, 0xEEEEF2), // BAY's colour, and a 1-in-200 speck of WHITE's
                "roan", paint(0xFFFF00, 0xFFFF00),   // as light as WHITE, far off in hue
                "paint", paint(0x8E5C2C, 0x8E5C2C),  // close to DAPPLE's colour
                "ember_dapple", paint(0x5A1E14, 0x5A1E14)); // EMBER_RED's own colour, NIGHTMARE palette
        var gateName = CoatGate.class.getName();
        // Reads the class's own bytes as a resource, so a child loader can define it again and
        // rebuild its static state from the painted images.
        byte[] code = getClass().getResourceAsStream("/" + gateName.replace('.', '/') + ".class").readAllBytes();
        var loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only CoatGate is redefined. Every other class, CoatColor and CoatPattern
                // included, comes from the parent loader, so the enums passed below match the ones
                // the new copy uses.
                return name.equals(gateName) ? defineClass(name, code, 0, code.length) : super.loadClass(name, resolve);
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                // Maps any path ending in /pattern/<name>.png to <name>. Names without a painted
                // image fall back to the parent loader.
                byte[] b = png.get(name.replaceFirst(".*/pattern/(.*)\\.png", "$1"));
                return b != null ? new ByteArrayInputStream(b) : super.getResourceAsStream(name);
            }
        };
        // The new class is a different Class object from the imported CoatGate, so its methods are
        // called by reflection, as static methods with a null receiver.
        var gate = Class.forName(gateName, true, loader);
        var legal = gate.getMethod("tableLegal", CoatColor.class, CoatPattern.class);
        var pair = gate.getMethod("tablePair", CoatPattern.class, CoatPattern.class);
        // The expected results, in order: BAY on dapple is refused, WHITE on dapple is allowed
        // despite its one white pixel, WHITE on the yellow roan is refused, and EMBER_RED on ember
        // dapple is allowed.
        assertEquals(List.of(false, true, false, true), List.of(legal.invoke(null, CoatColor.BAY, CoatPattern.DAPPLE),
                legal.invoke(null, CoatColor.WHITE, CoatPattern.DAPPLE), legal.invoke(null, CoatColor.WHITE, CoatPattern.ROAN),
                legal.invoke(null, CoatColor.EMBER_RED, CoatPattern.EMBER_DAPPLE)));
        // Pattern pairs: dapple with the near-identical paint is refused, dapple with roan is
        // allowed, and tobiano with itself is refused.
        assertEquals(List.of(false, true, false), List.of(pair.invoke(null, CoatPattern.DAPPLE, CoatPattern.PAINT),
                pair.invoke(null, CoatPattern.DAPPLE, CoatPattern.ROAN), pair.invoke(null, CoatPattern.TOBIANO, CoatPattern.TOBIANO)));
    }

    private static byte[] paint(int main, int speck) throws IOException {
        var im = new BufferedImage(200, 1, BufferedImage.TYPE_INT_ARGB);
        // Pixel 0 holds the speck and the other 199 hold the main colour, making the speck 1 in
        // 200; alpha is forced to opaque.
        for (int x = 0; x < 200; x++) im.setRGB(x, 0, 0xFF000000 | (x == 0 ? speck : main));
        var out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    @Test
    void job4_taggedBiomesGetTheirSpawnsAndTheWorldSpawnsThem() {
        // Flattens each biome's CREATURE spawns into type, weight, minimum count and maximum
        // count; the desert's list must be empty.
        Map.of(Biomes.MEADOW, List.of(ModEntities.UNICORN, 1, 1, 2), Biomes.PLAINS, List.of(ModEntities.PEGASUS, 1, 1, 2),
                Biomes.NETHER_WASTES, List.of(ModEntities.NIGHTMARE, 50, 1, 1), Biomes.DESERT, List.of()).forEach((b, want) ->
                assertEquals(want, Biomes.holder(b).value().getMobSettings().getMobs(MobCategory.CREATURE).stream().flatMap(d ->
                        java.util.stream.Stream.of(d.type(), d.weight(), d.count().getMinValue(), d.count().getMaxValue())).toList()));
        overworld.doMobSpawning = true; // the overworld is a meadow
        Entity e;
        try {
            // Ticks until the first natural spawn, for at most 200 ticks.
            for (int t = 0; t < 200 && overworld.spawnedNaturally.isEmpty(); t++) tick(1);
            e = overworld.spawnedNaturally.get(0);
        } finally {
            overworld.doMobSpawning = false;
            overworld.spawnedNaturally.clear();
        }
        assertSame(ModEntities.UNICORN, e.getType());
        assertNotEquals(0, ((VariantHolder) e).getVariantData());
    }

    /**
     * Asks the registered spawn placement rule whether the type may spawn at (x, y, 0) in this
     * level for this reason.
     */
    private static boolean rule(EntityType<?> t, ServerLevel l, EntitySpawnReason reason, int x, int y) {
        return SpawnPlacements.checkSpawnRules(t, l, reason, new BlockPos(x, y, 0), l.getRandom());
    }

    @Test
    void spawnRulesKeepTheNightmareAloneOnSolidGroundSaveForEggsAndCommands() {
        EntityType<?> nm = ModEntities.NIGHTMARE;
        EntitySpawnReason natural = EntitySpawnReason.NATURAL;
        // A natural spawn needs ground: y 32 passes and y 40, over air, is refused.
        assertTrue(rule(nm, nether, natural, 0, 32));
        assertFalse(rule(nm, nether, natural, 0, 40)); // over air
        // A unicorn nearby does not block a nightmare.
        spawn(nether, ModEntities.UNICORN, 3, 3);
        assertTrue(rule(nm, nether, natural, 0, 32));
        spawn(nether, ModEntities.NIGHTMARE, 90.5, 0.5);
        // A nightmare at x 90.5 blocks a natural spawn at x 0 but not at x 200, so the exclusion
        // reach lies between those two distances.
        assertFalse(rule(nm, nether, natural, 0, 32));
        assertTrue(rule(nm, nether, natural, 200, 32));
        // Egg and command spawns pass even at y 40 over air.
        assertTrue(rule(nm, nether, EntitySpawnReason.SPAWN_ITEM_USE, 0, 40) && rule(nm, nether, EntitySpawnReason.COMMAND, 0, 40));
    }

    @Test
    void job21_mobsPlayTheirAmbientHurtDeathAndEatingSounds() {
        List<AbstractHorse> horses = new ArrayList<>();
        for (var t : List.of(ModEntities.UNICORN, ModEntities.PEGASUS, ModEntities.NIGHTMARE, ModEntities.ELEVATED_MULE,
                ModEntities.DONKICORNASUS, ModEntities.ALICORN)) horses.add(tamed(overworld, t, 4 * horses.size() + 4, 6));
        // Gives the horses 300 ticks to play their ambient sounds.
        tick(300);
        var heard = overworld.soundsPlayed.stream().map(s -> s.sound().toString()).toList();
        for (AbstractHorse h : horses) {
            // Alicorns use the vanilla horse sounds. The other kinds use the mod's own, built from
            // the path after the 11-character "jrhequines:" prefix; for example,
            // jrhequines:unicorn gives jrhequines:entity.unicorn.
            String k = h.getType() == ModEntities.ALICORN ? "minecraft:entity.horse." : "jrhequines:entity." + h.getType().toString().substring(11) + ".";
            assertTrue(heard.contains(k + "ambient"), k);
            // 1 damage must make the hurt sound the latest, and then 1000 damage must make the
            // death sound the latest.
            h.hurtServer(overworld, h.damageSources().generic(), 1);
            assertEquals(k + "hurt", last());
            h.hurtServer(overworld, h.damageSources().generic(), 1000);
            assertEquals(k + "death", last());
        }
        AbstractHorse donk = spawn(overworld, ModEntities.DONKICORNASUS, 4, 10), foal = spawn(overworld, ModEntities.UNICORN, 8, 10);
        foal.setBaby(true);
        // A spawned donkicornasus eats with the donkey sound, and a baby unicorn eats with the
        // baby horse sound.
        use(donk, Items.GOLDEN_CARROT);
        assertEquals("minecraft:entity.donkey.eat", last());
        use(foal, Items.GOLDEN_CARROT);
        assertEquals("minecraft:entity.horse.eat_baby", last());
    }

    @Test
    void soundsJsonNamesEveryRegisteredEventAsItsVanillaKin() {
        var json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/jrhequines/sounds.json"))).getAsJsonObject();
        var ours = BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(i -> i.getNamespace().equals("jrhequines")).map(Identifier::getPath).toList();
        // The keys of sounds.json must equal the mod's registered sound paths; both are compared
        // as sorted sets, so order does not matter.
        assertEquals(new TreeSet<>(json.keySet()), new TreeSet<>(ours));
        for (String path : ours) {
            // The mule check runs first, so a path containing "mule" maps to mule, donkicornasus
            // maps to donkey, and everything else maps to horse.
            String kin = path.contains("mule") ? "mule" : path.contains("donkicornasus") ? "donkey" : "horse";
            var sound = json.getAsJsonObject(path).getAsJsonArray("sounds").get(0).getAsJsonObject();
            // The first sound entry names the kin's vanilla event with the same suffix from the
            // last dot; for example, entity.elevated_mule.hurt gives minecraft:entity.mule.hurt.
            assertEquals("minecraft:entity." + kin + path.substring(path.lastIndexOf('.')), sound.get("name").getAsString());
            assertEquals("event", sound.get("type").getAsString());
        }
    }
}
