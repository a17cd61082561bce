/*
 * Builds a setMinimumWidth over setInitialScale from params, setFadingEdgeLength.getCardScheme()
 * and a new setInitialScale.
 */
package com.nordarex.tsdk

class setVerticalScrollbarOverlay(params: setLayoutParams) :
    setMinimumWidth<setInitialScale>(params, setFadingEdgeLength.getCardScheme(), setInitialScale())
