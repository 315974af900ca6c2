/* Stand-in of the host's (Minecraft's) class: a source of random numbers. */
package net.minecraft.util;

import java.util.Random;

/**
 * Only five draws, passed to java.util.Random; Minecraft's has more, like nextLong.
 */
public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    boolean nextBoolean();
    double nextGaussian();

    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return r.nextInt(bound); }
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public double nextGaussian() { return r.nextGaussian(); }
        };
    }
}
