/*
 * Client-side entry point for the mod. It starts the sprint-key reporter and adds listeners to the
 * mod bus for the stamina HUD layer, the model layer definitions, the donkicornasus inventory
 * screen and the entity renderers. The layer definitions registered here are the same
 * ModelLayerLocations that FantasyHorseRenderer bakes in its constructor, so both lists must stay
 * in step.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.registry.ModEntities;
import com.soldelio.jrhequines.registry.ModMenus;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@Mod(value = "jrhequines", dist = Dist.CLIENT)
public final class JrhEquinesClient {
    /**
     * The dist = CLIENT annotation means this constructor runs only on the physical client, so
     * client-only classes can be referenced here.
     */
    public JrhEquinesClient(IEventBus modBus) {
        // Reports the physical sprint key state to the server.
        SprintKeyReporter.register();
        // Flight stamina bar, drawn above the hotbar.
        modBus.addListener(RegisterGuiLayersEvent.class, event ->
                event.registerAbove(VanillaGuiLayers.HOTBAR,
                        Identifier.fromNamespaceAndPath("jrhequines", "flight_stamina"),
                        new FlightStaminaHud()));
        // Every location baked by FantasyHorseRenderer needs an entry here; if one were left out,
        // baking that layer would fail when the renderer is built.
        modBus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class, event -> {
            event.registerLayerDefinition(FantasyHorseRenderer.LAYER, FantasyHorseModel::createBodyLayer);
            event.registerLayerDefinition(FantasyHorseRenderer.LAYER_BABY, FantasyHorseModel::createBabyLayer);
            event.registerLayerDefinition(FantasyHorseRenderer.LAYER_SADDLE, FantasyHorseModel::createSaddleLayer);
            event.registerLayerDefinition(FantasyHorseRenderer.LAYER_ARMOR, FantasyHorseModel::createArmorLayer);
            event.registerLayerDefinition(FantasyHorseRenderer.LAYER_DONKEY_CHEST, FantasyHorseModel::createDonkeyChestLayer);
        });
        // The donkicornasus inventory screen.
        modBus.addListener(RegisterMenuScreensEvent.class, event ->
                event.register(ModMenus.DONKICORNASUS_INVENTORY,
                        DonkicornasusInventoryScreen::new));
        // Six entity types share the FantasyHorseRenderer class, and each registration builds its
        // own instance through the constructor reference; the differences between them come only
        // from the render state.
        modBus.addListener(EntityRenderersEvent.RegisterRenderers.class, event -> {
            event.registerEntityRenderer(ModEntities.UNICORN, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.PEGASUS, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.NIGHTMARE, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.ALICORN, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.ELEVATED_MULE, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.DONKICORNASUS, FantasyHorseRenderer::new);
            event.registerEntityRenderer(ModEntities.NIGHTMARE_FIREBALL, NightmareFireballRenderer::new);
        });
    }
}
