/*
 * Attestation check typed DEXGUARD_EMULATOR_DETECTION; run passes itself and a context-and-key
 * lambda to DevSettingsCheck.roundTrip, like the other checks.
 */
package com.nordarex.tsdk

import android.content.Context

class gv(private val context: Context) : AttestationCheck {

    private val detection = AttestationType.DEXGUARD_EMULATOR_DETECTION

    override fun type(): AttestationType = detection

    override fun run(): AttestationResult =
        DevSettingsCheck.roundTrip(this) { key: Int -> setLogger.V8.activateSession(context, key) }
}
