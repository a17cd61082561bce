package com.nordarex.tsdk

import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration

object setLogger : getBeepVolume() {

    /**
     * Every write to these state fields is some value % 128. Kotlin's % keeps the dividend's sign,
     * so the fields stay within -127..127 and x % 2 can be -1. The parity tests therefore compare
     * against 0, never 1.
     */
    private var timeoutState = 1
    private val stringTable: Array<String>
    private val extraEntries: Array<b_2>
    private val entries: Array<b_2>
    private var hapticState = 0
    private var redactState = 0
    private var defaultState = 0

    /**
     * Walks every entry and its names; returns [value] unchanged unless [j.c] reports a match,
     * in which case a value derived from [value] and the match position is returned.
     */
    private fun checkEntries(value: Int): Int {
        val r0 = redactState
        var part = r0 and 0x41
        // part + ((r0 xor 0x41) or part) is r0 + 0x41. The sums below use the same identities: a +
        // b = (a and b) + (a or b) = (a xor b) + 2*(a and b) = 2*(a or b) - (a xor b).
        var mix = part + ((r0 xor 0x41) or part)
        hapticState = mix % 128
        var parity = mix % 2
        part = r0 and 0x39
        var carry = -(-((r0 xor 0x39) or part))
        mix = (part and carry) + (part or carry)
        hapticState = mix % 128
        parity = mix % 2
        mix = ((r0 or 0x53) shl 1) - (r0 xor 0x53)
        var h = mix % 128
        hapticState = h
        parity = mix % 2
        part = h and 0x33
        carry = -(-((h xor 0x33) or part))
        mix = ((part or carry) shl 1) - (carry xor part)
        val r = mix % 128
        redactState = r
        var entryIndex: Int
        // An even mix starts the scan at entry 1, so entries[0] is not checked on that path.
        if ((if (mix % 2 == 0) 72 else 1) != 1) {
            entryIndex = 1
        } else {
            entryIndex = 0
        }
        part = r and 0x45
        carry = ((r xor 0x45) or part) shl 1
        var term = -((r or 0x45) and part.inv())
        mix = (carry xor term) + ((term and carry) shl 1)
        h = mix % 128
        hapticState = h
        parity = mix % 2
        mix = (h xor 0x5f) + ((h and 0x5f) shl 1)
        redactState = mix % 128
        parity = mix % 2
        part = h xor 0xd
        mix = (((h and 0xd) or part) shl 1) - part
        redactState = mix % 128
        parity = mix % 2
        var key = -1
        while (true) {
            val done: Int
            // Once entryIndex passes the last entry, no match was found and value is returned
            // unchanged.
            if (entryIndex < entries.size) {
                val h1 = hapticState
                part = h1 and 0x47
                carry = ((h1 xor 0x47) or part) shl 1
                term = -(part.inv() and (h1 or 0x47))
                mix = (carry xor term) + ((carry and term) shl 1)
                redactState = mix % 128
                parity = mix % 2
                mix = (h1 and 0x20) + (h1 or 0x20)
                // Adding (mix and -1) and (mix or -1) adds mix and -1, so redactState ends as h1 +
                // 31 mod 128.
                mix = (mix and 0.inv()) + (mix or -1)
                redactState = mix % 128
                parity = mix % 2
                done = 0
            } else {
                val r1 = redactState
                mix = (((r1 xor 0x57) or (r1 and 0x57)) shl 1) -
                        (-((r1 and 0x57.inv()) or (r1.inv() and 0x57))).inv() - 1
                hapticState = mix % 128
                parity = mix % 2
                part = r1 and 0x37
                mix = (((r1 xor 0x37) or part) shl 1) - ((r1 or 0x37) and part.inv())
                h = mix % 128
                hapticState = h
                parity = mix % 2
                part = h and 1
                carry = (h or 1) and part.inv()
                term = -(-(part shl 1))
                mix = (carry xor term) + ((carry and term) shl 1)
                redactState = mix % 128
                parity = mix % 2
                done = 1
            }
            if (done != 0) {
                return value
            }
            part = defaultState
            carry = (part xor 0x7c) + ((part and 0x7c) shl 1)
            // ((carry or -1) shl 1) - carry.inv() is -2 + carry + 1, so timeoutState becomes
            // defaultState + 123 reduced mod 128. For example, defaultState 10 gives 5.
            mix = ((carry or -1) shl 1) - carry.inv()
            timeoutState = mix % 128
            var nameIndex: Int
            // An even mix starts this entry at names[1]; nameIndex restarts for every entry.
            if (mix % 2 == 0) {
                val r1 = redactState
                part = (r1 xor 0x1e) + ((r1 and 0x1e) shl 1)
                mix = part.inv() + ((part and 0.inv()) shl 1)
                hapticState = mix % 128
                parity = mix % 2
                nameIndex = 1
            } else {
                part = redactState + 12
                mix = ((part or -1) shl 1) - part.inv()
                h = mix % 128
                hapticState = h
                parity = mix % 2
                mix = h + 23 - 1 - 0 - 1
                redactState = mix % 128
                parity = mix % 2
                nameIndex = 0
            }
            while (true) {
                val entry = entries[entryIndex]
                val names = entry.valueOf_2
                // An entry with no names, or with one name when starting at 1, adds nothing and
                // falls through to the entry advance.
                if (nameIndex >= names.size) {
                    break
                }
                val r1 = redactState
                mix = ((r1 and 0x3f.inv()) or (r1.inv() and 0x3f)) + ((r1 and 0x3f) shl 1)
                hapticState = mix % 128
                parity = mix % 2
                val step = r1 + 126 - 1
                val h1 = step % 128
                hapticState = h1
                run l2@{
                    if ((if (step % 2 != 0) 1 else 0) != 0) {
                        // Kotlin uses only the low five bits of an Int shift count, so shr 80 is
                        // shr 16. With defaultState in -127..127, this yields 0 or -1.
                        val shifted = defaultState shr 80
                        timeoutState = shifted % 20363
                        if (shifted / 5 != 0) {
                            mix = ((r1 or 0x49) shl 1) -
                                    ((r1.inv() and 0x49) or (r1 and 0x49.inv()))
                            hapticState = mix % 128
                            parity = mix % 2
                            return@l2
                        }
                    } else {
                        val d = defaultState
                        // This is (d and 0x67) + (d or 0x67), so timeoutState takes defaultState +
                        // 103 reduced mod 128.
                        mix = (d and 0x67) - (-(-(d or 0x67))).inv() - 1
                        timeoutState = mix % 128
                        if (mix % 2 != 0) {
                            mix = ((r1 or 0x49) shl 1) -
                                    ((r1.inv() and 0x49) or (r1 and 0x49.inv()))
                            hapticState = mix % 128
                            parity = mix % 2
                            return@l2
                        }
                    }
                    mix = (h1 xor 0x25) - (-(-((h1 and 0x25) shl 1))).inv() - 1
                    val r2 = mix % 128
                    redactState = r2
                    parity = mix % 2
                    part = (r2 or 0xd) shl 1
                    carry = -(r2 xor 0xd)
                    mix = (part xor carry) + ((part and carry) shl 1)
                    hapticState = mix % 128
                    parity = mix % 2
                }
                part = key and 0x50
                carry = -(-(key or 0x50))
                mix = ((part or carry) shl 1) - (carry xor part)
                // 0xffffffb1 is the complement of 0x4e, so this reduces to (key + 80) - 79. key
                // therefore counts up by one for every name visited. It starts at -1, so the first
                // name checked sees key 0, and the count carries across entries.
                key = (((mix xor 0xffffffb1.toInt()) or (mix and 0x4e.inv())) shl 1) -
                        (-((mix and 0x4e) or (mix.inv() and 0x4e.inv()))).inv() - 1
                val marker: Int
                if (j.c(entry.Terminal, names[nameIndex]) == 1) {
                    val r3 = redactState
                    mix = (((r3 xor 0x6b) or (r3 and 0x6b)) shl 1) -
                            ((r3.inv() and 0x6b) or (r3 and 0x6b.inv()))
                    val h2 = mix % 128
                    hapticState = h2
                    parity = mix % 2
                    mix = (h2 xor 0x69) + ((h2 and 0x69) shl 1)
                    redactState = mix % 128
                    parity = mix % 2
                    marker = 16
                } else {
                    val r3 = redactState
                    part = (r3 xor 0x50) + ((r3 and 0x50) shl 1)
                    mix = ((part or -1) shl 1) - part.inv()
                    hapticState = mix % 128
                    parity = mix % 2
                    part = r3 and 0x2f
                    carry = -(-(r3 or 0x2f))
                    mix = ((part or carry) shl 1) - (carry xor part)
                    hapticState = mix % 128
                    marker = if ((if (mix % 2 != 0) 81 else 40) != 81) 32 else 96
                }
                // marker is 32 only when j.c did not return 1 and the mix above was even. Both 16
                // and 96 take the return below.
                if (marker != 32) {
                    // A name matched: mix the running key into the result.
                    part = ((key or 0xab) shl 1) - (key xor 0xab)
                    carry = (part and 0.inv()) + (part or -1)
                    term = (carry and 0.inv()).inv() and (carry or -1) and value
                    val other = (value or -1) and (value and 0.inv()).inv() and carry
                    return (other and term) or (term xor other)
                }
                part = nameIndex and 1
                // ((n xor 1) or (n and 1)) + (n and 1) is n + 1.
                nameIndex = ((nameIndex xor 1) or part) + part
                val h3 = hapticState
                mix = (h3 and 0x11) + (h3 or 0x11)
                redactState = mix % 128
                parity = mix % 2
            }
            val h4 = hapticState
            mix = (h4 and 0x4e) + (h4 or 0x4e) - 1
            redactState = mix % 128
            // With an odd mix, entryIndex becomes 2*(e or 1) - (e xor 1) = e + 1.
            if ((if (mix % 2 == 0) 1 else 0) != 1) {
                part = entryIndex xor 1
                entryIndex = (((entryIndex and 1) or part) shl 1) - part
            } else {
                part = (((entryIndex or 0x6d) shl 1) -
                        (-((entryIndex.inv() and 0x6d) or (entryIndex and 0x6d.inv()))).inv()) - 1
                carry = (part or 0xffffffd5.toInt()) shl 1
                term = -(part xor 0xffffffd5.toInt())
                entryIndex = ((carry or term) shl 1) - (carry xor term)
            }
        }
    }

    /**
     * Decodes two strings and compares them with [j.c]; returns [value] masked with 0xa0 on a
     * match, [value] masked with 0xa1 if decoding fails, and [value] itself otherwise.
     */
    private fun applyDecodedMask(value: Int): Int {
        val r0 = redactState
        var part = r0 and 0x67
        var carry = (r0 xor 0x67) or part
        var mix = ((part or carry) shl 1) - (carry xor part)
        val h0 = mix % 128
        hapticState = h0
        var parity = mix % 2
        part = h0 + 78
        mix = ((part or -1) shl 1) - part.inv()
        redactState = mix % 128
        parity = mix % 2
        val timeout = timeoutState
        part = timeout and 0x33
        carry = -(-((timeout xor 0x33) or part))
        mix = (part and carry) + (carry or part)
        defaultState = mix % 128
        if (mix % 2 != 0) {
            part = h0 xor 0x1b
            carry = ((h0 and 0x1b) or part) shl 1
            val term = -part
            mix = (carry and term) + (carry or term)
            val r1 = mix % 128
            redactState = r1
            parity = mix % 2
            mix = (r1 and 0x6d) + (r1 or 0x6d)
            hapticState = mix % 128
        } else {
            mix = (h0 xor 0xf) + ((h0 and 0xf) shl 1)
            redactState = mix % 128
        }
        parity = mix % 2
        val zero = 0
        // Each decode call fills a one-slot array. j.c compares the two strings, and a result
        // other than 1 leads to the path that returns value unchanged unless its parity check
        // throws.
        val c = try {
            val black = -Color.rgb(0, 0, 0)
            val masked = black and 0xffffa6.inv()
            val index = -TextUtils.lastIndexOf("", '0', 0)
            val complexToFloat = TypedValue.complexToFloat(0)
            val sign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
            val out = arrayOfNulls<Any>(1)
            decode(
                masked + ((black xor 0xff000059.toInt()) or masked),
                ((((index or -1) shl 1) - ((index and 0) or (index.inv() and 0.inv())))).toChar(),
                13 - (-((sign.inv() and 0.inv()) or (sign and 0))).inv() - 1 - 0 - 1,
                out
            )
            val first = out[0] as String
            val delay = -(ViewConfiguration.getScrollDefaultDelay() shr 16)
            val delayMix = delay xor 0x66
            val length = PointF.length(0.0f, 0.0f)
            val lengthSign = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
            val barSize = -(ViewConfiguration.getScrollBarSize() shr 8)
            val barLow = barSize and 8
            val barHigh = -(-((barSize xor 8) or barLow))
            val out1 = arrayOfNulls<Any>(1)
            decode(
                (((delay and 0x66) or delayMix) shl 1) - (-delayMix).inv() - 1,
                ((lengthSign and 0x3144) + (lengthSign or 0x3144)).toChar(),
                ((barLow or barHigh) shl 1) - (barHigh xor barLow),
                out1
            )
            j.c(first, out1[0] as String)
        } catch (e: Exception) {
            // Any exception while decoding or casting lands here, including a null slot cast to
            // String. The expression equals value xor 0xa1, so value 0 gives 161.
            return (value or 0xa1) and (value and 0xa1).inv()
        }
        val branch: Int
        if (c == 1) {
            val r1 = redactState
            mix = (r1 xor 0x31) + ((r1 and 0x31) shl 1)
            hapticState = mix % 128
            parity = mix % 2
            mix = ((r1 and 9.inv()) or (r1.inv() and 9)) + ((r1 and 9) shl 1)
            hapticState = mix % 128
            parity = mix % 2
            mix = r1 + 2 - 1
            hapticState = mix % 128
            parity = mix % 2
            branch = 96
        } else {
            val h1 = hapticState
            part = h1 and 0x65
            // With part = h1 and 0x65, this is (h1 xor 0x65) + 2*part, i.e. h1 + 101.
            mix = ((h1 or 0x65) and part.inv()) + (part shl 1)
            val r1 = mix % 128
            redactState = r1
            parity = mix % 2
            part = (r1 and 0x75.inv()) or (r1.inv() and 0x75)
            carry = -(-((r1 and 0x75) shl 1))
            mix = (part xor carry) + ((part and carry) shl 1)
            hapticState = mix % 128
            branch = if ((if (mix % 2 != 0) 1 else zero) != 0) 50 else 58
        }
        val fallback = 17
        if (branch != 96) {
            val r1 = redactState
            mix = r1 + 58 - 1
            hapticState = mix % 128
            parity = mix % 2
            val timeout1 = timeoutState
            part = timeout1 and 0xf
            mix = part + ((timeout1 xor 0xf) or part)
            defaultState = mix % 128
            if (mix % 2 != 0) {
                mix = (r1 and 0x3f) + (r1 or 0x3f)
                hapticState = mix % 128
                parity = mix % 2
                part = r1 and 0x45
                carry = -(-((r1 xor 0x45) or part))
                mix = (part and carry) + (part or carry)
                hapticState = mix % 128
                parity = mix % 2
            } else {
                mix = (((r1 xor 0x3f) or (r1 and 0x3f)) shl 1) -
                        ((r1 and 0x3f.inv()) or (r1.inv() and 0x3f))
                hapticState = mix % 128
                parity = mix % 2
            }
            mix = ((r1 or 0x4b) shl 1) - (r1 xor 0x4b)
            hapticState = mix % 128
            // mix is r1 + 75, and an odd result throws. This NullPointerException is outside the
            // try above, so it reaches the caller instead of becoming the 0xa1 result.
            if ((if (mix % 2 == 0) 88 else fallback) != 88) {
                throw NullPointerException()
            }
            return value
        }
        // This equals value xor 0xa0; for example, 0xff gives 0x5f.
        val masked = (value.inv() and 0xa0) or (value and 0xa0.inv())
        val h2 = hapticState
        part = h2 and 0x73
        mix = ((h2 or 0x73) and part.inv()) + (part shl 1)
        redactState = mix % 128
        // mix is h2 + 115; an even result throws to the caller instead of returning masked.
        if ((if (mix % 2 != 0) 96 else fallback) != 96) {
            throw NullPointerException()
        }
        return masked
    }
}
