/*
 * Builds a new setBottom from the given one and, when the lookup yields a value, attaches a
 * setEmptyView entry that applies DividerAction.
 */
package com.nordarex.tsdk

internal object BottomTransform : (setBottom) -> setBottom {
    override fun invoke(configuration: setBottom): setBottom {
        val updated = setBottom.valueOf(configuration, setX())
        val rrn = updated.Terminal().totalElapsedTimeout
            .activateSession(setFadingEdgeLength.setOnDragListener().activateSession())
        // Only register the divider action when a value could be resolved
        if (rrn != null) {
            updated.`Terminal$DefaultImpls`().Terminal(
                setEmptyView(rrn).apply {
                    `Terminal$DefaultImpls`(DividerAction)
                },
            )
        }
        // Callers receive the result of valueOf whether or not an entry was added.
        return updated
    }
}
