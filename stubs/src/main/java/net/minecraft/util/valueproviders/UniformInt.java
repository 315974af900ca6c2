/* Stand-in of the host's (Minecraft's) class: an int drawn evenly from min to max inclusive. */
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public record UniformInt(int min, int max) implements IntProvider {
    public static UniformInt of(int min, int max) { return new UniformInt(min, max); }
    @Override public int sample(RandomSource random) { return min + random.nextInt(max - min + 1); }
    @Override public int getMinValue() { return min; }
    @Override public int getMaxValue() { return max; }
}
