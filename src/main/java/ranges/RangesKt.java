/*
 * Computes the last element an arithmetic progression actually reaches, for int and long ranges.
 * It uses modulo helpers that always return a value in [0, divisor).
 */
package ranges;

import kotlin.PublishedApi;

public final class RangesKt {
    @PublishedApi
    public static final long progressionLastElement(long start, long end, long step) {
        // For example, start 1, end 9, step 3: mod(9,3)=0 and mod(1,3)=1, so the difference is
        // mod(-1,3)=2 and the result is 9-2=7 (1, 4, 7). With end 10 the difference is 0, so 10 is
        // returned. When start is already past end, end is returned unchanged.
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            // For example, start 10, end 1, step -3: differenceModulo(10,1,3)=0, so the result is
            // 1 (10, 7, 4, 1).
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Java % keeps the dividend's sign, so -1 % 3 is -1. Adding the divisor gives 2.
     */
    private static final long mod(long value, long divisor) {
        long remainder = value % divisor;
        return remainder >= 0L ? remainder : remainder + divisor;
    }

    private static final int mod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder >= 0 ? remainder : remainder + divisor;
    }

    /**
     * Subtracting two residues keeps the operands below the divisor, avoiding the overflow that
     * first - second could cause near the type's limits.
     */
    private static final int differenceModulo(int first, int second, int divisor) {
        return mod(mod(first, divisor) - mod(second, divisor), divisor);
    }

    @PublishedApi
    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    private static final long differenceModulo(long first, long second, long divisor) {
        return mod(mod(first, divisor) - mod(second, divisor), divisor);
    }
}
