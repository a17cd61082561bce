/*
 * Byte property delegate that reads and writes, in place, one byte at a fixed index of thisRef's
 * Terminal$DefaultImpls value.
 */
package com.nordarex.tsdk

import kotlin.reflect.KProperty

@Suppress("unused")
class s(
    private val index: Int
) {
    constructor() : this(0)

    companion object {
        // Bound by the native library to this class and method name.
        @JvmStatic
        external fun a(text: String): String
    }

    operator fun getValue(thisRef: setMinimumHeight, property: KProperty<*>): Byte {
        // The index is zero-based: RecordHolder's s(1) reads byte 2 of its value.
        return thisRef.`Terminal$DefaultImpls`()[index]
    }

    operator fun setValue(thisRef: setMinimumHeight, property: KProperty<*>, value: Byte) {
        thisRef.`Terminal$DefaultImpls`()[index] = value
    }
}
