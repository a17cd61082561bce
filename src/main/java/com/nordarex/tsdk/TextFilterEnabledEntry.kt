/*
 * Maps a CvmMethodCode to a byte through EnumByteCodec, which is given the full value array and a
 * default entry. Terminal hands the code to readValue, which asks the code for its own byte, and
 * the companion counters state and nextState are stepped around both calls without feeding the
 * result.
 */
package com.nordarex.tsdk

class TextFilterEnabledEntry internal constructor(enableds: Array<CvmMethodCode>, enabled: CvmMethodCode) :
    EnumByteCodec<CvmMethodCode>(enableds, enabled) {
    companion object {
        private var state = 0
        private var nextState = 1
    }

    /**
     * e must be a CvmMethodCode; any other enum makes the cast throw ClassCastException.
     */
    override fun Terminal(e: CvmMethodCode): Byte {
        // From state 0 this yields nextState = 109.
        val i = state
        val i1 = i and 109
        val i2 = -(-(i xor 109 or i1))
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        nextState = i3 % 128
        val i4 = i3 % 2
        val b = readValue(e as CvmMethodCode)
        if (i4 == 0) {
            val i5 = 70 / 0
        }
        val nextState1 = nextState
        val i5 = nextState1 and 107
        val i6 = i5 - (-(-(nextState1 xor 107 or i5))).inv() - 1
        state = i6 % 128
        val i7 = i6 % 2
        return b
    }

    private fun readValue(enabled: CvmMethodCode): Byte {
        // The steps reduce to plain additions: from state 0, nextState becomes 31 here and state
        // becomes 78 (31 + 47) below.
        val i = state + 33 - 1
        val i1 = (i and 0.inv()) + (i or -1)
        nextState = i1 % 128
        val i2 = i1 % 2
        // The returned byte is exactly what the CvmMethodCode's own Terminal() gives.
        val b = enabled.Terminal()
        val nextState1 = nextState
        val i3 = nextState1 and 47
        val i4 = (nextState1 or 47) and i3.inv()
        val i5 = -(-(i3 shl 1))
        val i6 = (i4 and i5) + (i4 or i5)
        state = i6 % 128
        val i7 = i6 % 2
        return b

    }
}
