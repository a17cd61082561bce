/*
 * Subclass of setMinimumHeight built from setFadingEdgeLength.getBankIdentifierCode().valueOf().
 * TerminalSdk passes getRrn.valueOf_3 and the inherited Terminal$DefaultImpls() value to
 * getRrn.values.activateSession and returns the list that call gives back. flowSeed and flowState
 * are static counters reduced modulo 128.
 */
package com.nordarex.tsdk;

import java.util.List;

public final class setNetworkAvailable extends setMinimumHeight {
    private static int flowSeed = 1;
    private static int flowState;

    public setNetworkAvailable() {
        super(setFadingEdgeLength.getBankIdentifierCode().valueOf());
    }

    public final List<getRrn> TerminalSdk() {
        int i = flowSeed;
        int i2 = (i & 13) << 1;
        int i3 = (i2 & (i ^ 13)) + (i2 | (i ^ 13));
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            getRrn.values.activateSession(getRrn.valueOf_3, Terminal$DefaultImpls());
            throw null;
        }
        List<getRrn> activateSession = getRrn.values.activateSession(getRrn.valueOf_3, Terminal$DefaultImpls());
        int i6 = flowSeed;
        int i7 = ((i6 | 113) << 1) - (((i6 ^ -1) & 113) | (i6 & -114));
        flowState = i7 % 128;
        int i8 = i7 % 2;
        return activateSession;
    }
}
