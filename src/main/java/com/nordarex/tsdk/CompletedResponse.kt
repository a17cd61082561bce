/*
 * Base for kernel outcomes that carry a result code and a payload.
 */
package com.nordarex.tsdk

abstract class CompletedResponse(
        code: Int, private val payload:ByteArray):
        KernelOutcome(code) {
    override fun toString(): String {
        return ""
    }
}
