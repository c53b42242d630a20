package com.dalnora.pack.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /**
     * A random int from min to max, both included: (0, 8) can give any of 0..8.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
