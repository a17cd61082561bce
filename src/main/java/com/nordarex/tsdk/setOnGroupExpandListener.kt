/*
 * Exposes individual capability flags packed into the bytes that this object holds through
 * `Terminal$DefaultImpls`(). The superclass is built from the descriptor returned by
 * setFadingEdgeLength.getRrn().valueOf(). The same call chain also supplies the zero-fill length
 * and the acceptance check used after activateSession. Each Boolean accessor pairs one of the
 * r(byte, bit) fields with the property reference at the same position in properties, and returns
 * that field's activateSession result for this object. values and valueOf overwrite whole bytes
 * directly, so each call changes several flags at once.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class setOnGroupExpandListener : setMinimumHeight(setFadingEdgeLength.getRrn().valueOf()) {
    // Capability bits as (byte index, bit index), both zero-based
    private val bufferA = r(0, 7)
    private val bufferB = r(0, 6)
    private val bufferC = r(0, 5)
    private val bufferD = r(1, 7)
    private val bufferE = r(1, 6)
    private val bufferF = r(1, 5)
    private val bufferG = r(1, 4)
    private val bufferH = r(1, 3)
    private val bufferI = r(2, 7)
    private val bufferJ = r(2, 6)
    private val bufferK = r(2, 5)
    /**
     * Byte index 2 and bit index 3 are B3b4 when counted from one, which matches the name of
     * properties[11] used by getProcessingTimeout.
     */
    private val bufferL = r(2, 3)

    /**
     * Replaces the whole third byte (index 2), setting at once the flags read by bufferI, bufferJ,
     * bufferK and bufferL.
     */
    fun values(b: Byte) {
        this.`Terminal$DefaultImpls`()[2] = b
    }

    /**
     * Replaces the whole first byte (index 0), which holds the bits read by bufferA, bufferB and
     * bufferC.
     */
    fun valueOf(b: Byte) {
        this.`Terminal$DefaultImpls`()[0] = b
    }

    /**
     * Returns the superclass result unchanged; the fallback below only passes a zero-filled array
     * to Terminal as a side effect.
     */
    override fun activateSession(bs: ByteArray, i: Int): Int {
        val res = super.activateSession(bs, i)
        // Falls back to an all-zero value when the current bytes are not accepted
        if (!this.hasCapabilities()) {
            // The zero-filled array's length comes from the descriptor's values(), not from the
            // current bytes.
            Terminal(ByteArray(setFadingEdgeLength.getRrn().valueOf().values()) { 0 })
        }
        return res
    }

    /**
     * Leaves the accept-or-reject decision to the descriptor, passing it the bytes this object
     * currently holds.
     */
    private fun hasCapabilities(): Boolean =
        setFadingEdgeLength.getRrn().valueOf().`Terminal$DefaultImpls`(this.`Terminal$DefaultImpls`())

    fun initialise(): Boolean {
        // Reads bufferC (byte 0, bit 5) with properties[2]; each accessor below pairs a field with
        // the entry at that field's declaration position.
        return bufferC.activateSession(this, properties[2])
    }

    fun activateSessionFlag(): Boolean {
        return bufferD.activateSession(this, properties[3])
    }

    fun TerminalSdk(): Boolean {
        return bufferE.activateSession(this, properties[4])
    }

    fun terminalSdkConfiguration(): Boolean {
        return bufferF.activateSession(this, properties[5])
    }

    fun setRedactedLogger(): Boolean {
        return bufferG.activateSession(this, properties[6])
    }

    fun getHapticFeedbackEnabled(): Boolean {
        return bufferH.activateSession(this, properties[7])
    }

    fun setLogger(): Boolean {
        return bufferI.activateSession(this, properties[8])
    }

    fun getTotalElapsedTimeout(): Boolean {
        return bufferJ.activateSession(this, properties[9])
    }

    fun getProcessingTimeout(): Boolean {
        return bufferL.activateSession(this, properties[11])
    }

    private companion object {
        // Property references handed to the bit delegates
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "manualKeyEntryCapable_B1b8", "getManualKeyEntryCapable_B1b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "magneticStripeCapable_B1b7", "getMagneticStripeCapable_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "icWithContactsCapable_B1b6", "getIcWithContactsCapable_B1b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "plainTextPinforIccVerificationCapable_B2b8", "getPlainTextPinforIccVerificationCapable_B2b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "encipheredPinForOnlineVerificationCapable_B2b7",
                "getEncipheredPinForOnlineVerificationCapable_B2b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "signaturePaperCapable_B2b6", "getSignaturePaperCapable_B2b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "encipheredPinForOfflineVerificationCapable_B2b5",
                "getEncipheredPinForOfflineVerificationCapable_B2b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "noCvmRequiredCapable_B2b4", "getNoCvmRequiredCapable_B2b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "sdaCapable_B3b8", "getSdaCapable_B3b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "ddaCapable_B3b7", "getDdaCapable_B3b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "cardCaptureCapable_B3b6", "getCardCaptureCapable_B3b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupExpandListener::class.java,
                "cdaCapable_B3b4", "getCdaCapable_B3b4()Z", 0)),
        )
    }

}
