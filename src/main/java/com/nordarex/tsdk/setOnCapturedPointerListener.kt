/*
 * Declares setOnCapturedPointerListener as a setMinimumWidth over setPointerIcon, built from a ba
 * source.
 */
package com.nordarex.tsdk

class setOnCapturedPointerListener(source: ba) :
    setMinimumWidth<setPointerIcon>(source, setFadingEdgeLength.setTranslationX(), setPointerIcon())
