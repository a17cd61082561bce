/*
 * Splits a decoded string into a session, a terminal key, an optional value key and a text, and
 * keeps them in lateinit fields. Terminal later rebuilds one string from them and passes it on
 * before returning super.Terminal(). activateSession must run first: reading an unset lateinit
 * field throws UninitializedPropertyAccessException. Every method also advances the two companion
 * counters, which all instances share. Each method throws NullPointerException or
 * ArithmeticException when a computed value has a given parity.
 */
package com.nordarex.tsdk

internal class setPointerIcon : setMinimumHeight(setFadingEdgeLength.setTranslationX().valueOf()) {

    private lateinit var terminalKey: ByteArray
    private lateinit var session: String
    private lateinit var valueKey: ByteArray
    private lateinit var valuesText: String

    companion object {

        // Branch counters shared by every call of this class
        private var flowCounter = 0
        private var flowState = 1
    }

    /**
     * Worked example with flowState 1: the first expression reduces to 1 + 55 = 56, which is even,
     * so there is no throw and flowCounter becomes 56. Then i becomes 109 and i5 = 109 - 1 = 108,
     * also even, so the session is returned.
     */
    private fun getSession(): String {
        var i = flowState
        val i1 = i xor 0x37
        val i2 = ((i and 0x37) or i1) shl 1
        val i3 = -i1
        val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
        flowCounter = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
        val session = this.session
        i += 108
        val i5 = (i and -1) + (i or -1)
        flowCounter = i5 % 128
        if (i5 % 2 != 0) {
            throw NullPointerException()
        }
        return session
    }

    /**
     * i is flowCounter + 33. With flowCounter 0, i is 33, which is odd, so flowState becomes 33
     * and there is no throw. On an even value the field is set before the NullPointerException, so
     * the new session survives the throw.
     */
    private fun setSession(session: String) {
        val i = flowCounter + 34 - 1
        flowState = i % 128
        if (i % 2 == 0) {
            this.session = session
            throw NullPointerException()
        }
        this.session = session
    }

    /**
     * As in setSession, the key is stored before any throw, so a caller that catches the exception
     * still sees the new key.
     */
    private fun setTerminalKey(bArr: ByteArray) {
        val i = flowState
        val i1 = i or 0x2f
        val i2 = (i1 shl 1) - (-((i and 0x2f).inv() and i1)).inv() - 1
        flowCounter = i2 % 128
        if (i2 % 2 != 0) {
            this.terminalKey = bArr
            throw NullPointerException()
        }
        this.terminalKey = bArr
    }

    /**
     * Returns the terminal key that activateSession stored. The expression after the read only
     * updates flowState and cannot prevent the return.
     */
    fun `activateSession$default`(): ByteArray {
        val i = flowCounter
        val i1 = i + 23 - 1
        val i2 = (i1 and -1) + (i1 or -1)
        flowState = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
        val key = terminalKey
        val i3 = ((i and 0x6f.inv()) or (i.inv() and 0x6f)) - ((i and 0x6f) shl 1).inv() - 1
        flowState = i3 % 128
        return key
    }

    private fun setValueKey(bArr: ByteArray) {
        val i = flowCounter
        val i1 = i and 7
        val i2 = ((i or 7) and i1.inv()) - (i1 shl 1).inv() - 1
        flowState = i2 % 128
        if (i2 % 2 == 0) {
            this.valueKey = bArr
            throw NullPointerException()
        }
        this.valueKey = bArr
    }

    /**
     * Returns the value key, which is the two-byte array {0, 0} when activateSession took its
     * first branch.
     */
    fun TerminalSdk(): ByteArray {
        val i = flowCounter
        val i1 = i and 0x79
        val i2 = (((i xor 0x79) or i1) shl 1) - (-((i or 0x79) and i1.inv())).inv() - 1
        val i3 = i2 % 128
        flowState = i3
        val bArr = valueKey
        val i5 = i3 xor 0x13
        val i6 = (i3 and 0x13) shl 1
        val i7 = (i5 and i6) + (i5 or i6)
        flowCounter = i7 % 128
        if (i7 % 2 != 0) {
            throw NullPointerException()
        }
        val i8 = i3 and 0x49
        val i9 = i3 or 0x49
        val i10 = ((i8 or i9) shl 1) - (i9 xor i8)
        flowCounter = i10 % 128
        return bArr
    }

    private fun getValuesText(): String {
        val i = flowCounter
        val i1 = ((i xor 0x5b) or (i and 0x5b)) shl 1
        val i2 = -((i.inv() and 0x5b) or (i and 0x5b.inv()))
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        var i4 = i3 % 128
        flowState = i4
        if (i3 % 2 == 0) {
            throw NullPointerException()
        }
        val str = valuesText
        i4 += 126
        val i5 = ((i4 or -1) shl 1) - i4.inv()
        flowCounter = i5 % 128
        if (i5 % 2 != 0) {
            throw NullPointerException()
        }
        return str
    }

    /**
     * The text is stored before the parity check, so a NullPointerException here leaves the field
     * already set.
     */
    private fun setValuesText(str: String) {
        val i = flowCounter
        val i1 = i and 9
        val i2 = ((i or 9) and i1.inv()) + (i1 shl 1)
        flowState = i2 % 128
        this.valuesText = str

        val i4 = flowState + 102 - 1
        flowCounter = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The returned value is always the result of super.activateSession. The parsing below only
     * fills the fields and does not change the result.
     */
    override fun activateSession(bArr: ByteArray, i: Int): Int {
        val i1 = flowCounter
        val i2 = (i1 and 7) + (i1 or 7)
        flowState = i2 % 128
        // On this branch the superclass call and the decode still run, but no field is stored
        // before the throw.
        if (i2 % 2 == 0) {
            super.activateSession(bArr, i)
            setImportantForContentCapture.activateSession(`Terminal$DefaultImpls`())
            throw NullPointerException()
        }
        val result = super.activateSession(bArr, i)
        // Decoded layout: session (4 chars), terminal key (4 chars), then either the text
        // alone or a value key (4 chars) followed by the text
        val decoded = setImportantForContentCapture.activateSession(`Terminal$DefaultImpls`())

        // substring throws StringIndexOutOfBoundsException when the decoded string has fewer than
        // 8 characters, or fewer than 12 on the else branch.
        val substring = decoded.substring(0, 4)
        setSession(substring)
        val substring2 = decoded.substring(4, 8)
        setTerminalKey(setImportantForContentCapture.activateSession(substring2))

        // The branch depends on setAccessibilityTraversalAfter.values applied to the first byte of
        // the terminal key just stored and 7. This is why setTerminalKey must run before this
        // test.
        if (setAccessibilityTraversalAfter.values(`activateSession$default`()[0].toInt(), 7)) {
            setValueKey(byteArrayOf(0, 0))
            val substring6 = decoded.substring(8)
            setValuesText(substring6)
            val i5 = flowCounter
            val i6 = (i5 xor 0x2e) + ((i5 and 0x2e) shl 1) - 1
            flowState = i6 % 128
        } else {
            val i5 = flowState
            val i6 = ((((i5 xor 0x39) or (i5 and 0x39)) shl 1) - (-((i5.inv() and 0x39) or (i5 and 0x39.inv()))).inv()) - 1
            flowCounter = i6 % 128
            if (i6 % 2 != 0) {
                // When i6 is odd, 84 / 0 throws ArithmeticException before the value key or the
                // text is set.
                84 / 0
            }
            val substring3 = decoded.substring(8, 12)
            setValueKey(setImportantForContentCapture.activateSession(substring3))
            val substring4 = decoded.substring(12)
            setValuesText(substring4)
            val i7 = flowCounter
            val i8 = ((i7 and 0x6f.inv()) or (i7.inv() and 0x6f)) - ((i7 and 0x6f) shl 1).inv() - 1
            flowState = i8 % 128
        }
        val i5 = flowState
        val i6 = (i5 and 0x29.inv()) or (i5.inv() and 0x29)
        val i7 = (i5 and 0x29) shl 1
        val i8 = (i6 and i7) + (i7 or i6)
        flowCounter = i8 % 128
        // An odd i8 reaches 0 / 0, which throws ArithmeticException after all four fields are
        // already set.
        if (i8 % 2 == 0) {
            return result
        }
        0 / 0
        return result
    }

    /**
     * The parity of i4 selects the test. An even value checks the second key byte against 64, and
     * an odd value checks the first byte against 7, which is the same test activateSession used.
     */
    override fun Terminal(): ByteArray {
        val i = flowCounter
        val i1 = i xor 0x1b
        val i2 = ((i and 0x1b) or i1) shl 1
        val i3 = -i1
        val i4 = (i2 xor i3) + ((i2 and i3) shl 1)
        flowState = i4 % 128
        val keyBitClear: Boolean = if (i4 % 2 == 0)
            !setAccessibilityTraversalAfter.values(`activateSession$default`()[1].toInt(), 64)
        else
            !setAccessibilityTraversalAfter.values(`activateSession$default`()[0].toInt(), 7)

        val str: String
        // When the flag is true, the converted value key goes between the terminal key and the
        // text. This matches the layout activateSession parses when its test is false.
        if (keyBitClear) {
            val a = getSession()
            val b = `activateSession$default`()
            val c = TerminalSdk()
            str = StringBuilder().append(a).append(setImportantForContentCapture.activateSession(b)).append(setImportantForContentCapture.activateSession(c)).append(getValuesText()).toString()
            val i7 = flowCounter
            val i8 = (i7 xor 0x35) + ((i7 and 0x35) shl 1)
            flowState = i8 % 128
        } else {
            val a = getSession()
            val b = `activateSession$default`()
            val total = getValuesText()

            str = StringBuilder().append(a).append(setImportantForContentCapture.activateSession(b)).append(
                    total
            ).toString()
            val i7 = flowState
            val i8 = (i7 and 0x23.inv()) or (i7.inv() and 0x23)
            val i9 = (i7 and 0x23) shl 1
            val i10 = (i8 xor i9) + ((i9 and i8) shl 1)
            flowCounter = i10 % 128
        }

        // The rebuilt string is converted and passed to the Terminal overload, then
        // super.Terminal() produces the result. The NullPointerException check runs only after
        // both calls.
        Terminal(setImportantForContentCapture.activateSession(str))
        val result = super.Terminal()
        val i7 = flowCounter
        val i8 = i7 and 0x17
        val i9 = (i7 xor 0x17) or i8
        val i10 = (i8 xor i9) + ((i9 and i8) shl 1)
        flowState = i10 % 128
        if (i10 % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}
