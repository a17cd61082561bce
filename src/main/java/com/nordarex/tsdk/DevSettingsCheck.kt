/*
 * Reads the development_settings_enabled global setting and builds an attestation result from it:
 * 0 goes to b_2.activateSession, and any other value goes to b_2.Terminal along with that value.
 * The companion's roundTrip lets other checks pass a random Int through a transform and pass only
 * if it comes back unchanged.
 */
package com.nordarex.tsdk

import kotlin.random.Random

internal class DevSettingsCheck(private val settings: GlobalSettings) : AttestationCheck {

    private val mode = AttestationType.DEV_SETTINGS
    override fun type(): AttestationType = mode

    override fun run(): AttestationResult {
        // first() throws NoSuchElementException if read returns an empty list, so read must yield
        // an entry for the single key asked for.
        val devSetting: GlobalSettings.Setting = settings.read(listOf("development_settings_enabled")).first()
        // 0 means developer options are switched off
        if (devSetting.value() == 0) {
            return b_2.activateSession(this)
        }
        return b_2.Terminal(this, devSetting.value())
    }

    companion object {
        @JvmStatic
        fun roundTrip(check: AttestationCheck, transform: (Int) -> Int): AttestationResult = evaluate(check, transform)

        // passes when the transform returns a random input unchanged
        private fun evaluate(check: AttestationCheck, transform: (Int) -> Int): AttestationResult {
            // The draw spans the whole Int range, so a transform that returns a constant almost
            // never matches by chance, while an identity transform always does.
            val random = IntRange(Int.MIN_VALUE, Int.MAX_VALUE).random(Random.Default)
            if (transform(random) == random) {
                return b_2.activateSession(check)
            }
            return b_2.values(check)
        }
    }
}
