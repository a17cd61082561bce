/*
 * Function object that casts its argument to setOnGroupClickListener and calls
 * activateSession(true) on it, returning Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$6` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        `Terminal$DefaultImpls`(v as setOnGroupClickListener)
        return Unit
    }

    fun `Terminal$DefaultImpls`(listener: setOnGroupClickListener) {
        listener.activateSession(true)
    }

    companion object {
        @JvmField
        val activateSession = `setNavigationContentDescription$6`()
    }
}
