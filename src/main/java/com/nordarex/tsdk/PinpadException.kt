/*
 * Declares an exception that hands an integer code and optional cause string to CodedException.
 */
package com.nordarex.tsdk

class PinpadException(exceptionType: Int, cause: String? = null) : CodedException(exceptionType, cause)
