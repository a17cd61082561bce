/*
 * Turns the first payload byte stored by the setMinimumHeight base into a CidCryptogramType.
 * activateSession$default passes that byte and a second value, 93 or 6 depending on parity, to
 * setAccessibilityTraversalAfter.Terminal, then resolves the result through
 * CidCryptogramType.activateSession.
 */
package com.nordarex.tsdk;

public final class setSafeBrowsingWhitelist extends setMinimumHeight {
    private static int flowSeed = 1;
    private static int flowState;

    public setSafeBrowsingWhitelist() {
        super(setFadingEdgeLength.GetCardDataFailed().valueOf());
    }

    public final CidCryptogramType activateSession$default() {
        int i = flowState + 110 - 1;
        flowSeed = i % 128;
        // Indexing [0] needs a non-empty payload; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        byte b = Terminal$DefaultImpls()[0];
        int i2 = i % 2 == 0 ? 93 : 6;
        CidCryptogramType enabled = CidCryptogramType.activateSession
                .Terminal$DefaultImpls(setAccessibilityTraversalAfter.Terminal(b, i2));
        int i3 = flowSeed;
        int i4 = (i3 ^ 1) + ((i3 & 1) << 1);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return enabled;
    }
}
