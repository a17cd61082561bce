package com.nordarex.tsdk

import android.content.Context

class RootDetectionCheck(private val context: Context) : AttestationCheck {

    private val detection = AttestationType.DEXGUARD_ROOT_DETECTION_FAST

    /**
     * The AttestationType value comes from a private field set at construction, so every call returns the same
     * one.
     */
    override fun type(): AttestationType = detection

    /**
     * Each key is passed on with the Context kept from the constructor.
     */
    override fun run(): AttestationResult =
        DevSettingsCheck.roundTrip(this) { key: Int -> g.`Terminal$DefaultImpls`(context, key) }
}
