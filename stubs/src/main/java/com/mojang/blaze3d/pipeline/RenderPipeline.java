/* Stand-in of the host's (Minecraft's) class: a named GPU pipeline. */
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
