/* Stand-in of the host's (Minecraft's) GUI drawing target: records each draw call instead of drawing it. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class GuiGraphicsExtractor {
    /**
     * One draw call. kind: "sprite" (blitSprite), "texture" (blit) or "entity" (an entity preview,
     * entity set, id null). textureWidth/Height: the size the sprite or texture is addressed at.
     */
    public record Entry(String kind, Identifier id, int x, int y, int width, int height, float u, float v,
                        int textureWidth, int textureHeight, LivingEntity entity) {}

    private final List<Entry> entries = new ArrayList<>();
    private int width = 427;
    private int height = 240;

    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public List<Entry> entries() { return Collections.unmodifiableList(entries); }
    public void clear() { entries.clear(); }

    /** A whole sprite stretched over w x h. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        entries.add(new Entry("sprite", sprite, x, y, w, h, 0, 0, w, h, null));
    }

    /** The w x h region at u, v of a sprite addressed at texW x texH. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int texW, int texH, int u, int v,
                           int x, int y, int w, int h) {
        entries.add(new Entry("sprite", sprite, x, y, w, h, u, v, texW, texH, null));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h,
                     int texW, int texH) {
        entries.add(new Entry("texture", texture, x, y, w, h, u, v, texW, texH, null));
    }

    /** An entity drawn into the box x1, y1 to x2, y2. */
    public void entity(LivingEntity entity, int x1, int y1, int x2, int y2) {
        entries.add(new Entry("entity", null, x1, y1, x2 - x1, y2 - y1, 0, 0, 0, 0, entity));
    }
}
