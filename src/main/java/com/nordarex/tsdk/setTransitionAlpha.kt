/*
 * Wraps a store keyed by setPivotY, built from a KernelIdentifier and an fz, that holds setBottom
 * entries; lookups and stores pass a setOnDragListener alongside the key.
 */
package com.nordarex.tsdk

class setTransitionAlpha {
    private val store: setRevealOnFocusHint<setPivotY, setBottom> = setRevealOnFocusHint()

    fun `Terminal$DefaultImpls`(enabled: KernelIdentifier, listener: setOnDragListener, fz: fz): setX? {
        // Yields null when the store returns nothing for this key and listener.
        return store.values(setPivotY(enabled, fz), listener)?.`Terminal$DefaultImpls`()
    }

    fun `Terminal$DefaultImpls`(bottom: setBottom) {
        // The key and listener come from the entry's own Terminal() parts, in the same shape the
        // lookup above builds.
        store.values(setPivotY(bottom.Terminal().values(), bottom.Terminal().valueOf()), bottom.Terminal().Terminal(), bottom)
    }

    fun valueOf(transform: (setBottom) -> setBottom) {
        store.`Terminal$DefaultImpls`(transform)
    }

    fun valueOf(): Boolean = store.valueOf()
}
