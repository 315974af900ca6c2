/* Stand-in of the host's (Minecraft's) class: the client's end of the loopback connection to the integrated server. */
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer player;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer player) {
        this.minecraft = minecraft;
        this.player = player;
    }

    /** Whether the server registered the payload's channel. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return NetworkRegistry.hasChannel(type); }

    /** A packet from the server; an open-screen packet builds the client menu and opens its registered screen. */
    public void handle(Packet packet) {
        if (packet instanceof ClientboundOpenScreenPacket open) {
            // Reads a view of the data, so the server's packet log keeps it unread.
            RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(open.extraData().source().duplicate());
            AbstractContainerMenu menu = open.type().create(open.containerId(), player.getInventory(), data);
            Screen screen = minecraft.menuScreens.create(open.type(), menu, player.getInventory(), open.title());
            if (screen != null) minecraft.setScreen(screen);
        }
    }
}
