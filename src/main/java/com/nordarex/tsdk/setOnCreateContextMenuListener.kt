/*
 * Open, subclassable exception that forwards its code, optional message and cause to
 * CodedException.
 */
package com.nordarex.tsdk

open class setOnCreateContextMenuListener(
    code: Int,
    message: String? = null,
    cause: Throwable? = null,
) : CodedException(code, message, cause)
