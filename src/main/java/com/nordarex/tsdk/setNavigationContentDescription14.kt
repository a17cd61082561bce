/*
 * Function object that casts its argument to setOnGroupClickListener and calls values(true) on it,
 * the same call setNavigationContentDescription$12 makes.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$14` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        // A null argument or one of another type makes this cast throw.
        activateSession(v as setOnGroupClickListener)
        return Unit
    }

    fun activateSession(listener: setOnGroupClickListener) {
        listener.values(true)
    }

    companion object {
        @JvmField
        val Terminal = `setNavigationContentDescription$14`()
    }
}
