package com.nordarex.tsdk

/**
 * Error in reading or building TLV data (codes 2001 onwards); code, message and cause go unchanged
 * to the base.
 */
class openContextMenu(
    code: Int,
    message: String? = null,
    cause: Throwable? = null,
) : CodedException(code, message, cause)
