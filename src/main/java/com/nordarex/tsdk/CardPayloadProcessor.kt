package com.nordarex.tsdk

/**
 * Turns the payload of a card response into the bytes kept as card data.
 */
interface CardPayloadProcessor {
    fun process(input: ByteArray): ByteArray
}
