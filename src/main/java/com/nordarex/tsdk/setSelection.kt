/*
 * Binds an action to setMinimumWidth, supplying a fresh setOnGroupCollapseListener.
 */
package com.nordarex.tsdk

class setSelection(
    action: setLayoutParams,
) : setMinimumWidth<setOnGroupCollapseListener>(
    action,
    setFadingEdgeLength.onContextItemSelected(),
    setOnGroupCollapseListener(),
)
