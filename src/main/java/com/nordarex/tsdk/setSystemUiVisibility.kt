/*
 * Property delegate over the inclusive index range start..end of b's byte array; for example,
 * start 2 and end 4 read three bytes, and setValue copies bytes[0..2] to indices 2..4.
 */
package com.nordarex.tsdk

import kotlin.reflect.KProperty

class setSystemUiVisibility(private val start: Int, private val end: Int) {
    operator fun getValue(b: setMinimumHeight, property: KProperty<*>): ByteArray {
        return b.`Terminal$DefaultImpls`().sliceArray(start..end)
    }

    operator fun setValue(b: setMinimumHeight, property: KProperty<*>, bytes: ByteArray) {
        (start..end).forEach { index ->
            b.`Terminal$DefaultImpls`()[index] = bytes[index - start]
        }
    }
}
