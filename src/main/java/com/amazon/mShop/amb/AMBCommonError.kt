/*
 * Fixed set of general AMBError cases, from invalid arguments to unknown.
 */
package com.amazon.mShop.amb

enum class AMBCommonError : AMBError {
    INVALID_ARGUMENTS,
    PERMISSION_DENIED,
    ACCESS_DENIED,
    NOT_SUPPORTED,
    UNKNOWN
}
