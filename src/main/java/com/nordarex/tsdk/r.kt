/*
 * Boolean property delegate that hands thisRef's Terminal$DefaultImpls value, with this fixed
 * index and mask, to setImportantForContentCapture for both reading and writing.
 */
package com.nordarex.tsdk

import kotlin.reflect.KProperty

@Suppress("unused")
class r(
    private val index: Int,
    private val mask: Int
) {
    constructor() : this(0, 0)

    companion object {
        // Bound by the native library to this class and method name.
        @JvmStatic
        external fun b(text: String): Int
    }

    /**
     * Reads the flag anew on each access, so the delegate caches nothing.
     */
    operator fun getValue(thisRef: setMinimumHeight, property: KProperty<*>): Boolean {
        return setImportantForContentCapture.Terminal(thisRef.`Terminal$DefaultImpls`(), index, mask)
    }

    operator fun setValue(thisRef: setMinimumHeight, property: KProperty<*>, value: Boolean) {
        setImportantForContentCapture.activateSession(thisRef.`Terminal$DefaultImpls`(), index, mask, value)
    }
}
