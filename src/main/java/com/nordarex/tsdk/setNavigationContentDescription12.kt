/*
 * Function object that casts its argument to setOnGroupClickListener and calls values(true) on it,
 * returning Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$12` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        // A null argument or one of another type makes this cast throw.
        values(v as setOnGroupClickListener)
        return Unit
    }

    fun values(listener: setOnGroupClickListener) {
        listener.values(true)
    }

    companion object {
        @JvmField
        val `Terminal$DefaultImpls` = `setNavigationContentDescription$12`()
    }
}
