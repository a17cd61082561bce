package com.nordarex.tsdk

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * The class holds the check sequence and the static counters it advances.
 */
class setLogger : getBeepVolume() {

    companion object {
        private var TerminalSdk: Long = 0

        private lateinit var createTerminal: CharArray

        /**
         * This starts at 1. Some updates leave it unreduced, and initialiseDefault is derived from
         * it.
         */
        private var getTotalElapsedTimeout: Int = 1

        private lateinit var values: Array<String>

        private lateinit var TerminalDefaultImpls: Array<String>

        private lateinit var valueOf: Array<String>

        private lateinit var Terminal: Array<b_2>

        private lateinit var activateSessionDefault: Array<b_2>

        /**
         * These counters are shared by every call and are updated without locking. The updates
         * only add positive constants to a value in 0..127 and then take % 128, so they stay in
         * 0..127.
         */
        private var getHapticFeedbackEnabled: Int = 0

        private var setRedactedLogger: Int = 0

        private var initialiseDefault: Int = 0

        // Runs the checks in order; the first one whose result differs from [i] decides the returned request.
        private fun setRedactedLogger(
                i: Int
        ): AuthorisationRequest {
            // Each call advances these shared counters. Two calls with the same i can therefore
            // take different branches.
            val redacted = setRedactedLogger
            val redactedCommon = redacted and 0x2b
            val redactedExclusive = (redacted or 0x2b) and redactedCommon.inv()
            val one = 1
            val redactedCarry = -(-(redactedCommon shl 1))
            // The bit forms in this method reduce to plain sums. (a and k) + (a or k) is a + k,
            // and so is (a xor k) + ((a and k) shl 1). Here haptic is (setRedactedLogger + 43) %
            // 128, so from 0 it is 43.
            val redactedSum = (redactedExclusive and redactedCarry) + (redactedExclusive or redactedCarry)
            val haptic = redactedSum % 128
            getHapticFeedbackEnabled = haptic
            val redactedSumParity = redactedSum % 2
            val hapticDoubled = ((haptic xor 3) or (haptic and 3)) shl 1
            val hapticNegated = -((haptic and 3.inv()) or (haptic.inv() and 3))
            val hapticSum = (hapticDoubled and hapticNegated) + (hapticDoubled or hapticNegated)
            // This store is overwritten by counter before anything reads it.
            setRedactedLogger = hapticSum % 128
            val hapticSumParity = hapticSum % 2
            val hapticLow = haptic and 0x13
            val hapticMixed = (haptic xor 0x13) or hapticLow
            // counterSum is haptic + 19. From haptic = 43 it is 62, which is even and picks the
            // first branch below.
            val counterSum = (hapticLow xor hapticMixed) + ((hapticLow and hapticMixed) shl 1)
            val counter = counterSum % 128
            setRedactedLogger = counter
            val route: Int
            val fallback: Boolean
            // Only the parity of these sums matters for branching. Their value is kept mod 128 as
            // the next counter.
            if (counterSum % 2 == 0) {
                val timeoutSeed = initialiseDefault + 95 - 0 - 1
                // Unlike the other updates, this one is not reduced mod 128. It equals timeoutSeed
                // - 0x2578, so it can go negative.
                getTotalElapsedTimeout = (timeoutSeed and 0x2577.inv()) + (timeoutSeed or -0x2578)
                fallback = (timeoutSeed shl 4) != 0
            } else {
                val timeoutSeed = initialiseDefault
                val timeoutCommon = timeoutSeed and 0x75
                // timeoutSum works out to timeoutSeed + 117.
                val timeoutSum = ((timeoutSeed or 0x75) and timeoutCommon.inv()) - (-(-(timeoutCommon shl 1))).inv() - 1
                getTotalElapsedTimeout = timeoutSum % 128
                fallback = timeoutSum % 2 != 0
            }
            if (!fallback) {
                var chosen = 27
                val hapticNext = (((counter xor 0x1b) or (counter and 0x1b)) shl 1) -
                        ((counter.inv() and 0x1b) or (counter and 0x1b.inv()))
                getHapticFeedbackEnabled = hapticNext % 128
                if ((if (hapticNext % 2 != 0) 85 else 47) == 47) {
                    chosen = 25
                }
                route = chosen
            } else {
                val redactedNext = (((haptic xor 0x69) or (haptic and 0x69)) shl 1) -
                        (-((haptic.inv() and 0x69) or (haptic and 0x69.inv()))).inv() - 1
                setRedactedLogger = redactedNext % 128
                val redactedNextParity = redactedNext % 2
                route = 3
            }
            if (route != 3) {
                values(i)
                throw ArithmeticException()
            }
            val valuesStatus = values(i)
            if (valuesStatus != i) {
                return AuthorisationRequest(i, valuesStatus, null, null)
            }
            val redacted1 = setRedactedLogger
            val common1 = redacted1 and 9
            val hapticNext1 = common1 - ((redacted1 xor 9) or common1).inv() - 1
            getHapticFeedbackEnabled = hapticNext1 % 128
            val hapticNext1Parity = hapticNext1 % 2
            var marker = 48
            // The three values computed here are the start, first character and length passed to
            // Terminal, which writes its result into firstOut.
            val lastZero = -(-TextUtils.lastIndexOf("", '0', 0))
            val lastZeroCommon = lastZero and 0xe7
            val lastZeroMixed = (lastZero xor 0xe7) or lastZeroCommon
            val firstZero = -TextUtils.indexOf("", '0')
            val firstZeroDoubled = ((firstZero xor 0x6ae9) or (firstZero and 0x6ae9)) shl 1
            val firstZeroNegated = -((firstZero and 0x6ae9.inv()) or (firstZero.inv() and 0x6ae9))
            val threadBits = -(-(android.os.Process.myTid() shr 22))
            val threadInverted = -((threadBits or -1) and (threadBits and 0.inv()).inv())
            val threadSum = (threadInverted xor 0x14) + ((threadInverted and 0x14) shl 1)
            val firstOut = arrayOfNulls<Any>(1)
            Terminal(
                ((lastZeroCommon or lastZeroMixed) shl 1) - (lastZeroMixed xor lastZeroCommon),
                ((firstZeroDoubled xor firstZeroNegated) + ((firstZeroNegated and firstZeroDoubled) shl 1)).toChar(),
                threadSum.inv() + ((threadSum and 0.inv()) shl 1),
                firstOut
            )
            // If Terminal left firstOut[0] null or not a String, this cast throws.
            val first = firstOut[0] as String
            val pressBits = ViewConfiguration.getLongPressTimeout() shr 16
            val pressCommon = pressBits and 0xfa
            val pressExclusive = (pressBits or 0xfa) and pressCommon.inv()
            val pressCarry = -(-(pressCommon shl 1))
            val offset = -TextUtils.getOffsetAfter("", 0)
            val offsetInverted = -((offset or -1) and (offset and 0.inv()).inv())
            val offsetSum = ((offsetInverted or 0x7dbf) shl 1) - (offsetInverted xor 0x7dbf)
            val metaState = -KeyEvent.normalizeMetaState(0)
            val secondOut = arrayOfNulls<Any>(1)
            Terminal(
                ((pressExclusive or pressCarry) shl 1) - (pressExclusive xor pressCarry),
                ((offsetSum and 0.inv()) + (offsetSum or -1)).toChar(),
                6 - (-((metaState or -1) and (metaState and 0.inv()).inv())).inv() - 1 - 0 - 1,
                secondOut
            )
            // This compares the two strings filled by the Terminal calls above. Any non-zero
            // result ends the checks.
            if (j.valueOf(first, secondOut[0] as String) != 0) {
                // The status is i xor 0x106, so it always differs from i. Example: i = 0 gives
                // 262, and i = 0x106 gives 0.
                return AuthorisationRequest(i, (i and 0x106.inv()) or (i.inv() and 0x106), null, null)
            }
            val redacted2 = setRedactedLogger
            val oddMarker = 93
            val hapticNext2 = (((redacted2 xor 0x5d) or (redacted2 and 0x5d)) shl 1) -
                    ((redacted2.inv() and 0x5d) or (redacted2 and 0x5d.inv()))
            getHapticFeedbackEnabled = hapticNext2 % 128
            val hapticNext2Parity = hapticNext2 % 2
            val initialiseStatus = initialise(i)
            if (initialiseStatus != i) {
                return AuthorisationRequest(i, initialiseStatus, null, null)
            }
            val redacted3 = setRedactedLogger
            val hapticNext3 = ((redacted3 or 0x2d) shl 1) - (redacted3 xor 0x2d)
            getHapticFeedbackEnabled = hapticNext3 % 128
            if ((if (hapticNext3 % 2 != 0) 0 else 1) == 0) {
                TerminalSdk(i)
                throw NullPointerException()
            }
            val sdkStatus = TerminalSdk(i)
            if (sdkStatus != i) {
                return AuthorisationRequest(i, sdkStatus, null, null)
            }
            val haptic1 = getHapticFeedbackEnabled
            val redactedNext1 = ((haptic1 or 0x59) shl 1) - (haptic1 xor 0x59)
            setRedactedLogger = redactedNext1 % 128
            if ((if (redactedNext1 % 2 == 0) 6 else 90) == 6) {
                initialiseDefault(i)
                throw NullPointerException()
            }
            val initialiseDefaultStatus = initialiseDefault(i)
            if (initialiseDefaultStatus != i) {
                val request = AuthorisationRequest(i, initialiseDefaultStatus, null, null)
                val redacted4 = setRedactedLogger
                val common4 = redacted4 and 0x4f
                val mixed4 = -(-((redacted4 xor 0x4f) or common4))
                val hapticNext4 = (common4 xor mixed4) + ((mixed4 and common4) shl 1)
                getHapticFeedbackEnabled = hapticNext4 % 128
                if ((if (hapticNext4 % 2 != 0) 72 else 50) != 50) {
                    val unreachable = 94 / 0
                }
                return request
            }
            val haptic2 = getHapticFeedbackEnabled
            val hapticSum2 = (haptic2 and 0x54) + (haptic2 or 0x54)
            // The inverse-plus-double form is s - 1, so redactedNext2 is haptic2 + 83.
            val redactedNext2 = hapticSum2.inv() + ((hapticSum2 and 0.inv()) shl 1)
            setRedactedLogger = redactedNext2 % 128
            val hasPending: Boolean
            if ((if (redactedNext2 % 2 == 0) 38 else 18) != 18) {
                val pendingCount = e.a()
                val unreachable = 19 / 0
                hasPending = pendingCount > 0
            } else {
                hasPending = e.a() > 0
            }
            if (hasPending) {
                // A positive count from e.a() ends the method with the status equal to i. Every
                // check after this point is then skipped.
                return AuthorisationRequest(i, i, null, null)
            }
            val redacted5 = setRedactedLogger
            val common5 = redacted5 and 0x1f
            val hapticNext5 = ((((redacted5 xor 0x1f) or common5) shl 1) -
                    (-((redacted5 or 0x1f) and common5.inv())).inv()) - 1
            getHapticFeedbackEnabled = hapticNext5 % 128
            val hapticNext5Parity = hapticNext5 % 2
            val emptyIndex = -((-TextUtils.indexOf("", "")).inv())
            val emptyIndexSum = (emptyIndex and 0x100) + (emptyIndex or 0x100)
            val axis = -(-MotionEvent.axisFromString(""))
            val pressedLength = 23 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val thirdOut = arrayOfNulls<Any>(1)
            Terminal(
                emptyIndexSum.inv() + ((emptyIndexSum and 0.inv()) shl 1),
                (1 - ((axis.inv() and 0.inv()) or (axis and 0)) - 0 - 1).toChar(),
                pressedLength,
                thirdOut
            )
            // A null result skips the l.e comparison and leads straight to the valueOf(i) check.
            val primaryValue = s.a(thirdOut[0] as String)
            val primaryRoute: Int
            if (primaryValue != null) {
                val redacted6 = setRedactedLogger
                val sum6 = (redacted6 and 0x40) + (redacted6 or 0x40)
                // Adding (sum6 or -1) subtracts one, so hapticNext6 is redacted6 + 63.
                val hapticNext6 = (sum6 and 0.inv()) + (sum6 or -1)
                getHapticFeedbackEnabled = hapticNext6 % 128
                primaryRoute = if ((if (hapticNext6 % 2 != 0) 75 else 36) != 36) 118 else 56
            } else {
                val redacted6 = setRedactedLogger
                val hapticNext6 = (((redacted6 xor 0x55) or (redacted6 and 0x55)) shl 1) -
                        ((0x55 and redacted6.inv()) or (redacted6 and 0x55.inv()))
                getHapticFeedbackEnabled = hapticNext6 % 128
                val hapticNext6Parity = hapticNext6 % 2
                primaryRoute = 90
            }
            var primaryAccepted = false
            if (primaryRoute != 90) {
                val timeout = getTotalElapsedTimeout
                val timeoutExclusive = timeout xor 0x41
                val timeoutDoubled = ((timeout and 0x41) or timeoutExclusive) shl 1
                val timeoutNegated = -timeoutExclusive
                val initialiseNext = (timeoutDoubled xor timeoutNegated) + ((timeoutDoubled and timeoutNegated) shl 1)
                // initialiseDefault becomes (getTotalElapsedTimeout + 65) % 128. Because
                // getTotalElapsedTimeout is not always kept in 0..127, this can be negative, as
                // Kotlin % keeps the sign of the dividend.
                initialiseDefault = initialiseNext % 128
                if (initialiseNext % 2 == 0) {
                    val haptic3 = getHapticFeedbackEnabled
                    val redactedNext3 = ((haptic3 or 0x5f) shl 1) - (haptic3 xor 0x5f)
                    setRedactedLogger = redactedNext3 % 128
                    val redactedNext3Parity = redactedNext3 % 2
                }
                // This runs only for a non-null primary value, because primaryRoute is 90 only on
                // null. A null or non-matching value sends the flow to the valueOf(i) check.
                primaryAccepted = l.e(primaryValue, 42) == 1986687685
            }
            if (!primaryAccepted) {
                val fallbackRequest = valueOf(i)
                val fallbackStatus = fallbackRequest.`Terminal$DefaultImpls`()
                if (fallbackStatus != i) {
                    // This failure carries fallbackRequest.Terminal() in the third slot. When this
                    // check passes or is skipped, the TerminalDefaultImpls check always runs next.
                    return AuthorisationRequest(i, fallbackStatus, fallbackRequest.Terminal(), null)
                }
                val haptic3 = getHapticFeedbackEnabled
                val redactedNext3 = (((haptic3 xor 0x59) or (haptic3 and 0x59)) shl 1) -
                        ((haptic3.inv() and 0x59) or (haptic3 and 0x59.inv()))
                setRedactedLogger = redactedNext3 % 128
                val redactedNext3Parity = redactedNext3 % 2
            }
            val defaultRequest = TerminalDefaultImpls(i)
            val defaultStatus = defaultRequest.`Terminal$DefaultImpls`()
            if (defaultStatus != i) {
                // This failure carries defaultRequest.valueOf() in the fourth slot, unlike the
                // other failures.
                val failedRequest = AuthorisationRequest(i, defaultStatus, null, defaultRequest.valueOf())
                val redacted7 = setRedactedLogger
                val hapticNext7 = (redacted7 xor 0x17) + ((redacted7 and 0x17) shl 1)
                getHapticFeedbackEnabled = hapticNext7 % 128
                if ((if (hapticNext7 % 2 != 0) 10 else oddMarker) == 10) {
                    throw NullPointerException()
                }
                return failedRequest
            }
            // This is the same addition pattern with the constant written plainly:
            // getHapticFeedbackEnabled + 49.
            val redactedNext4 = getHapticFeedbackEnabled + 49
            setRedactedLogger = redactedNext4 % 128
            val secondaryValue: String?
            if ((if (redactedNext4 % 2 == 0) 63 else 69) != 63) {
                val start = 279 - (-(-(ViewConfiguration.getLongPressTimeout() shr 16))).inv() - 0 - 1
                val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                val minVolume = AudioTrack.getMinVolume()
                val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                val volumeCommon = volumeSign and 0x10
                val fourthOut = arrayOfNulls<Any>(1)
                Terminal(
                    start,
                    ((bitsPerPixel and 1) + (bitsPerPixel or 1)).toChar(),
                    ((volumeSign or 0x10) and volumeCommon.inv()) + (volumeCommon shl 1),
                    fourthOut
                )
                secondaryValue = s.a(fourthOut[0] as String)
            } else {
                val start = 444 % (ViewConfiguration.getLongPressTimeout() * 89)
                val firstChar = (0 shl ImageFormat.getBitsPerPixel(1)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val length = (if (minVolume > 1.0f) 1 else if (minVolume == 1.0f) 0 else -1) * 82
                val fourthOut = arrayOfNulls<Any>(0)
                Terminal(start, firstChar, length, fourthOut)
                secondaryValue = s.a(fourthOut[0] as String)
            }
            if (secondaryValue == null) {
                val haptic4 = getHapticFeedbackEnabled
                val redactedNext5 = ((haptic4 or 0x21) shl 1) - (haptic4 xor 0x21)
                setRedactedLogger = redactedNext5 % 128
                val redactedNext5Parity = redactedNext5 % 2
                val redactedNext6 = haptic4 + 46 - 1
                setRedactedLogger = redactedNext6 % 128
                val redactedNext6Parity = redactedNext6 % 2
                // Marker 59 records a null secondary value, so the branch below never hands null
                // to l.e.
                marker = 59
            } else {
                val redacted8 = setRedactedLogger
                val hapticNext8 = (redacted8 and 0x48) + (redacted8 or 0x48) - 0 - 1
                getHapticFeedbackEnabled = hapticNext8 % 128
                if ((if (hapticNext8 % 2 != 0) 43 else 26) == 43) {
                    marker = 31
                }
            }
            val secondaryCode: Int
            if (marker != 59) {
                secondaryCode = l.e(secondaryValue, 42)
                val haptic4 = getHapticFeedbackEnabled
                val redactedNext5 = (haptic4 and 0x4d) + (haptic4 or 0x4d)
                setRedactedLogger = redactedNext5 % 128
                val redactedNext5Parity = redactedNext5 % 2
            } else {
                val initialiseSum = initialiseDefault + 36
                // timeoutNext equals initialiseDefault + 35, since (x or -1) is -1 and -2 -
                // x.inv() is x - 1.
                val timeoutNext = ((initialiseSum or -1) shl 1) - initialiseSum.inv()
                getTotalElapsedTimeout = timeoutNext % 128
                val fallbackFlag: Int
                if (timeoutNext % 2 == 0) {
                    val redacted9 = setRedactedLogger
                    val common9 = redacted9 and 0x57
                    val hapticNext9 = (common9.inv() and (redacted9 or 0x57)) + (common9 shl 1)
                    getHapticFeedbackEnabled = hapticNext9 % 128
                    val hapticNext9Parity = hapticNext9 % 2
                    val hapticNext10 = (redacted9 and 0x65) + (redacted9 or 0x65)
                    getHapticFeedbackEnabled = hapticNext10 % 128
                    val hapticNext10Parity = hapticNext10 % 2
                    fallbackFlag = 0
                } else {
                    val redactedNext9 = getHapticFeedbackEnabled + 64 - 1
                    setRedactedLogger = redactedNext9 % 128
                    val redactedNext9Parity = redactedNext9 % 2
                    fallbackFlag = 1
                }
                // An even timeoutNext gives 1 and an odd one gives 0. Neither matches the accepted
                // code.
                if (fallbackFlag != 1) {
                    secondaryCode = 1
                } else {
                    secondaryCode = 0
                }
            }
            // Only the code 1986687685 skips this block. A null secondary value leaves 0 or 1
            // here, so it always reaches the values() check below.
            if (secondaryCode != 1986687685) {
                val redacted12 = setRedactedLogger
                val common12 = redacted12 and 0x2b
                val hapticNext12 = (common12.inv() and (redacted12 or 0x2b)) + (common12 shl 1)
                getHapticFeedbackEnabled = hapticNext12 % 128
                val hapticNext12Parity = hapticNext12 % 2
                val exclusive12 = redacted12 xor 0x5b
                val carry12 = -(-((redacted12 and 0x5b) shl 1))
                val sum12 = (exclusive12 and carry12) + (exclusive12 or carry12)
                var hapticCounter = sum12 % 128
                getHapticFeedbackEnabled = hapticCounter
                if ((if (sum12 % 2 != 0) 0 else 1) != 1) {
                    throw NullPointerException()
                }
                // The code -1514516938 skips the values() check and only advances the counter.
                if (secondaryCode != -1514516938) {
                    val sum13 = (redacted12 and 0xd) + (redacted12 or 0xd)
                    val haptic13 = sum13 % 128
                    getHapticFeedbackEnabled = haptic13
                    val abort: Boolean
                    if ((if (sum13 % 2 != 0) 17 else 84) != 84) {
                        val seed = initialiseDefault
                        val seedCommon = seed and 0x3c
                        val seedExclusive = (seed or 0x3c) and seedCommon.inv()
                        val seedCarry = seedCommon shl 1
                        val seedSum = (seedExclusive and seedCarry) + (seedExclusive or seedCarry)
                        // This result is not reduced mod 128 either, so later sums built from
                        // getTotalElapsedTimeout can fall outside 0..127.
                        getTotalElapsedTimeout = seedSum * 28529
                        abort = seedSum - 2 == 0
                    } else {
                        val seed = initialiseDefault
                        val seedCommon = seed and 0x61
                        val seedExclusive = (seed or 0x61) and seedCommon.inv()
                        val seedCarry = seedCommon shl 1
                        val seedSum = (seedExclusive and seedCarry) + (seedExclusive or seedCarry)
                        getTotalElapsedTimeout = seedSum % 128
                        abort = seedSum % 2 == 0
                    }
                    if (abort) {
                        val abortExclusive = haptic13 xor 0x63
                        val abortCarry = -(-((haptic13 and 0x63) shl 1))
                        val abortNext = ((abortExclusive or abortCarry) shl 1) - (abortExclusive xor abortCarry)
                        setRedactedLogger = abortNext % 128
                        val abortNextParity = abortNext % 2
                        values()
                        throw NullPointerException()
                    }
                    val sum14 = (haptic13 and 0x66) + (haptic13 or 0x66)
                    val redactedNext14 = sum14.inv() + ((sum14 and 0.inv()) shl 1)
                    setRedactedLogger = redactedNext14 % 128
                    val redactedNext14Parity = redactedNext14 % 2
                    val valuesCount = values()
                    if (valuesCount >= 0) {
                        val redacted15 = setRedactedLogger
                        val sum15 = (redacted15 and 0x70) + (redacted15 or 0x70) - 0 - 1
                        val haptic15 = sum15 % 128
                        getHapticFeedbackEnabled = haptic15
                        val sum15Parity = sum15 % 2
                        // valuesSum equals valuesCount + 130, because (a and k) + (a or k) is a +
                        // k.
                        val valuesSum = (valuesCount and 0x82) + (valuesCount or 0x82)
                        val masked = i and valuesSum
                        // This equals i xor valuesSum. Since valuesSum is a count of zero or more
                        // plus 130, it is never zero, so a non-negative count always returns a
                        // request here. Only a negative count lets the remaining checks run.
                        // Example: with i = 0 and a count of 0, the status is 130.
                        val mixedStatus = ((masked or -1) and (masked and 0.inv()).inv()) and (valuesSum or i)
                        if (mixedStatus != i) {
                            val mixedRequest = AuthorisationRequest(i, mixedStatus, null, null)
                            val redacted16 = setRedactedLogger
                            val common16 = redacted16 and 0x59
                            val hapticNext16 = common16 + ((redacted16 xor 0x59) or common16)
                            getHapticFeedbackEnabled = hapticNext16 % 128
                            val hapticNext16Parity = hapticNext16 % 2
                            return mixedRequest
                        }
                        val redactedNext15 = (haptic15 xor 0x67) + ((haptic15 and 0x67) shl 1)
                        setRedactedLogger = redactedNext15 % 128
                        val redactedNext15Parity = redactedNext15 % 2
                    }
                } else {
                    hapticCounter += 33
                    setRedactedLogger = hapticCounter % 128
                    val hapticCounterParity = hapticCounter % 2
                }
            }
            val terminalStatus = Terminal(i)
            if (terminalStatus != i) {
                return AuthorisationRequest(i, terminalStatus, null, null)
            }
            val haptic5 = getHapticFeedbackEnabled
            val redactedNext7 = ((haptic5 or 0x39) shl 1) - (haptic5 xor 0x39)
            setRedactedLogger = redactedNext7 % 128
            val redactedNext7Parity = redactedNext7 % 2
            // A non-i status from this check is returned at once, without the counter step that
            // other failures take.
            val activateStatus = activateSession(i)
            if (activateStatus != i) {
                return AuthorisationRequest(i, activateStatus, null, null)
            }
            val haptic6 = getHapticFeedbackEnabled
            val common6 = haptic6 and 0x47
            val exclusive6 = (haptic6 or 0x47) and common6.inv()
            val carry6 = common6 shl 1
            val sum6 = (exclusive6 xor carry6) + ((exclusive6 and carry6) shl 1)
            val redacted17 = sum6 % 128
            setRedactedLogger = redacted17
            val sum6Parity = sum6 % 2
            val hapticNext17 = redacted17 + 60 - 1
            getHapticFeedbackEnabled = hapticNext17 % 128
            val hapticNext17Parity = hapticNext17 % 2
            val activateDefaultStatus = activateSessionDefault(i)
            if (activateDefaultStatus != i) {
                val activateRequest = AuthorisationRequest(i, activateDefaultStatus, null, null)
                val redacted18 = setRedactedLogger
                val hapticNext18 = (redacted18 and 0xd) + (redacted18 or 0xd)
                getHapticFeedbackEnabled = hapticNext18 % 128
                if ((if (hapticNext18 % 2 != 0) 0 else 1) != 1) {
                    val unreachable = 34 / 0
                }
                return activateRequest
            }
            val redacted19 = setRedactedLogger
            val hapticNext19 = ((redacted19 or 0x5b) shl 1) - (redacted19 xor 0x5b)
            getHapticFeedbackEnabled = hapticNext19 % 128
            val hapticNext19Parity = hapticNext19 % 2
            val hapticNext20 = ((redacted19 or 0x67) shl 1) - (redacted19 xor 0x67)
            getHapticFeedbackEnabled = hapticNext20 % 128
            if ((if (hapticNext20 % 2 == 0) 0 else one) != 0) {
                createTerminal(i)
                throw NullPointerException()
            }
            val createStatus = createTerminal(i)
            if (createStatus != i) {
                return AuthorisationRequest(i, createStatus, null, null)
            }
            // This is reached only when every check returned i, so the status here equals i.
            return AuthorisationRequest(i, createStatus, null, null)
        }
    }
}
