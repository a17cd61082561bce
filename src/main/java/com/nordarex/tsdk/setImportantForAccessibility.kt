package com.nordarex.tsdk

/**
 * Marks a receiver of the SDK's reported events; [values] is the success or failure a status
 * carries.
 */
interface setImportantForAccessibility {
    enum class values {
        SUCCESS,
        FAILURE
    }
}
