/*
 * Parses a message body as a list of getRrn records. The superclass is built with the value of
 * setFadingEdgeLength.setAccessibilityDelegate(). initialise() decodes the bytes from
 * Terminal$DefaultImpls() through getRrn.values with getRrn.valueOf_3, building a new list on
 * every call.
 */
package com.nordarex.tsdk;

import java.util.List;

public final class setChoiceMode extends setMinimumHeight {
    // Counters that drive the opaque predicates below.
    private static int counterA = 1;
    private static int counterB;

    public setChoiceMode() {
        super(setFadingEdgeLength.setAccessibilityDelegate().valueOf());
    }

    public final List<getRrn> initialise() {
        int step = counterA + 66 - 1;
        counterB = step % 128;
        getApplicationFilteringSelectors selectors;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            selectors = getRrn.values.activateSession(getRrn.valueOf_3, Terminal$DefaultImpls());
            int trap = 2 / 0;
        } else {
            selectors = getRrn.values.activateSession(getRrn.valueOf_3, Terminal$DefaultImpls());
        }
        int seed = counterA;
        int common = seed & 0x65;
        int next = common - ~-(-(seed ^ 0x65 | common)) - 1;
        counterB = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            int trap = 61 / 0;
        }
        // Returned as List<getRrn>, which the declared type getApplicationFilteringSelectors must
        // satisfy.
        return selectors;
    }
}
