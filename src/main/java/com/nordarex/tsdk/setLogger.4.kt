package com.nordarex.tsdk

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

public class setLogger : getBeepVolume() {
    companion object {
        /**
         * The four Int counters in this companion are rewritten on almost every step. Each stored
         * value is reduced with % 128 from a non-negative sum, so it stays in 0..127. Their parity
         * picks several branches below, so two calls with the same arguments can end differently.
         */
        private var getTotalElapsedTimeout = 1
        private val `Terminal$DefaultImpls`: Array<String>
        private val valueOf: Array<String>
        private val activateSession: Array<String>
        private val Terminal: Array<b_2>
        private val `activateSession$default`: Array<b_2>
        private var getHapticFeedbackEnabled = 0
        private var setRedactedLogger = 0
        private var `initialise$default` = 0

        // Matches the value against the given names, or only checks that it is non-empty when no names are given.
        private fun valueOf(value: String?, names: Array<String>?): Boolean {
            val counter = getHapticFeedbackEnabled
            // The bitwise mixes in both functions are plain additions: (a and b) + (a or b), ((a
            // or b) shl 1) - (a xor b) and (a xor b) + ((a and b) shl 1) all equal a + b. With a =
            // 5 and b = 3 they give 1 + 7, 14 - 6 and 6 + 2, all 8. Here sum1 is the counter plus
            // 121.
            val sum1 = counter + 122 - 1
            setRedactedLogger = sum1 % 128
            val parity1 = sum1 % 2
            val common2 = counter and 0x6f
            val mixed2 = (counter xor 0x6f) or common2
            val sum2 = (common2 and mixed2) + (mixed2 or common2)
            val state2 = sum2 % 128
            setRedactedLogger = state2
            val parity2 = sum2 % 2
            val sum3 = ((state2 or 0x79) shl 1) - (state2 xor 0x79)
            val state3 = sum3 % 128
            getHapticFeedbackEnabled = state3
            val parity3 = sum3 % 2
            val fallback = 0
            // A null value never reaches the name match. sum5 works out to the entry value of
            // getHapticFeedbackEnabled plus 430, less multiples of 128. So a null returns false
            // when that entry value is even and throws NullPointerException when it is odd.
            if (value == null) {
                val mixed4 = (state3 and 0x5d.inv()) or (state3.inv() and 0x5d)
                val carry4 = -(-((state3 and 0x5d) shl 1))
                val sum4 = ((mixed4 or carry4) shl 1) - (mixed4 xor carry4)
                val state4 = sum4 % 128
                setRedactedLogger = state4
                val parity4 = sum4 % 2
                val common5 = state4 and 0x69
                val mixed5 = -(-((state4 xor 0x69) or common5))
                val sum5 = ((common5 or mixed5) shl 1) - (mixed5 xor common5)
                getHapticFeedbackEnabled = sum5 % 128
                if ((if (sum5 % 2 != 0) 0 else 1) != 1) {
                    throw NullPointerException()
                }
                return false
            }
            val mixed6 = state3 xor 0xb
            val carry6 = (state3 and 0xb) shl 1
            val sum6 = ((mixed6 or carry6) shl 1) - (carry6 xor mixed6)
            val state6 = sum6 % 128
            setRedactedLogger = state6
            val parity6 = sum6 % 2
            val hasNames: Int
            // With no names, the value is only tested for emptiness further down. With names, it
            // must pass AuthorisationResponse.activateSession.
            if (names == null) {
                val mixed7 = (state6 and 7.inv()) or (state6.inv() and 7)
                val carry7 = -(-((state6 and 7) shl 1))
                val sum7 = (mixed7 xor carry7) + ((mixed7 and carry7) shl 1)
                getHapticFeedbackEnabled = sum7 % 128
                val parity7 = sum7 % 2
                hasNames = 0
            } else {
                val sum7 = (state6 xor 0x47) + ((state6 and 0x47) shl 1)
                getHapticFeedbackEnabled = sum7 % 128
                val parity7 = sum7 % 2
                val sum8 = (state6 xor 0x63) + ((state6 and 0x63) shl 1)
                getHapticFeedbackEnabled = sum8 % 128
                val parity8 = sum8 % 2
                hasNames = 1
            }
            if (hasNames != 0) {
                val matched: Int
                // A nonzero result counts as a match. A zero result is still taken as a match when
                // setRedactedLogger + 59 is odd.
                if (AuthorisationResponse.activateSession(value, names) != 0) {
                    val current = setRedactedLogger
                    val common9 = current and 0x29
                    val mixed9 = common9.inv() and (current or 0x29)
                    val carry9 = common9 shl 1
                    val sum9 = ((mixed9 or carry9) shl 1) - (carry9 xor mixed9)
                    getHapticFeedbackEnabled = sum9 % 128
                    val parity9 = sum9 % 2
                    val common10 = current and 0xf
                    val sum10 = common10 + ((current xor 0xf) or common10)
                    getHapticFeedbackEnabled = sum10 % 128
                    val parity10 = sum10 % 2
                    matched = 1
                } else {
                    val current = setRedactedLogger
                    val common9 = current and 0x3b
                    val sum9 = common9 + ((current xor 0x3b) or common9)
                    getHapticFeedbackEnabled = sum9 % 128
                    if ((if (sum9 % 2 != 0) 28 else 1) == 1) {
                        matched = 0
                    } else {
                        matched = 1
                    }
                }
                // With no match, sum11 is getHapticFeedbackEnabled + 59. The call returns false
                // when that is odd and throws NullPointerException when it is even.
                if (matched != 1) {
                    val counter1 = getHapticFeedbackEnabled
                    val sum11 = (counter1 and 0x3c) + (counter1 or 0x3c) - 0 - 1
                    setRedactedLogger = sum11 % 128
                    if ((if (sum11 % 2 == 0) 89 else 99) != 99) {
                        throw NullPointerException()
                    }
                    return false
                }
                val timeout = getTotalElapsedTimeout
                val sum12 = ((timeout and 0x75.inv()) or (timeout.inv() and 0x75)) + ((timeout and 0x75) shl 1)
                `initialise$default` = sum12 % 128
                if (sum12 % 2 != 0) {
                    val current = setRedactedLogger
                    val mixed13 = (current and 0x1f.inv()) or (current.inv() and 0x1f)
                    val carry13 = (current and 0x1f) shl 1
                    val sum13 = (mixed13 and carry13) + (carry13 or mixed13)
                    val state13 = sum13 % 128
                    getHapticFeedbackEnabled = state13
                    val parity13 = sum13 % 2
                    val sum14 = (state13 and 0x3b) + (state13 or 0x3b)
                    setRedactedLogger = sum14 % 128
                    val parity14 = sum14 % 2
                } else {
                    val current = setRedactedLogger
                    val common13 = current and 0x49
                    val mixed13 = -(-((current xor 0x49) or common13))
                    val sum13 = (common13 and mixed13) + (mixed13 or common13)
                    getHapticFeedbackEnabled = sum13 % 128
                    val parity13 = sum13 % 2
                }
                val current = setRedactedLogger
                val common15 = current and 0x1b
                val mixed15 = -(-((current xor 0x1b) or common15))
                val sum15 = (common15 and mixed15) + (mixed15 or common15)
                getHapticFeedbackEnabled = sum15 % 128
                // sum15 is setRedactedLogger + 27. A match returns true when that is even and
                // throws NullPointerException when it is odd.
                if ((if (sum15 % 2 == 0) 1 else fallback) == 0) {
                    throw NullPointerException()
                }
                return true
            }
            // On the no-names path, sum16 is initialise$default + 1. When it is even,
            // NullPointerException is thrown whatever the value is. When it is odd, the emptiness
            // check decides.
            val initial = `initialise$default`
            val sum16 = (initial and 1) + (initial or 1)
            getTotalElapsedTimeout = sum16 % 128
            if (sum16 % 2 == 0) {
                val sum17 = ((state6 and 0x35.inv()) or (state6.inv() and 0x35)) - (-(-((state6 and 0x35) shl 1))).inv() - 1
                getHapticFeedbackEnabled = sum17 % 128
                val parity17 = sum17 % 2
                val sum18 = (state6 and 0x2e) + (state6 or 0x2e)
                val sum19 = ((sum18 or -1) shl 1) - sum18.inv()
                getHapticFeedbackEnabled = sum19 % 128
                val parity19 = sum19 % 2
                TextUtils.isEmpty(value)
                throw NullPointerException()
            }
            val sum20 = ((state6 or 0x11) shl 1) - (state6 xor 0x11)
            getHapticFeedbackEnabled = sum20 % 128
            val parity20 = sum20 % 2
            // A non-empty value returns true. For an empty value, sum24 is setRedactedLogger + 35.
            // An even sum returns false; an odd one reaches the division by zero, so
            // ArithmeticException escapes.
            if (!TextUtils.isEmpty(value)) {
                val counter1 = getHapticFeedbackEnabled
                val sum21 = counter1 + 104
                val sum22 = (sum21 and 0.inv()) + (sum21 or -1)
                setRedactedLogger = sum22 % 128
                val parity22 = sum22 % 2
                val sum23 = (counter1 and 0x35) + (counter1 or 0x35)
                setRedactedLogger = sum23 % 128
                val parity23 = sum23 % 2
                return true
            }
            val current = setRedactedLogger
            val common24 = current and 0x23
            val sum24 = common24 - (-(-((current xor 0x23) or common24))).inv() - 1
            getHapticFeedbackEnabled = sum24 % 128
            if ((if (sum24 % 2 != 0) 48 else 80) != 48) {
                return false
            }
            val zero = 31 / 0
            return false
        }

        // Builds a request from the entries of activateSession$default that apply to this SDK level.
        private fun `Terminal$DefaultImpls`(code: Int): AuthorisationRequest {
            val current = setRedactedLogger
            val sum1 = current + 123
            getHapticFeedbackEnabled = sum1 % 128
            val parity1 = sum1 % 2
            val sum2 = (current and 0x15) + (current or 0x15)
            getHapticFeedbackEnabled = sum2 % 128
            val parity2 = sum2 % 2
            // This list reaches the request only when two entries have been kept. Otherwise the
            // request carries null in its place.
            val list: MutableList<String> = ArrayList()
            val sdk = Build.VERSION.SDK_INT
            val isNewSdk: Int
            // Up to API 29 and from API 30 on, a string built by Terminal is checked with r.b
            // before the entry scan. Up to API 29, whether the scan goes on also depends on
            // counter parity in both branches of that check.
            if (sdk <= 29) {
                val current1 = setRedactedLogger
                val common3 = current1 and 0x51
                val mixed3 = (current1 xor 0x51) or common3
                val sum3 = ((common3 or mixed3) shl 1) - (mixed3 xor common3)
                val state3 = sum3 % 128
                getHapticFeedbackEnabled = state3
                val parity3 = sum3 % 2
                val common4 = state3 and 0x43
                val mixed4 = -(-((state3 xor 0x43) or common4))
                val sum4 = (common4 and mixed4) + (mixed4 or common4)
                val state4 = sum4 % 128
                setRedactedLogger = state4
                val parity4 = sum4 % 2
                val common5 = state4 and 0x55
                val sum5 = ((state4 or 0x55) and common5.inv()) + (common5 shl 1)
                getHapticFeedbackEnabled = sum5 % 128
                val parity5 = sum5 % 2
                isNewSdk = 0
            } else {
                val current1 = setRedactedLogger
                val sum3 = (current1 and 0x73) + (current1 or 0x73)
                getHapticFeedbackEnabled = sum3 % 128
                val parity3 = sum3 % 2
                isNewSdk = 1
            }
            // return@l1 leaves only this block, so the plain AuthorisationRequest(code, code,
            // null, null) after it is returned. The returns written inside the block leave the
            // whole function.
            run l1@{
                if (isNewSdk == 0) {
                    val initial = `initialise$default`
                    val sum6 = (initial xor 0x2a) + ((initial and 0x2a) shl 1)
                    val sum7 = sum6.inv() + ((sum6 and 0.inv()) shl 1)
                    getTotalElapsedTimeout = sum7 % 128
                    val sum8: Int
                    if (sum7 % 2 == 0) {
                        val counter = getHapticFeedbackEnabled
                        val common9 = counter and 0x53
                        val sum9 = common9 + ((counter xor 0x53) or common9)
                        setRedactedLogger = sum9 % 128
                        val parity9 = sum9 % 2
                        val common10 = counter and 3
                        sum8 = common10 - (-(-((counter xor 3) or common10))).inv() - 1
                    } else {
                        val counter = getHapticFeedbackEnabled
                        val common9 = counter and 0x59
                        sum8 = common9 + ((counter xor 0x59) or common9)
                    }
                    setRedactedLogger = sum8 % 128
                    val parity8 = sum8 % 2
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val groupSign = if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1
                    val common11 = groupSign and 0x11
                    val carry11 = ((groupSign xor 0x11) or common11) shl 1
                    val mixed11 = -((groupSign or 0x11) and common11.inv())
                    val notFound = -TextUtils.indexOf("", '0', 0)
                    val common12 = notFound and 0x21af
                    val metaState = KeyEvent.normalizeMetaState(0)
                    // Terminal writes its result into out[0]. The String cast fails if that slot
                    // is left null.
                    val out = arrayOfNulls<Any>(1)
                    Terminal(
                        (carry11 xor mixed11) + ((mixed11 and carry11) shl 1),
                        ((((notFound xor 0x21af) or common12) shl 1) - (-((notFound or 0x21af) and common12.inv())).inv() - 1).toChar(),
                        (metaState and 0x23) + (metaState or 0x23),
                        out
                    )
                    val allowed: Int
                    if (r.b((out[0] as String).intern()) == 0) {
                        val counter = getHapticFeedbackEnabled
                        val carry13 = ((counter xor 0x69) or (counter and 0x69)) shl 1
                        val mixed13 = -((counter.inv() and 0x69) or (counter and 0x69.inv()))
                        val sum13 = (carry13 and mixed13) + (mixed13 or carry13)
                        setRedactedLogger = sum13 % 128
                        allowed = if ((if (sum13 % 2 == 0) 44 else 46) != 44) 1 else 0
                    } else {
                        val counter = getHapticFeedbackEnabled
                        val sum13 = ((counter or 0x4f) shl 1) - ((counter and 0x4f.inv()) or (counter.inv() and 0x4f))
                        setRedactedLogger = sum13 % 128
                        val parity13 = sum13 % 2
                        val common14 = counter and 0x43
                        val sum14 = common14 + ((counter xor 0x43) or common14)
                        var state14 = sum14 % 128
                        setRedactedLogger = state14
                        allowed = if (sum14 % 2 == 0) 1 else 0
                        state14 += 90
                        val sum15 = ((state14 or -1) shl 1) - state14.inv()
                        getHapticFeedbackEnabled = sum15 % 128
                        val parity15 = sum15 % 2
                    }
                    if (allowed == 0) {
                        return@l1
                    }
                }
                if (sdk >= 30) {
                    val current1 = setRedactedLogger
                    val sum16 = current1 + 76 - 1
                    getHapticFeedbackEnabled = sum16 % 128
                    val parity16 = sum16 % 2
                    val common17 = current1 and 0xf
                    val sum17 = common17 + ((current1 xor 0xf) or common17)
                    getHapticFeedbackEnabled = sum17 % 128
                    val parity17 = sum17 % 2
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val timeSign = -(if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                    val mixed18 = timeSign xor 0x35
                    val carry18 = ((timeSign and 0x35) or mixed18) shl 1
                    val negated18 = -mixed18
                    val key = TextUtils.indexOf("", "", 0).toChar()
                    val edgeSlop = -(-(ViewConfiguration.getEdgeSlop() shr 16))
                    val sum19 = 37 - (-((edgeSlop.inv() and 0.inv()) or (edgeSlop and 0))).inv() - 1
                    val out = arrayOfNulls<Any>(1)
                    Terminal((carry18 xor negated18) + ((carry18 and negated18) shl 1), key, ((sum19 or -1) shl 1) - sum19.inv(), out)
                    // From API 30 on, a nonzero r.b result skips the entry scan and gives the
                    // plain request.
                    if (r.b((out[0] as String).intern()) != 0) {
                        return@l1
                    }
                    val counter = getHapticFeedbackEnabled
                    val sum20 = (counter xor 0x33) - (-(-((counter and 0x33) shl 1))).inv() - 1
                    setRedactedLogger = sum20 % 128
                    val parity20 = sum20 % 2
                }
                val current1 = setRedactedLogger
                val common21 = current1 and 0x31
                val mixed21 = (current1 or 0x31) and common21.inv()
                val carry21 = -(-(common21 shl 1))
                val sum21 = ((mixed21 or carry21) shl 1) - (mixed21 xor carry21)
                getHapticFeedbackEnabled = sum21 % 128
                val parity21 = sum21 % 2
                val initial = `initialise$default`
                val mixed22 = initial xor 0x27
                val carry22 = (initial and 0x27) shl 1
                val sum22 = (mixed22 xor carry22) + ((carry22 and mixed22) shl 1)
                getTotalElapsedTimeout = sum22 % 128
                val parity22 = sum22 % 2
                // flags starts as code and changes only when an entry is kept.
                var flags = code
                var index = 0
                var count = 0
                while (true) {
                    // activateSession$default is scanned in order. The scan reads the array again
                    // on each pass.
                    val entries = `activateSession$default`
                    if (index >= entries.size) {
                        break
                    }
                    val counter = getHapticFeedbackEnabled
                    val common23 = counter and 0x65
                    val mixed23 = -(-((counter xor 0x65) or common23))
                    val sum23 = (common23 xor mixed23) + ((common23 and mixed23) shl 1)
                    setRedactedLogger = sum23 % 128
                    val parity23 = sum23 % 2
                    val sum24 = (counter xor 0x17) + ((counter and 0x17) shl 1)
                    var state24 = sum24 % 128
                    setRedactedLogger = state24
                    val parity24 = sum24 % 2
                    val entry = entries[index]
                    // An entry applies only when the running SDK level is at or below its
                    // activateSession_2. Entries above that bound are passed over without being
                    // counted.
                    if (sdk <= entry.activateSession_2) {
                        state24 += 74
                        val sum25 = state24 - 1
                        getHapticFeedbackEnabled = sum25 % 128
                        val parity25 = sum25 % 2
                        // A null from q.a skips the entry without counting it.
                        val value = q.a(entry.Terminal, entry.valueOf_2)
                        if (value != null) {
                            val common26 = index and 0x64
                            val sum26 = common26 - (-(-((index xor 0x64) or common26))).inv() - 1
                            // flags is (index + 100) xor code, so it reflects the latest kept
                            // entry. With index 3 and code 5: 103 xor 5 = 98.
                            flags = (sum26 or code) and (code and sum26).inv()
                            val builder = StringBuilder().append(entries[index].Terminal)
                            val fadingEdge = ViewConfiguration.getFadingEdgeLength() shr 16
                            val key = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val childSign = -(if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1)
                            val out = arrayOfNulls<Any>(1)
                            Terminal(fadingEdge, key, childSign, out)
                            // Each list item is the entry's Terminal text, then the string written
                            // by Terminal, then the value.
                            list.add(builder.append(out[0] as String).append(value).toString())
                            val sum27 = (count xor 0x7c) + ((count and 0x7c) shl 1)
                            val common27 = sum27 and 0x7a.inv()
                            val mixed27 = -(-((sum27 xor 0x7a.inv()) or common27))
                            // count rises by exactly 1 per kept entry: count + 124 + inv(122) =
                            // count + 124 - 123.
                            count = ((common27 or mixed27) shl 1) - (mixed27 xor common27)
                            // The second kept entry ends the scan at once, so the list never holds
                            // more than two items. Later entries are not looked at.
                            if (count > 1) {
                                val current2 = setRedactedLogger
                                val common30 = current2 and 0x4d
                                val mixed30 = (current2 or 0x4d) and common30.inv()
                                val carry30 = common30 shl 1
                                val sum30 = ((mixed30 or carry30) shl 1) - (mixed30 xor carry30)
                                getHapticFeedbackEnabled = sum30 % 128
                                val parity30 = sum30 % 2
                                val request = AuthorisationRequest(code, flags, null, list)
                                val current3 = setRedactedLogger
                                val common31 = current3 and 0x59
                                val mixed31 = (current3 xor 0x59) or common31
                                val sum31 = (common31 xor mixed31) + ((mixed31 and common31) shl 1)
                                val state31 = sum31 % 128
                                getHapticFeedbackEnabled = state31
                                val parity31 = sum31 % 2
                                val sum32 = ((state31 or 0x25) shl 1) - (state31 xor 0x25)
                                setRedactedLogger = sum32 % 128
                                val parity32 = sum32 % 2
                                val initial1 = `initialise$default`
                                val sum33 = ((initial1 or 0x29) shl 1) - (initial1 xor 0x29)
                                getTotalElapsedTimeout = sum33 % 128
                                val parity33 = sum33 % 2
                                return request
                            }
                            val counter1 = getHapticFeedbackEnabled
                            val sum28 = ((counter1 or 0x77) shl 1) - (counter1 xor 0x77)
                            setRedactedLogger = sum28 % 128
                            val parity28 = sum28 % 2
                        }
                    } else {
                        val common25 = counter and 0x67
                        val mixed25 = -(-((counter xor 0x67) or common25))
                        val sum25 = (common25 and mixed25) + (common25 or mixed25)
                        setRedactedLogger = sum25 % 128
                        val parity25 = sum25 % 2
                    }
                    val common29 = index and 0x3a
                    val mixed29 = -(-((index xor 0x3a) or common29))
                    val sum29 = (common29 xor mixed29) + ((mixed29 and common29) shl 1)
                    // index advances by exactly 1: index + 58 + inv(55) - 1 = index + 58 - 56 - 1.
                    index = (sum29 and 0x37.inv()) + (sum29 or 0x37.inv()) - 1
                }
                val counter = getHapticFeedbackEnabled
                val mixed34 = counter xor 0x7d
                val carry34 = (counter and 0x7d) shl 1
                val sum34 = (mixed34 and carry34) + (carry34 or mixed34)
                setRedactedLogger = sum34 % 128
                val state34 = setRedactedLogger
                val parity34 = sum34 % 2
                val sum35 = state34 + 67
                getHapticFeedbackEnabled = sum35 % 128
                val parity35 = sum35 % 2
                if (count > 1) {
                    return AuthorisationRequest(code, flags, null, list)
                }
                // With fewer than two kept entries, the list and the changed flags are dropped,
                // and code fills both places.
                return AuthorisationRequest(code, code, null, null)
            }
            val request = AuthorisationRequest(code, code, null, null)
            val current1 = setRedactedLogger
            val sum36 = (current1 and 0x3d) - (current1 or 0x3d).inv() - 1
            getHapticFeedbackEnabled = sum36 % 128
            val parity36 = sum36 % 2
            return request
        }
    }
}
