/*
 * A search error holds a code from the companion constants, an optional message and an optional
 * cause; toString leaves out the cause.
 */
package com.amazon.vsearch.lens.api.error

class LensError(val code: Int, val message: String?, val cause: Throwable? = null) {
    override fun toString(): String = "LensError($code, $message)"

    companion object {
        const val NO_RESULT = 1
        const val TIMEOUT = 2
        const val NETWORK = 3
        const val CANCELLED = 4
        const val INVALID_INPUT = 5
    }
}
