/*
 * Carries five values: three error levels, a byte array and a message identifier. Each value is
 * held by a delegate object, and each has a getter and a setter that pass this instance and the
 * matching property reference from the companion array. Several setters share the name values and
 * differ only by parameter type. Parsing goes through the superclass, except that a null buffer is
 * rejected first.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class setOnSystemUiVisibilityChangeListener : setMinimumHeight(setFadingEdgeLength.setVisibility().valueOf()) {
    private val blendModeTag = setTag(0, 7, 0, L1Error.valueOf.activateSession())
    private val listTag = setTag(1, 7, 0, L2Error.valueOf.activateSession())
    private val modeTag = setTag(2, 7, 0, L3Error.Terminal.Terminal())
    /**
     * Unlike the tag fields, this delegate carries a ByteArray. It is read through
     * Terminal$DefaultImpls and written through Terminal, both using property index 3.
     */
    private val visibility = setSystemUiVisibility(3, 4)
    /**
     * The first argument, 5, follows the 3 and 4 passed to the byte-array field, even though this
     * field uses property index 4.
     */
    private val enabledTag = setTag(5, 7, 0, UiRequestMessageId.DefaultImpls.activateSession())

    fun initialise(): L1Error {
        return this.blendModeTag.Terminal(this, properties[0])
    }

    /**
     * This overload writes the L1Error. The L3Error and ByteArray overloads of values write the
     * mode and byte-array fields instead.
     */
    fun values(blendMode: L1Error) {
        this.blendModeTag.valueOf(this, properties[0], blendMode)
    }

    fun TerminalSdk(): L2Error {
        return this.listTag.Terminal(this, properties[1])
    }

    fun valueOf(backgroundTintList: L2Error) {
        this.listTag.valueOf(this, properties[1], backgroundTintList)
    }

    fun `activateSession$default`(): L3Error {
        return this.modeTag.Terminal(this, properties[2])
    }

    fun values(backgroundTintMode: L3Error) {
        this.modeTag.valueOf(this, properties[2], backgroundTintMode)
    }

    fun getHapticFeedbackEnabled(): ByteArray {
        return this.visibility.`Terminal$DefaultImpls`(this, properties[3])
    }

    fun values(bArr: ByteArray) {
        this.visibility.Terminal(this, properties[3], bArr)
    }

    fun `Terminal$DefaultImpls`(enabled: UiRequestMessageId) {
        this.enabledTag.valueOf(this, properties[4], enabled)
    }

    /**
     * A null buffer throws the exception built by getStackTrace(21) before the superclass runs.
     * Any other buffer and offset i go to the superclass unchanged.
     */
    override fun activateSession(bArr: ByteArray?, i: Int): Int {
        if (bArr == null) {
            throw getStackTrace(21)
        }
        return super.activateSession(bArr, i)
    }

    fun getTotalElapsedTimeout(): UiRequestMessageId {
        return this.enabledTag.Terminal(this, properties[4])
    }

    override fun toString(): String {
        getResponseHandler
        return ""
    }

    companion object {
        /**
         * The accessors rely on this order: 0 is L1, 1 is L2, 2 is L3, 3 is the byte array and 4
         * is the message identifier.
         */
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnSystemUiVisibilityChangeListener::class.java,
                "l1_B1", "getL1_B1()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/error/Level1Error;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnSystemUiVisibilityChangeListener::class.java,
                "l2_B2", "getL2_B2()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/error/Level2Error;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnSystemUiVisibilityChangeListener::class.java,
                "l3_B3", "getL3_B3()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/error/Level3Error;", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnSystemUiVisibilityChangeListener::class.java,
                "sw12_B4B5", "getSw12_B4B5()[B", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(setOnSystemUiVisibilityChangeListener::class.java,
                "msgOnError_B6",
                "getMsgOnError_B6()Lcom/nordarex/softpos/emv/terminal/kernel/common/model/enums/KernelMessageIdentifierEnum;",
                0))
        )
    }
}
