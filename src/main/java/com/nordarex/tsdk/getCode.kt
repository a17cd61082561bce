/*
 * Abstract KernelOutcome holding an optional CardResponse and two byte arrays, printing as empty
 * text.
 */
package com.nordarex.tsdk

abstract class getCode(
    id: Int,
    private val code: CardResponse?,
    private val firstBytes: ByteArray,
    private val secondBytes: ByteArray
) : KernelOutcome(id) {

    override fun toString() = ""
}
