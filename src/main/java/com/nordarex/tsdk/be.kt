/*
 * Reads three single-bit flags from the first byte of a byte-coded value, at bits 5, 4 and 2. Each
 * getter passes this instance and its own KProperty from the companion array to the field's
 * delegate. No method here writes any of the flags, so they can only be read through this class.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

class be :
    setMinimumHeight(setFadingEdgeLength.setFocusable().valueOf()) {

    // Bits 5, 4 and 2 of the first byte
    private val onDeviceCardholderVerificationSupported = r(0, 5)
    private val relayResistanceProtocolSupported = r(0, 4)
    private val readAllRecordsEvenWhenNoCda = r(0, 2)

    /**
     * Reads bit 5 using properties[0]; the index must match this field's slot in the companion
     * array.
     */
    fun TerminalSdk(): Boolean {
        return onDeviceCardholderVerificationSupported.activateSession(this, properties[0])
    }

    /**
     * Reads bit 4 using properties[1], the second reference in the array.
     */
    fun `activateSession$default`(): Boolean {
        return relayResistanceProtocolSupported.activateSession(this, properties[1])
    }

    /**
     * Reads bit 2 using properties[2], the last entry in the array.
     */
    fun initialise(): Boolean {
        return readAllRecordsEvenWhenNoCda.activateSession(this, properties[2])
    }

    companion object {
        /**
         * The reference names count bits from one while the delegates count from zero: B1b6 is
         * index 5, B1b5 is 4 and B1b3 is 2.
         */
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(
                MutablePropertyReference1Impl(
                    be::class.java,
                    "onDeviceCardholderVerificationSupported_B1b6",
                    "getOnDeviceCardholderVerificationSupported_B1b6()Z",
                    0
                )
            ),
            Reflection.mutableProperty1(
                MutablePropertyReference1Impl(
                    be::class.java,
                    "relayResistanceProtocolSupported_B1b5",
                    "getRelayResistanceProtocolSupported_B1b5()Z",
                    0
                )
            ),
            Reflection.mutableProperty1(
                MutablePropertyReference1Impl(
                    be::class.java,
                    "readAllRecordsEvenWhenNoCda_B1b3",
                    "getReadAllRecordsEvenWhenNoCda_B1b3()Z",
                    0
                )
            )
        )
    }
}
