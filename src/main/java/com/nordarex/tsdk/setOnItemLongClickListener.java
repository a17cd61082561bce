/*
 * Parses the payload bytes held by the setMinimumHeight base into a list of setOnItemClickListener
 * entries. activateSession lets the superclass handle the input first, then walks
 * Terminal$DefaultImpls() and appends one entry per record. TerminalSdk returns that same list
 * object rather than a copy.
 */
package com.nordarex.tsdk;

import java.util.ArrayList;
import java.util.List;

public final class setOnItemLongClickListener extends setMinimumHeight {
    private static int flowState;
    private static int flowSeed = 1;
    /**
     * Only activateSession adds to this list and nothing here clears it, so a second call appends
     * its entries after the first call's.
     */
    private final List<setOnItemClickListener> listeners = new ArrayList<>();

    public setOnItemLongClickListener() {
        super(setFadingEdgeLength.setImportantForContentCapture().valueOf());
    }

    public final List<setOnItemClickListener> TerminalSdk() {
        List<setOnItemClickListener> list;
        int i = flowSeed;
        int i2 = (i & 63) + (i | 63);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            list = this.listeners;
            int i3 = 29 / 0;
        } else {
            list = this.listeners;
        }
        return list;
    }

    @Override
    public final int activateSession(byte[] bArr, int i) {
        int i2 = flowSeed;
        int i3 = ((i2 | 45) << 1) - (i2 ^ 45);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        int i5 = super.activateSession(bArr, i);
        int i6 = flowState;
        int i7 = ((i6 | 126) << 1) - (i6 ^ 126) - 1;
        flowSeed = i7 % 128;
        int i8 = i7 % 2;
        int offset = 0;
        // Split the payload into consecutive entries
        while (offset < Terminal$DefaultImpls().length) {
            setOnItemClickListener listener = new setOnItemClickListener(Terminal$DefaultImpls(), offset);
            // The length byte is read unsigned through & 0xFF and 3 more bytes are added, so a
            // length byte of 5 moves offset by 8, and 0xFF moves it by 258 instead of going
            // backwards.
            offset += (listener.values() & 0xFF) + 3;
            listeners.add(listener);
            int i9 = flowState;
            int i10 = (i9 ^ 73) + ((i9 & 73) << 1);
            flowSeed = i10 % 128;
            int i11 = i10 % 2;
        }
        int i16 = flowSeed;
        int i17 = ((i16 | 37) << 1) - (i16 ^ 37);
        flowState = i17 % 128;
        int i18 = i17 % 2;
        return i5;
    }
}
