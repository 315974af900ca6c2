/* Stand-in of the host's (Minecraft's) class: frame timing handed to GUI layers. */
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {};
}
