/*
 * Exposes one Boolean getter over three r(0, n) fields, passing
 * setFadingEdgeLength.setTouchscreenBlocksFocus().valueOf() to its superclass and pairing each
 * field with a read-only property reference.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

public class eb : setMinimumHeight(setFadingEdgeLength.setTouchscreenBlocksFocus().valueOf()) {

    private val dataStorage = r(0, 0)
    private val extendedLogging = r(0, 1)
    private val contactlessTearing = r(0, 2)

    /**
     * run takes no receiver, so this inside it is still the eb. properties[2] is the third entry,
     * which matches contactlessTearing.
     */
    public fun initialise(): Boolean = run { contactlessTearing.activateSession(this, properties[2]) }

    private companion object {
        // Property metadata handed to the bit delegates
        private val properties: Array<KProperty<*>> = arrayOf(
            Reflection.property1(PropertyReference1Impl(eb::class.java,
                "dataStorageSupported_B1b1", "getDataStorageSupported_B1b1()Z", 0)),
            Reflection.property1(PropertyReference1Impl(eb::class.java,
                "extendedLoggingSupported_B1b2", "getExtendedLoggingSupported_B1b2()Z", 0)),
            Reflection.property1(PropertyReference1Impl(eb::class.java,
                "contactlessTearingRecoverySupported_B1b3", "getContactlessTearingRecoverySupported_B1b3()Z", 0))
        )
    }

}
