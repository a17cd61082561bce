/*
 * Answers whether an AMBRequest may proceed, through isRequestAllowed.
 */
package com.amazon.mShop.amb

class AMBAccessController  {
    fun isRequestAllowed(request: AMBRequest): Boolean {
        return true
    }
}
