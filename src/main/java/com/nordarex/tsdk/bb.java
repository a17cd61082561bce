package com.nordarex.tsdk;

/**
 * Pairs a getRrn request with a new bf through the setMinimumWidth constructor.
 */
public final class bb extends setMinimumWidth<bf> {
    public bb(getRrn request) {
        super(request, setFadingEdgeLength.setAccessibilityHeading(), new bf());
    }
}
