/*
 * Function object that casts its argument to setOnChildClickListener, not setOnGroupClickListener,
 * and calls activateSession$default on it, returning Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$13` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        `Terminal$DefaultImpls`(v as setOnChildClickListener)
        return Unit
    }

    fun `Terminal$DefaultImpls`(listener: setOnChildClickListener) {
        listener.`activateSession$default`()
    }

    companion object {
        @JvmField
        val valueOf = `setNavigationContentDescription$13`()
    }
}
