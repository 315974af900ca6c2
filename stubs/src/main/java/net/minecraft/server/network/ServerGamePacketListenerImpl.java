/* Stand-in of the host's (Minecraft's) class: a player's connection; logs each packet and hands it to a listening client. */
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final List<Packet> sent = new ArrayList<>();
    /** The client half, when one is connected. */
    public Consumer<Packet> client;

    public void send(Packet packet) {
        sent.add(packet);
        if (client != null) client.accept(packet);
    }
}
