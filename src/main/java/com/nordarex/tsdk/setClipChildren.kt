/*
 * Builds a setMinimumWidth over setMotionEventSplittingEnabled from params and
 * setFadingEdgeLength.deactivate().
 */
package com.nordarex.tsdk

class setClipChildren(
        params                 : setLayoutParams

) : setMinimumWidth<setMotionEventSplittingEnabled>(
    params               , setFadingEdgeLength.deactivate()        , setMotionEventSplittingEnabled()
)
