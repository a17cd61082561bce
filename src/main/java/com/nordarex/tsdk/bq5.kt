/*
 * Supplies one shared function object that sets a listener's relay resistance status to
 * RRP_NOT_PERFORMED.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class MarkRrpNotPerformed private constructor(): Lambda<Unit>(1), Function1<setOnGroupClickListener, Unit> {
    override fun invoke(listener: setOnGroupClickListener) {
        listener.valueOf(RelayResistanceProtocolStatus.RRP_NOT_PERFORMED)
    }

    companion object {
        val valueOf = MarkRrpNotPerformed()
    }
}
