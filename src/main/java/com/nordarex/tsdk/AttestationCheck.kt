package com.nordarex.tsdk

/**
 * A local attestation check: its type and its run.
 */
interface AttestationCheck {
    fun type(): AttestationType

    fun run(): AttestationResult
}
