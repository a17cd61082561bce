/*
 * Runs independent checks against one listener and calls a listener method for each check that
 * triggers, so one pass can make several calls; invoke only forwards to valueOf, so the object
 * works as a one-argument function.
 */
package com.nordarex.tsdk

import kotlin.jvm.internal.Lambda

internal class AqAction(private val firstBytes: ByteArray, private val secondBytes: ByteArray, private val owner: aq) : Lambda<Unit>(1), Function1<setOnGroupClickListener, Unit> {

    override fun invoke(p1: setOnGroupClickListener) {
        valueOf(p1);
    }

    fun valueOf(listener: setOnGroupClickListener) {
        // contentEquals compares length and every byte, so distinct arrays holding equal bytes
        // skip this call.
        if (!(firstBytes).contentEquals(secondBytes)) {
            listener.`TerminalSdk$Configuration$Companion`()
        }
        if (!aq.valueOf(owner, secondBytes)) {
            listener.getCardData()
        }
        val title: setAccessibilityPaneTitle = (aq.valueOf(owner)).Terminal()
        if ((aq.`Terminal$DefaultImpls`(owner)).Terminal(setFadingEdgeLength.AuthorisationCallbackKt().activateSession())
            && setClipToPadding(aq.`Terminal$DefaultImpls`(owner)).`TerminalSdk$Configuration`().`activateSession$default`().Terminal(title) > 0) {
            listener.getDiscoveryTimeout()
        }
        if (setClipChildren(aq.`Terminal$DefaultImpls`(owner))
                .`TerminalSdk$Configuration`().TerminalSdk().Terminal(title) < 0) {
            listener.getBeepVolume()
        }
    }
}
