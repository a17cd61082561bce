/*
 * Takes its result from DevSettingsCheck.roundTrip, passing only when a_2.Terminal returns the
 * random input unchanged.
 */
package com.nordarex.tsdk

import android.content.Context

internal class HookDetectionCheck(private val context: Context) : AttestationCheck {

    private val mode = AttestationType.DEXGUARD_HOOK_DETECTION

    override fun type(): AttestationType = mode

    override fun run(): AttestationResult {
        return DevSettingsCheck.roundTrip(this) { value -> a_2.Terminal(value) }
    }
}
