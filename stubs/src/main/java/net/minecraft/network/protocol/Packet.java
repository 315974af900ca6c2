/* Stand-in of the host's (Minecraft's) class: a packet sent to a client. */
package net.minecraft.network.protocol;

public interface Packet {
}
