/* Stand-in of the host's (Minecraft's) class: access to the registries during data loading. */
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
