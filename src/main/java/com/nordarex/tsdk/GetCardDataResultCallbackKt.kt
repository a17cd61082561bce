package com.nordarex.tsdk

/**
 * Kernel outcome carrying a card response and two byte fields; the outcome listener dispatches on
 * its type.
 */
abstract class GetCardDataResultCallbackKt(
    id: Int,
    private val response: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray
) : KernelOutcome(id) {
    /** The card response. */
    fun values(): CardResponse? = response
}
