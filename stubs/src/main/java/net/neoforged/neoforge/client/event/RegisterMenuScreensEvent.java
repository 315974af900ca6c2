/* Stand-in of NeoForge's class: mod-bus event registering the screen for each menu type. */
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    private final MenuScreens screens = new MenuScreens();

    public <M extends AbstractContainerMenu, S extends Screen> void register(MenuType<? extends M> type,
                                                                            MenuScreens.ScreenConstructor<M, S> factory) {
        screens.register(type, factory);
    }

    /**
     * NeoForge's event has no such getter; the stub exposes its own MenuScreens instance.
     */
    public MenuScreens getMenuScreens() { return screens; }
}
