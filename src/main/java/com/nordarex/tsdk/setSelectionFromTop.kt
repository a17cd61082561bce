/*
 * Each constructor passes setFadingEdgeLength.getRrn() and a new setOnGroupExpandListener to
 * setMinimumWidth.
 */
package com.nordarex.tsdk

class setSelectionFromTop : setMinimumWidth<setOnGroupExpandListener> {
    constructor(action: setLayoutParams) : super(
        action,
        setFadingEdgeLength.getRrn(),
        setOnGroupExpandListener(),
    )

    /**
     * Takes a getRrn action in place of a setLayoutParams one.
     */
    constructor(action: getRrn) : super(
        action,
        setFadingEdgeLength.getRrn(),
        setOnGroupExpandListener(),
    )
    /**
     * Has no action and uses setMinimumWidth's two-argument constructor.
     */
    constructor() : super(
        setFadingEdgeLength.getRrn(),
        setOnGroupExpandListener(),
    )
}
