/*
 * Encodes a cryptogram type as its own byte while stepping two shared parity counters; state stays
 * odd and sessionState stays even, and a throw happens only if that parity breaks.
 */
package com.nordarex.tsdk

/**
 * Hands the full value array and the default entry to EnumByteCodec unchanged.
 */
class CidCryptogramTypeCodec internal constructor(
    enableds: Array<CidCryptogramType>,
    enabled: CidCryptogramType
) :
    EnumByteCodec<CidCryptogramType>(enableds, enabled) {

    override fun Terminal(e: CidCryptogramType): Byte {
        val session = sessionState
        val i2 = session and 73
        // These bitwise steps reduce to sessionState + 73, so from the start values (state 1,
        // sessionState 0) state becomes 73.
        val i1 = ((session xor 73) or i2) shl 1
        val i3 = -((session or 73) and i2.inv())
        val i = ((i1 or i3) shl 1) - (i3 xor i1)
        state = i % 128
        val b = codeOf(e)
        val session2 = sessionState
        // This sum is sessionState + 123; codeOf leaves sessionState even, so i5 is odd and no
        // exception is thrown.
        val i5 = (session2 xor 123) + ((session2 and 123) shl 1)
        state = i5 % 128
        if (i5 % 2 == 0) {
            throw NullPointerException()
        }
        return b
    }

    companion object {

        // Parity counters updated by every member.
        private var state: Int = 1
        private var sessionState: Int = 0

        /**
         * The byte comes from the entry's own Terminal$DefaultImpls(), so each entry defines its
         * code.
         */
        private fun codeOf(enabled: CidCryptogramType): Byte {
            val i = state
            // These steps reduce to state + 55, and the ones below to state + 111; with state 73,
            // sessionState becomes 0 and then 56.
            val i1 = ((i xor 55) or (i and 55)) shl 1
            val i2 = -((i.inv() and 55) or (i and 55.inv()))
            val i3 = (i1 and i2) + (i2 or i1)
            sessionState = i3 % 128
            val b = enabled.`Terminal$DefaultImpls`()
            val session = state
            val i6 = session xor 111
            val i7 = ((session and 111) or i6) shl 1
            val i8 = -i6
            val i9 = (i7 xor i8) + ((i7 and i8) shl 1)
            sessionState = i9 % 128
            if (i9 % 2 != 0) {
                throw NullPointerException()
            }
            return b
        }
    }

}
