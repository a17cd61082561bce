/*
 * Function object that casts its argument to setOnGroupClickListener, calls deactivate on it and
 * returns Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$4` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        Terminal(v as setOnGroupClickListener)
        return Unit
    }

    fun Terminal(listener: setOnGroupClickListener) {
        listener.deactivate()
    }

    companion object {
        @JvmField
        val valueOf = `setNavigationContentDescription$4`()
    }
}
