/*
 * Keeps the server told whether the sprint key is physically held, sending a packet only when that
 * state changes. A client tick listener samples the key through physicallyDown and compares the
 * result with lastSent. A login listener clears lastSent, which forces a fresh send on the new
 * connection. Nothing is sent until a player and a connection exist and the server has the payload
 * channel.
 */
package com.soldelio.jrhequines.client;

import com.soldelio.jrhequines.entity.SprintKeyState;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.sdl.SDLMouse;

/**
 * Client-only: reports to the server whether the sprint key is physically held
 * while no screen is open. Only changes are sent.
 */
public final class SprintKeyReporter {
    private SprintKeyReporter() {
    }

    /** Last state sent; null until the first send. */
    private static Boolean lastSent = null;

    public static void register() {
        // Registered on the game event bus, not the mod bus, because tick and login events are
        // game events.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> tick(Minecraft.getInstance()));

        // Resend the state after a reconnect.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingIn.class, event -> lastSent = null);
    }

    private static void tick(Minecraft mc) {
        // Before a player and a connection exist there is nothing to report, and lastSent stays
        // untouched.
        if (mc.player == null || mc.getConnection() == null) {
            return;
        }
        // Only send once the server has registered the channel.
        if (!mc.getConnection().hasChannel(SprintKeyState.Payload.TYPE)) {
            return;
        }
        // Any open screen counts as released, so holding the key while typing in chat reports
        // false.
        boolean held = mc.gui.screen() == null && physicallyDown(mc);
        // When lastSent is null, this always sends; otherwise only a change sends, so holding the
        // key across many ticks costs one packet.
        if (lastSent == null || lastSent != held) {
            ClientPacketDistributor.sendToServer(new SprintKeyState.Payload(held));
            lastSent = held;
        }
    }

    /** Is the sprint key physically down right now (regardless of press/conflict context)? */
    private static boolean physicallyDown(Minecraft mc) {
        var key = mc.options.keySprint.getKey();
        // A negative value marks an unbound key, which reads as not held.
        if (key == null || key.getValue() < 0) {
            return false;
        }
        // An SDL button number X is tested as bit X - 1 of the mask, so a value of 3 checks bit 2.
        // Values below 1 are rejected so the shift never goes negative, and the null buffers skip
        // reading the cursor position.
        if (key.getType() == InputConstants.Type.MOUSE) {
            // Mouse binds are read from the SDL button mask.
            return key.getValue() >= 1
                    && (SDLMouse.SDL_GetMouseState((java.nio.FloatBuffer) null, (java.nio.FloatBuffer) null)
                            & (1 << (key.getValue() - 1))) != 0;
        }
        if (key.getType() == InputConstants.Type.KEYBOARD) {
            return InputConstants.isKeyDown(key.getValue());
        }
        // A binding that is neither a keyboard key nor a mouse button, such as a scancode, is
        // always reported as not held.
        return false;
    }

}
