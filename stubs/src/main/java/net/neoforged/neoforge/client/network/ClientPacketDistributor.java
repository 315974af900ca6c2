/* Stand-in of NeoForge's class: sends a payload from the client over the loopback connection. */
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.handleServerbound(Minecraft.getInstance().player, payload);
    }
}
