/*
 * Binds an action to setMinimumWidth, supplying a fresh setOnScrollListener.
 */
package com.nordarex.tsdk

class setSmoothScrollbarEnabled(
    action: setLayoutParams,
) : setMinimumWidth<setOnScrollListener>(
    action,
    setFadingEdgeLength.junkify(),
    setOnScrollListener(),
)
