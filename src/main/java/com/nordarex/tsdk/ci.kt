package com.nordarex.tsdk

import android.os.Debug

interface ci {
    /**
     * The DEBUGGER_ATTACHED check: fails while a debugger is attached.
     */
    class DefaultImpls : AttestationCheck {
        override fun type(): AttestationType = AttestationType.DEBUGGER_ATTACHED

        override fun run(): AttestationResult = if (Debug.isDebuggerConnected()) b_2.values(this) else b_2.activateSession(this)
    }
}
