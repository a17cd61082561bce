/*
 * Function object that casts its one argument to setOnGroupClickListener, calls
 * getEncryptedTransactionData on it and returns Unit.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$11` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        valueOf(v as setOnGroupClickListener)
        return Unit
    }

    fun valueOf(listener: setOnGroupClickListener) {
        listener.getEncryptedTransactionData()
    }

    companion object {
        @JvmField
        val valueOf = `setNavigationContentDescription$11`()
    }
}
