package com.nordarex.tsdk

import android.content.Context

class setLogger : getBeepVolume() {
    companion object {
        private var terminalSdk: Long = 0L

        private var terminalChars: CharArray = charArrayOf()

        /**
         * Starting at 1, the first activateSession call sets initialiseDefault to (1 + 67) % 128 =
         * 68.
         */
        private var totalElapsedTimeout: Int = 1

        private var valuesTable: Array<String> = emptyArray()

        private var valueOfTable: Array<String> = emptyArray()

        private var sessionNames: Array<String> = emptyArray()

        private var terminalTable: Array<b_2> = emptyArray()

        /**
         * hapticState, redactedState, initialiseDefault and totalElapsedTimeout are rewritten on
         * every call, even by plain lookups. Each write is reduced % 128, which keeps a negative
         * sum negative, so values stay within -127..127.
         */
        private var hapticState: Int = 0

        private var redactedState: Int = 0

        private var initialiseDefault: Int = 0

        // Returns the index of the first entry of sessionNames for which h.e returns 0, or -1.
        private fun indexOfSession(): Int {
            val hs = hapticState
            val i = hs and 0x71
            // This is hs + 0x71 written as xor plus twice the and. For hs = 0, i1 = 113 and
            // redactedState becomes 113.
            val i1 = ((hs or 0x71) and i.inv()) + (i shl 1)
            val i2 = i1 % 128
            redactedState = i2
            val i3 = i1 % 2
            val i4 = i2 and 0x1b
            val i5 = (i2 xor 0x1b) or i4
            val i6 = (i4 and i5) + (i4 or i5)
            hapticState = i6 % 128
            val i7 = i6 % 2
            val i8 = (i2 and 0x17.inv()) or (i2.inv() and 0x17)
            val i9 = (i2 and 0x17) shl 1
            val i10 = (i8 xor i9) + ((i8 and i9) shl 1)
            val i11 = i10 % 128
            hapticState = i11
            val i12 = i10 % 2
            val i13 = (i11 and 9.inv()) or (i11.inv() and 9)
            val i14 = (i11 and 9) shl 1
            val i15 = (i13 and i14) + (i14 or i13)
            redactedState = i15 % 128
            val i16 = i15 % 2
            val i17 = 0
            var i18 = 0
            while (true) {
                // sessionNames is read again on each pass. The index check and the h.e lookup in
                // one pass both use this same array.
                val names = sessionNames
                val i19: Int
                if (i18 < names.size) {
                    val hs1 = hapticState
                    val i20 = (hs1 and 0x29.inv()) or (hs1.inv() and 0x29)
                    val i21 = (hs1 and 0x29) shl 1
                    val i22 = ((i20 or i21) shl 1) - (i21 xor i20)
                    val i23 = i22 % 128
                    redactedState = i23
                    val i24 = i22 % 2
                    val i25 = ((i23 or 0x45) shl 1) - (i23 xor 0x45)
                    hapticState = i25 % 128
                    val i26 = i25 % 2
                    val i27 = i23 and 0x67
                    val i28 = i23 or 0x67
                    val i29 = (i27 and i28) + (i28 or i27)
                    hapticState = i29 % 128
                    val i30 = i29 % 2
                    i19 = 1
                } else {
                    val hs1 = hapticState
                    val i20 = hs1 and 0x29
                    val i21 = (((hs1 xor 0x29) or i20) shl 1) - ((hs1 or 0x29) and i20.inv())
                    val i22 = i21 % 128
                    redactedState = i22
                    i19 = if (i21 % 2 == 0) 1 else 0
                    val i23 = i22 and 0x69
                    val i24 = (i22 xor 0x69) or i23
                    val i25 = ((i23 or i24) shl 1) - (i24 xor i23)
                    hapticState = i25 % 128
                    val i26 = i25 % 2
                }
                if (i19 == 0) {
                    break
                }
                val tet = totalElapsedTimeout
                val i20 = tet xor 0x77
                val i21 = ((((tet and 0x77) or i20) shl 1)) - i20
                initialiseDefault = i21 % 128
                if (i21 % 2 != 0) {
                    val rs = redactedState
                    val i22 = ((rs and 0x11.inv()) or (rs.inv() and 0x11)) - ((rs and 0x11) shl 1).inv() - 1
                    hapticState = i22 % 128
                    val i23 = i22 % 2
                    val i24 = rs xor 0x23
                    val i25 = (((rs and 0x23) or i24) shl 1) - (-i24).inv() - 1
                    hapticState = i25 % 128
                    val i26 = i25 % 2
                } else {
                    val rs = redactedState
                    val i22 = rs and 0x6b
                    val i23 = (rs xor 0x6b) or i22
                    val i24 = (i22 and i23) + (i23 or i22)
                    hapticState = i24 % 128
                    val i25 = i24 % 2
                }
                val found: Int
                if (h.e(names[i18]) == 0) {
                    val rs = redactedState
                    val i23 = rs + 26 - 0 - 1
                    hapticState = i23 % 128
                    val i24 = i23 % 2
                    val i25 = rs and 0x19
                    val i26 = (((rs xor 0x19) or i25) shl 1) - ((rs or 0x19) and i25.inv())
                    hapticState = i26 % 128
                    val i27 = i26 % 2
                    found = 1
                } else {
                    val rs = redactedState
                    val i23 = rs or 3
                    val i24 = i23 shl 1
                    val i25 = -(i23 and (rs and 3).inv())
                    val i26 = (i24 and i25) + (i25 or i24)
                    hapticState = i26 % 128
                    val i27 = i26 % 2
                    val i28 = rs and 0x15
                    val i29 = (rs or 0x15) and i28.inv()
                    val i30 = -(-(i28 shl 1))
                    val i31 = ((i29 or i30) shl 1) - (i29 xor i30)
                    hapticState = i31 % 128
                    val i32 = i31 % 2
                    found = 0
                }
                if (found != 0) {
                    val hs1 = hapticState
                    val i23 = hs1 and 0x41
                    val i24 = i23 + ((hs1 xor 0x41) or i23)
                    redactedState = i24 % 128
                    // The xor-plus-and sum is hapticState + 65. A match is returned only when that
                    // sum is odd, otherwise a NullPointerException is thrown.
                    if ((if (i24 % 2 == 0) 72 else 57) == 72) {
                        throw NullPointerException()
                    }
                    return i18
                }
                val i23 = i18 and 1
                val i24 = (i18 xor 1) or i23
                // This advances the index by one. For even i18 it reduces to i18 | 1, and for odd
                // i18 to (i18 xor 1) + 2.
                i18 = ((i24 and i23) shl 1) + (i23 xor i24)
                val rs = redactedState
                val i25 = rs + 22 - 1
                hapticState = i25 % 128
                val i26 = i25 % 2
                val i27 = (rs and 0x41) + (rs or 0x41)
                val i28 = i27 % 128
                hapticState = i28
                val useTail: Boolean
                if (i27 % 2 != 0) {
                    // Kotlin masks Int shift counts to their low 5 bits, so ushr 118 shifts by 22.
                    val i29 = initialiseDefault ushr 118
                    totalElapsedTimeout = i29 / 13423
                    useTail = i29 - 4 - 1 != 0
                } else {
                    val i29 = initialiseDefault
                    val i30 = i29 and 0x25
                    val i31 = (i29 or 0x25) and i30.inv()
                    val i32 = i30 shl 1
                    val i33 = ((i31 or i32) shl 1) - (i31 xor i32)
                    totalElapsedTimeout = i33 % 128
                    useTail = i33 % 2 != 0
                }
                if (!useTail) {
                    val i29 = ((i28 or 0x34) shl 1) - (i28 xor 0x34)
                    val i30 = (i29 and 0.inv()) + (i29 or -1)
                    redactedState = i30 % 128
                    val i31 = i30 % 2
                } else {
                    val i29 = rs and 0x6d
                    val i30 = (rs or 0x6d) and i29.inv()
                    val i31 = -(-(i29 shl 1))
                    val i32 = ((i30 or i31) shl 1) - (i30 xor i31)
                    hapticState = i32 % 128
                    val i33 = i32 % 2
                }
                val rs1 = redactedState
                val i29 = (rs1 and 0x78) + (rs1 or 0x78)
                val i30 = ((i29 or -1) shl 1) - i29.inv()
                hapticState = i30 % 128
                val i31 = i30 % 2
            }
            val rs = redactedState
            val i19 = rs and 0x7b
            val i20 = (rs xor 0x7b) or i19
            val i21 = (i19 xor i20) + ((i20 and i19) shl 1)
            hapticState = i21 % 128
            // i21 equals redactedState + 123. The -1 result is returned only when this is even,
            // otherwise a NullPointerException is thrown.
            if ((if (i21 % 2 != 0) 1 else i17) == 1) {
                throw NullPointerException()
            }
            return -1
        }

        @JvmStatic
        fun activateSession(
            context: Context,
            i: Int,
        ): Int {
            val hs = hapticState
            val i1 = hs + 88
            // This is (hs + 88) - 1, so redactedState becomes (hapticState + 87) % 128.
            val i2 = i1.inv() + ((i1 and 0.inv()) shl 1)
            val i3 = i2 % 128
            redactedState = i3
            val i4 = i2 % 2
            val tet = totalElapsedTimeout
            // This is totalElapsedTimeout + 0x43, since subtracting inv() of x and then 1 adds x.
            val i5 = (tet xor 0x43) - (-(-((tet and 0x43) shl 1))).inv() - 1
            initialiseDefault = i5 % 128
            if (i5 % 2 != 0) {
                val i6 = hs xor 0x73
                val i7 = (hs and 0x73) shl 1
                val i8 = (i6 xor i7) + ((i6 and i7) shl 1)
                redactedState = i8 % 128
                val i9 = i8 % 2
                val i10 = (hs xor 0x10) + ((hs and 0x10) shl 1) + 0 - 1
                redactedState = i10 % 128
                val i11 = i10 % 2
            } else {
                val i6 = (i3 xor 0x49) + ((i3 and 0x49) shl 1)
                hapticState = i6 % 128
                val i7 = i6 % 2
            }
            // This is the only call whose value leaves activateSession; every later step only
            // updates the state fields.
            val result = getHapticFeedbackEnabled(i)
            val hs1 = hapticState
            val i6 = hs1 and 0x73
            val i7 = i6 + ((hs1 xor 0x73) or i6)
            redactedState = i7 % 128
            val i8 = i7 % 2
            val i9 = hs1 and 0x1f
            val i10 = -(-((hs1 xor 0x1f) or i9))
            val i11 = (i9 xor i10) + ((i9 and i10) shl 1)
            val i12 = i11 % 128
            redactedState = i12
            val i13 = i11 % 2
            val i14 = initialiseDefault
            val i15 = i14 and 0x25
            val i16 = -(-(i14 or 0x25))
            // i15 is a subset of i16, so this sum is initialiseDefault + 37. An even sum returns
            // at once.
            val i17 = (i15 and i16) + (i16 or i15)
            totalElapsedTimeout = i17 % 128
            if (i17 % 2 == 0) {
                val i18 = ((i12 or 7) shl 1) - (i12 xor 7)
                hapticState = i18 % 128
                val i19 = i18 % 2
                return result
            }
            val i18 = ((hs1 or 0x6f) shl 1) - (hs1 xor 0x6f)
            redactedState = i18 % 128
            // This path is reached only for an odd i17. It returns only when hapticState + 111 is
            // odd, otherwise a NullPointerException is thrown.
            if ((if (i18 % 2 == 0) 93 else 42) != 42) {
                throw NullPointerException()
            }
            return result
        }

        // Decodes i1 chars of terminalChars starting at offset i, keyed by c, and stores the string in os[0].
        @JvmStatic
        private fun decodeTerminal(
            i: Int,
            c: Char,
            i1: Int,
            os: Array<Any?>,
        ) {
            // The loop counter lives in the shared field getPublicKey.Terminal, so the whole
            // decode holds the getPublicKey.valueOf lock. Without it, two concurrent calls would
            // reset and advance the same counter. It is set to 0 on every call.
            val s1 =
                synchronized(getPublicKey.valueOf) {
                    // i1 of 0 gives an empty string and a negative i1 throws here. i + i1 must not
                    // exceed terminalChars.size, and os needs at least one slot.
                    val cs = CharArray(i1)
                    getPublicKey.Terminal = 0
                    var i2 = getPublicKey.Terminal
                    while (i2 < i1) {
                        val chars = terminalChars
                        val i3 = -(-i2)
                        // Each output char is terminalChars[i + i2] xor (i2 * terminalSdk) xor c,
                        // cut to its low 16 bits by toInt().toChar(). For i2 = 0 the terminalSdk
                        // term is zero, so the first char is terminalChars[i] xor c.
                        cs[i2] = (
                            chars[(i xor i3) + ((i3 and i) shl 1)].code.toLong() xor
                                (i2 * terminalSdk) xor
                                c.code.toLong()
                        ).toInt().toChar()
                        val i4 = i2 and 1
                        // This is i2 + 1. For i2 = 4: ((5 | 0) shl 1) - (5 and -1) = 10 - 5 = 5.
                        getPublicKey.Terminal = (((i2 xor 1) or i4) shl 1) - ((i2 or 1) and i4.inv())
                        i2 = getPublicKey.Terminal
                    }
                    String(cs)
                }
            os[0] = s1
        }
    }
}
