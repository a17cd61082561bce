/*
 * The causes a session activation failure can report; INTERNAL_ERROR is the only one.
 */
package com.nordarex.tsdk.api.callbacks

enum class SessionActivationFailureCause {
    INTERNAL_ERROR
}
