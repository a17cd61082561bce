package com.nordarex.tsdk

import kotlin.reflect.KProperty

/**
 * A four-byte record locator entry: SFI, first record number, last record number and the
 * number of records used for offline data authentication.
 */
internal class setLayoutAnimationListener : setMinimumHeight(setFadingEdgeLength.values().valueOf()) {
    private val sfiDelegate = m(0x0)
    private val firstRecordDelegate = s(0x1)
    private val lastRecordDelegate = s(0x2)
    private val offlineRecordCountDelegate = s(0x3)

    private val sfi_B1b8b4: Byte get() = TerminalSdk()
    private val firstRecordNumber_B2: Byte get() = initialise()
    private val lastRecordNumber_B3: Byte get() = setRedactedLogger()
    private val offlineDataAuthenticationRecordLength_B4: Byte get() = setLogger()

    override fun Terminal(): ByteArray {
        return `Terminal$DefaultImpls`()
    }

    /**
     * Reads one entry starting at offset i and returns the offset just past it, so consecutive
     * entries can be read in a loop. If fewer than four bytes remain after i, sliceArray throws.
     */
    override fun activateSession(bArr: ByteArray?, i: Int): Int {
        if (bArr != null && bArr.isNotEmpty()) {
            // Prefix the four entry bytes with their length
            val b = byteArrayOf(0x04) + bArr.sliceArray(i until i + 4)
            // The parent reads this length-prefixed copy from offset 0, not from the caller's
            // array.
            super.activateSession(b, 0)
            return i + 4
        }
        // Null or empty input consumes nothing, so the offset is returned unchanged.
        return i
    }

    fun `activateSession$default`(): Boolean {

        // SFI must be set and not 31, and the low bits of the first byte must be clear
        var bool = TerminalSdk().toInt() != 0x0 &&
                TerminalSdk().toInt() != 31 &&
                `Terminal$DefaultImpls`()[0x0].toInt() and 0x3 == 0x0

        // Record range must start above zero, end at or after its start, and cover the offline record count
        bool = bool &&
                initialise().toInt() != 0x0 &&
                setRedactedLogger() >= initialise() &&
                setLogger() <= setRedactedLogger() - initialise() + 1

        // For first record 2 and last record 4, the range holds three records, so an offline count
        // of 0 to 3 passes and 4 fails.
        return bool
    }

    fun TerminalSdk(): Byte {
        return sfiDelegate.valueOf(this, properties[0])
    }

    fun initialise(): Byte {
        return firstRecordDelegate.activateSession(this, properties[1])
    }

    fun setRedactedLogger(): Byte {
        return lastRecordDelegate.activateSession(this, properties[2])
    }

    fun setLogger(): Byte {
        return offlineRecordCountDelegate.activateSession(this, properties[3])
    }

    companion object {
        /**
         * Order must match the indices 0 to 3 used by the four getters above.
         */
        private val properties: Array<KProperty<*>> = arrayOf(
            setLayoutAnimationListener::sfi_B1b8b4,
            setLayoutAnimationListener::firstRecordNumber_B2,
            setLayoutAnimationListener::lastRecordNumber_B3,
            setLayoutAnimationListener::offlineDataAuthenticationRecordLength_B4
        )
    }
}
