/*
 * Defines the contract for turning a setScrollBarDefaultDelayBeforeFade into a TimeoutSession.
 * DefaultImpls.Terminal gives the default: it wraps the argument in a new TimeoutSession and
 * ignores the factory. The nested DefaultImpls also serves as an AttestationCheck tied to whether
 * a debugger is attached. The companion invoke builds a setRight, either from the optional last
 * argument or from a default built with getLocalizedMessage.
 */
package com.nordarex.tsdk

import android.os.Debug

interface TerminalFactory {
    fun valueOf(fade: setScrollBarDefaultDelayBeforeFade): TimeoutSession

    /**
     * counterA and counterB sit in the companion, so every DefaultImpls instance and the static
     * Terminal share them.
     */
    class DefaultImpls : AttestationCheck {
        /**
         * type() always returns this value, whatever the counter arithmetic around
         * it computes.
         */
        private val reason = AttestationType.DEBUGGER_ATTACHED

        override fun type(): AttestationType {
            val b = counterB
            val i = ((b and 0x63.inv()) or (b.inv() and 0x63)) + ((b and 0x63) shl 1)
            val i1 = i % 128
            counterA = i1
            val i2 = i % 2
            val values = this.reason
            val i3 = (i1 and 0x33) + (i1 or 0x33)
            counterB = i3 % 128
            val i4 = i3 % 2
            return values
        }

        // Picks the result depending on whether a debugger is attached.
        override fun run(): AttestationResult {
            val i = counterA + 103
            counterB = i % 128
            val i1 = i % 2
            // The result comes from b_2.values(this) when a debugger is connected, and from
            // b_2.activateSession(this) otherwise. In both cases the call receives this instance.
            if (Debug.isDebuggerConnected()) {
                val result = b_2.values(this)
                val b = counterB
                val i2 = b and 0x4d
                val i3 = ((b or 0x4d) and i2.inv()) + (i2 shl 1)
                counterA = i3 % 128
                val i4 = i3 % 2
                return result
            }
            val b = counterB
            val i2 = b and 0x27
            val i3 = b or 0x27
            val i4 = (i2 and i3) + (i3 or i2)
            counterA = i4 % 128
            val i5 = i4 % 2
            val result = b_2.activateSession(this)
            val a = counterA
            val i6 = a or 0x1d
            val i7 = (i6 shl 1) - ((a and 0x1d).inv() and i6)
            counterB = i7 % 128
            if (i7 % 2 != 0) {
                val i8 = 3 / 0
            }
            return result
        }

        companion object {
            private var counterA = 1
            private var counterB = 0

            @JvmStatic
            fun Terminal(factory: TerminalFactory, fade: setScrollBarDefaultDelayBeforeFade): TimeoutSession {
                // Only fade reaches the constructor; the factory argument plays no part in the
                // result.
                val result = TimeoutSession(fade)
                val i = counterB + 72 - 1
                counterA = i % 128
                val i1 = i % 2
                return result
            }
        }
    }

    companion object {
        @JvmStatic
        operator fun invoke(
            type: setHovered,
            messaging: getLocalizedMessage,
            logging: setScrollX,
            connection: setTransitionAlpha,
            unionPay: setDefaultFocusHighlightEnabled?,
        ): setRight = if (unionPay?.createTerminal() == true) {
            // This branch runs only when createTerminal() returns true; a null argument or false
            // goes to the else branch. Inside it, activateSession() chooses between
            // setRight(initialise()) and an empty setRight().
            when {
                unionPay.activateSession() -> setRight(unionPay.initialise())
                else -> setRight()
            }
        } else {
            // StartB terminals get their configuration adjusted before use
            if (type == setHovered.StartB) {
                connection.valueOf(BottomTransform)
            }
            // Runs on every path without the optional argument, after any StartB adjustment and
            // before the default setRight is built.
            logging.values()
            setRight(getLocalizedMessage.`Terminal$DefaultImpls`(setOutlineAmbientShadowColor()))
        }
    }
}
