/* Stand-in of the host's (Minecraft's) renderer back end: records each submission instead of drawing it. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemStack;

public final class RecordingSubmitNodeCollector implements SubmitNodeCollector {
    /** A part as drawn: drawn = it and its ancestors visible, and not skipDraw. Path like "body/left_wing". */
    public record Part(String path, boolean drawn, float xRot, float yRot, float zRot,
                       float xScale, float yScale, float zScale) {}

    /**
     * One submission, captured when submitted. Models: renderType, tint (-1 none), parts by path;
     * item: item set, model null. scaleX/Y/Z: the pose stack's scale.
     */
    public record Submission(int order, Model<?> model, Object state, RenderType renderType, int light, int overlay,
                             int tint, int outlineColor, float scaleX, float scaleY, float scaleZ,
                             Map<String, Part> parts, ItemStack item) {
        public Part part(String path) { return parts.get(path); }
    }

    private final int slot;
    private final List<Submission> submissions;

    public RecordingSubmitNodeCollector() { this(0, new ArrayList<>()); }

    private RecordingSubmitNodeCollector(int slot, List<Submission> submissions) {
        this.slot = slot;
        this.submissions = submissions;
    }

    /** Every submission so far, in submission order (shared with the order() views). */
    public List<Submission> submissions() { return Collections.unmodifiableList(submissions); }

    public void clear() { submissions.clear(); }

    @Override
    public SubmitNodeCollector order(int order) { return new RecordingSubmitNodeCollector(order, submissions); }

    /** Like the drawing host, poses the model with its state before reading its parts. */
    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType,
                                int light, int overlay, int tintColor, TextureAtlasSprite sprite, int outlineColor) {
        model.setupAnim(state);
        Map<String, Part> parts = new LinkedHashMap<>();
        model.root().children().forEach((name, p) -> capture(name, p, model.root().visible, parts));
        add(model, state, renderType, light, overlay, tintColor, outlineColor, poseStack, parts, null);
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack item, int light, int overlay, int outlineColor) {
        add(null, null, null, light, overlay, -1, outlineColor, poseStack, Map.of(), item.copy());
    }

    private void add(Model<?> model, Object state, RenderType type, int light, int overlay, int tint, int outline,
                     PoseStack pose, Map<String, Part> parts, ItemStack item) {
        PoseStack.Pose p = pose.last();
        submissions.add(new Submission(slot, model, state, type, light, overlay, tint, outline,
                p.scaleX, p.scaleY, p.scaleZ, Collections.unmodifiableMap(parts), item));
    }

    private static void capture(String path, ModelPart p, boolean parentVisible, Map<String, Part> out) {
        boolean visible = parentVisible && p.visible;
        out.put(path, new Part(path, visible && !p.skipDraw, p.xRot, p.yRot, p.zRot, p.xScale, p.yScale, p.zScale));
        p.children().forEach((name, c) -> capture(path + "/" + name, c, visible, out));
    }
}
