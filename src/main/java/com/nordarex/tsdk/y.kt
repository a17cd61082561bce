/*
 * Exposes terminalType_B1 as a w, delegated to setTag with w.activateSession() as its last
 * argument.
 */
package com.nordarex.tsdk

internal class y : setMinimumHeight(setFadingEdgeLength.onContextItemSelected().valueOf()) {

    val terminalType_B1: w by setTag(0, 7, 0, w.activateSession())
}
