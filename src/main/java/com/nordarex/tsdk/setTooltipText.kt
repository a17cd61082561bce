/*
 * Wraps a getRrn or a setLayoutParams as a setMinimumWidth, adding setClipToOutline() and a new
 * setTransitionName.
 */
package com.nordarex.tsdk

class setTooltipText : setMinimumWidth<setTransitionName> {
    
    constructor(rrn: getRrn) : super(rrn, setFadingEdgeLength.setClipToOutline(), setTransitionName())
    
    constructor(params: setLayoutParams) : super(params, setFadingEdgeLength.setClipToOutline(), setTransitionName())
}
