/*
 * Splits the payload bytes held by the setMinimumHeight base into pieces of at most two bytes.
 * activateSession lets the superclass handle the input first. It then slices
 * Terminal$DefaultImpls() with Kotlin's ArraysKt.slice and CollectionsKt.toByteArray and appends
 * each piece to chunks. initialise hands back that same list.
 */
package com.nordarex.tsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class setRendererPriorityPolicy extends setMinimumHeight {
    private static int flowSeed = 1;
    private static int flowState;
    /**
     * Only activateSession adds to this list and nothing here removes from it, so repeated calls
     * pile up the pieces of every payload in order.
     */
    private final List<byte[]> chunks = new ArrayList<>();

    public setRendererPriorityPolicy() {
        super(setFadingEdgeLength.setAutofillId().valueOf());
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it are seen by this object.
     */
    public final List<byte[]> initialise() {
        int i = flowState;
        int i2 = i & 3;
        int i3 = i2 + (i | 3);
        int i4 = i3 % 128;
        flowSeed = i4;
        if (i3 % 2 == 0) {
            throw null;
        }
        List<byte[]> list = this.chunks;
        int i5 = (i4 & 77) + (i4 | 77);
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return list;
    }

    @Override
    public final int activateSession(byte[] bArr, int i) {
        int i2 = flowState;
        int i3 = ((i2 | 94) << 1) - (i2 ^ 94) - 1;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        int i5 = super.activateSession(bArr, i);
        int i6 = flowState + 5;
        flowSeed = i6 % 128;
        int i7 = i6 % 2;
        // An empty payload skips the loop and leaves chunks unchanged.
        int offset = 0;
        // Split the payload into two-byte chunks
        while (offset < Terminal$DefaultImpls().length) {
            // The range covers indices offset and offset+1 (only offset for a final odd byte), so a
            // 4-byte payload gives pieces at 0..1 and 2..3.
            byte[] chunk = CollectionsKt.toByteArray((Collection) ArraysKt.slice(Terminal$DefaultImpls(), new IntRange(offset, Math.min(offset + 1, Terminal$DefaultImpls().length - 1))));
            // Moving offset by the piece's own length rather than a fixed 2 makes the loop stop
            // exactly at the end of an odd-sized payload. For example, 3 bytes give pieces of 2
            // and 1 byte, and offset ends at 3.
            offset += chunk.length;
            chunks.add(chunk);
            int i8 = flowState;
            int i9 = (i8 & 121) + (i8 | 121);
            flowSeed = i9 % 128;
            int i10 = i9 % 2;
        }
        int i11 = flowState;
        int i12 = ((i11 | 79) << 1) - (i11 ^ 79);
        flowSeed = i12 % 128;
        int i13 = i12 % 2;
        return i5;
    }
}
