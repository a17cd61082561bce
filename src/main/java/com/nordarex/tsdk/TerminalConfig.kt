package com.nordarex.tsdk

data class TerminalConfig (
    val contextClickables: List<setContextClickable>,
    val items: List<k>,
    val visibilities: List<setVisibility>,
    val layoutDirections: List<setLayoutDirection>,
    val longClickables: List<setLongClickable>,
    val drawing: setWillNotCacheDrawing
) {
    /**
     * Runs for every instance, copy() included.
     */
    init {
        b.Terminal(items)
        b.activateSession(drawing)
    }


    /**
     * Hides field values that the generated toString would print.
     */
    override fun toString(): String = "ETCD"
}
