/*
 * Keeps three flags in byte index 0 on a base built from setFadingEdgeLength.setMinimumHeight(),
 * and exposes only a setter for the CVM-required bit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/**
 * Flags for EMV mode, magstripe mode and CVM required.
 */
class de_2 : setMinimumHeight(setFadingEdgeLength.setMinimumHeight().valueOf()) {

    /**
     * The positions (0, 7), (0, 6) and (0, 3) match the names B1b8, B1b7 and B1b4.
     */
    private val evmMode = r(0, 7)
    private val magStripeMode = r(0, 6)
    private val cvmRequired = r(0, 3)

    companion object {
        private val properties = arrayOf<KProperty<*>>(
            Reflection.mutableProperty1(MutablePropertyReference1Impl(de_2::class.java,
                "evmMode_B1b8", "getEvmMode_B1b8()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(de_2::class.java,
                "magStripeMode_B1b7", "getMagStripeMode_B1b7()Z", 0)),
            Reflection.mutableProperty1(MutablePropertyReference1Impl(de_2::class.java,
                "cvmRequired_B1b4", "getCvmRequired_B1b4()Z", 0))
        )
    }

    /**
     * Writes through properties[2], the third reference, which matches cvmRequired's place in
     * declaration order, and sets the bit to the given value.
     */
    fun values(cvmRequired_B1b4: Boolean) {
        cvmRequired.activateSession(this, properties[2], cvmRequired_B1b4)
    }
}
