/*
 * Function object that casts its argument to setOnChildClickListener and calls valueOf(true) on
 * it, returning Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$2` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        // A null argument or one of another type makes this cast throw.
        activateSession(v as setOnChildClickListener)
        return Unit
    }

    fun activateSession(listener: setOnChildClickListener) {
        listener.valueOf(true)
    }

    companion object {
        @JvmField
        val Terminal = `setNavigationContentDescription$2`()
    }
}
