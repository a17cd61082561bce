/*
 * Wraps messages in a setMinimumWidth keyed by getPrivateKeyMemento() with a new
 * setLayoutTransition.
 */
package com.nordarex.tsdk

class setAlwaysDrawnWithCacheEnabled(
    messages: setLayoutParams,
) : setMinimumWidth<setLayoutTransition>(
    messages,
    setFadingEdgeLength.getPrivateKeyMemento(),
    setLayoutTransition(),
)
