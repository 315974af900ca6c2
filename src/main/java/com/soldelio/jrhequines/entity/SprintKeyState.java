/*
 * Keeps, for each player UUID, the last sprint-key state the client reported, and answers
 * server-side sprint queries from it. registerPayload must be hooked into payload registration for
 * reports to arrive, and register must run once so entries are dropped on logout; without it the
 * map keeps an entry for every player who ever reported.
 */
package com.soldelio.jrhequines.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side record of each player's physical sprint-key state, reported by the client through a small
 * c2s payload. Players without a reported state fall back to the sprint flag of their last vanilla client input.
 */
public final class SprintKeyState {
    private SprintKeyState() {}

    /**
     * Written by the payload handler and read by sprintHeld; a missing key means no report yet.
     */
    private static final Map<UUID, Boolean> PHYSICAL = new ConcurrentHashMap<>();

    /** Clean up stale entries on logout so storage stays bounded across the server's lifetime. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedOutEvent.class,
                e -> PHYSICAL.remove(e.getEntity().getUUID()));
    }

    /** Register the c2s payload handler. Call from the mod-event-bus payload-registration event. */
    public static void registerPayload(RegisterPayloadHandlersEvent event) {
        // Protocol version "1"; each packet overwrites the previous value, so the latest report
        // wins.
        event.registrar("1").playToServer(Payload.TYPE, Payload.CODEC,
                (Payload payload, IPayloadContext ctx) -> PHYSICAL.put(ctx.player().getUUID(), payload.held()));
    }

    /** True if the player is currently holding the physical sprint key. Falls back to vanilla input
     *  state if the client has not reported one. */
    public static boolean sprintHeld(ServerPlayer sp) {
        Boolean b = PHYSICAL.get(sp.getUUID());
        // Once a player has reported, their vanilla sprint input is ignored until the entry is
        // removed at logout.
        return b != null ? b : sp.getLastClientInput().sprint();
    }

    public record Payload(boolean held) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE =
                new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("jrhequines", "sprint_key"));
        /**
         * Encodes the single boolean as the whole payload.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.BOOL, Payload::held,
                        Payload::new);
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
