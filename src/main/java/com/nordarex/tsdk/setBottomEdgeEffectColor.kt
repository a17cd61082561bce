/*
 * Creates a setMinimumWidth of setRemoteViewsAdapter from params,
 * setFadingEdgeLength.setAnimation() and a new setRemoteViewsAdapter.
 */
package com.nordarex.tsdk

class setBottomEdgeEffectColor(
    params: setLayoutParams
) : setMinimumWidth<setRemoteViewsAdapter>(
    params,
    setFadingEdgeLength.setAnimation(), setRemoteViewsAdapter()
) {
}
