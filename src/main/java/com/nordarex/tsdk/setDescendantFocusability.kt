/*
 * Passes a simulator, with fixed extra arguments, to setMinimumWidth.
 */
package com.nordarex.tsdk

/**
 * Each instance gets its own new setTransitionGroup.
 */
public class setDescendantFocusability(
    simulator: setLayoutParams,
) : setMinimumWidth<setTransitionGroup>(simulator, setFadingEdgeLength.setContentCaptureSession(), setTransitionGroup())
