/*
 * Function object that casts its argument to setOnScrollListener and makes three calls on it,
 * returning Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$15` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        values(v as setOnScrollListener)
        return Unit
    }

    fun values(listener: setOnScrollListener) {
        // The three calls take the result of CvmMethodCode.UNRECOGNISED_CVM.Terminal(), then
        // CvmRuleCondition.ALWAYS, then CvmResultStatus.UNKNOWN, in that order.
        listener.valueOf(CvmMethodCode.UNRECOGNISED_CVM.Terminal())
        listener.activateSession(CvmRuleCondition.ALWAYS)
        listener.`Terminal$DefaultImpls`(CvmResultStatus.UNKNOWN)
    }

    companion object {
        @JvmField
        val values = `setNavigationContentDescription$15`()
    }
}
