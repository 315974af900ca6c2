/*
 * Checks that the one boot in HostTest loaded the mod completely. On the common side it counts
 * registry entries in the mod's namespace and checks default attributes, spawn placements, the
 * network channel and applied mixins. On the client side it checks entity renderers, model layer
 * definitions, the HUD layer's place and class, and the menu screen factory.
 */
package com.soldelio.jrhequines;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.jrhequines.client.FlightStaminaHud;
import com.soldelio.jrhequines.entity.SprintKeyState;
import com.soldelio.jrhequines.mixin.AbstractHorseInventoryAccessor;
import com.soldelio.jrhequines.mixin.HorseVariantAccessor;
import com.soldelio.jrhequines.registry.ModEntities;
import com.soldelio.jrhequines.registry.ModMenus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.equine.AbstractChestedHorse;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Horse;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;

class LoadTest extends HostTest {
    /**
     * Counts only keys whose namespace is the mod id, so vanilla entries never add to the totals.
     */
    private static long ours(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(JrhEquines.MOD_ID)).count();
    }

    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath(JrhEquines.MOD_ID, path); }

    @Test
    void job1_loadingTheModRegistersItsContentAndListeners() throws Exception {
        // Reads the log file named by the simple-logger system property and looks for the startup
        // summary line.
        assertTrue(Files.readString(Path.of(System.getProperty("org.slf4j.simpleLogger.logFile")))
                .contains("JRH Pegasus and Unicorn: 6 entities, 6 spawn eggs, 3 spawn tags"));
        assertEquals(18, ours(BuiltInRegistries.SOUND_EVENT));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("entity.elevated_mule.death")));
        // Seven entity types: the six horses plus the fireball, matching the client list below;
        // the six items match the six spawn eggs in the log line.
        assertEquals(7, ours(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(6, ours(BuiltInRegistries.ITEM));
        assertTrue(BuiltInRegistries.MENU.containsKey(id("donkicornasus_inventory")));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id("main")));
        assertTrue(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.containsKey(id("spawns")));

        // Pegasus base values; the unicorn must lack flying speed entirely.
        AttributeSupplier pegasus = DefaultAttributes.getSupplier(ModEntities.PEGASUS);
        assertEquals(30, pegasus.getBaseValue(Attributes.MAX_HEALTH));
        assertEquals(0.2375, pegasus.getBaseValue(Attributes.MOVEMENT_SPEED));
        assertEquals(0.7, pegasus.getBaseValue(Attributes.JUMP_STRENGTH), 1e-9);
        assertEquals(9, pegasus.getBaseValue(Attributes.ATTACK_DAMAGE));
        assertEquals(0.1395, pegasus.getBaseValue(Attributes.FLYING_SPEED));
        assertFalse(DefaultAttributes.getSupplier(ModEntities.UNICORN).hasAttribute(Attributes.FLYING_SPEED));
        // The mule's movement speed must equal the vanilla chested-horse base, and it has no
        // attack damage.
        AttributeSupplier mule = DefaultAttributes.getSupplier(ModEntities.ELEVATED_MULE);
        AttributeSupplier chested = AbstractChestedHorse.createBaseChestedHorseAttributes().build();
        assertEquals(chested.getBaseValue(Attributes.MOVEMENT_SPEED), mule.getBaseValue(Attributes.MOVEMENT_SPEED));
        assertFalse(mule.hasAttribute(Attributes.ATTACK_DAMAGE));
        // These three only need some default attribute supplier.
        for (EntityType<?> t : List.of(ModEntities.ALICORN, ModEntities.NIGHTMARE, ModEntities.DONKICORNASUS)) {
            assertTrue(DefaultAttributes.hasSupplier(t));
        }

        // Unicorn, pegasus and nightmare have spawn placements; alicorn and donkicornasus have
        // none.
        assertTrue(SpawnPlacements.hasPlacement(ModEntities.UNICORN));
        assertTrue(SpawnPlacements.hasPlacement(ModEntities.PEGASUS));
        assertTrue(SpawnPlacements.hasPlacement(ModEntities.NIGHTMARE));
        assertFalse(SpawnPlacements.hasPlacement(ModEntities.ALICORN));
        assertFalse(SpawnPlacements.hasPlacement(ModEntities.DONKICORNASUS));
        assertTrue(NetworkRegistry.hasChannel(SprintKeyState.Payload.TYPE));

        // The mixin config loaded and its mixins were applied.
        assertTrue(AbstractHorseInventoryAccessor.class.isAssignableFrom(AbstractHorse.class));
        assertTrue(HorseVariantAccessor.class.isAssignableFrom(Horse.class));
        assertEquals(0, Mixins.getUnvisitedCount());
    }

    @Test
    void job2_clientEntryRegistersRenderersLayersHudAndScreen() {
        // Client registration events recorded by the loader during boot.
        var client = ModLoader.clientEvents();
        for (EntityType<?> t : List.of(ModEntities.UNICORN, ModEntities.PEGASUS, ModEntities.NIGHTMARE, ModEntities.ALICORN,
                ModEntities.ELEVATED_MULE, ModEntities.DONKICORNASUS, ModEntities.NIGHTMARE_FIREBALL)) {
            assertTrue(mc.getEntityRenderDispatcher().renderers().containsKey(t), t.toString());
        }
        assertEquals(5, client.layers().getLayerDefinitions().size());
        List<Identifier> layers = List.copyOf(mc.gui.layers().keySet());
        // The stamina HUD layer must come directly after the hotbar in the ordered layer keys.
        int hotbar = layers.indexOf(VanillaGuiLayers.HOTBAR);
        assertEquals(id("flight_stamina"), layers.get(hotbar + 1));
        assertTrue(mc.gui.layers().get(id("flight_stamina")) instanceof FlightStaminaHud);
        // A screen factory must be registered for the donkicornasus menu type.
        assertTrue(mc.menuScreens.factories().containsKey(ModMenus.DONKICORNASUS_INVENTORY));
    }
}
