/* Stand-in of the host's (Minecraft's) class: a sprite on a texture atlas (only passed as null here). */
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {}
