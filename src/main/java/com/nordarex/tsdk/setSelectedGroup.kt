/*
 * Binds an action to setMinimumWidth, supplying a fresh setIndicatorBoundsRelative.
 */
package com.nordarex.tsdk

class setSelectedGroup(
    action: setLayoutParams,
) : setMinimumWidth<setIndicatorBoundsRelative>(
    action,
    setFadingEdgeLength.setRevealOnFocusHint(),
    setIndicatorBoundsRelative(),
)
