/*
 * Attestation check typed DEXGUARD_DEBUG_DETECTION; run passes itself and a key-taking lambda to
 * DevSettingsCheck.roundTrip.
 */
package com.nordarex.tsdk

class DebugDetectionCheck : AttestationCheck {

    private val detection = AttestationType.DEXGUARD_DEBUG_DETECTION

    override fun type(): AttestationType = detection

    override fun run(): AttestationResult =
        DevSettingsCheck.roundTrip(this) { key: Int -> createTerminal.activateSession(key) }
}
