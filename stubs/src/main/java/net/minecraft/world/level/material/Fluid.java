/* Stand-in of the host's (Minecraft's) class: a fluid kind and its tags. */
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record Fluid(String name, Set<TagKey<Fluid>> tags) {
}
