/*
 * Wraps a byte array whose first byte gives the count of bytes after it. The constructor keeps
 * both the whole array and a copy of indices 1 through that count. Terminal$DefaultImpls returns
 * the copy and activateSession returns the whole array, and each first advances the shared static
 * counters.
 */
package com.nordarex.tsdk;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

public abstract class setTitleMarginStart {
    // Scrambled counters; they only drive the opaque branches below.
    private static int lastIndex;
    private static int counter = 1;

    private byte[] payload;
    private final byte[] data;

    public setTitleMarginStart(byte[] bytes) {
        if (bytes == null) {
            throw new getStackTrace(39, null);
        }
        // The first byte holds the length of the data that follows.
        byte length = bytes[0];
        this.payload = bytes;
        // IntRange is inclusive, so a length byte of 3 copies bytes[1..3]. A negative length byte
        // gives an empty copy, and a length past the array's end throws.
        this.data = ArraysKt.sliceArray(bytes, new IntRange(1, length));
    }

    public final byte[] Terminal$DefaultImpls() {
        int current = counter;
        int i = current ^ 0x43;
        int i1 = (current & 0x43 | i) << 1;
        int i2 = -i;
        // i3 works out to counter + 67, so from counter 1 lastIndex becomes 68.
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        int i4 = i3 % 128;
        lastIndex = i4;
        if ((i3 % 2 != 0 ? 7 : 42) == 7) {
            throw null;
        }
        byte[] result = this.data;
        int i5 = (i4 ^ 0x19 | i4 & 0x19) << 1;
        int i6 = -(~i4 & 0x19 | i4 & ~0x19);
        // i7 is i4 + 25, so lastIndex 68 leaves counter at 93.
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        counter = i7 % 128;
        int i8 = i7 % 2;
        return result;
    }

    public byte[] activateSession() {
        int current = counter;
        int i = current & 0xf;
        int i1 = (current ^ 0xf | i) << 1;
        int i2 = -((current | 0xf) & ~i);
        int i3 = (i1 & i2) + (i2 | i1);
        lastIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 46 : 15) == 46) {
            throw null;
        }
        return payload;
    }
}
