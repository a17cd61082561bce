/*
 * Exposes ten Boolean capability getters. Each one calls activateSession on its own private
 * handle, passing this instance and one entry of the shared properties array. The handles are
 * built for each instance from number pairs passed to r. The property references are built once
 * for the class in the companion object. The getter names do not describe their flags; the KDoc
 * and the property each getter passes say which flag it returns.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * Terminal capability flags; each getter reads its flag through the matching delegate.
 */
@Suppress("unused")
class setLayoutTransition : setMinimumHeight(setFadingEdgeLength.getPrivateKeyMemento().valueOf()) {
    /**
     * The pair given to each handle matches the suffix of the property it is read with. For
     * example, sdaHandle's (0, 6) goes with sdaSupported_B1b7, so the name's byte and bit are the
     * pair's two numbers plus one.
     */
    private val sdaHandle = r(0, 6)
    private val ddaHandle = r(0, 5)
    private val cardholderHandle = r(0, 4)
    private val riskHandle = r(0, 3)
    private val issuerHandle = r(0, 2)
    private val onDeviceCardholderHandle = r(0, 1)
    private val cdaHandle = r(0, 0)
    /**
     * From here on the first number is 1, matching the B2 names; emvHandle's (1, 7) goes with
     * emvModeIsSupported_B2b8.
     */
    private val emvHandle = r(1, 7)
    private val contactlessHandle = r(1, 6)
    private val mobileHceHandle = r(1, 5)
    /**
     * No handle here pairs first number 1 with second numbers 1 to 4, so no getter reports B2b2 to
     * B2b5.
     */
    private val relayHandle = r(1, 0)

    companion object {
        // Keep this order in step with the indices the getters pass. Each getter takes the
        // reference at a fixed index, so swapping two entries would send a handle the wrong
        // property. Each descriptor ending in ()Z names a getter that takes no arguments and
        // returns a boolean.
        private val properties: Array<KProperty<*>> = arrayOf(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "sdaSupported_B1b7", "getSdaSupported_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "ddaSupported_B1b6", "getDdaSupported_B1b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "cardholderVerificationIsSupported_B1b5", "getCardholderVerificationIsSupported_B1b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "terminalRiskManagementIsToBePerformed_B1b4", "getTerminalRiskManagementIsToBePerformed_B1b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "issuerAuthenticationIsSupported_B1b3", "getIssuerAuthenticationIsSupported_B1b3()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "onDeviceCardholderVerificationIsSupported_B1b2",
                "getOnDeviceCardholderVerificationIsSupported_B1b2()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "cdaSupported_B1b1", "getCdaSupported_B1b1()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "emvModeIsSupported_B2b8", "getEmvModeIsSupported_B2b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "contactlessMobileIsSupported_B2b7", "getContactlessMobileIsSupported_B2b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "mobileHceIsSupported_B2b6", "getMobileHceIsSupported_B2b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setLayoutTransition::class.java,
                "relayResistanceProtocolIsSupported_B2b1", "getRelayResistanceProtocolIsSupported_B2b1()Z", 0))
        )
    }

    /** Whether SDA is supported. */
    fun TerminalSdk(): Boolean = sdaHandle.activateSession(this, properties[0])

    /** Whether DDA is supported. */
    fun initialise(): Boolean = ddaHandle.activateSession(this, properties[1])

    /** Whether cardholder verification is supported. */
    fun `activateSession$default`(): Boolean = cardholderHandle.activateSession(this, properties[2])

    /** Whether terminal risk management is to be performed. */
    fun setLogger(): Boolean = riskHandle.activateSession(this, properties[3])

    /** Whether on-device cardholder verification is supported. */
    fun setRedactedLogger(): Boolean = onDeviceCardholderHandle.activateSession(this, properties[5])

    /** Whether CDA is supported. */
    fun getTotalElapsedTimeout(): Boolean = cdaHandle.activateSession(this, properties[6])

    /** Whether EMV mode is supported. */
    fun `TerminalSdk$Configuration`(): Boolean = emvHandle.activateSession(this, properties[7])

    /** Whether contactless mobile is supported. */
    fun getHapticFeedbackEnabled(): Boolean = contactlessHandle.activateSession(this, properties[8])

    /** Whether mobile HCE is supported. */
    fun `TerminalSdk$Configuration$Companion`(): Boolean = mobileHceHandle.activateSession(this, properties[9])

    /** Whether the relay resistance protocol is supported. */
    fun getBeepVolume(): Boolean = relayHandle.activateSession(this, properties[10])
}
