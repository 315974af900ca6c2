/* Stand-in of NeoForge's class: ids of some of the vanilla HUD layers, in drawing order. */
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
    public static final Identifier JUMP_METER = Identifier.withDefaultNamespace("jump_meter");
    public static final Identifier CHAT = Identifier.withDefaultNamespace("chat");
    /** Drawing order. */
    public static final List<Identifier> ALL = List.of(CROSSHAIR, HOTBAR, JUMP_METER, CHAT);

    private VanillaGuiLayers() {}
}
