/*
 * Reports DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION as its type; run hands DevSettingsCheck.roundTrip
 * itself and a lambda calling getHapticFeedbackEnabled.activateSession with the stored context and
 * key.
 */
package com.nordarex.tsdk

import android.content.Context

class VirtualEnvironmentCheck(private val context: Context) : AttestationCheck {

    private val detection = AttestationType.DEXGUARD_VIRTUAL_ENVIRONMENT_DETECTION

    override fun type(): AttestationType = detection

    override fun run(): AttestationResult =
        DevSettingsCheck.roundTrip(this) { key: Int -> getHapticFeedbackEnabled.activateSession(context, key) }
}
