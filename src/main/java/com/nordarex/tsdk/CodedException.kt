/*
 * Abstract runtime exception carrying an integer code, shown as "code: message" or just "code".
 */
package com.nordarex.tsdk

abstract class CodedException(private val code: Int, message: String? = null, cause: Throwable? = null) :
    RuntimeException(if (message != null) "$code: $message" else code.toString(), cause) {

    fun `Terminal$DefaultImpls`(): Int = code
}
