/*
 * Exposes twelve Boolean getters, one per private field built from r(0, n) or r(1, n), and passes
 * setFadingEdgeLength.setAnimationCacheEnabled().valueOf() to its superclass. Each getter calls
 * activateSession(this, properties[i]) on its field, so the field and the KProperty at index i
 * must describe the same flag. The companion's properties array holds one entry per field, in
 * field order, and is built once for all instances. ec wraps a new ea under the same
 * setAnimationCacheEnabled() value.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * ec builds its ea with the same setAnimationCacheEnabled() value that ec passes to its own
 * superclass, so both refer to one setFadingEdgeLength entry.
 */
public class ea : setMinimumHeight(setFadingEdgeLength.setAnimationCacheEnabled().valueOf()) {

    // Bit flags of byte 1; each delegate reads one bit of the data object
    private val onlinePinRequired = r(0, 7)
    /**
     * The second argument counts down from 7 while the metadata names count b8, b7 and so on. r(0,
     * 6) pairs with signatureRequired_B1b7, so argument n appears as b(n+1) in the names and first
     * argument 0 appears as B1.
     */
    private val signatureRequired = r(0, 6)
    private val pidLimitReachedLoyaltyTransactionApproved = r(0, 5)
    private val consumerDeviceCvmPerformed = r(0, 4)

    // Bit flags of byte 2
    private val switchOtherInterfaceIfUnableToProcessOnline = r(1, 7)
    private val processOnlineIfCdaFailed = r(1, 6)
    private val declineSwitchOtherInterfaceIfCdaFailed = r(1, 5)
    private val issuerUpdateProcessingSupported = r(1, 4)
    private val processOnlineIfCardExpired = r(1, 3)
    private val declineIfCardExpired = r(1, 2)
    private val cvmFallbackToSignatureAllowed = r(1, 1)
    private val cvmFallbackToNoCvmAllowed = r(1, 0)

    /**
     * Index 0 is the onlinePinRequired_B1b8 entry. Passing a different index would hand the
     * delegate the metadata of another flag.
     */
    public fun initialise(): Boolean = onlinePinRequired.activateSession(this, properties[0])

    public fun TerminalSdk(): Boolean = signatureRequired.activateSession(this, properties[1])

    public fun `activateSession$default`(): Boolean =
        pidLimitReachedLoyaltyTransactionApproved.activateSession(this, properties[2])

    public fun getTotalElapsedTimeout(): Boolean = consumerDeviceCvmPerformed.activateSession(this, properties[3])

    /**
     * processOnlineIfCdaFailed is the sixth field, so its getter must use properties[5]. Adding or
     * reordering a field shifts every later index.
     */
    public fun getHapticFeedbackEnabled(): Boolean = processOnlineIfCdaFailed.activateSession(this, properties[5])

    public fun setRedactedLogger(): Boolean =
        declineSwitchOtherInterfaceIfCdaFailed.activateSession(this, properties[6])

    /**
     * Index 8 is processOnlineIfCardExpired_B2b4, the ninth entry. It matches r(1, 3) by the same
     * n to b(n+1) naming.
     */
    public fun `TerminalSdk$Configuration`(): Boolean =
        processOnlineIfCardExpired.activateSession(this, properties[8])

    public fun setLogger(): Boolean = declineIfCardExpired.activateSession(this, properties[9])

    public fun getBeepVolume(): Boolean = cvmFallbackToSignatureAllowed.activateSession(this, properties[10])

    public fun getDiscoveryTimeout(): Boolean = cvmFallbackToNoCvmAllowed.activateSession(this, properties[11])

    /**
     * Names end in _B1 or _B2 followed by the bit, and descriptors end in ()Z for Boolean getters.
     * Entries are mutable references created with flags 0.
     */
    private companion object {
        // Property metadata handed to the bit delegates
        private val properties: Array<KProperty<*>> = arrayOf(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "onlinePinRequired_B1b8", "getOnlinePinRequired_B1b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "signatureRequired_B1b7", "getSignatureRequired_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "pidLimitReachedLoyaltyTransactionApproved_B1b6",
                "getPidLimitReachedLoyaltyTransactionApproved_B1b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "consumerDeviceCvmPerformed_B1b5", "getConsumerDeviceCvmPerformed_B1b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "switchOtherInterfaceIfUnableToProcessOnline_B2b8",
                "getSwitchOtherInterfaceIfUnableToProcessOnline_B2b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "processOnlineIfCdaFailed_B2b7", "getProcessOnlineIfCdaFailed_B2b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "declineSwitchOtherInterfaceIfCdaFailed_B2b6",
                "getDeclineSwitchOtherInterfaceIfCdaFailed_B2b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "issuerUpdateProcessingSupported_B2b5", "getIssuerUpdateProcessingSupported_B2b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "processOnlineIfCardExpired_B2b4", "getProcessOnlineIfCardExpired_B2b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "declineIfCardExpired_B2b3", "getDeclineIfCardExpired_B2b3()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "cvmFallbackToSignatureAllowed_B2b2", "getCvmFallbackToSignatureAllowed_B2b2()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(ea::class.java,
                "cvmFallbackToNoCvmAllowed_B2b1", "getCvmFallbackToNoCvmAllowed_B2b1()Z", 0))
        )
    }

}
