/*
 * Function object that casts its one argument to setOnGroupClickListener, calls
 * AuthorisationCallbackKt on it and returns Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$10` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        // A null argument or one of another type makes this cast throw.
        Terminal(v as setOnGroupClickListener)
        return Unit
    }

    fun Terminal(listener: setOnGroupClickListener) {
        listener.AuthorisationCallbackKt()
    }

    companion object {
        @JvmField
        val Terminal = `setNavigationContentDescription$10`()
    }
}
