/* Stand-in of the host's (Minecraft's) class: how a synced value is sent. */
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
