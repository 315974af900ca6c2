/* Stand-in of the host's (Minecraft's) class: the screen factory registered for each menu type. */
package net.minecraft.client.gui.screens;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private final Map<MenuType<?>, ScreenConstructor<?, ?>> factories = new LinkedHashMap<>();

    public <M extends AbstractContainerMenu, S extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, S> factory) {
        if (factories.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate screen for " + type);
    }

    public Map<MenuType<?>, ScreenConstructor<?, ?>> factories() { return Collections.unmodifiableMap(factories); }

    /** The screen for the menu, built by its type's factory; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) factories.get(type);
        return factory == null ? null : factory.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, S extends Screen> {
        S create(M menu, Inventory inventory, Component title);
    }
}
