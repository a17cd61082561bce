/*
 * Returns each card payload as it is, the same array and not a copy.
 */
package com.nordarex.tsdk

object IdentityPayloadProcessor : CardPayloadProcessor {
    override fun process(input: ByteArray): ByteArray {
        return input
    }
}
