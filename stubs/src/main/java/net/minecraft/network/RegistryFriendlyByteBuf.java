/* Stand-in of the host's (Minecraft's) class: a packet buffer that can see the registries. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
    public RegistryFriendlyByteBuf() { this(Unpooled.buffer()); }
}
