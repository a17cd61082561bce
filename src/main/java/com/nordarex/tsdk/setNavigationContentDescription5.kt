/*
 * Function object that casts its argument to setOnGroupClickListener and calls
 * getEncryptedTransactionData on it, the same call setNavigationContentDescription$11 makes.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class `setNavigationContentDescription$5` : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(v: Any?): Any? {
        // A null argument or one of another type makes this cast throw.
        activateSession(v as setOnGroupClickListener)
        return Unit
    }

    fun activateSession(listener: setOnGroupClickListener) {
        listener.getEncryptedTransactionData()
    }

    companion object {
        @JvmField
        val `Terminal$DefaultImpls` = `setNavigationContentDescription$5`()
    }
}
