/*
 * Keeps a set of outcome fields (status, start, online response data, CVM, five flags, alternate
 * interface preference, field-off request, removal timeout) in delegates, and offers a getter
 * and/or setter for each. Every accessor hands its delegate the matching entry of the companion's
 * properties array, so the delegate field and the array index must agree. The init block puts
 * starting values in place before any caller touches the object. getTotalElapsedTimeout reads
 * seven of these fields through their getters and packs them into a setSelected.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class setOverScrollMode : setMinimumHeight(setFadingEdgeLength.setContextClickable().valueOf()) {

    /**
     * The position of each entry is what the accessors pass (0 for status through 11 for removal
     * timeout), so reordering entries would pair a delegate with the wrong property reference.
     */
    companion object {
        // Property references handed to the field delegates, one per outcome field.
        private val properties: Array<KProperty<*>> = arrayOf(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "status_B1", "getStatus_B1()Lcom/nordarex/softpos/emv/terminal/kernel/common/stateengine/model/KernelOutcomeStatus;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "start_B2", "getStart_B2()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/error/KernelOutcomeStart;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "onlineResponseData_B3", "getOnlineResponseData_B3()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/response/outcome/KernelOutcomeOnlineResponseData;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "cvm_B4", "getCvm_B4()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/enums/KernelCvm;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "uiRequestOnOutcomePresent_B5b8", "getUiRequestOnOutcomePresent_B5b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "uiRequestOnRestartPresent_B5b7", "getUiRequestOnRestartPresent_B5b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "dataRecordPresent_B5b6", "getDataRecordPresent_B5b6()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "discretionaryDataPresent_B5b5", "getDiscretionaryDataPresent_B5b5()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "receipt_B5b4", "getReceipt_B5b4()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "alternateInterfacePreference_B6", "getAlternateInterfacePreference_B6()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/response/outcome/KernelAlternativeInterfacePreference;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "fieldOffRequest_B7", "getFieldOffRequest_B7()B", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOverScrollMode::class.java, "removalTimeout_B8", "getRemovalTimeout_B8()B", 0))
        )
    }

    /**
     * The first argument runs 0 to 7 down the delegate list, in step with the B1 to B8 suffixes of
     * the property names. The fourth argument comes from the same type the matching getter casts
     * to.
     */
    private val statusDelegate = setTag(0, 7, 0, OutcomeStatus.activateSession.valueOf())
    private val startDelegate = setTag(1, 7, 0, OutcomeStart.Terminal.`Terminal$DefaultImpls`())
    private val onlineResponseDataDelegate = setTag(2, 7, 0, setPadding.activateSession.activateSession())
    private val cvmDelegate = setTag(3, 7, 0, OutcomeCvm.activateSession.valueOf())
    /**
     * These five delegates share the first argument 4, like the B5 properties. The second argument
     * falls from 7 to 3 as the name suffix falls from b8 to b4, so r(4, 7) sits next to
     * uiRequestOnOutcomePresent_B5b8.
     */
    private val uiRequestOnOutcomePresentDelegate = r(4, 7)
    private val uiRequestOnRestartPresentDelegate = r(4, 6)
    private val dataRecordPresentDelegate = r(4, 5)
    private val discretionaryDataPresentDelegate = r(4, 4)
    private val receiptDelegate = r(4, 3)
    private val alternateInterfacePreferenceDelegate = setTag(5, 7, 0, setPaddingRelative.values.values())
    /**
     * Only the byte index is given here, matching the Byte-typed B7 and B8 properties.
     */
    private val fieldOffRequestDelegate = s(6)
    private val removalTimeoutDelegate = s(7)

    /**
     * Status, start, online response data, CVM and alternate interface preference are set to N_A,
     * and the field-off request to -1. The five flags and the removal timeout get no value in this
     * block.
     */
    init {
        `Terminal$DefaultImpls`(OutcomeStatus.N_A)
        values(OutcomeStart.N_A)
        activateSession(setPadding.N_A)
        activateSession(OutcomeCvm.N_A)
        valueOf(setPaddingRelative.N_A)
        // (-1).toByte() is the byte 0xFF. Its Byte type selects the field-off overload of
        // activateSession, not the Boolean data-record one.
        activateSession((-1).toByte())
    }

    /**
     * This name is overloaded by parameter type: an OutcomeStatus writes the status, while a
     * Boolean writes the receipt flag.
     */
    fun `Terminal$DefaultImpls`(kernelOutcomeStatus: OutcomeStatus) {
        this.statusDelegate.valueOf(this, properties[0], kernelOutcomeStatus)
    }

    /**
     * The cast throws if the delegate returns null or any type other than OutcomeStatus.
     * initialise and TerminalSdk cast the same way.
     */
    fun `activateSession$default`(): OutcomeStatus {
        return this.statusDelegate.Terminal(this, properties[0]) as OutcomeStatus
    }

    fun initialise(): OutcomeStart {
        return this.startDelegate.Terminal(this, properties[1]) as OutcomeStart
    }

    fun values(kernelOutcomeStartData: OutcomeStart) {
        this.startDelegate.valueOf(this, properties[1], kernelOutcomeStartData)
    }

    /**
     * activateSession has four overloads, chosen by argument type: setPadding writes online
     * response data, OutcomeCvm writes the CVM, Boolean writes the data-record flag and Byte
     * writes the field-off request.
     */
    fun activateSession(kernelOutcomeOnlineResponseData: setPadding) {
        this.onlineResponseDataDelegate.valueOf(this, properties[2], kernelOutcomeOnlineResponseData)
    }

    fun TerminalSdk(): OutcomeCvm {
        return this.cvmDelegate.Terminal(this, properties[3]) as OutcomeCvm
    }

    fun activateSession(kernelCvm: OutcomeCvm) {
        this.cvmDelegate.valueOf(this, properties[3], kernelCvm)
    }

    fun setLogger(): Boolean {
        return this.uiRequestOnOutcomePresentDelegate.activateSession(this, properties[4])
    }

    fun valueOf(present: Boolean) {
        this.uiRequestOnOutcomePresentDelegate.activateSession(this, properties[4], present)
    }

    /**
     * This is private, and its only reader is getTotalElapsedTimeout.
     */
    private fun setRedactedLogger(): Boolean {
        return this.uiRequestOnRestartPresentDelegate.activateSession(this, properties[5])
    }

    fun Terminal(present: Boolean) {
        this.uiRequestOnRestartPresentDelegate.activateSession(this, properties[5], present)
    }

    /**
     * The data-record and discretionary-data flags are write-only here, and no method in this
     * class reads them back.
     */
    fun activateSession(present: Boolean) {
        this.dataRecordPresentDelegate.activateSession(this, properties[6], present)
    }

    fun values(present: Boolean) {
        this.discretionaryDataPresentDelegate.activateSession(this, properties[7], present)
    }

    fun `Terminal$DefaultImpls`(receipt: Boolean) {
        this.receiptDelegate.activateSession(this, properties[8], receipt)
    }

    fun `TerminalSdk$Configuration`(): Boolean {
        return this.receiptDelegate.activateSession(this, properties[8])
    }

    fun valueOf(alternateInterfacePreference: setPaddingRelative) {
        this.alternateInterfacePreferenceDelegate.valueOf(this, properties[9], alternateInterfacePreference)
    }

    /**
     * The byte delegate writes through `Terminal$DefaultImpls` and reads through activateSession,
     * unlike the flag delegates, which use activateSession for both.
     */
    fun activateSession(fieldOffRequest: Byte) {
        this.fieldOffRequestDelegate.`Terminal$DefaultImpls`(this, properties[10], fieldOffRequest)
    }

    fun getHapticFeedbackEnabled(): Byte {
        return this.fieldOffRequestDelegate.activateSession(this, properties[10])
    }

    override fun toString(): String {
        val handler = getResponseHandler
        return ""
    }

    /**
     * Each getter reads the delegate's current value, so the result reflects every setter called
     * before this point. Argument order is status, start, outcome UI flag, restart UI flag,
     * receipt, field-off request, then CVM. Online response data, the data-record and
     * discretionary-data flags, the alternate interface preference and the removal timeout are not
     * passed.
     */
    fun getTotalElapsedTimeout(): setSelected {
        val setSelected = setSelected(`activateSession$default`(), initialise(), setLogger(), setRedactedLogger(), `TerminalSdk$Configuration`(), getHapticFeedbackEnabled(), TerminalSdk())
        return setSelected
    }
}
