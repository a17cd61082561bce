/*
 * A CodedException carrying an integer code and an optional message that defaults to null.
 */
package com.nordarex.tsdk

class getStackTrace : CodedException {
    constructor(code: Int, message: String? = null) : super(code, message)
}
