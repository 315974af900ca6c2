/* Stand-in of the host's (Minecraft's) class: how a model is drawn (kind) and with which texture. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String kind, Identifier texture) {}
