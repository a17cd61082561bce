package com.nordarex.tsdk

import kotlin.reflect.KProperty

/**
 * This is a property delegate which should be used in order to obtain a [Byte] value from a [setMinimumHeight]
 */
class ByteValueDelegate(b: Byte) {
    private var offset = 0
    private var length = 7
    private var step = 3
    /**
     * With length 7 and step 3, limit is 7 - 3 + 1 = 5.
     */
    private var limit = length - step + 1

    /**
     * reads the byte for [thisRef] using [offset], [length] and [limit]
     * @param thisRef
     * @param property
     * @return the byte read
     */
    operator fun getValue(thisRef: setMinimumHeight, property: KProperty<*>): Byte {
        // Every read passes the same offset 0, length 7 and limit 5, since nothing here reassigns
        // them.
        val value = b_2.values(thisRef, offset, length, limit)

        return value
    }

    companion object {
        @JvmStatic
        external fun d(): Int
    }
}
