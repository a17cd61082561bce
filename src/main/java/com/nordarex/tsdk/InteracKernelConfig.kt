/*
 * Holds the Interac kernel's TAC - Denial string and checks that it is exactly 10 characters long,
 * logging through SdkEventLog when it is not. Terminal() reports the fixed KERNEL_INTERAC
 * identifier, and activateSession() hands back the stored string, which the length check reuses
 * for its log message. equals and hashCode look only at tacDenial, so two configs with the same
 * string are equal and hash alike, while toString ignores it. Every method also mixes the two
 * counters in the valueOf companion, which all instances share, so each call changes the values
 * the next call starts from.
 */
package com.nordarex.tsdk

/**
 * Kernel Interac configuration holding the TAC - Denial value.
 */
class InteracKernelConfig(private val tacDenial: String) : setClipToOutline() {
    /**
     * Set the same way for every instance, so it needs no part in equals or hashCode.
     */
    private val kernel: KernelIdentifier = KernelIdentifier.KERNEL_INTERAC

    /**
     * Returns tacDenial unchanged; the invalid-length message calls it to report the string's real
     * length.
     */
    fun activateSession(): String {
        val i = state + 22 - 1
        // The remainder keeps the counter's magnitude under 128, and a negative sum stays negative
        // because Kotlin's % takes the sign of the dividend.
        sessionState = i % 128
        val tac: String
        if (i % 2 == 0) {
            tac = tacDenial
        } else {
            tac = tacDenial
            val unused = 47 / 0
        }
        return tac
    }

    override fun Terminal(): KernelIdentifier {
        val session = sessionState
        val i = session and 49
        // (s and 49) + (s or 49) reduces to s + 49; for example session 0 gives 0 + 49 = 49.
        val i2 = i + ((session xor 49) or i)
        state = i2 % 128
        val terminal = if (i2 % 2 != 0) {
            kernel
        } else {
            val terminal: KernelIdentifier = kernel
            val i1 = 32 / 0
            terminal
        }
        // (s or 59) shl 1 minus (s xor 59) is again s + 59; session 0 gives 118 - 59 = 59.
        val i4 = ((session or 59) shl 1) - (session xor 59)
        state = i4 % 128
        if (i4 % 2 == 0) {
            throw NullPointerException()
        }
        return terminal
    }

    override fun `Terminal$DefaultImpls`(): Boolean {
        val i = state
        val i1 = ((i xor 49) or (i and 49)) shl 1
        val i2 = -((i.inv() and 49) or (i and 49.inv()))
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        sessionState = i3 % 128
        val valid: Boolean
        // Any length other than 10 leaves valid false. At length 10 the result follows the parity
        // of sessionState + 7: for example, a sessionState of 0 gives 7, which is odd, so valid is
        // true.
        if (tacDenial.length == 10) {
            val session = sessionState
            val i5 = ((session and 7.inv()) or (session.inv() and 7)) - ((session and 7) shl 1).inv() - 1
            state = i5 % 128
            valid = i5 % 2 != 0
        } else {
            val i5 = state
            val i6 = i5 and 113
            val i7 = (i5 or 113) and i6.inv()
            val i8 = i6 shl 1
            val i9 = (i7 and i8) + (i7 or i8)
            sessionState = i9 % 128
            valid = false
        }
        if (!valid) {
            val session = sessionState
            val i5 = ((session and 25.inv()) or (session.inv() and 25)) - ((session and 25) shl 1).inv() - 1
            state = i5 % 128
            // Because activateSession() returns tacDenial, the message shows the real length. For
            // example, a 6-character string logs "actual: 6".
            SdkEventLog.Terminal("Invalid TAC - Denial length in Kernel Interac configuration, expected: 10, actual: ${activateSession().length}")
            val i7 = state
            val i8 = i7 and 13
            val i9 = (i7 or 13) and i8.inv()
            val i10 = i8 shl 1
            val i11 = (i9 xor i10) + ((i9 and i10) shl 1)
            sessionState = i11 % 128
        }
        val session = sessionState
        val i5 = ((session or 110) shl 1) - (session xor 110)
        // i5.inv() + 2 * i5 equals i5 - 1, so state ends as sessionState + 109 reduced by 128.
        val i6 = i5.inv() + ((i5 and 0.inv()) shl 1)
        state = i6 % 128
        if (i6 % 2 == 0) {
            val unused = 67 / 0
        }
        return valid
    }

    /**
     * Always returns "kic", whatever tacDenial holds.
     */
    override fun toString(): String {
        val logs = "kic"
        val i = state
        val i1 = (i xor 115) + ((i and 115) shl 1)
        sessionState = i1 % 128
        if (i1 % 2 != 0) {
            val unused = 19 / 0
        }
        val i2 = i and 99
        val i3 = ((i xor 99) or i2) shl 1
        val i4 = -((i or 99) and i2.inv())
        val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
        sessionState = i5 % 128
        if (i5 % 2 != 0) {
            throw NullPointerException()
        }
        return logs
    }

    /**
     * Identity is checked first. After that, only another InteracKernelConfig with an equal
     * tacDenial string counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        val i = state
        val i1 = (i xor 87) + ((i and 87) shl 1)
        sessionState = i1 % 128
        if (this === other) {
            val i4 = ((i or 55) shl 1) - (i xor 55)
            val i5 = i4 % 128
            sessionState = i5
            val i7 = i5 + 38 - 1
            state = i7 % 128
            if (i7 % 2 == 0) {
                throw NullPointerException()
            }
            return true
        } else if (other is InteracKernelConfig) {
            if (tacDenial == other.tacDenial) {
                val session = sessionState
                val i4 = session and 93
                val i5 = i4 + ((session xor 93) or i4)
                state = i5 % 128
                if (i5 % 2 == 0) {
                    val unused = 79 / 0
                }
                return true
            } else {
                val session = sessionState
                val i4 = session and 33
                val i5 = (session or 33) and i4.inv()
                val i6 = -(-(i4 shl 1))
                val i7 = (i5 xor i6) + ((i5 and i6) shl 1)
                val i8 = i7 % 128
                state = i8
                val i10 = i8 and 77
                val i11 = (i8 xor 77) or i10
                val i12 = (i10 xor i11) + ((i11 and i10) shl 1)
                sessionState = i12 % 128
                return false
            }
        } else {
            val i4 = i and 93
            val i5 = ((i xor 93) or i4) shl 1
            val i6 = -((i or 93) and i4.inv())
            val i7 = (i5 xor i6) + ((i5 and i6) shl 1)
            val i8 = i7 % 128
            sessionState = i8
            val i10 = (i8 and 41) + (i8 or 41)
            state = i10 % 128
            return false
        }
    }

    /**
     * The hash comes only from tacDenial, matching the field equals compares.
     */
    override fun hashCode(): Int {
        val i = state + 54 - 1
        sessionState = i % 128
        val hashCode = tacDenial.hashCode()
        val session = sessionState
        val i2 = session and 1
        val i3 = (session xor 1) or i2
        val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
        state = i4 % 128
        if (i4 % 2 == 0) {
            throw NullPointerException()
        }
        return hashCode
    }

    /**
     * Its counters are static, so every instance and every thread reads and writes the same two
     * values.
     */
    companion object valueOf {

        // Parity counters updated by every member.
        private var state: Int = 1
        private var sessionState: Int = 0

        init {
            // Starting from state 1, this gives 1 + 106 - 1 = 106, so sessionState is 106 before
            // any member runs.
            val i = state + 106 - 1
            sessionState = i % 128
            if (i % 2 != 0) {
                val unused = 50 / 0
            }
        }
    }
}
