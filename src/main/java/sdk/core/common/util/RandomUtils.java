package sdk.core.common.util;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * From 0 to bound - 1; bound must be positive.
     */
    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * From min to max, both included; defaultValue when min is above max.
     */
    public static int randomInRange(int min, int max, int defaultValue) {
        if (min > max) {
            return defaultValue;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }
}
