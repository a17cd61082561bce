/*
 * Singleton getPayload subclass with no members; the private constructor makes INSTANCE its only
 * instance.
 */
package com.nordarex.tsdk;

public final class setOverscrollFooter extends getPayload {
    private static int flowState;
    public static final setOverscrollFooter INSTANCE = new setOverscrollFooter();
    private static int flowSeed = 1;

    static {
        int i = flowState;
        int i2 = i & 119;
        // flowState is still 0 at class load, so i3 is 119.
        int i3 = (i2 & (i | 119)) + (i2 | (i | 119));
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
    }

    private setOverscrollFooter() {
    }
}
