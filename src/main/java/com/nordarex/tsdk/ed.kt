/*
 * Reads two Boolean flags from r(1, 1) and r(1, 0) fields under
 * setFadingEdgeLength.setAlwaysDrawnWithCacheEnabled().valueOf(). ee builds an ed and fills it
 * through Terminal with bytes 2 to 9 of its own data.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

public class ed : setMinimumHeight(setFadingEdgeLength.setAlwaysDrawnWithCacheEnabled().valueOf()) {

    private val cdcvmPerformed = r(1, 1)
    private val cdcvmPerformedAndFailed = r(1, 0)

    /**
     * The naming follows ea: r(1, 1) pairs with cdcvmPerformed_B2b2, so second argument n shows as
     * b(n+1).
     */
    public fun `activateSession$default`(): Boolean = cdcvmPerformed.activateSession(this, properties[0])

    public fun TerminalSdk(): Boolean = cdcvmPerformedAndFailed.activateSession(this, properties[1])

    private companion object {
        // Property metadata handed to the bit delegates
        private val properties: Array<KProperty<*>> = arrayOf(
            Reflection.property1(PropertyReference1Impl(ed::class.java,
                "cdcvmPerformed_B2b2", "getCdcvmPerformed_B2b2()Z", 0)),
            Reflection.property1(PropertyReference1Impl(ed::class.java,
                "cdcvmPerformedAndFailed_B2b1", "getCdcvmPerformedAndFailed_B2b1()Z", 0))
        )
    }

}
