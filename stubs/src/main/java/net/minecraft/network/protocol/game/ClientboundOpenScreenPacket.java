/* Stand-in of the host's (Minecraft's) class: tells a client to open a menu screen. */
package net.minecraft.network.protocol.game;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

public record ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title,
                                          RegistryFriendlyByteBuf extraData) implements Packet {
}
