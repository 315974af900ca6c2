/* Stand-in of NeoForge's class: the registered payload channels; a serverbound payload is encoded, decoded and handled. */
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private static final Map<Identifier, Channel<?>> TO_SERVER = new HashMap<>();

    private NetworkRegistry() {}

    public static <T extends CustomPacketPayload> void registerToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_SERVER.put(type.id(), new Channel<>(codec, handler)) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }

    public static java.util.Set<Identifier> channels() { return java.util.Collections.unmodifiableSet(TO_SERVER.keySet()); }
    public static boolean hasChannel(CustomPacketPayload.Type<?> type) { return TO_SERVER.containsKey(type.id()); }

    /** Sends the payload over the wire format and runs the server's handler for the player. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void handleServerbound(ServerPlayer player, T payload) {
        Channel<T> channel = (Channel<T>) TO_SERVER.get(payload.type().id());
        if (channel == null) throw new IllegalStateException("No channel " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        channel.codec.encode(buf, payload);
        // Runs the handler at once on the calling thread with a decoded copy, whereas NeoForge
        // sends the bytes over the connection and by default handles them later on the main
        // thread.
        channel.handler.handle(channel.codec.decode(buf), () -> player);
    }

    private record Channel<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
