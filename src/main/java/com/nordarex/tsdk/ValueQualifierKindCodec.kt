/*
 * Encodes each ValueQualifierKind as the byte returned by its own `Terminal$DefaultImpls` method.
 */
package com.nordarex.tsdk

class ValueQualifierKindCodec internal constructor(bottom: Array<ValueQualifierKind>) : EnumByteCodec<ValueQualifierKind>(bottom, 24) {
    override fun Terminal(e: ValueQualifierKind): Byte = e.`Terminal$DefaultImpls`()
}
