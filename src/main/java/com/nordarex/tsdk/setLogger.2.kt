package com.nordarex.tsdk

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

class setLogger : getBeepVolume() {

    companion object {
        // Rolling counters that are updated alongside the real work throughout the class.
        private var tickA = 1
        private var tickB = 0
        private var tickC = 0
        private var tickD = 0
        private val keyNames: Array<String>
        private val entries: Array<b_2>

        // Collects one "key + separator + value" line for every table entry that has a usable value,
        // taken from s.a(key) first and from the stored map otherwise.
        private fun buildRequest(i: Int): AuthorisationRequest {
            val snap = tickC
            tickB = ((snap and 0x41) + ((snap xor 0x41) or (snap and 0x41))) % 128
            tickB = ((snap xor 5) + ((snap and 5) shl 1)) % 128
            tickC = ((tickB and 0x55) + (tickB or 0x55)) % 128
            val list = ArrayList<String>()
            val map = Terminal()
            var red = tickB
            val redShifted = (red or 0x1b) shl 1
            val redNegated = -(red xor 0x1b)
            tickC = (((redShifted or redNegated) shl 1) - (redShifted xor redNegated)) % 128
            val redLow = red and 0x3b
            var redStep = ((((red xor 0x3b) or redLow) shl 1) - (-(redLow.inv() and (red or 0x3b))).inv() - 1) % 128
            tickC = redStep
            val d = tickD
            val dLow = d and 0x15
            val dHigh = (d or 0x15) and dLow.inv()
            val dTwice = -(-(dLow shl 1))
            val mixed = ((dHigh or dTwice) shl 1) - (dHigh xor dTwice)
            tickA = mixed % 128
            if (mixed % 2 == 0) {
                red += 69
                val dec = red - 1
                tickC = (dec.inv() + ((dec and 0.inv()) shl 1)) % 128
            } else {
                redStep += 47
                tickB = redStep % 128
            }
            val red1 = tickB
            val red1Low = red1 and 0x1d
            val red1High = (red1 xor 0x1d) or red1Low
            tickC = ((red1Low xor red1High) + ((red1High and red1Low) shl 1)) % 128
            var count = i
            var index = 0
            var found = 0
            // The loop ends only through the break once index reaches entries.size.
            while (true) {
                val table = entries
                val more: Int
                if (index < table.size) {
                    tickC = (tickB + 102 - 1) % 128
                    more = 1
                } else {
                    val h = tickC
                    tickB = (h + 60 - 1) % 128
                    tickB = ((h and 0x57) + (h or 0x57)) % 128
                    tickB = (h + 126 - 1) % 128
                    more = 0
                }
                if (more == 0) {
                    break
                }
                val element = table[index]
                val key = element.Terminal
                val aliases = element.valueOf_2
                var elementValue: String? = s.a(key)
                val primaryOk = valueOf(elementValue, aliases)
                val stored = map[key]
                val storedOk = valueOf(stored, aliases)
                var flag = 52
                val keep: Int
                if (primaryOk) {
                    val h = tickC
                    tickB = (((h.inv() and 0x5b) or (h and 0x5b.inv())) + ((h and 0x5b) shl 1)) % 128
                    keep = 1
                } else {
                    val bumped = tickB + 63
                    val h = bumped % 128
                    tickC = h
                    keep = if ((if (bumped % 2 != 0) 80 else 52) != 52) 1 else 0
                    val low = h and 1
                    tickB = (low - ((h xor 1) or low).inv() - 1) % 128
                }
                if (keep != 1) {
                    if (storedOk) {
                        val h = tickC
                        val both = h and 0x71
                        val either = (h or 0x71) and both.inv()
                        val twice = -(-(both shl 1))
                        val r = ((either and twice) + (either or twice)) % 128
                        tickB = r
                        val step = r + 114 - 0 - 1
                        val h2 = step % 128
                        tickC = h2
                        if (step % 2 == 0) {
                            flag = 78
                        }
                        var a = tickA
                        val jumped: Boolean
                        if (flag != 78) {
                            val rem = a % 37
                            tickD = rem * 9205
                            jumped = rem - 5 != 0
                        } else {
                            a += 44
                            val dec = (a and 0.inv()) + (a or -1)
                            tickD = dec % 128
                            jumped = dec % 2 != 0
                        }
                        if (jumped) {
                            tickC = ((r xor 0x59) + ((r and 0x59) shl 1)) % 128
                        } else {
                            val lo = h2 and 0x63
                            val hi = -(-(h2 or 0x63))
                            tickB = ((lo xor hi) + ((lo and hi) shl 1)) % 128
                        }
                        val r2 = tickB
                        val lo2 = r2 and 0x17
                        val hi2 = (r2 xor 0x17) or lo2
                        tickC = ((lo2 and hi2) + (hi2 or lo2)) % 128
                        // The stored value replaces the primary one only when it passes the same
                        // alias check.
                        elementValue = stored
                    } else {
                        val h = tickC
                        val half = (h xor 0x2e) + ((h and 0x2e) shl 1)
                        tickB = (((half or -1) shl 1) - half.inv()) % 128
                        // An empty string makes the entry count as having no value, so it adds no
                        // line and leaves found and count unchanged.
                        elementValue = ""
                    }
                } else {
                    val h = tickC
                    val sum = ((h and 0x51.inv()) or (h.inv() and 0x51)) + ((h and 0x51) shl 1)
                    val r = sum % 128
                    tickB = r
                    tickC = (r + 71 - 1 - 0 - 1) % 128
                }
                // TextUtils.isEmpty treats both null and "" as empty. Entries without a value are
                // skipped.
                if (!TextUtils.isEmpty(elementValue)) {
                    val r2 = tickB
                    val lo = r2 and 0x15
                    tickC = (((r2 or 0x15) and lo.inv()) - (-(-(lo shl 1))).inv() - 1) % 128
                    val x = index xor 0xa
                    val y = (index and 0xa) shl 1
                    val z = (x xor y) + ((x and y) shl 1)
                    // This is i xor (index + 10), built from XOR/AND identities. Only the last
                    // entry that yields a value decides it. For example, i = 5 with that entry at
                    // index 3 gives 5 xor 13 = 8.
                    count = (i.inv() and z) or (z.inv() and i)
                    // This equals found + 1.
                    found = (found or 1) + (found and 1)
                    val builder = StringBuilder().append(table[index].Terminal)
                    val delay = ViewConfiguration.getKeyRepeatDelay() shr 16
                    // Color.alpha(0) is 0, so this is the NUL character.
                    val zero = Color.alpha(0).toChar()
                    val spec = View.MeasureSpec.makeMeasureSpec(0, 0)
                    // makeMeasureSpec(0, 0) is 0, which makes this 2. The third argument below
                    // then works out to 1.
                    val two = 1 - ((spec and 0.inv()).inv() and (spec or -1))
                    val out = arrayOfNulls<Any>(1)
                    // out[0] receives the text placed between key and value
                    Terminal(delay, zero, two.inv() + ((two and 0.inv()) shl 1), out)
                    // The cast throws if Terminal left out[0] null or set it to a non-String.
                    list.add(builder.append(out[0] as String).append(elementValue).toString())
                }
                // This equals index + 1, since (a xor 2) + ((a and 2) shl 1) is a + 2, so every
                // table entry is visited once in order.
                index = (index xor 2) + ((index and 2) shl 1) - 0 - 1
            }
            // At least three entries must yield a value before the collected lines are sent. With
            // fewer, including an empty table, the request carries i twice and no list.
            if (found > 2) {
                // The list holds lines in table order, one per entry that yielded a value.
                val request = AuthorisationRequest(i, count, list, null)
                val step = tickC + 103
                val r = step % 128
                tickB = r
                val step2 = r + 107
                tickC = step2 % 128
                val odd = if (step2 % 2 != 0) 1 else 0
                val dd = tickD
                // Every branch below returns the same request. The parity checks only change the
                // counters.
                if (odd != 1) {
                    val lo = dd and 0x19
                    val hi = dd or 0x19
                    val sum = (lo and hi) + (hi or lo)
                    tickA = sum % 128
                    if (sum % 2 != 0) {
                        return request
                    }
                } else {
                    val rem = dd % 121
                    // Kotlin masks Int shift distances to their low five bits, so this shifts by
                    // 28.
                    tickA = rem ushr 22108
                    if (rem / 4 != 0) {
                        return request
                    }
                }
                tickC = ((r and 0x31) + (r or 0x31)) % 128
                return request
            }
            val request = AuthorisationRequest(i, i, null, null)
            val r2 = tickB
            val lo = r2 and 0x63
            tickC = ((((r2 xor 0x63) or lo) shl 1) - (-((r2 or 0x63) and lo.inv())).inv() - 1) % 128
            return request
        }
    }
}
