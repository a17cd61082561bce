package com.nordarex.tsdk

class setRemoteViewsAdapter : setMinimumHeight(setFadingEdgeLength.setAnimation().valueOf()) {

    private val onlinePinSupported_B2b7: Boolean by r(1, 6)

    /**
     * Reports whether online PIN is supported.
     */
    fun initialise(): Boolean {
        // The value comes from the r(1, 6) delegate; this method adds no logic.
        return onlinePinSupported_B2b7
    }
}
