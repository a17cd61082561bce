/*
 * Wraps messages in a setMinimumWidth keyed by setNextClusterForwardId() with a new
 * setNestedScrollingEnabled.
 */
package com.nordarex.tsdk

class setAnimation(
    messages: setLayoutParams
) : setMinimumWidth<setNestedScrollingEnabled>(
    messages,
    setFadingEdgeLength.setNextClusterForwardId(),
    setNestedScrollingEnabled()
)
