/*
 * Encodes w enum constants as bytes for EnumByteCodec, taking each byte from the constant's own
 * `Terminal$DefaultImpls` method.
 */
package com.nordarex.tsdk

internal class `w$values`(
    message: Array<w>,
    result: w
) : EnumByteCodec(message, result) {

    override fun Terminal(e: Enum<*>): Byte {
        // The cast throws ClassCastException for any enum other than w.
        return activateSession(e as w)
    }

    companion object {
        private fun activateSession(value: w): Byte {
            return value.`Terminal$DefaultImpls`()
        }
    }
}
