/* Stand-in of the host's (Minecraft's) class: always the same int. */
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public record ConstantInt(int value) implements IntProvider {
    public static ConstantInt of(int value) { return new ConstantInt(value); }
    @Override public int sample(RandomSource random) { return value; }
    @Override public int getMinValue() { return value; }
    @Override public int getMaxValue() { return value; }
}
