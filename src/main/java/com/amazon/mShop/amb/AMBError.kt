/*
 * Marker interface with no members, implemented by error enums like AMBCommonError.
 */
package com.amazon.mShop.amb

interface AMBError {
}
