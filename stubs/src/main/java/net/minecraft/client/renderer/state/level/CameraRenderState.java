/* Stand-in of the host's (Minecraft's) class: the camera as renderers see it. */
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {}
