/* Stand-in of the host's (Minecraft's) class: a packet buffer over a netty byte buffer. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public FriendlyByteBuf() { this(Unpooled.buffer()); }

    public ByteBuf source() { return source; }
    public boolean readBoolean() { return source.readBoolean(); }
    public void writeBoolean(boolean b) { source.writeBoolean(b); }
    public int readableBytes() { return source.readableBytes(); }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) { source.writeByte((value & 0x7F) | 0x80); value >>>= 7; }
        source.writeByte(value);
    }

    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        // Unlike Minecraft, no five-byte limit is checked, so an overlong VarInt is not refused.
        do { b = source.readByte(); value |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0);
        return value;
    }
}
