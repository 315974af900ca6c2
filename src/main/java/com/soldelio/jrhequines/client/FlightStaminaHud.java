/*
 * Draws a flight-stamina bar for the player's mount in the slot where the vanilla jump bar sits,
 * reusing the jump-bar sprites. Each frame it checks for a player, then asks
 * FlightStaminaBar.shouldShow about the current vehicle. It then draws the full background and a
 * fill whose width comes from barWidth, switching the fill sprite when stamina runs low. Atomic
 * counters record how far each call got along that path.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.AbstractFantasyHorse;
import com.soldelio.jrhequines.entity.FlightStamina;
import com.soldelio.jrhequines.entity.FlightStaminaBar;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.GuiLayer;

/**
 * Shows the mount's flight stamina in the vanilla jump bar's place, using the
 * vanilla jump-bar sprites, whenever {@link FlightStaminaBar#shouldShow} allows it.
 */
public final class FlightStaminaHud implements GuiLayer {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("hud/jump_bar_background");
    private static final Identifier PROGRESS = Identifier.withDefaultNamespace("hud/jump_bar_progress");
    private static final Identifier COOLDOWN = Identifier.withDefaultNamespace("hud/jump_bar_cooldown");

    /** Same footprint as the vanilla jump bar. */
    public static final int BAR_W = 182;
    public static final int BAR_H = 5;

    /** Diagnostic flag. */
    public static final boolean DIAGNOSTIC_ALWAYS_DRAW = false;

    // -- Diagnostic counters for the draw path. --
    public static final java.util.concurrent.atomic.AtomicInteger CALLED = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger NO_PLAYER = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger NO_VEHICLE = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger NOT_FANTASY_HORSE = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger NOT_FLIGHT_CAPABLE = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger NOT_FLYING = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger DREW = new java.util.concurrent.atomic.AtomicInteger();

    /** Filled pixels of the 182-wide bar for a 0..1 value, clamped. */
    public static int barWidth(float stamina) {
        // Stamina is normalised to FlightStamina.MAX, so the input is read as a 0..1 fraction.
        // Worked example: 0.5 gives 91 pixels, 1.3 clamps to the full 182, and 0.004 truncates to
        // 0.
        float f = stamina / FlightStamina.MAX;
        if (f < 0.0F) f = 0.0F;
        if (f > 1.0F) f = 1.0F;
        return (int) (f * BAR_W);
    }

    /**
     * Delegates so that both entry points share one draw path and one set of counters.
     */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        extractRenderState(graphics, delta);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        // Counts every call, so CALLED minus DREW equals the frames that returned early.
        CALLED.incrementAndGet();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            NO_PLAYER.incrementAndGet();
            return;
        }
        // Any refusal by shouldShow lands in NO_VEHICLE, including a missing vehicle and a vehicle
        // that should not show the bar.
        if (!FlightStaminaBar.shouldShow(mc.player.getVehicle())) {
            NO_VEHICLE.incrementAndGet();
            return;
        }
        // The cast depends on shouldShow having accepted only an AbstractFantasyHorse vehicle.
        AbstractFantasyHorse mount = (AbstractFantasyHorse) mc.player.getVehicle();

        // Centres the bar on the screen; for example, a 427-pixel-wide GUI gives x = 213 - 91 =
        // 122.
        int x = graphics.guiWidth() / 2 - BAR_W / 2;
        // Same slot as the vanilla jump bar.
        int y = graphics.guiHeight() - 57;
        int filled = barWidth(mount.getStamina());

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, x, y, BAR_W, BAR_H);
        // A width of 0, which covers any stamina below 1/182, skips the fill so that only the
        // empty background shows.
        if (filled > 0) {
            // Low stamina swaps the fill to the cooldown sprite.
            Identifier fill = mount.getStamina() < FlightStamina.LOW_WARN ? COOLDOWN : PROGRESS;
            // The sprite is addressed at its full 182 by 5 size, but only the left filled columns
            // are drawn, so the fill crops from the right instead of squashing.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, fill, BAR_W, BAR_H, 0, 0, x, y, filled, BAR_H);
        }
        DREW.incrementAndGet();
    }
}
