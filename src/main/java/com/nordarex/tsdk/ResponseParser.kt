/*
 * Turns an encoded response payload into checked data, with two entry points that share one
 * pipeline. Each looks up the request entry for record and relative, requires the payload length
 * to equal the lookup's TerminalSdk$Configuration() bytes, decodes the payload, parses it, checks
 * fixed fields and compares a check value. values returns a cp built from the parsed message, and
 * valueOf returns the message's own content bytes. Both return null when a lookup fails or a check
 * does not match. Both also read and rewrite the shared counters stateA and stateB.
 */
package com.nordarex.tsdk

object ResponseParser {
    /**
     * stateA and stateB live on the object and are shared by both methods. Each path rewrites one
     * or both with bitwise arithmetic reduced modulo 128, and some branches throw depending on the
     * parity of those results.
     */
    private var stateA = 1
    private var stateB = 0

    // Decrypts the payload with the matching key and checks it; null when anything does not match.
    @JvmStatic
    fun values(record: ch, relative: setChildIndicatorBoundsRelative, payload: ByteArray): cp? {
        val i = stateA + 116
        val i1 = ((i or -1) shl 1) - i.inv()
        stateB = i1 % 128
        val i2 = i1 % 2
        // The first lookup must succeed. Its TerminalSdk$Configuration() and setRedactedLogger()
        // values become the inputs to the second lookup.
        val encryptedRequest: setDivider = setHeaderDividersEnabled.Terminal.values(record, relative) ?: run {
            var i3 = stateA
            val i4 = i3 + 35
            stateB = i4 % 128
            if (i4 % 2 != 0) {
                throw NullPointerException()
            }
            i3 += 118
            val i5 = i3 - 1
            stateB = i5 % 128
            val i6 = i5 % 2
            return null
        }
        // The second lookup's TerminalSdk$Configuration() bytes fix the only payload length that
        // is accepted. Together with its setRedactedLogger() value, they are passed to the
        // decoding call.
        val encryptedRequest2: setDivider = setFooterDividersEnabled.Terminal_3.activateSession(
            record,
            encryptedRequest.`TerminalSdk$Configuration`(),
            encryptedRequest.setRedactedLogger(),
        ) ?: run {
            val i3 = stateA
            val i4 = (i3 or 0x3d) shl 1
            val i5 = -(i3 xor 0x3d)
            val i6 = (i4 xor i5) + ((i5 and i4) shl 1)
            val i7 = i6 % 128
            stateB = i7
            val i8 = i6 % 2
            val i9 = i7 and 0x2f
            val i10 = -(-((i7 xor 0x2f) or i9))
            val i11 = ((i9 or i10) shl 1) - (i10 xor i9)
            stateA = i11 % 128
            val i12 = i11 % 2
            return null
        }
        // This length gate runs before decoding. A 32-byte payload goes on only if that array is
        // also exactly 32 bytes; any other size returns null.
        if (payload.size != encryptedRequest2.`TerminalSdk$Configuration`().size) {
            var i4 = stateA
            val i5 = ((i4 or 0x2c) shl 1) - (i4 xor 0x2c) - 1
            stateB = i5 % 128
            if (i5 % 2 != 0) {
                throw NullPointerException()
            }
            i4 += 34
            val i6 = i4 - 1
            stateB = i6 % 128
            if (i6 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
        val decrypted = setDivider.activateSession.`Terminal$DefaultImpls`(
            payload,
            encryptedRequest2.`TerminalSdk$Configuration`(),
            encryptedRequest2.setRedactedLogger(),
        )
        // setLogo parses the decoded bytes. The fields read from it below are compared with fixed
        // numbers, and Terminal() must equal 106.
        val setorientationbyints = setLogo(decrypted)
        if (setorientationbyints.Terminal() != 106) {
            val i4 = stateA
            val i5 = (i4 and 0xd) + (i4 or 0xd)
            stateB = i5 % 128
            val i6 = i5 % 2
            val i7 = ((i4 and 3.inv()) or (i4.inv() and 3)) + ((i4 and 3) shl 1)
            stateB = i7 % 128
            if (i7 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
        // values() of 5 always passes. Any other value still passes if it equals -107 when i11 is
        // even, or 10 when i11 is odd. So the accepted second value depends on stateA as well as
        // on the payload.
        if (setorientationbyints.values() != 5) {
            val i10 = stateA
            val i11 = (i10 xor 0x61) + ((i10 and 0x61) shl 1)
            stateB = i11 % 128
            val mismatch = if (i11 % 2 == 0) {
                setorientationbyints.values() != -107
            } else {
                setorientationbyints.values() != 10
            }
            if (mismatch) {
                val i12 = stateA
                val i13 = i12 and 0x3d
                val i14 = i13 + ((i12 xor 0x3d) or i13)
                stateB = i14 % 128
                if (i14 % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }
        }
        // The result object is built here, but it is returned only if the check-value comparison
        // below succeeds.
        val responseCode = cp(setorientationbyints.`Terminal$DefaultImpls`())

        // Four optional fields are read from the record using keys from setFadingEdgeLength. When
        // a field is absent, its slot holds null instead of ending the call.
        val authCode = record.Terminal(setFadingEdgeLength.setOnGenericMotionListener())
        val authCodeBytes: ByteArray?
        if (authCode != null) {
            authCodeBytes = authCode.valueOf()
            val v = stateB
            val i4 = (v xor 0x73) + ((v and 0x73) shl 1)
            stateA = i4 % 128
            val i5 = i4 % 2
        } else {
            val v = stateB
            val i4 = v xor 0x47
            val i5 = -(-((v and 0x47) shl 1))
            val i6 = (i4 and i5) + (i5 or i4)
            stateA = i6 % 128
            if (i6 % 2 == 0) {
                throw NullPointerException()
            }
            authCodeBytes = null
        }

        val refNum = record.Terminal(setFadingEdgeLength.`TerminalSdk$Configuration`())
        val refNumBytes: ByteArray?
        if (refNum != null) {
            refNumBytes = refNum.valueOf()
            val i4 = stateA
            val i5 = (i4 and 0x65.inv()) or (i4.inv() and 0x65)
            val i6 = (i4 and 0x65) shl 1
            val i7 = (i5 and i6) + (i6 or i5)
            stateB = i7 % 128
            val i8 = i7 % 2
        } else {
            val i4 = stateB + 46 - 1
            val i5 = i4 % 128
            stateA = i5
            if (i4 % 2 == 0) {
                throw NullPointerException()
            }
            val i6 = ((i5 or 0x49) shl 1) - (i5 xor 0x49)
            stateB = i6 % 128
            val i7 = i6 % 2
            refNumBytes = null
        }

        val aid = record.Terminal(setFadingEdgeLength.setOnScrollChangeListener())
        val aidBytes: ByteArray?
        if (aid != null) {
            aidBytes = aid.valueOf()
            val i4 = stateB + 73
            stateA = i4 % 128
            val i5 = i4 % 2
        } else {
            val v = stateB
            val i4 = (((v xor 0x69) or (v and 0x69)) shl 1) -
                (-((v.inv() and 0x69) or (v and 0x69.inv()))).inv() - 1
            val i5 = i4 % 128
            stateA = i5
            if (i4 % 2 == 0) {
                throw NullPointerException()
            }
            val i6 = i5 and 0x2d
            val i7 = i6 - (-(-((i5 xor 0x2d) or i6))).inv() - 1
            stateB = i7 % 128
            val i8 = i7 % 2
            aidBytes = null
        }

        val stan = record.Terminal(setFadingEdgeLength.setScrollBarSize())
        val stanBytes: ByteArray?
        if (stan != null) {
            stanBytes = stan.valueOf()
            val v = stateB
            val i4 = v and 0xf
            val i5 = -(-((v xor 0xf) or i4))
            val i6 = (i4 and i5) + (i5 or i4)
            stateA = i6 % 128
            val i7 = i6 % 2
        } else {
            val i4 = stateA
            val i5 = i4 or 0x77
            val i6 = (i5 shl 1) - (i5 and (i4 and 0x77).inv())
            stateB = i6 % 128
            val i7 = i6 % 2
            val i8 = ((i4 or 0x7c) shl 1) - (i4 xor 0x7c) - 1
            stateB = i8 % 128
            val i9 = i8 % 2
            stanBytes = null
        }

        // The slot order is authCode, refNum, aid, stan, and it is fixed. The list goes to
        // setImportantForContentCapture.values, and that result passes through the parsed
        // message's Terminal(...) and then b_2.Terminal to produce data.
        val listOf = listOf(authCodeBytes, refNumBytes, aidBytes, stanBytes)
        val data = b_2.Terminal(setorientationbyints.Terminal(setImportantForContentCapture.values(listOf)))
        // Both sides go through setImportantForContentCapture.activateSession, which returns a
        // String (see valueOf). Kotlin's != on strings compares content, so two equal strings from
        // separate calls still match.
        if (setImportantForContentCapture.activateSession(setorientationbyints.valueOf()) !=
            setImportantForContentCapture.activateSession(data)
        ) {
            val v = stateB
            val i4 = (v xor 0x1d) + ((v and 0x1d) shl 1)
            stateA = i4 % 128
            if (i4 % 2 == 0) {
                val z = 76 / 0
            }
            val i5 = ((v or 0x2b) shl 1) - (v xor 0x2b)
            stateA = i5 % 128
            if (i5 % 2 == 0) {
                val z = 18 / 0
            }
            return null
        }
        val i15 = stateA
        val i16 = i15 and 0x7d
        val i17 = -(-(i15 or 0x7d))
        val i18 = (i16 xor i17) + ((i17 and i16) shl 1)
        stateB = i18 % 128
        if (i18 % 2 != 0) {
            throw NullPointerException()
        }
        // This point is reached only after the length gate, both field checks and the check-value
        // comparison have all passed.
        return responseCode
    }

    // Decrypts the payload with the matching key and returns its content once the check value matches.
    @JvmStatic
    fun valueOf(
        record: ch,
        relative: setChildIndicatorBoundsRelative,
        payload: ByteArray,
    ): ByteArray? {
        val i = stateA
        val i1 = i and 0x45
        val i2 = (((i xor 0x45) or i1) shl 1) - ((i or 0x45) and i1.inv())
        stateB = i2 % 128
        // Only one lookup is made here, unlike values. Its TerminalSdk$Configuration() bytes serve
        // directly as both the length gate and the decoding input.
        val encryptedRequest = setHeaderDividersEnabled.Terminal.values(record, relative)
        if (i2 % 2 != 0) {
            val z = 35 / 0
        }
        if (encryptedRequest == null) {
            val i3 = stateB + 88 - 0 - 1
            stateA = i3 % 128
            val i4 = i3 % 2
            return null
        }
        if (payload.size != encryptedRequest.`TerminalSdk$Configuration`().size) {
            val i4 = stateA + 73
            val i5 = i4 % 128
            stateB = i5
            if (i4 % 2 != 0) {
                throw NullPointerException()
            }
            val i6 = ((i5 or 0x7a) shl 1) - (i5 xor 0x7a)
            val i7 = ((i6 or -1) shl 1) - i6.inv()
            stateA = i7 % 128
            if (i7 % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
        val decrypted = setDivider.activateSession.`Terminal$DefaultImpls`(
            payload,
            encryptedRequest.`TerminalSdk$Configuration`(),
            encryptedRequest.setRedactedLogger(),
        )
        // setTitleMarginEnd parses the decoded bytes. As in values, Terminal() must equal 106.
        val responseParser = setTitleMarginEnd(decrypted)
        if (responseParser.Terminal() != 106) {
            val v = stateB
            val i7 = (v and 0x2d) - (v or 0x2d).inv() - 1
            stateA = i7 % 128
            val i8 = i7 % 2
            val i9 = (v xor 0x51) + ((v and 0x51) shl 1)
            stateA = i9 % 128
            val i10 = i9 % 2
            return null
        }
        // Accepted values: 3 always, -107 always, and either 5 when i8 is even or 2 when i8 is
        // odd. Anything else returns null.
        if (responseParser.activateSession() != 3) {
            val i7 = stateA
            val i8 = (i7 and 0x71) + (i7 or 0x71)
            stateB = i8 % 128
            val mismatch = if (i8 % 2 == 0) {
                responseParser.activateSession() != 5
            } else {
                responseParser.activateSession() != 2
            }
            if (mismatch) {
                val i9 = stateA + 106
                val i10 = ((i9 or -1) shl 1) - i9.inv()
                stateB = i10 % 128
                val i11 = i10 % 2
                if (responseParser.activateSession() != -107) {
                    val i12 = stateA + 43
                    stateB = i12 % 128
                    if (i12 % 2 != 0) {
                        throw NullPointerException()
                    }
                    return null
                }
            }
        }
        // The expected check value comes from the parsed message's values(...), applied to a value
        // taken from the record's AuthorisationResponse(), and then passed through b_2.Terminal.
        val checkValue = b_2.Terminal(responseParser.values(record.AuthorisationResponse().`initialise$default`()))
        val values2 = responseParser.values()
        val activateSessionO: String?
        if (values2 == null) {
            val v = stateB
            val i7 = v xor 0x61
            val i8 = (((v and 0x61) or i7) shl 1) - (-i7).inv() - 1
            val i9 = i8 % 128
            stateA = i9
            val i10 = i8 % 2
            val i11 = (((i9 xor 1) or (i9 and 1)) shl 1) - ((i9.inv() and 1) or (i9 and 1.inv()))
            stateB = i11 % 128
            val i12 = i11 % 2
            activateSessionO = null
        } else {
            activateSessionO = setImportantForContentCapture.activateSession(values2)
            val i7 = stateA + 77
            stateB = i7 % 128
            val i8 = i7 % 2
        }
        // On a match, the parsed message's valueOf() content is returned. Otherwise the method
        // falls through to return null.
        if (activateSessionO == setImportantForContentCapture.activateSession(checkValue)) {
            val result = responseParser.valueOf()
            val i17 = stateA + 44 - 1
            stateB = i17 % 128
            val i18 = i17 % 2
            return result
        }
        val i13 = stateA
        val i14 = i13 and 0x19
        val i15 = -(-((i13 xor 0x19) or i14))
        val i16 = (i14 and i15) + (i14 or i15)
        stateB = i16 % 128
        val i17 = i16 % 2
        val i18 = (i13 xor 0x5f) + ((i13 and 0x5f) shl 1)
        stateB = i18 % 128
        val i19 = i18 % 2
        return null
    }
}
