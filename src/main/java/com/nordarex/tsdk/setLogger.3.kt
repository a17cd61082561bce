package com.nordarex.tsdk

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.io.IOException
import java.util.regex.Pattern

class setLogger : getBeepVolume() {
    companion object {
        private var elapsedTimeout = 1
        private lateinit var keyTable: Array<b_2>
        private var hapticState = 0
        private var redactState = 0
        private var initState = 0

        // Splits the decoded listing into entries, each holding a key and an optional value.
        // On an I/O failure the entries collected so far are returned.
        private fun buildMap(): HashMap<String, String> {
            // All four counters are kept in 0..127 by the % 128 after each update. With
            // hapticState 0, redactState becomes (0 + 0x67) % 128 = 103.
            val n1 = hapticState + 0x67
            redactState = n1 % 128
            val map = HashMap<String, String>()
            try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
                val sourceOut = arrayOfNulls<Any>(1)
                decodeChars(
                    (KeyEvent.getMaxKeyCode() shr 16) + 1,
                    (0x1506 - frictionSign).toChar(),
                    7 - View.MeasureSpec.getSize(0),
                    sourceOut
                )
                // A decode result that is not a String fails the cast here. That exception is not
                // an IOException, so it escapes the catch below.
                val source = getProcessingTimeout.Terminal(sourceOut[0] as String)
                val separatorOut = arrayOfNulls<Any>(1)
                decodeChars(
                    7 - TextUtils.lastIndexOf("", '0'),
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    (android.os.Process.myPid() shr 22) + 5,
                    separatorOut
                )
                // Same semantics as Java's String.split: regex separator, trailing empty entries dropped
                val entries = Pattern.compile(separatorOut[0] as String).split(source)
                val n2 = redactState + 95
                hapticState = n2 % 128

                // The counter updates in this loop never change which keys or values are stored.
                // Their final hapticState still decides, at exit, whether the method returns or
                // throws.
                for (index in entries.indices) {
                    val h1 = hapticState
                    redactState = (h1 + 0x57) % 128
                    redactState = (h1 + 0x15) % 128
                    val n3 = elapsedTimeout + 0x77
                    initState = n3 % 128
                    if (n3 % 2 != 0) {
                        val r = redactState
                        hapticState = (r + 0xb) % 128
                        hapticState = (r + 0x5b) % 128
                    }

                    val entry = entries[index]
                    val firstOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        Color.red(0) + 0xd,
                        (47142 + (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                        1 - Color.green(0),
                        firstOut
                    )
                    // String.replace with a String argument removes every literal occurrence, not
                    // a regex match. Both removals run before the key/value split, so they also
                    // strip those substrings from inside keys and values.
                    val cleaned = entry.replace(firstOut[0] as String, "")
                    val complexValue = TypedValue.complexToFloat(0)
                    val complexSign = if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1
                    val secondOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        0xe - Color.alpha(0),
                        complexSign.toChar(),
                        1 - KeyEvent.getDeadChar(0, 0),
                        secondOut
                    )
                    val stripped = cleaned.replace(secondOut[0] as String, "")
                    val thirdOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        View.combineMeasuredStates(0, 0) + 0xf,
                        Color.argb(0, 0, 0, 0).toChar(),
                        2 - View.combineMeasuredStates(0, 0),
                        thirdOut
                    )
                    val parts = Pattern.compile(thirdOut[0] as String).split(stripped)
                    // Only the first two pieces are used. Any text after a second separator in the
                    // same entry is discarded.
                    val key = parts[0]

                    val value: String
                    // An entry with no separator is still stored, with an empty string as its
                    // value.
                    if (parts.size < 2) {
                        val r = redactState
                        val n4 = (r + 0x5d) % 128
                        hapticState = n4
                        redactState = (n4 + 93) % 128
                        redactState = (n4 + 0x41) % 128
                        val n5 = initState + 47
                        elapsedTimeout = n5 % 128
                        if (n5 % 2 == 0) {
                            redactState = (hapticState + 111) % 128
                        }
                        value = ""
                    } else {
                        val r = redactState
                        val n4 = (r + 0xd) % 128
                        hapticState = n4
                        val n5 = (n4 + 0x6f) % 128
                        redactState = n5
                        hapticState = (n5 + 0x53) % 128
                        value = parts[1]
                        val h2 = hapticState
                        val n6 = (h2 + 0x79) % 128
                        redactState = n6
                        val n7 = elapsedTimeout + 39
                        initState = n7 % 128
                        if (n7 % 2 != 0) {
                            redactState = (h2 + 0x73) % 128
                            redactState = (h2 + 0x17) % 128
                        } else {
                            hapticState = (n6 + 89) % 128
                            hapticState = (n6 + 1) % 128
                        }
                    }
                    // A repeated key overwrites the value from an earlier entry, so the last
                    // occurrence wins.
                    map[key] = value
                }

                val h3 = hapticState
                redactState = (h3 + 0x3d) % 128
                redactState = (h3 + 0x37) % 128
                redactState = (h3 + 0x75) % 128
                val n8 = initState + 0x5b
                elapsedTimeout = n8 % 128
                if (n8 % 2 == 0) {
                    val n9 = (h3 + 0x6b) % 128
                    redactState = n9
                    hapticState = (n9 + 0x5d) % 128
                } else {
                    redactState = (h3 + 0x75) % 128
                    redactState = (h3 + 25) % 128
                }
            } catch (e: IOException) {
            }
            val n10 = hapticState + 0x53
            redactState = n10 % 128
            // With hapticState 0 at this point, 0 + 0x53 = 83, which is odd, so the map is
            // returned.
            if (n10 % 2 != 0) {
                return map
            }
            // Throws ArithmeticException when the parity check above fails
            47 / 0
            return map
        }
    }
}
