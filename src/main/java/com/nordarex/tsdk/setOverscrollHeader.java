/*
 * Singleton getPayload subclass with no members; the private constructor makes INSTANCE its only
 * instance.
 */
package com.nordarex.tsdk;

public final class setOverscrollHeader extends getPayload {
    private static int flowState;
    public static final setOverscrollHeader INSTANCE = new setOverscrollHeader();
    private static int flowSeed = 1;

    static {
        int i = flowState;
        // flowState is still 0 here, so i2 is 250 - 125 = 125, which is odd.
        int i2 = (((i ^ 125) | (i & 125)) << 1) - (i ^ 125);
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    private setOverscrollHeader() {
    }
}
