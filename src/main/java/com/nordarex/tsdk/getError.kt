package com.nordarex.tsdk

/**
 * Keeps the wrapped CodedException; Terminal() returns that same instance.
 */
abstract class getError(code: Int, private val exception: CodedException) : KernelOutcome(code) {

    fun Terminal(): CodedException = exception
}
