package com.nordarex.tsdk

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

class setLogger : getBeepVolume() {

    /**
     * These counters are shared by every call and rewritten on each one, so a result depends on
     * the sequence of earlier calls, not only on the argument.
     */
    companion object {
        private var TerminalSdk: Long = 0
        private var getTotalElapsedTimeout = 1
        private val Terminal: Array<b_2>
        private var getHapticFeedbackEnabled = 0
        private var setRedactedLogger = 0
        private var `initialise$default` = 0

        // Returns the value unchanged, masked with 0x2bb2, or with the bits of 0xfa flipped,
        // depending on whether one decoded string contains another and on the shared state counters.
        private fun TerminalSdk(value: Int): Int {
            val redacted = setRedactedLogger
            val xored = redacted xor 0x25
            val carried = -(-((redacted and 0x25) shl 1))
            // (x and y) plus (x or y) equals x plus y, and carried is twice (redacted and 0x25),
            // so sum is redacted plus 0x25. For example, redacted 10 gives 47. The counter updates
            // below all reduce to plain additions like this one.
            val sum = (xored and carried) + (carried or xored)
            // Kotlin % keeps the dividend's sign, so a negative sum leaves a negative counter.
            // Non-negative sums keep the counters in 0..127.
            val haptic = sum % 128
            getHapticFeedbackEnabled = haptic
            val parity = sum % 2
            val sum2 = (haptic xor 0x3e) + ((haptic and 0x3e) shl 1)
            // sum2.inv() plus twice sum2 is sum2 minus 1, so sum3 is haptic plus 61.
            val sum3 = sum2.inv() + ((sum2 and 0.inv()) shl 1)
            val redacted2 = sum3 % 128
            setRedactedLogger = redacted2
            val parity2 = sum3 % 2
            val doubled = ((redacted2 xor 0x39) or (redacted2 and 0x39)) shl 1
            val negated = -((redacted2 and 0x39.inv()) or (redacted2.inv() and 0x39))
            // doubled is twice (redacted2 or 0x39) and negated is minus (redacted2 xor 0x39), so
            // their sum is redacted2 plus 0x39.
            val sum4 = (doubled xor negated) + ((doubled and negated) shl 1)
            val haptic2 = sum4 % 128
            getHapticFeedbackEnabled = haptic2
            val reachesTail: Boolean
            // This holds exactly when sum4 is even.
            if ((if (sum4 % 2 != 0) 21 else 91) != 21) {
                val elapsed = getTotalElapsedTimeout
                val sum5 = ((elapsed or 0x20) shl 1) - (elapsed xor 0x20)
                // Twice -1 minus sum5.inv() is sum5 minus 1, so sum6 is elapsed plus 31.
                val sum6 = ((sum5 or -1) shl 1) - sum5.inv()
                `initialise$default` = sum6 % 128
                reachesTail = sum6 % 2 == 0
            } else {
                val product = getTotalElapsedTimeout * 110
                // Int shift counts use only their low five bits, so ushr 28873 shifts by 9.
                `initialise$default` = product ushr 28873
                // Every write to getTotalElapsedTimeout is reduced mod 128, so product cannot
                // overflow. It falls in 0..31 only when getTotalElapsedTimeout is 0. A negative
                // product shifts to -1, not 0.
                reachesTail = (product shr 5) == 0
            }
            if (!reachesTail) {
                val sum7 = (haptic2 and 0x43) + (haptic2 or 0x43)
                setRedactedLogger = sum7 % 128
                val parity3 = sum7 % 2
                val masked = haptic2 and 0x37
                val sum8 = masked + ((haptic2 xor 0x37) or masked)
                setRedactedLogger = sum8 % 128
                val parity4 = sum8 % 2
            } else {
                val doubled2 = ((redacted2 xor 0x41) or (redacted2 and 0x41)) shl 1
                val negated2 = -((redacted2.inv() and 0x41) or (redacted2 and 0x41.inv()))
                val sum9 = (doubled2 and negated2) + (doubled2 or negated2)
                getHapticFeedbackEnabled = sum9 % 128
                val parity5 = sum9 % 2
            }
            val resolveOpacity = Drawable.resolveOpacity(0, 0)
            val opacityMasked = resolveOpacity and 0x6e
            val metaMask = -KeyEvent.getModifierMetaStateMask().toByte()
            val notFound = -(-TextUtils.indexOf("", '0'))
            val negNotFound = -((notFound or -1) and (notFound and 0.inv()).inv())
            val decoded = arrayOfNulls<Any>(1)
            // Each argument is rebuilt from platform calls on fixed inputs, so changing any of
            // these calls or constants changes what lands in decoded.
            Terminal(opacityMasked + ((resolveOpacity xor 0x6e) or opacityMasked),
                    (((metaMask or -1) shl 1) - metaMask.inv()).toChar(),
                    ((negNotFound or 0xe) shl 1) - (negNotFound xor 0xe) - 1, decoded)
            // The cast throws if Terminal left decoded[0] null or stored a non-String there.
            val text = s.a(decoded[0] as String)
            val indexNotFound = -TextUtils.indexOf("", '0', 0)
            val indexMasked = indexNotFound and 0x7a
            val indexMerged = -(-(indexNotFound or 0x7a))
            val axisChar = (-1 - (-MotionEvent.axisFromString("")).inv() - 1).toChar()
            val lastNotFound = -(-TextUtils.lastIndexOf("", '0', 0, 0))
            val doubled3 = ((lastNotFound xor 0xa) or (lastNotFound and 0xa)) shl 1
            val negated3 = -((lastNotFound and 0xa.inv()) or (lastNotFound.inv() and 0xa))
            val marker = arrayOfNulls<Any>(1)
            Terminal((indexMasked xor indexMerged) + ((indexMerged and indexMasked) shl 1), axisChar,
                    (doubled3 and negated3) + (negated3 or doubled3), marker)
            val branch: Int
            if (text.contains(marker[0] as String)) {
                val redacted3 = setRedactedLogger
                val sum10 = ((redacted3 and 0x49.inv()) or (redacted3.inv() and 0x49)) + ((redacted3 and 0x49) shl 1)
                var haptic3 = sum10 % 128
                getHapticFeedbackEnabled = haptic3
                val parity6 = sum10 % 2
                val masked2 = haptic3 and 0x33
                // Minus x.inv() is x plus 1, so this is (haptic3 and 0x33) plus (haptic3 or 0x33),
                // that is, haptic3 plus 0x33.
                val sum11 = masked2 - ((haptic3 xor 0x33) or masked2).inv() - 1
                setRedactedLogger = sum11 % 128
                // branch is 41 only when sum11 is odd. Every other outcome, including 74 from the
                // else branch, returns value unchanged below.
                branch = if ((if (sum11 % 2 == 0) 0 else 1) != 0) 41 else 126
                haptic3 += 24
                val sum12 = haptic3 - 1
                setRedactedLogger = sum12 % 128
                val parity7 = sum12 % 2
            } else {
                val haptic4 = getHapticFeedbackEnabled
                val xored2 = haptic4 xor 0x31
                val sum13 = (((haptic4 and 0x31) or xored2) shl 1) - xored2
                setRedactedLogger = sum13 % 128
                val parity8 = sum13 % 2
                val sum14 = (haptic4 and 0x19) + (haptic4 or 0x19)
                val redacted4 = sum14 % 128
                setRedactedLogger = redacted4
                val parity9 = sum14 % 2
                val masked3 = redacted4 and 0xd
                val sum15 = masked3 - (-(-((redacted4 xor 0xd) or masked3))).inv() - 1
                getHapticFeedbackEnabled = sum15 % 128
                val parity10 = sum15 % 2
                branch = 74
            }
            if (branch != 41) {
                val redacted5 = setRedactedLogger
                // Twice (redacted5 or 0x23) minus (redacted5 xor 0x23) equals redacted5 plus 0x23.
                val sum16 = ((redacted5 or 0x23) shl 1) - (-(redacted5 xor 0x23)).inv() - 1
                getHapticFeedbackEnabled = sum16 % 128
                if ((if (sum16 % 2 != 0) 72 else 90) != 90) {
                    throw null!!
                }
                return value
            }
            val defaultState = `initialise$default`
            val flipped = (defaultState and 0xf.inv()) or (defaultState.inv() and 0xf)
            val carry = (defaultState and 0xf) shl 1
            // sum17 is defaultState plus 15.
            val sum17 = (flipped xor carry) + ((carry and flipped) shl 1)
            getTotalElapsedTimeout = sum17 % 128
            val mode: Int
            // mode becomes 59 only when sum17 is odd and sum22 is even. Only that path flips bits;
            // the others mask with 0x2bb2.
            if (sum17 % 2 == 0) {
                val redacted6 = setRedactedLogger
                val sum18 = ((redacted6 and 0xf.inv()) or (redacted6.inv() and 0xf)) - ((redacted6 and 0xf) shl 1).inv() - 1
                val haptic5 = sum18 % 128
                getHapticFeedbackEnabled = haptic5
                val parity11 = sum18 % 2
                val masked4 = haptic5 and 0x23
                val sum19 = (((haptic5 xor 0x23) or masked4) shl 1) - (masked4.inv() and (haptic5 or 0x23))
                setRedactedLogger = sum19 % 128
                val parity12 = sum19 % 2
                val masked5 = haptic5 and 9
                val merged = (haptic5 xor 9) or masked5
                val sum20 = ((masked5 or merged) shl 1) - (merged xor masked5)
                setRedactedLogger = sum20 % 128
                val parity13 = sum20 % 2
                mode = 50
            } else {
                val haptic6 = getHapticFeedbackEnabled
                val masked6 = haptic6 and 0x45
                val merged2 = -(-((haptic6 xor 0x45) or masked6))
                val sum21 = ((masked6 or merged2) shl 1) - (merged2 xor masked6)
                val redacted7 = sum21 % 128
                setRedactedLogger = redacted7
                val parity14 = sum21 % 2
                val masked7 = redacted7 and 0x77
                val sum22 = (masked7.inv() and (redacted7 or 0x77)) + (masked7 shl 1)
                getHapticFeedbackEnabled = sum22 % 128
                mode = if ((if (sum22 % 2 != 0) 1 else 0) != 0) 31 else 59
                val sum23 = (redacted7 xor 0x65) + ((redacted7 and 0x65) shl 1)
                getHapticFeedbackEnabled = sum23 % 128
                val parity15 = sum23 % 2
            }
            if (mode != 59) {
                // Keeps only the bits set in 0x2bb2, so 0xFFFF gives 0x2BB2.
                val masked8 = value and 0x2bb2
                val redacted8 = setRedactedLogger
                val doubled4 = ((redacted8 xor 0x55) or (redacted8 and 0x55)) shl 1
                val negated4 = -((redacted8.inv() and 0x55) or (redacted8 and 0x55.inv()))
                // Reduces to redacted8 plus 0x55.
                val sum24 = ((doubled4 or negated4) shl 1) - (negated4 xor doubled4)
                getHapticFeedbackEnabled = sum24 % 128
                if ((if (sum24 % 2 != 0) 53 else 98) != 98) {
                    throw null!!
                }
                return masked8
            }
            val masked9 = value and 0xfa
            // Both halves reduce to value xor 0xfa, because (value or 0xfa) and not (value and
            // 0xfa) keeps only the bits that differ. For example, 0x0F gives 0xF5.
            val result = ((value xor 0xfa) or masked9) and ((masked9 and 0) or (masked9.inv() and 0.inv()))
            val sum25 = getHapticFeedbackEnabled + 34 - 0 - 1
            setRedactedLogger = sum25 % 128
            if ((if (sum25 % 2 == 0) 1 else 0) != 1) {
                return result
            }
            val unused = 16 / 0
            return result
        }

        // Returns the value unchanged or with the bits of 0xfb flipped, depending on how two
        // decoded strings compare and on the shared state counters.
        private fun `initialise$default`(value: Int): Int {
            val redacted = setRedactedLogger
            val sum = (redacted xor 0x5c) + ((redacted and 0x5c) shl 1)
            // sum.inv() plus twice sum is sum minus 1, so sum2 is redacted plus 91.
            val sum2 = sum.inv() + ((sum and 0.inv()) shl 1)
            getHapticFeedbackEnabled = sum2 % 128
            val parity = sum2 % 2
            val masked = redacted and 0x3f
            val merged = -(-((redacted xor 0x3f) or masked))
            // masked is a subset of merged, so this is masked plus merged, that is, redacted plus
            // 0x3f.
            val sum3 = (masked and merged) + (masked or merged)
            getHapticFeedbackEnabled = sum3 % 128
            val parity2 = sum3 % 2
            val masked2 = redacted and 0x1f
            val merged2 = (redacted xor 0x1f) or masked2
            val sum4 = (masked2 xor merged2) + ((masked2 and merged2) shl 1)
            val haptic = sum4 % 128
            getHapticFeedbackEnabled = haptic
            val parity3 = sum4 % 2
            val elapsed = getTotalElapsedTimeout
            // Equals elapsed plus 25.
            val sum5 = (elapsed and 0x1a) + (elapsed or 0x1a) - 1
            `initialise$default` = sum5 % 128
            if (sum5 % 2 != 0) {
                val masked3 = redacted and 0xf
                val merged3 = -(-((redacted xor 0xf) or masked3))
                val sum6 = (masked3 xor merged3) + ((merged3 and masked3) shl 1)
                val haptic2 = sum6 % 128
                getHapticFeedbackEnabled = haptic2
                val parity4 = sum6 % 2
                val masked4 = haptic2 and 0x61
                val sum7 = masked4 + ((haptic2 xor 0x61) or masked4)
                setRedactedLogger = sum7 % 128
                val parity5 = sum7 % 2
            } else {
                val flipped = (haptic and 0x7d.inv()) or (haptic.inv() and 0x7d)
                val carry = -(-((haptic and 0x7d) shl 1))
                val sum8 = (flipped xor carry) + ((flipped and carry) shl 1)
                setRedactedLogger = sum8 % 128
                val parity6 = sum8 % 2
            }
            val axis = MotionEvent.axisFromString("")
            val keyChar = (4033 - (-((ViewConfiguration.getScrollBarSize() shr 8).inv())).inv() - 1 - 0 - 1).toChar()
            val doubleTap = -(ViewConfiguration.getDoubleTapTimeout() shr 16)
            val negDoubleTap = -((doubleTap or -1) and (doubleTap and 0.inv()).inv())
            val sum9 = (negDoubleTap and 0x11) + (negDoubleTap or 0x11)
            val decoded = arrayOfNulls<Any>(1)
            // As above, these arguments are computed from platform calls on fixed inputs; only the
            // resulting numbers reach Terminal.
            Terminal((axis xor 0x85) - (-(-((axis and 0x85) shl 1))).inv() - 1, keyChar,
                    ((sum9 or -1) shl 1) - sum9.inv(), decoded)
            val first = decoded[0] as String
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            val packedChild = ExpandableListView.getPackedPositionChild(0L)
            val edgeSlop = ViewConfiguration.getEdgeSlop() shr 16
            val slopXor = edgeSlop xor 6
            val slopDoubled = ((edgeSlop and 6) or slopXor) shl 1
            val slopNegated = -slopXor
            val second = arrayOfNulls<Any>(1)
            Terminal((measureSpec xor 0x95) + ((measureSpec and 0x95) shl 1),
                    ((((packedChild xor 0x3090) or (packedChild and 0x3090)) shl 1)
                            - (-((packedChild and 0x3090.inv()) or (packedChild.inv() and 0x3090))).inv() - 1).toChar(),
                    ((slopDoubled or slopNegated) shl 1) - (slopDoubled xor slopNegated), second)
            // Both slots must hold Strings after the two Terminal calls, otherwise these casts
            // throw.
            val compared = j.c(first, second[0] as String)
            var flag = 88
            val sum10: Int
            if (compared == 1) {
                val redacted2 = setRedactedLogger
                val masked5 = redacted2 and 0x67
                val merged4 = (redacted2 xor 0x67) or masked5
                val sum11 = ((masked5 or merged4) shl 1) - (masked5 xor merged4)
                getHapticFeedbackEnabled = sum11 % 128
                val parity7 = sum11 % 2
                val sum12 = ((redacted2 or 0x4b) shl 1) - (redacted2 xor 0x4b)
                val haptic3 = sum12 % 128
                getHapticFeedbackEnabled = haptic3
                val parity8 = sum12 % 2
                sum10 = (haptic3 xor 3) + ((haptic3 and 3) shl 1)
            } else {
                val redacted3 = setRedactedLogger
                val masked6 = redacted3 and 0x73
                val flipped2 = masked6.inv() and (redacted3 or 0x73)
                val carry2 = -(-(masked6 shl 1))
                // flipped2 is redacted3 xor 0x73 and carry2 is twice their common bits, so this
                // equals redacted3 plus 0x73.
                val sum13 = ((flipped2 or carry2) shl 1) - (carry2 xor flipped2)
                getHapticFeedbackEnabled = sum13 % 128
                val parity9 = sum13 % 2
                val sum14 = ((redacted3 or 0x43) shl 1) - (redacted3 xor 0x43)
                val haptic4 = sum14 % 128
                getHapticFeedbackEnabled = haptic4
                if (sum14 % 2 == 0) {
                    flag = 69
                }
                if (flag != 69) {
                    flag = 87
                } else {
                    flag = 46
                }
                // Equals haptic4 plus 0x5f.
                sum10 = ((haptic4 and 0x5f.inv()) or (haptic4.inv() and 0x5f)) - ((haptic4 and 0x5f) shl 1).inv() - 1
            }
            setRedactedLogger = sum10 % 128
            val parity10 = sum10 % 2
            // flag is 46 only when compared was not 1 and sum14 was even. Only that path returns
            // value unchanged; all others flip the bits of 0xfb.
            if (flag != 46) {
                val defaultState = `initialise$default`
                // sum15 is defaultState plus 0x49.
                val sum15 = (defaultState xor 0x49) + ((defaultState and 0x49) shl 1)
                getTotalElapsedTimeout = sum15 % 128
                if (sum15 % 2 == 0) {
                    val haptic5 = getHapticFeedbackEnabled
                    val masked7 = haptic5 and 0x45
                    val sum16 = masked7 - ((haptic5 xor 0x45) or masked7).inv() - 1
                    setRedactedLogger = sum16 % 128
                    val parity11 = sum16 % 2
                    val flipped3 = (haptic5 and 0x33.inv()) or (haptic5.inv() and 0x33)
                    val carry3 = (haptic5 and 0x33) shl 1
                    val sum17 = (flipped3 xor carry3) + ((carry3 and flipped3) shl 1)
                    setRedactedLogger = sum17 % 128
                    val parity12 = sum17 % 2
                } else {
                    val redacted4 = setRedactedLogger
                    val sum18 = (redacted4 and 0x1b) + (redacted4 or 0x1b)
                    getHapticFeedbackEnabled = sum18 % 128
                    val parity13 = sum18 % 2
                }
                val cleared = value and 0xfb.inv()
                val selected = ((value or -1) and (value and 0.inv()).inv()) and 0xfb
                // cleared and selected never share a bit, so this is their union, which equals
                // value xor 0xfb. For example, 0x10 gives 0xEB.
                val result = (selected and cleared) or (cleared xor selected)
                val haptic6 = getHapticFeedbackEnabled
                val masked8 = haptic6 and 0x23
                val merged5 = (haptic6 xor 0x23) or masked8
                val sum19 = (masked8 xor merged5) + ((merged5 and masked8) shl 1)
                setRedactedLogger = sum19 % 128
                if ((if (sum19 % 2 == 0) 0 else 1) != 1) {
                    val unused = 33 / 0
                }
                return result
            }
            val sum20 = getHapticFeedbackEnabled + 88 - 1
            setRedactedLogger = sum20 % 128
            val parity14 = sum20 % 2
            return value
        }
    }
}
