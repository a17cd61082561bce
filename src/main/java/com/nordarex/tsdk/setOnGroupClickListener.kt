/*
 * Gives named accessors to a packed set of Boolean flags and one two-position field, each reached
 * through a small delegate object. Each FlagDelegate is built from two numbers: a group from 0 to
 * 4 and a position from 1 to 7. Each accessor pairs one delegate with one entry of the shared
 * flagProperties metadata and passes this instance along. Some entries get both a reader and a
 * writer, some only a method that sets the flag to true, and the last entry goes through a
 * TagDelegate typed to ItemSelectedListener.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * Extends setMinimumHeight and passes it the result of
 * setFadingEdgeLength.setFadingEdgeLength().valueOf(). That value is computed for each instance
 * before any of the delegate fields below are initialised.
 */
class setOnGroupClickListener : setMinimumHeight(setFadingEdgeLength.setFadingEdgeLength().valueOf()) {

    /**
     * Each entry is a standard Kotlin mutable-property reference built from this class, a property
     * name and a JVM getter signature. Most signatures end in ()Z, the descriptor for a Boolean
     * return. The last one names an object type instead and feeds the TagDelegate. Because the
     * array sits in the companion, it is built once and shared by all instances.
     */
    companion object {

        // Property metadata handed to the delegates; index n belongs to the n-th delegate below
        private val flagProperties: Array<KProperty<*>> = arrayOf(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "offlineDataAuthenticationWasNotPerformed_B1b8", "getOfflineDataAuthenticationWasNotPerformed_B1b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "sdaFailed_B1b7", "getSdaFailed_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "iccDataMissing_B1b6", "getIccDataMissing_B1b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "cardAppearsOnTerminalExceptionFile_B1b5", "getCardAppearsOnTerminalExceptionFile_B1b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "ddaFailed_B1b4", "getDdaFailed_B1b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "cdaFailed_B1b3", "getCdaFailed_B1b3()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "sdaSelected_B1b2", "getSdaSelected_B1b2()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "iccAndTerminalHaveDifferentApplicationVersions_B2b8",
                "getIccAndTerminalHaveDifferentApplicationVersions_B2b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "expiredApplication_B2b7", "getExpiredApplication_B2b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "applicationNotYetEffective_B2b6", "getApplicationNotYetEffective_B2b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "requestedServiceNotAllowedForCardProduct_B2b5", "getRequestedServiceNotAllowedForCardProduct_B2b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "newCard_B2b4", "getNewCard_B2b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "cardholderVerificationWasNotSuccessful_B3b8", "getCardholderVerificationWasNotSuccessful_B3b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "unrecognisedCvm_B3b7", "getUnrecognisedCvm_B3b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "pinTryLimitExceeded_B3b6", "getPinTryLimitExceeded_B3b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "pinEntryRequiredAndPINPadNotPresentOrNotWorking_B3b5",
                "getPinEntryRequiredAndPINPadNotPresentOrNotWorking_B3b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "pinEntryRequiredPINPadPresentButPINWasNotEntered_B3b4",
                "getPinEntryRequiredPINPadPresentButPINWasNotEntered_B3b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "onlinePinEntered_B3b3", "getOnlinePinEntered_B3b3()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "transactionExceedsFloorLimit_B4b8", "getTransactionExceedsFloorLimit_B4b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "lowerConsecutiveOfflineLimitExceeded_B4b7", "getLowerConsecutiveOfflineLimitExceeded_B4b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "upperConsecutiveOfflineLimitExceeded_B4b6", "getUpperConsecutiveOfflineLimitExceeded_B4b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "transactionSelectedRandomlyForOnlineProcessing_B4b5",
                "getTransactionSelectedRandomlyForOnlineProcessing_B4b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "merchantForcedTransactionOnline_B4b4", "getMerchantForcedTransactionOnline_B4b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "defaultTdolUsed_B5b8", "getDefaultTdolUsed_B5b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "issuerAuthenticationFailed_B5b7", "getIssuerAuthenticationFailed_B5b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "scriptProcessingFailedBeforeFinalGenerateAc_B5b6",
                "getScriptProcessingFailedBeforeFinalGenerateAc_B5b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "scriptProcessingFailedAfterFinalGenerateAc_B5b5", "getScriptProcessingFailedAfterFinalGenerateAc_B5b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "relayResistanceThresholdExceeded_B5b4", "getRelayResistanceThresholdExceeded_B5b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "relayResistanceTimeLimitsExceeded_B5b3", "getRelayResistanceTimeLimitsExceeded_B5b3()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnGroupClickListener::class.java,
                "relayResistancePerformed_B5b2b1",
                "getRelayResistancePerformed_B5b2b1()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/smarttag/tag/terminal/RelayResistancePerformedEnum;",
                0))
        )
    }

    /**
     * Delegate for entry 0. Its numbers (0, 7) come from the entry's suffix B1b8 with one taken
     * from each digit. The same rule holds for every delegate-entry pairing in this class: for
     * example, entry 27, B5b4, goes to FlagDelegate(4, 3).
     */
    private val flagDelegate7: FlagDelegate = FlagDelegate(0, 7)

    /**
     * Passes value to the delegate for entry 0. activateSession$default reads the same entry back,
     * so the two act as a writer and reader pair.
     */
    fun activateSession(value: Boolean) {
        flagDelegate7.activateSession(this, flagProperties[0], value)
    }

    /**
     * The two-argument activateSession overload returns the flag as a Boolean, while the
     * three-argument form used by the writers takes the new value. Kotlin picks the overload by
     * argument count.
     */
    fun `activateSession$default`(): Boolean {
        return flagDelegate7.activateSession(this, flagProperties[0])
    }

    private val flagDelegate6: FlagDelegate = FlagDelegate(0, 6)

    /**
     * Writes true to entry 1. No method here passes false for that entry, so within this class it
     * can only be switched on.
     */
    fun TerminalSdk() {
        flagDelegate6.activateSession(this, flagProperties[1], true)
    }

    private val flagDelegate5: FlagDelegate = FlagDelegate(0, 5)

    /**
     * Reads entry 2, the same flag that values(value) below writes through flagDelegate5.
     */
    fun initialise(): Boolean {
        return flagDelegate5.activateSession(this, flagProperties[2])
    }

    fun values(value: Boolean) {
        flagDelegate5.activateSession(this, flagProperties[2], value)
    }

    private val flagDelegate4: FlagDelegate = FlagDelegate(0, 4)

    /**
     * Reads entry 3. setRedactedLogger below is the only method here that writes it, and it always
     * writes true.
     */
    fun getTotalElapsedTimeout(): Boolean {
        return flagDelegate4.activateSession(this, flagProperties[3])
    }

    fun setRedactedLogger() {
        flagDelegate4.activateSession(this, flagProperties[3], true)
    }

    private val flagDelegate3: FlagDelegate = FlagDelegate(0, 3)

    /**
     * Writes true to entry 4. This class offers no reader for that entry.
     */
    fun setLogger() {
        flagDelegate3.activateSession(this, flagProperties[4], true)
    }

    private val flagDelegate2: FlagDelegate = FlagDelegate(0, 2)

    /**
     * Position (0, 1) is the lowest one used in group 0. Entry 6 pairs with it in
     * getHapticFeedbackEnabled.
     */
    private val flagDelegate1: FlagDelegate = FlagDelegate(0, 1)

    /**
     * Writes the caller's value to entry 5. The method below reads it back through the same
     * flagDelegate2.
     */
    fun Terminal(value: Boolean) {
        flagDelegate2.activateSession(this, flagProperties[5], value)
    }

    fun `TerminalSdk$Configuration`(): Boolean {
        return flagDelegate2.activateSession(this, flagProperties[5])
    }

    /**
     * Group 1 starts here and serves the entries from index 7 on, whose names carry the B2 prefix.
     */
    private val flagDelegate17: FlagDelegate = FlagDelegate(1, 7)

    fun getHapticFeedbackEnabled() {
        flagDelegate1.activateSession(this, flagProperties[6], true)
    }

    /**
     * Writes true to entry 7 through flagDelegate17, the top position of group 1.
     */
    fun `TerminalSdk$Configuration$Companion`() {
        flagDelegate17.activateSession(this, flagProperties[7], true)
    }

    /**
     * flagDelegate16 is declared further down. Kotlin allows the forward reference inside a method
     * body, and the field is assigned once the constructor has run.
     */
    fun getBeepVolume() {
        flagDelegate16.activateSession(this, flagProperties[8], true)
    }

    /**
     * Reads entry 8, the flag that getBeepVolume sets to true.
     */
    fun getProcessingTimeout(): Boolean {
        return flagDelegate16.activateSession(this, flagProperties[8])
    }

    private val flagDelegate16: FlagDelegate = FlagDelegate(1, 6)

    /**
     * Reads entry 9. getDiscoveryTimeout sets that same flag to true through flagDelegate15.
     */
    fun TerminalSession(): Boolean {
        return flagDelegate15.activateSession(this, flagProperties[9])
    }

    fun getDiscoveryTimeout() {
        flagDelegate15.activateSession(this, flagProperties[9], true)
    }

    private val flagDelegate15: FlagDelegate = FlagDelegate(1, 5)

    private val flagDelegate14: FlagDelegate = FlagDelegate(1, 4)

    private val flagDelegate13: FlagDelegate = FlagDelegate(1, 3)

    /**
     * Reads entry 10 through flagDelegate14. getCardData is its only writer here and always writes
     * true.
     */
    fun AuthorisationRequest(): Boolean {
        return flagDelegate14.activateSession(this, flagProperties[10])
    }

    /**
     * Group 2 delegates serve entries 12 to 17, whose names carry the B3 prefix, from position 7
     * down to 2.
     */
    private val flagDelegate27: FlagDelegate = FlagDelegate(2, 7)

    fun getCardData() {
        flagDelegate14.activateSession(this, flagProperties[10], true)
    }

    private val flagDelegate26: FlagDelegate = FlagDelegate(2, 6)

    /**
     * Writes true to entry 12, suffix B3b8, at the top position of group 2.
     */
    fun deactivate() {
        flagDelegate27.activateSession(this, flagProperties[12], true)
    }

    fun AuthorisationCallbackKt() {
        flagDelegate26.activateSession(this, flagProperties[13], true)
    }

    private val flagDelegate25: FlagDelegate = FlagDelegate(2, 5)

    private val flagDelegate24: FlagDelegate = FlagDelegate(2, 4)

    /**
     * Entries 14, 15 and 16 go to positions 5, 4 and 3 of group 2 in turn, each set only to true
     * by its method.
     */
    fun startTransaction() {
        flagDelegate25.activateSession(this, flagProperties[14], true)
    }

    private val flagDelegate23: FlagDelegate = FlagDelegate(2, 3)

    fun getEncryptedTransactionData() {
        flagDelegate24.activateSession(this, flagProperties[15], true)
    }

    private val flagDelegate22: FlagDelegate = FlagDelegate(2, 2)

    fun getPrivateKeyMemento() {
        flagDelegate23.activateSession(this, flagProperties[16], true)
    }

    private val flagDelegate37: FlagDelegate = FlagDelegate(3, 7)

    /**
     * Writes the caller's value to entry 17 at (2, 2). This Boolean overload is separate from
     * valueOf(ItemSelectedListener) at the end of the class, and Kotlin chooses between them by
     * the argument's type.
     */
    fun valueOf(value: Boolean) {
        flagDelegate22.activateSession(this, flagProperties[17], value)
    }

    private val flagDelegate36: FlagDelegate = FlagDelegate(3, 6)

    /**
     * Writes the caller's value to entry 18, the B4b8 flag, through flagDelegate37, the top
     * delegate of group 3.
     */
    fun `Terminal$DefaultImpls`(value: Boolean) {
        flagDelegate37.activateSession(this, flagProperties[18], value)
    }

    private val flagDelegate35: FlagDelegate = FlagDelegate(3, 5)

    private val flagDelegate34: FlagDelegate = FlagDelegate(3, 4)

    private val flagDelegate33: FlagDelegate = FlagDelegate(3, 3)

    private val flagDelegate47: FlagDelegate = FlagDelegate(4, 7)

    /**
     * Writes true to entry 27 via flagDelegate43 at position (4, 3). That field is declared below
     * and is assigned by the end of construction.
     */
    fun getPublicKey() {
        flagDelegate43.activateSession(this, flagProperties[27], true)
    }

    private val flagDelegate46: FlagDelegate = FlagDelegate(4, 6)

    /**
     * Writes true to entry 28 at position (4, 2) through flagDelegate42.
     */
    fun getResponseHandler() {
        flagDelegate42.activateSession(this, flagProperties[28], true)
    }

    private val flagDelegate45: FlagDelegate = FlagDelegate(4, 5)

    /**
     * Reads entry 29 as an ItemSelectedListener through the TagDelegate's Terminal method rather
     * than as a Boolean. The metadata for this entry is the one whose descriptor names an object
     * type instead of ()Z.
     */
    fun AuthorisationResponse(): ItemSelectedListener {
        return listenerDelegate.Terminal(this, flagProperties[29])
    }

    private val flagDelegate44: FlagDelegate = FlagDelegate(4, 4)

    private val flagDelegate43: FlagDelegate = FlagDelegate(4, 3)

    private val flagDelegate42: FlagDelegate = FlagDelegate(4, 2)
    /**
     * Takes four arguments: group 4, positions 1 and 0 to match the entry's B5b2b1 suffix, and
     * ItemSelectedListener.activateSession() last. Being declared last, it is initialised after
     * every FlagDelegate field above.
     */
    private val listenerDelegate: TagDelegate<ItemSelectedListener> = TagDelegate(4, 1, 0, ItemSelectedListener.activateSession())

    /**
     * Writes entry 29 through the same TagDelegate that AuthorisationResponse reads, so a value
     * stored here is what that reader sees.
     */
    fun valueOf(value: ItemSelectedListener) {
        listenerDelegate.valueOf(this, flagProperties[29], value)
    }
}
