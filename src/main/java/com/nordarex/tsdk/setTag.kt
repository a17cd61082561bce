/*
 * Enum property delegate that reads and writes a field of b through b_2, converting between bytes
 * and the enum with the given codec.
 */
package com.nordarex.tsdk

import kotlin.reflect.KProperty

class setTag<T : Enum<*>>(
    private val activateSession: Int, private val valueOf: Int, i: Int,
    private val values: EnumByteCodec<T>,
) {
    private val start: Int = i
    /**
     * Inclusive span; for example, i 3 and valueOf 5 give a length of 3.
     */
    private val length: Int = valueOf - start + 1

    operator fun getValue(b: setMinimumHeight, property: KProperty<*>): T {
        return values.Terminal(b_2.values(b, activateSession, valueOf, length))
    }

    operator fun setValue(b: setMinimumHeight, property: KProperty<*>, type: T) {
        b_2.Terminal(b, activateSession, valueOf, length, values.Terminal(type))
    }
}
