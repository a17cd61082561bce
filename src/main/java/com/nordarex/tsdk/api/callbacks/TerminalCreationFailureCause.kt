/*
 * The three causes a terminal creation failure can carry.
 */
package com.nordarex.tsdk.api.callbacks

enum class TerminalCreationFailureCause {
    LICENSE_VALIDATION_FAILURE,
    ATTESTATION_FAILURE,
    INTERNAL_ERROR
}
