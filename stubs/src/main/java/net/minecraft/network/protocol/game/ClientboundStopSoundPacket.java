/* Stand-in of the host's (Minecraft's) class: tells a client to stop a sound. */
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(Identifier name, SoundSource source) implements Packet {
}
