/* Stand-in of the host's (Minecraft's) class: codecs for plain values. */
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Only two codecs here, typed on FriendlyByteBuf; Minecraft's take a plain ByteBuf.
 */
public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(FriendlyByteBuf buf) { return buf.readBoolean(); }
        public void encode(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(FriendlyByteBuf buf) { return buf.readVarInt(); }
        public void encode(FriendlyByteBuf buf, Integer value) { buf.writeVarInt(value); }
    };

    private ByteBufCodecs() {}
}
