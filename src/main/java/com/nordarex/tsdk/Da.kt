/*
 * Holds ExpressPay terminal capability flags through per-bit delegates on a setMinimumHeight base
 * built from setFadingEdgeLength.setAnimation().valueOf(). Each public getter reads one flag by
 * passing this instance and a KProperty from the companion's properties array to the delegate's
 * two-argument activateSession. setLogger uses the three-argument form to set cvmRequired. The
 * properties array must list its references in the same order the delegates are declared, because
 * every accessor picks its reference by position. Six flags have getters here, and one has a
 * setter.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * ExpressPay capability flags; each delegate addresses a byte index and a bit index.
 */
class da : setMinimumHeight(setFadingEdgeLength.setAnimation().valueOf()) {

    /**
     * Arguments are a zero-based byte index and then a zero-based bit index: r(0, 7) is what the
     * matching property name calls B1b8 (byte 1, bit 8), so r(1, 6) is B2b7.
     */
    private val aeipsContactModeSupported = r(0, 7)
    private val expresspayMagstripeModeSupported = r(0, 6)
    private val expresspayEmvFullOnlineModeNotSupported = r(0, 5)
    private val expresspayEmvPartialOnlineModeSupported = r(0, 4)
    private val expresspayMobileSupported = r(0, 3)
    private val tryAnotherInterfaceAfterADecline = r(0, 2)
    /**
     * Second byte (index 1) holds these four CVM flags at bits 7 to 4.
     */
    private val mobileCvmSupported = r(1, 7)
    private val onlinePinSupported = r(1, 6)
    private val signature = r(1, 5)
    private val plaintextOfflinePin = r(1, 4)
    /**
     * Third byte (index 2) addresses only bits 7 and 6.
     */
    private val terminalIsOfflineOnly = r(2, 7)
    private val cvmRequired = r(2, 6)
    /**
     * Fourth byte (index 3) holds these flags at bits 7 to 5, with the kernel version below in
     * bits 2 to 0.
     */
    private val terminalExemptFromNoCvmChecks = r(3, 7)
    private val delayedAuthorizationTerminal = r(3, 6)
    private val transitTerminal = r(3, 5)

    // Byte 4, bits 3 to 1
    private val expresspayKernelVersion = setTag<dg>(3, 2, 0, dg.activateSession.values())

    /**
     * Index 0 matches aeipsContactModeSupported being declared first.
     */
    fun initialise(): Boolean = aeipsContactModeSupported.activateSession(this, properties[0])

    fun `activateSession$default`(): Boolean = expresspayMagstripeModeSupported.activateSession(this, properties[1])

    /**
     * Index 6: the first six references cover the six flags of byte 1, so mobileCvmSupported from
     * byte 2 starts at 6.
     */
    fun TerminalSdk(): Boolean = mobileCvmSupported.activateSession(this, properties[6])

    fun getHapticFeedbackEnabled(): Boolean = onlinePinSupported.activateSession(this, properties[7])

    fun `TerminalSdk$Configuration`(): Boolean = signature.activateSession(this, properties[8])

    /**
     * Index 11 is cvmRequired_B3b7: the 6 flags of byte 1 plus the 4 of byte 2 put
     * terminalIsOfflineOnly at 10, then cvmRequired at 11.
     */
    fun getTotalElapsedTimeout(): Boolean = cvmRequired.activateSession(this, properties[11])

    /**
     * Marks CVM as required.
     */
    fun setLogger() {
        // Passing true sets the same bit that getTotalElapsedTimeout reads back through the same
        // reference.
        cvmRequired.activateSession(this, properties[11], true)
    }

    companion object {
        /**
         * Sixteen references in one array shared by every instance, one per delegate in
         * declaration order: 6 + 4 + 2 + 3 flags, then the kernel version last at index 15.
         */
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "aeipsContactModeSupported_B1b8", "getAeipsContactModeSupported_B1b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "expresspayMagstripeModeSupported_B1b7", "getExpresspayMagstripeModeSupported_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "expresspayEmvFullOnlineModeNotSupported_B1b6", "getExpresspayEmvFullOnlineModeNotSupported_B1b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "expresspayEmvPartialOnlineModeSupported_B1b5", "getExpresspayEmvPartialOnlineModeSupported_B1b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "expresspayMobileSupported_B1b4", "getExpresspayMobileSupported_B1b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "tryAnotherInterfaceAfterADecline_B1b3", "getTryAnotherInterfaceAfterADecline_B1b3()Z", 0)),

            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "mobileCvmSupported_B2b8", "getMobileCvmSupported_B2b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "onlinePinSupported_B2b7", "getOnlinePinSupported_B2b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "signature_B2b6", "getSignature_B2b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "plaintextOfflinePin_B2b5", "getPlaintextOfflinePin_B2b5()Z", 0)),

            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "terminalIsOfflineOnly_B3b8", "getTerminalIsOfflineOnly_B3b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "cvmRequired_B3b7", "getCvmRequired_B3b7()Z", 0)),

            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "terminalExemptFromNoCvmChecks_B4b8", "getTerminalExemptFromNoCvmChecks_B4b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "delayedAuthorizationTerminal_B4b7", "getDelayedAuthorizationTerminal_B4b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "transitTerminal_B4b6", "getTransitTerminal_B4b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(da::class.java,
                "expresspayKernelVersion_B4b3b1",
                "getExpresspayKernelVersion_B4b3b1()Lcom/nordarex/softpos/emv/terminal/kernel/kernel4/model/smarttag/tag/terminal/ExpresspayKernelVersion;",
                0))
        )
    }
}
