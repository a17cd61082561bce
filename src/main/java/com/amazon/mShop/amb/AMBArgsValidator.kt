/*
 * Base type for checks reporting whether given arguments are valid.
 */
package com.amazon.mShop.amb

abstract class AMBArgsValidator {
    abstract fun validate(args: Any?): Boolean
}
