/*
 * Checks breeding and chests for the mod's equines in the shared HostTest world. Breeding is
 * tested three ways: whole-world pairing driven by ticks, the foal table and stat bands sampled
 * through repeated FantasyBreeding.offspring() calls, and inherit() on packed variants. The chest
 * tests cover the donkicornasus and the elevated mule: the chest growing the container, the
 * screen's menu and layout, the saved and reloaded slots, spilled overflow, and the drops on
 * death. The helpers at the top spawn tamed parents already in love. Because every foal is rolled
 * at random, they also reduce lists of foals to fractions and band checks.
 */
package com.soldelio.jrhequines;

import static com.soldelio.jrhequines.entity.FantasyBreeding.*;
import static com.soldelio.jrhequines.entity.variant.HorseVariant.*;
import static com.soldelio.jrhequines.registry.ModEntities.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.soldelio.jrhequines.client.DonkicornasusInventoryScreen;
import com.soldelio.jrhequines.entity.*;
import com.soldelio.jrhequines.entity.variant.*;
import com.soldelio.jrhequines.mixin.AbstractHorseInventoryAccessor;
import com.soldelio.jrhequines.mixin.HorseVariantAccessor;

import java.util.*;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.equine.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class BreedingChestTest extends HostTest {
    /**
     * Only the sixth flag is set. Tests set it as the player's last client input, so the next use
     * acts as a sneaking click, which opens the inventory and leaves the held item unused.
     */
    private static final Input SNEAK = new Input(false, false, false, false, false, true, false);

    /**
     * Spawns a tamed horse of this type at the given x and puts it in love by the test player.
     * This gives a ready parent both to whole-world pairing and to direct offspring() calls.
     */
    private static <T extends AbstractHorse> T lover(EntityType<T> type, double x) {
        T h = tamed(overworld, type, x, 20.5);
        h.setInLove(player);
        return h;
    }

    /**
     * Calls offspring() lazily, once per element, so each of the n foals is a separate roll from
     * the same two parents.
     */
    private static List<AbstractHorse> foals(AbstractHorse a, AbstractHorse b, int n) {
        return java.util.stream.Stream.generate(() -> offspring(a, b, overworld)).limit(n).toList();
    }

    /**
     * Returns the fraction of xs that match p; for example, 3 matches in 4 gives 0.75. An empty
     * list divides zero by zero and yields NaN.
     */
    private static <T> double frac(List<T> xs, java.util.function.Predicate<T> p) { return xs.stream().filter(p).count() / (double) xs.size(); }

    private static double share(List<AbstractHorse> fs, EntityType<?> type) { return frac(fs, f -> f.getType() == type); }

    /**
     * Lists every baby equine now in the overworld; tests use it to detect that a foal has been
     * born.
     */
    private static List<Entity> babies() {
        return overworld.getAllEntities().stream().filter(e -> e instanceof AbstractHorse h && h.isBaby()).toList();
    }

    /**
     * Checks the overworld's sound log, which is not cleared here, so a match can come from
     * anything played earlier in the same test.
     */
    private static boolean played(String id) {
        return overworld.soundsPlayed.stream().anyMatch(p -> p.sound().equals(Identifier.parse(id)));
    }

    /**
     * Reads the horse's inventory container through the mixin accessor.
     */
    private static SimpleContainer inv(AbstractHorse h) { return ((AbstractHorseInventoryAccessor) h).jrhequines$inventory(); }

    /**
     * Returns the item kind of each dropped item entity, one entry per entity, so a stack of five
     * wheat counts once.
     */
    private static List<Item> drops() {
        return overworld.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    private static boolean held(Item item) { return player.getItemInHand(InteractionHand.MAIN_HAND).is(item); }

    /**
     * Asserts that each foal's base value lies in [band[0], band[1]], with 1e-9 slack for floating
     * error. It then asserts that the largest value exceeds above, so rolls stuck low in the band
     * also fail. Because max starts at 0, an empty list fails whenever above is 0 or more.
     */
    private static void inBand(List<? extends AbstractHorse> fs, Holder<Attribute> attr, double[] band, double above) {
        double max = 0;
        for (AbstractHorse f : fs) {
            double v = f.getAttributeBaseValue(attr);
            assertTrue(v >= band[0] - 1e-9 && v <= band[1] + 1e-9, attr + " " + v);
            max = Math.max(max, v);
        }
        assertTrue(max > above, attr + " max " + max);
    }

    /**
     * The three above values pair in order with health, speed and jump, so callers must pass all
     * three.
     */
    private static void stats(List<? extends AbstractHorse> fs, double[] h, double[] s, double[] j, double... above) {
        inBand(fs, MAX_HEALTH, h, above[0]);
        inBand(fs, MOVEMENT_SPEED, s, above[1]);
        inBand(fs, JUMP_STRENGTH, j, above[2]);
    }

    private static <T extends AbstractHorse> T maxed(EntityType<T> type) {
        T h = lover(type, 0); // stats far above every band
        // The null check skips any attribute this kind lacks, such as flying speed on kinds
        // without it.
        for (var a : List.of(MAX_HEALTH, MOVEMENT_SPEED, JUMP_STRENGTH, FLYING_SPEED)) if (h.getAttribute(a) != null) h.getAttribute(a).setBaseValue(40);
        return h;
    }

    @Test
    void job17_fedUnicornsWalkTogetherAndFoal() {
        UnicornEntity a = tamed(overworld, UNICORN, 2.5, 0.5), b = tamed(overworld, UNICORN, 7.5, 0.5);
        // Both parents get the same packed coat, so the foal's colour, horn and wing can be
        // checked against known values.
        int coat = pack(CoatColor.STARLIGHT, CoatPattern.SOLID, HornTint.PEARL, WingTint.GOLD);
        a.setVariantData(coat);
        b.setVariantData(coat);
        use(a, Items.GOLDEN_CARROT);
        use(b, Items.GOLDEN_CARROT);
        assertTrue(a.isInLove() && b.isInLove());
        // Ticks one at a time, for at most 200 ticks, and stops as soon as a baby exists.
        for (int t = 0; t < 200 && babies().isEmpty(); t++) tick(1);
        assertEquals(1, babies().size());
        UnicornEntity foal = assertInstanceOf(UnicornEntity.class, babies().get(0));
        // Both parents leave love mode once they have bred.
        assertFalse(a.isInLove() || b.isInLove());
        stats(List.of(foal), FANTASY_HEALTH, FANTASY_SPEED, FANTASY_JUMP, 0, 0, 0);
        int v = foal.getVariantData();
        // Inheritance can mix traits, so the foal only has to keep at least one of the three
        // shared traits.
        assertTrue(color(v) == CoatColor.STARLIGHT || horn(v) == HornTint.PEARL || wing(v) == WingTint.GOLD);
    }

    @Test
    void goalPairsAcrossSpeciesButNightmaresOnlyWithNightmares() {
        // The unicorn and pegasus near the origin are the only pair allowed to breed. The
        // nightmare and unicorn near x 40 stay apart, because a nightmare pairs only with a
        // nightmare.
        lover(UNICORN, 2.5);
        lover(PEGASUS, 6.5);
        NightmareEntity nm = lover(NIGHTMARE, 40);
        UnicornEntity u = lover(UNICORN, 43);
        tick(150);
        assertEquals(1, babies().size());
        // A foal x below 20 shows that the first pair bred, and the second pair are still in love
        // after 150 ticks.
        assertTrue(babies().get(0).getX() < 20 && nm.isInLove() && u.isInLove());
    }

    @Test
    void foalTableAcrossSpecies() {
        UnicornEntity uni = lover(UNICORN, 0);
        PegasusEntity peg = lover(PEGASUS, 2);
        // Samples 2000 foals of a unicorn and a pegasus. The table expects a quarter of them to be
        // alicorns and the rest to split evenly between the parents' two species.
        List<AbstractHorse> fs = foals(uni, peg, 2000);
        var coats = List.of(color(uni.getVariantData()), color(peg.getVariantData()));
        // More than 85 percent of foals must take one of the parents' two coat colours.
        assertTrue(frac(fs, f -> coats.contains(color(((VariantHolder) f).getVariantData()))) > 0.85);
        assertEquals(0.25, share(fs, ALICORN), 0.05);
        assertEquals(0.375, share(fs, UNICORN), 0.05);
        assertEquals(0.375, share(fs, PEGASUS), 0.05);

        Horse horse = lover(EntityTypes.HORSE, 4);
        // The markings are taken as index 2 of the enum and set through the mixin accessor
        // together with a black coat.
        Markings star = Markings.values()[2];
        ((HorseVariantAccessor) horse).jrhequines$setVariantAndMarkings(Variant.BLACK, star);
        // The unicorn is made white, so each horse foal's coat shows its source: black from the
        // horse, white from the unicorn.
        uni.setVariantData(pack(CoatColor.WHITE, CoatPattern.SOLID, HornTint.VALUES[0], WingTint.VALUES[0]));
        fs = foals(horse, uni, 1000);
        // A horse with a unicorn gives unicorns half the time. The other foals are then checked as
        // vanilla Horse entities.
        assertEquals(0.5, share(fs, UNICORN), 0.07);
        List<Horse> hs = fs.stream().filter(f -> f instanceof Horse).map(f -> (Horse) f).toList();
        assertTrue(frac(hs, h -> h.getVariant() == Variant.BLACK) > 0.3 && frac(hs, h -> h.getVariant() == Variant.WHITE) > 0.3);
        // The horse's markings must reach more than 35 percent of its horse foals.
        assertTrue(frac(hs, h -> h.getMarkings() == star) > 0.35);

        // These outcomes are fixed: a donkey with a pegasus always gives an elevated mule, an
        // alicorn with a unicorn always gives a unicorn, and two nightmares always give a
        // nightmare.
        assertEquals(1.0, share(foals(lover(EntityTypes.DONKEY, 6), lover(PEGASUS, 8), 50), ELEVATED_MULE));
        assertEquals(1.0, share(foals(lover(ALICORN, 10), uni, 20), UNICORN));
        assertEquals(1.0, share(foals(lover(NIGHTMARE, 12), lover(NIGHTMARE, 14), 20), NIGHTMARE));
    }

    @Test
    void foalStatsRollInTheBandOfTheFoalsClass() {
        PegasusEntity peg = maxed(PEGASUS);
        UnicornEntity uni = maxed(UNICORN);
        // Even with parents maxed at 40, the foals must land in the band of the foal's own class.
        // A donkey with a pegasus gives elevated-mule bands, two unicorns give fantasy bands, and
        // the Horse foals of a horse and unicorn give normal bands.
        List<AbstractHorse> mules = foals(maxed(EntityTypes.DONKEY), peg, 300);
        // The trailing numbers require the best mule to exceed 36 health, 0.3375 speed and 1.0
        // jump, which shows the upper part of each band is reached.
        stats(mules, HEALTH_ELEVATED, SPEED_ELEVATED, JUMP_ELEVATED, 36, 0.3375, 1.0);
        // A newborn mule's current health equals its rolled maximum.
        for (AbstractHorse f : mules) assertEquals(f.getMaxHealth(), f.getHealth());
        stats(foals(uni, maxed(UNICORN), 300), FANTASY_HEALTH, FANTASY_SPEED, FANTASY_JUMP, 30, 0.4, 1.15);
        // Keeps only the Horse foals; the unicorn foals of this pair are left out of the
        // normal-band check.
        var horses = foals(maxed(EntityTypes.HORSE), uni, 300).stream().filter(f -> f instanceof Horse).toList();
        stats(horses, HEALTH_NORMAL, SPEED_NORMAL, JUMP_NORMAL, 25, 0.3, 0.9);
        // A pegasus foal's flying speed stays within 0.12 to 0.159 and, at its best, exceeds 0.15.
        inBand(foals(peg, maxed(PEGASUS), 300), FLYING_SPEED, new double[]{0.12, 0.159}, 0.15);
    }

    @Test
    void sterileKindsAndNightmaresBreedOnlyAsAllowed() {
        // Builds one in-love horse of each of nine kinds and checks every ordered pair, self-pairs
        // included, against a rule rebuilt here. Mules, elevated mules and donkicornases never
        // breed, and a nightmare breeds only with a nightmare.
        List<AbstractHorse> all = List.of(lover(EntityTypes.HORSE, 0), lover(EntityTypes.DONKEY, 2), lover(EntityTypes.MULE, 4),
                lover(UNICORN, 6), lover(PEGASUS, 8), lover(NIGHTMARE, 10), lover(ALICORN, 12), lover(ELEVATED_MULE, 14),
                lover(DONKICORNASUS, 16));
        var sterile = Set.of(EntityTypes.MULE, ELEVATED_MULE, DONKICORNASUS);
        for (AbstractHorse a : all) for (AbstractHorse b : all) {
            boolean no = sterile.contains(a.getType()) || sterile.contains(b.getType())
                    || (a instanceof NightmareEntity) != (b instanceof NightmareEntity);
            assertEquals(!no, canBreed(a, b), a.getType() + " x " + b.getType());
            // Every pair that canBreed refuses must also yield no offspring.
            if (no) assertNull(offspring(a, b, overworld));
        }
        AbstractHorse uni = all.get(3), peg = all.get(4);
        // canMate agrees for these pairs, and it refuses the pegasus once its health drops one
        // point below its maximum.
        assertTrue(uni.canMate(peg));
        assertFalse(all.get(8).canMate(uni));
        peg.setHealth(peg.getMaxHealth() - 1);
        assertFalse(uni.canMate(peg));
    }

    @Test
    void inheritMixesTheParentsWithinThePalette() {
        // The fixed seed keeps the 500 draws repeatable.
        RandomSource r = RandomSource.create(7);
        // The first parent is packed by hand with the nightmare-named colour and pattern, and the
        // second is rolled from GENERAL. Inheriting into GENERAL must still keep the colour and
        // both patterns in that palette.
        int nm = pack(CoatColor.COAL_BLACK, CoatPattern.SOLID_FLAME, HornTint.VALUES[1], WingTint.VALUES[2]);
        int gen = roll(Palette.GENERAL, r), fromGen = 0;
        for (int i = 0; i < 500; i++) {
            int v = inherit(nm, gen, Palette.GENERAL, r);
            CoatPattern p = pattern(v), p2 = pattern2(v);
            for (var pal : List.of(color(v).palette, p.palette, p2.palette)) assertEquals(Palette.GENERAL, pal);
            // The second pattern differs from the first unless it is SOLID.
            assertTrue(p2 != p || p2 == CoatPattern.SOLID);
            if (color(v) == color(gen)) fromGen++;
        }
        // The general parent's colour should win about half of the 500 draws; the range 200 to 320
        // is 40 to 64 percent.
        assertTrue(fromGen > 200 && fromGen < 320);
        // Inheriting into the NIGHTMARE palette from two general parents must give a nightmare
        // colour, a SOLID second pattern and no marks.
        int v = inherit(gen, gen, Palette.NIGHTMARE, r);
        assertEquals(List.of(Palette.NIGHTMARE, CoatPattern.SOLID, 0), List.of(color(v).palette, pattern2(v), marks(v)));
    }

    @Test
    void job18_chestGivesTenColumnsAndTheMenuOpensItsScreen() {
        // Clears any screen or menu left by an earlier test, so the asserts below only see what
        // this use opens.
        mc.setScreen(null);
        player.containerMenu = null;
        DonkicornasusEntity d = tamed(overworld, DONKICORNASUS, 2.5, 0.5);
        use(d, Items.CHEST);
        // The chest is taken out of the player's hand.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertTrue(d.hasChest() && played("entity.donkey.chest"));
        // Adding the chest makes the container 30 slots.
        assertEquals(30, inv(d).getContainerSize());
        // A sneaking use with an empty hand opens the inventory screen.
        player.setLastClientInput(SNEAK);
        use(d, null);
        var screen = assertInstanceOf(DonkicornasusInventoryScreen.class, mc.screen);
        var menu = screen.getMenu();
        // The menu the player holds is a DonkicornasusInventoryMenu and a different object from
        // the screen's own menu. The screen's menu still points to the same horse.
        assertNotSame(assertInstanceOf(DonkicornasusInventoryMenu.class, player.containerMenu), menu);
        assertSame(d, menu.horse());
        assertEquals(10, menu.columns());
        assertEquals(List.of(266, 166), List.of(screen.imageWidth(), screen.imageHeight()));
        var g = new GuiGraphicsExtractor();
        mc.drawScreen(g, 100, 80);
        // The screen is centred; for example, a GUI 427 wide gives (427 - 266) / 2 = 80 with
        // integer division.
        int x = (g.guiWidth() - 266) / 2;
        var tex = g.entries().stream().filter(e -> e.kind().equals("texture")).toList();
        assertEquals(x, tex.get(0).x());
        // The background textures, laid side by side, must span exactly the 266 width.
        assertEquals(266, tex.stream().mapToInt(e -> e.width()).sum());
        var chest = g.entries().stream().filter(e -> String.valueOf(e.id()).endsWith("horse/chest_slots")).toList();
        // The ten chest columns are drawn as two strips 90 wide, starting 79 and 169 in from the
        // left edge, which is 180 in all and 18 per column.
        assertEquals(List.of(x + 79 + ":90", x + 169 + ":90"), chest.stream().map(e -> e.x() + ":" + e.width()).toList());
        // Exactly two single-slot sprites sit 7 in from the left edge.
        assertEquals(2, g.entries().stream().filter(e -> String.valueOf(e.id()).endsWith("container/slot") && e.x() == x + 7).count());
        // The horse itself is drawn inside the screen.
        assertTrue(g.entries().stream().anyMatch(e -> e.entity() == d));
        // Closes the screen so later tests start without it.
        mc.setScreen(null);
    }

    @Test
    void chestOnlyForAnUnriddenTamedAdultAndNoMenuWhenUntamed() {
        DonkicornasusEntity wild = spawn(overworld, DONKICORNASUS, 2.5, 0.5), baby = tamed(overworld, DONKICORNASUS, 4.5, 0.5);
        baby.setBaby(true);
        // A wild one, a tamed baby and one ridden by the player each refuse the chest, and the
        // chest stays in hand.
        for (DonkicornasusEntity d : List.of(wild, baby, ridden(overworld, DONKICORNASUS, player))) {
            use(d, Items.CHEST);
            assertFalse(d.hasChest());
            assertTrue(held(Items.CHEST));
        }
        player.stopRiding();
        // Asking an untamed horse to open its inventory must send no open-screen packet over the
        // player's connection.
        wild.openCustomInventoryScreen(player);
        assertTrue(player.connection.sent.stream().noneMatch(p -> p instanceof ClientboundOpenScreenPacket));
    }

    @Test
    void chestItemsSavedBySlotOverflowSpilledChestDroppedOnDeath() {
        DonkicornasusEntity d = tamed(overworld, DONKICORNASUS, 2.5, 0.5);
        use(d, Items.CHEST);
        // Slots 0, 7 and 29 are the first, a middle and the last of 30, so the check shows that
        // saving keeps slot numbers and not just order.
        inv(d).setItem(0, new ItemStack(Items.APPLE));
        inv(d).setItem(7, new ItemStack(Items.WHEAT, 5));
        inv(d).setItem(29, new ItemStack(Items.SUGAR));
        var out = new ValueOutput();
        d.saveWithoutId(out);
        // Creates a fresh entity with the LOAD reason and fills it from the saved data.
        DonkicornasusEntity back = DONKICORNASUS.create(overworld, EntitySpawnReason.LOAD);
        back.load(out.toInput());
        assertTrue(back.hasChest() && inv(back).getItem(0).is(Items.APPLE) && inv(back).getItem(29).is(Items.SUGAR)
                && inv(back).getItem(7).getCount() == 5);

        // Appends a stack at slot 30, one past the last slot, to the same saved list, so the next
        // load meets an item it has no room for.
        out.list("Items", ItemStackWithSlot.CODEC).add(new ItemStackWithSlot(30, new ItemStack(Items.HAY_BLOCK)));
        DonkicornasusEntity spill = DONKICORNASUS.create(overworld, EntitySpawnReason.LOAD);
        spill.load(out.toInput());
        overworld.addFreshEntity(spill);
        // OVERFLOW_SPILLED is a shared static counter, so its value is read first and only the
        // rise of one is checked.
        int spilled = DonkicornasusEntity.OVERFLOW_SPILLED.get();
        // Nothing is dropped at load; the spilled stack appears only once the entity is in the
        // world and has ticked.
        assertTrue(drops().isEmpty());
        tick(3);
        assertEquals(List.of(Items.HAY_BLOCK), drops());
        assertEquals(spilled + 1, DonkicornasusEntity.OVERFLOW_SPILLED.get());

        // 1000 damage kills it. Death must drop the chest item exactly once along with all the
        // contents, and leave the horse without a chest.
        d.hurtServer(overworld, d.damageSources().generic(), 1000);
        assertTrue(drops().containsAll(List.of(Items.CHEST, Items.APPLE, Items.WHEAT, Items.SUGAR)));
        assertEquals(1, drops().stream().filter(i -> i == Items.CHEST).count());
        assertFalse(d.hasChest());
    }

    @Test
    void job19_elevatedMuleChestVariantFeedingAndSounds() {
        ElevatedMuleEntity m = tamed(overworld, ELEVATED_MULE, 2.5, 0.5);
        use(m, Items.CHEST);
        assertTrue(m.hasChest() && played("entity.donkey.chest"));
        // The elevated mule's chest gives 15 slots, half of the donkicornasus's 30.
        assertEquals(15, inv(m).getContainerSize());
        var out = new ValueOutput();
        m.saveWithoutId(out);
        ElevatedMuleEntity back = ELEVATED_MULE.create(overworld, EntitySpawnReason.LOAD);
        back.load(out.toInput());
        // A nonzero variant makes the save-and-load comparison meaningful.
        assertNotEquals(0, m.getVariantData());
        assertEquals(m.getVariantData(), back.getVariantData());
        // A golden carrot followed by wheat must restore the six lost health in full.
        m.setHealth(m.getMaxHealth() - 6);
        use(m, Items.GOLDEN_CARROT);
        use(m, Items.WHEAT);
        assertEquals(m.getMaxHealth(), m.getHealth());
        assertTrue(played("entity.mule.eat"));
    }

    @Test
    void elevatedMuleLeavesSneakRiderAndBabyUseToTheBase() {
        ElevatedMuleEntity m = tamed(overworld, ELEVATED_MULE, 2.5, 0.5);
        m.setHealth(m.getMaxHealth() - 6);
        player.containerMenu = null;
        // A sneaking player holding a golden carrot gets the vanilla horse menu and keeps the
        // carrot, so the carrot does not feed the mule.
        player.setLastClientInput(SNEAK);
        use(m, Items.GOLDEN_CARROT);
        assertInstanceOf(HorseInventoryMenu.class, player.containerMenu);
        assertTrue(held(Items.GOLDEN_CARROT));
        player.setLastClientInput(Input.EMPTY);
        ElevatedMuleEntity foal = spawn(overworld, ELEVATED_MULE, 6.5, 0.5);
        foal.setBaby(true);
        // A baby that was not tamed passes on a golden dandelion and does not stand.
        assertEquals(InteractionResult.PASS, use(foal, Items.GOLDEN_DANDELION));
        assertFalse(foal.isStanding());
        player.startRiding(m);
        // While the player rides the mule, using a golden carrot leaves it in hand.
        use(m, Items.GOLDEN_CARROT);
        assertTrue(held(Items.GOLDEN_CARROT));
    }
}
