/*
 * Builds static tables of decoded strings and b_2 entries in the setLogger companion's init block.
 * Private checks then walk such tables, compare looked-up values against expected names, and turn
 * the outcome into an AuthorisationRequest or into an Int status derived from the input code.
 * Decoding calls pass three values and a small output array, and the String is read back from slot
 * 0; V8's decodeTerminal shows the scheme with an offset, a key character and a length. Alongside
 * the real work each class advances its own counters modulo 128, and their parity picks branches,
 * some of which throw NullPointerException or ArithmeticException. V7 chains the single checks in
 * a fixed order and ends the run at the first check whose status differs from the input code, with
 * a few early exits of its own.
 */
package com.nordarex.tsdk

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.Arrays
import java.io.IOException
import java.util.regex.Pattern
import android.os.Build
import android.content.Context

/**
 * All state sits in the companion object, and its init block fills every table once when the class
 * is first initialised. Code that reads values, TerminalDefaults or the b_2 arrays therefore sees
 * them fully built, or the class fails to load if the closing counter block throws.
 */
class setLogger : getBeepVolume() {

    companion object {
        private var terminalSdk: Long = 0L

        private var createTerminal: CharArray? = null

        /**
         * Seeded with 1 and read once, near the end of init, to derive initialiseDefault and to
         * choose whether the closing block takes its second path.
         */
        private var getTotalElapsedTimeout: Int = 1

        /**
         * Six decoded strings, filled before TerminalDefaults. They become the first six slots of
         * activateSession.
         */
        private val values: Array<String?>

        /**
         * Thirteen decoded strings. They are copied into activateSession directly after values, at
         * indexes 6 to 18.
         */
        private val TerminalDefaults: Array<String?>

        /**
         * Four decoded strings, built between TerminalDefaults and the entry tables.
         */
        private val valueOf: Array<String?>

        /**
         * Concatenation of values and TerminalDefaults, 19 slots in all, so both source arrays
         * must be complete before it is built.
         */
        private val activateSession: Array<String?>

        /**
         * Twenty-four entries. Slots 0 to 11 pair a decoded key with a list of decoded names,
         * slots 12 to 17 are built from a key alone, and slots 18 to 23 pair a key with a
         * one-element list holding text1.
         */
        private val terminalItems: Array<b_2?>

        /**
         * Five entries, each built with a name list. Slots 2 to 4 also pass zero as a byte as a
         * third constructor argument.
         */
        private val activateSessionDefault: Array<b_2?>

        /**
         * Five entries, each a decoded key with a one- or two-element name list.
         */
        private val initialiseItems: Array<b_2?>

        /**
         * Counter written only in the closing block of init, where every write is reduced with %
         * 128 from a non-negative sum, so it ends up in 0..127.
         */
        private var getHapticFeedbackEnabled: Int = 0

        /**
         * Set to 1 as the first step of init. The closing block reads it and then writes it
         * several times; the parity of those sums picks the branches.
         */
        private var setRedactedLogger: Int = 0

        /**
         * Written once, in the closing block of init, from getTotalElapsedTimeout or from a
         * division of it, depending on the branch.
         */
        private var initialiseDefault: Int = 0

        // Decodes the string tables; the arithmetic only derives the decoder arguments.
        init {
            // Seeded before anything else, so that the counter block at the end of init starts
            // from a set value.
            setRedactedLogger = 1
            `Terminal$DefaultImpls`()
            // Identities that recur here and in every method below: (a xor b) + ((a and b) shl 1),
            // ((a or b) shl 1) - (a xor b) and (a and b) + (a or b) each equal a + b. Also, (x and
            // 0.inv()) + (x or -1) and x.inv() + ((x and 0.inv()) shl 1) each equal x - 1.
            val tmp = -(ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val tmp1 = tmp xor 0x366
            val tmp2 = ((tmp and 0x366) or tmp1) shl 1
            val tmp3 = -tmp1
            val tmp4 = -Color.blue(0)
            val tmp5 = tmp4 and 0x2eed
            val tmp6 = -(-((tmp4 xor 0x2eed) or tmp5))
            val tmp7 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 8
            // A fresh one-slot array for each call. The helper leaves its result in slot 0, and
            // the next line casts that to String, so a result of any other type would fail there
            // with ClassCastException.
            val out = arrayOfNulls<Any>(1)
            Terminal((tmp2 xor tmp3) + ((tmp2 and tmp3) shl 1), ((tmp5 xor tmp6) + ((tmp6 and tmp5) shl 1)).toChar(), tmp7, out)
            // Kept in a local because the same string is reused as a name later: slot 1 of names5,
            // slot 5 of names11, and the single name in names15 to names20.
            val text1 = out[0] as String
            ImageFormat.getBitsPerPixel(0)
            ExpandableListView.getPackedPositionForChild(0, 0)
            TextUtils.getOffsetBefore("", 0)
            TextUtils.lastIndexOf("", '0', 0, 0)
            View.resolveSizeAndState(0, 0, 0)
            TextUtils.indexOf("", '0')
            ViewConfiguration.getPressedStateDuration()
            ViewConfiguration.getScrollBarFadeDuration()
            View.combineMeasuredStates(0, 0)
            val tmp8 = Color.green(0) + 295
            // Every key character is built with toChar(), which keeps only the low 16 bits of the
            // Int, so any value is wrapped into 0..65535.
            val key = (android.os.Process.myPid() shr 22).toChar()
            val tmp9 = -(-Color.red(0))
            val tmp10 = (tmp9.inv() and 0xe) or (tmp9 and 0xe.inv())
            val tmp11 = -(-((tmp9 and 0xe) shl 1))
            // Six slots, filled in index order and then published as values. A slot that was never
            // set would stay null.
            val names = arrayOfNulls<String>(6)
            val out1 = arrayOfNulls<Any>(1)
            Terminal(tmp8, key, (tmp10 and tmp11) + (tmp11 or tmp10), out1)
            names[0] = out1[0] as String
            val tmp12 = -(-View.MeasureSpec.makeMeasureSpec(0, 0))
            val tmp13 = tmp12 and 0x135
            val tmp14 = (tmp12 xor 0x135) or tmp13
            val key1 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val maxVolume = AudioTrack.getMaxVolume()
            // The if-chain reduces the Float to its sign, -1, 0 or 1. Every other Float read in
            // this block goes through the same chain.
            val tmp15 = -(if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            val tmp16 = ((tmp15 xor 0x1b) or (tmp15 and 0x1b)) shl 1
            val tmp17 = -((tmp15 and 0x1b.inv()) or (tmp15.inv() and 0x1b))
            val out2 = arrayOfNulls<Any>(1)
            Terminal(((tmp13 or tmp14) shl 1) - (tmp14 xor tmp13), key1, (tmp16 and tmp17) + (tmp17 or tmp16), out2)
            names[1] = out2[0] as String
            // toByte() keeps only the low 8 bits of the meta-state mask, read as a signed byte.
            // Adding an Int to it then yields an Int.
            val tmp18 = KeyEvent.getModifierMetaStateMask().toByte() + 336
            val tmp19 = -(-(ViewConfiguration.getTouchSlop() shr 8))
            val tmp20 = 0xfb5c or tmp19
            val tmp21 = tmp20 shl 1
            val tmp22 = -((tmp19 and 0xfb5c).inv() and tmp20)
            val tmp23 = -(android.os.Process.myPid() shr 22)
            val out3 = arrayOfNulls<Any>(1)
            // (x or -1) and (x and 0.inv()).inv() is simply x.inv(), which is -x - 1. So 17 -
            // x.inv() - 1 reduces to 17 + x, with x being tmp23.
            Terminal(tmp18, (((tmp21 or tmp22) shl 1) - (tmp22 xor tmp21)).toChar(), 17 - ((tmp23 or -1) and (tmp23 and 0.inv()).inv()) - 0 - 1, out3)
            names[2] = out3[0] as String
            // (-y).inv() equals y - 1, so 351 - (-y).inv() - 1 reduces to 351 - y, with y being
            // the bits-per-pixel result.
            val tmp24 = 351 - (-ImageFormat.getBitsPerPixel(0)).inv() - 1
            val tmp25 = -TextUtils.lastIndexOf("", '0', 0, 0)
            val tmp26 = 0xc3ed and tmp25
            val keyCodeFromString = KeyEvent.keyCodeFromString("")
            val tmp27 = keyCodeFromString and 0x11
            val out4 = arrayOfNulls<Any>(1)
            // a - b.inv() - 1 equals a + b. The key is therefore (tmp25 and 0xc3ed) + (tmp25 or
            // 0xc3ed), which is tmp25 + 0xc3ed before truncation to a Char.
            Terminal(tmp24, (tmp26 - ((tmp25 xor 0xc3ed) or tmp26).inv() - 1).toChar(), tmp27 - ((keyCodeFromString xor 0x11) or tmp27).inv() - 1, out4)
            names[3] = out4[0] as String
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val tmp28 = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
            val tmp29 = (tmp28.inv() and 0x171) or (tmp28 and 0x171.inv())
            val tmp30 = -(-((tmp28 and 0x171) shl 1))
            val tmp31 = -(-TextUtils.lastIndexOf("", '0', 0))
            val tmp32 = 1 - ((tmp31 or -1) and (tmp31 and 0.inv()).inv())
            val tmp33 = -ExpandableListView.getPackedPositionChild(0L)
            val tmp34 = (tmp33.inv() and 0xe) or (tmp33 and 0xe.inv())
            val tmp35 = (tmp33 and 0xe) shl 1
            val out5 = arrayOfNulls<Any>(1)
            Terminal((tmp29 xor tmp30) + ((tmp30 and tmp29) shl 1), ((tmp32 and 0.inv()) + (tmp32 or -1)).toChar(),
                (tmp34 xor tmp35) + ((tmp35 and tmp34) shl 1), out5)
            names[4] = out5[0] as String
            val tmp36 = -(-(android.os.Process.myTid() shr 22))
            val tmp37 = tmp36 and 0x180
            val key2 = (1653 - (-(-(-Color.alpha(0))).inv()).inv() - 1 - 1).toChar()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val tmp38 = -elapsedCpuTime.compareTo(0L)
            val out6 = arrayOfNulls<Any>(1)
            Terminal(tmp37 - (-(-((tmp36 xor 0x180) or tmp37))).inv() - 1, key2, (tmp38 xor 0x26) - (-(-((tmp38 and 0x26) shl 1))).inv() - 1, out6)
            names[5] = out6[0] as String
            // Published only after all six slots hold strings. The concatenation into
            // activateSession further down reads this field.
            values = names
            val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val tmp39 = 421 - (-(if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1)).inv() - 1
            val tmp40 = -(-(ViewConfiguration.getScrollBarSize() shr 8))
            val tmp41 = -ExpandableListView.getPackedPositionChild(0L)
            val tmp42 = tmp41 and 0xb
            // Thirteen slots, filled in index order and published as TerminalDefaults.
            val names1 = arrayOfNulls<String>(13)
            val out7 = arrayOfNulls<Any>(1)
            Terminal(tmp39, (7973 - ((tmp40 or -1) and (tmp40 and 0.inv()).inv()) - 0 - 1).toChar(),
                (((tmp41 xor 0xb) or tmp42) shl 1) - ((tmp41 or 0xb) and tmp42.inv()), out7)
            names1[0] = out7[0] as String
            val tmp43 = -(-Drawable.resolveOpacity(0, 0))
            val key3 = View.getDefaultSize(0, 0).toChar()
            val tmp44 = -Gravity.getAbsoluteGravity(0, 0)
            val tmp45 = tmp44 and 0xd
            val tmp46 = -(-((tmp44 xor 0xd) or tmp45))
            val out8 = arrayOfNulls<Any>(1)
            Terminal((tmp43 xor 0x1b1) + ((tmp43 and 0x1b1) shl 1), key3, ((tmp45 or tmp46) shl 1) - (tmp46 xor tmp45), out8)
            names1[1] = out8[0] as String
            val tmp47 = ViewConfiguration.getEdgeSlop() shr 16
            val tmp48 = tmp47 and 0x1be
            val tmp49 = (tmp47 or 0x1be) and tmp48.inv()
            val tmp50 = -(-(tmp48 shl 1))
            val tmp51 = -Color.red(0)
            val tmp52 = 0xff76 and tmp51
            val tmp53 = tmp51 or 0xff76
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            // Long.compareTo gives a negative, zero or positive Int. The negated sign then enters
            // the same a + b identities as the other values.
            val tmp54 = -currentThreadTimeMillis.compareTo(-1L)
            val out9 = arrayOfNulls<Any>(1)
            Terminal((tmp49 xor tmp50) + ((tmp49 and tmp50) shl 1), (((tmp52 or tmp53) shl 1) - (tmp53 xor tmp52)).toChar(),
                (tmp54 xor 0x17) + ((tmp54 and 0x17) shl 1), out9)
            names1[2] = out9[0] as String
            val tmp55 = -(-ExpandableListView.getPackedPositionGroup(0L))
            val tmp56 = -((tmp55 or -1) and (tmp55 and 0.inv()).inv())
            val key4 = View.combineMeasuredStates(0, 0).toChar()
            val maxVolume1 = AudioTrack.getMaxVolume()
            val tmp57 = -(-(if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1))
            val out10 = arrayOfNulls<Any>(1)
            Terminal((tmp56 and 0x1d4) + (tmp56 or 0x1d4) - 0 - 1, key4,
                (((tmp57 xor 0x1e) or (tmp57 and 0x1e)) shl 1) - ((tmp57 and 0x1e.inv()) or (tmp57.inv() and 0x1e)), out10)
            names1[3] = out10[0] as String
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val tmp58 = -(-zoomControlsTimeout.compareTo(0L))
            val tmp59 = tmp58 and 0x1f2
            val tmp60 = (tmp58 xor 0x1f2) or tmp59
            val key5 = (TextUtils.indexOf("", "", 0, 0) + 60199).toChar()
            val packedPositionChild = ExpandableListView.getPackedPositionChild(0L)
            val out11 = arrayOfNulls<Any>(1)
            Terminal(((tmp59 or tmp60) shl 1) - (tmp60 xor tmp59), key5, (packedPositionChild and 0xd) + (packedPositionChild or 0xd), out11)
            names1[4] = out11[0] as String
            val tmp61 = -(ViewConfiguration.getScrollBarSize() shr 8)
            val tmp62 = -((tmp61.inv() and 0.inv()) or (tmp61 and 0))
            val tmp63 = (tmp62 and 0x1ff) + (tmp62 or 0x1ff)
            val tmp64 = ViewConfiguration.getFadingEdgeLength() shr 16
            val tmp65 = 0xc0f2 and tmp64
            val tmp66 = -(-((tmp64 xor 0xc0f2) or tmp65))
            val tmp67 = -Color.blue(0)
            val tmp68 = -((tmp67 or -1) and (tmp67 and 0.inv()).inv())
            val tmp69 = ((tmp68 or 0xc) shl 1) - (tmp68 xor 0xc)
            val out12 = arrayOfNulls<Any>(1)
            // tmp63.inv() + ((tmp63 and 0.inv()) shl 1) is tmp63 - 1, by the x - 1 identity.
            Terminal(tmp63.inv() + ((tmp63 and 0.inv()) shl 1), ((tmp65 xor tmp66) + ((tmp66 and tmp65) shl 1)).toChar(), (tmp69 and 0.inv()) + (tmp69 or -1),
                out12)
            names1[5] = out12[0] as String
            val tmp70 = -(ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val tmp71 = tmp70 and 0x20b
            val tmp72 = (tmp70 or 0x20b) and tmp71.inv()
            val tmp73 = -(-(tmp71 shl 1))
            val tmp74 = -(-Color.green(0))
            val tmp75 = -(-(ViewConfiguration.getScrollBarSize() shr 8))
            val tmp76 = tmp75 and 0xc
            val tmp77 = (tmp75 or 0xc) and tmp76.inv()
            val tmp78 = tmp76 shl 1
            val out13 = arrayOfNulls<Any>(1)
            Terminal(((tmp72 or tmp73) shl 1) - (tmp72 xor tmp73), ((0x820e and tmp74) + (tmp74 or 0x820e)).toChar(),
                ((tmp77 or tmp78) shl 1) - (tmp77 xor tmp78), out13)
            names1[6] = out13[0] as String
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val tmp79 = -(-elapsedRealtime.compareTo(0L))
            val tmp80 = tmp79 and 0x216
            val complexToFraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val key6 = (if (complexToFraction2 > 0.0f) 1 else if (complexToFraction2 == 0.0f) 0 else -1).toChar()
            val tmp81 = -(-TextUtils.getOffsetAfter("", 0))
            val out14 = arrayOfNulls<Any>(1)
            Terminal(((tmp79 or 0x216) and tmp80.inv()) + (tmp80 shl 1), key6, (tmp81 xor 0xc) + ((tmp81 and 0xc) shl 1), out14)
            names1[7] = out14[0] as String
            val tmp82 = (android.os.Process.myPid() shr 22) + 547
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val tmp83 = globalActionKeyTimeout.compareTo(0L)
            val tmp84 = -(ViewConfiguration.getPressedStateDuration() shr 16)
            val tmp85 = tmp84 and 0xc
            val tmp86 = -(-((tmp84 xor 0xc) or tmp85))
            val out15 = arrayOfNulls<Any>(1)
            Terminal(tmp82, ((tmp83 and 0x622e) + (tmp83 or 0x622e)).toChar(), (tmp85 xor tmp86) + ((tmp86 and tmp85) shl 1), out15)
            names1[8] = out15[0] as String
            val minVolume = AudioTrack.getMinVolume()
            val tmp87 = -(if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            val tmp88 = -((tmp87 or -1) and (tmp87 and 0.inv()).inv())
            val tmp89 = (tmp88 and 0x22f) + (tmp88 or 0x22f)
            val key7 = View.resolveSizeAndState(0, 0, 0).toChar()
            val tmp90 = -View.MeasureSpec.getSize(0)
            val tmp91 = tmp90 and 0xe
            val tmp92 = ((tmp90 xor 0xe) or tmp91) shl 1
            val tmp93 = -((tmp90 or 0xe) and tmp91.inv())
            val out16 = arrayOfNulls<Any>(1)
            Terminal(((tmp89 or -1) shl 1) - tmp89.inv(), key7, ((tmp92 or tmp93) shl 1) - (tmp93 xor tmp92), out16)
            names1[9] = out16[0] as String
            val tmp94 = -Color.red(0)
            val tmp95 = tmp94 xor 0x23d
            val tmp96 = (tmp94 and 0x23d) shl 1
            val threadPriority = android.os.Process.getThreadPriority(0)
            val tmp97 = 12 - (-Color.red(0)).inv() - 1
            val out17 = arrayOfNulls<Any>(1)
            Terminal(((tmp95 or tmp96) shl 1) - (tmp96 xor tmp95),
                ((((threadPriority or 0x14) shl 1) - (threadPriority xor 0x14)) shr 6).toChar(), tmp97, out17)
            names1[10] = out17[0] as String
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val tmp98 = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
            val tmp99 = tmp98 and 0x248
            val tmp100 = -(-((tmp98 xor 0x248) or tmp99))
            val key8 = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
            val tmp101 = -KeyEvent.getModifierMetaStateMask().toByte()
            val tmp102 = (tmp101.inv() and 0x17) or (tmp101 and 0x17.inv())
            val tmp103 = -(-((tmp101 and 0x17) shl 1))
            val out18 = arrayOfNulls<Any>(1)
            Terminal(((tmp99 or tmp100) shl 1) - (tmp100 xor tmp99), key8, (tmp102 xor tmp103) + ((tmp103 and tmp102) shl 1), out18)
            names1[11] = out18[0] as String
            val tmp104 = 609 - (-(ViewConfiguration.getWindowTouchSlop() shr 8)).inv() - 1
            val tmp105 = -(-(-TextUtils.indexOf("", '0'))).inv()
            val tmp106 = ((tmp105 or 1) shl 1) - (tmp105 xor 1)
            val tmp107 = -(-ExpandableListView.getPackedPositionChild(0L))
            val tmp108 = ((tmp107 xor 0x1d) or (tmp107 and 0x1d)) shl 1
            val tmp109 = -((tmp107 and 0x1d.inv()) or (tmp107.inv() and 0x1d))
            val out19 = arrayOfNulls<Any>(1)
            Terminal(tmp104, ((tmp106 and 0.inv()) + (tmp106 or -1)).toChar(), (tmp108 xor tmp109) + ((tmp109 and tmp108) shl 1), out19)
            names1[12] = out19[0] as String
            // Published once all thirteen slots are set.
            TerminalDefaults = names1
            val complexToFloat = TypedValue.complexToFloat(0)
            val tmp110 = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
            val tmp111 = tmp110 and 0x27d
            val absoluteGravity = Gravity.getAbsoluteGravity(0, 0)
            val tmp112 = absoluteGravity xor 0x2d83
            val tmp113 = ((absoluteGravity and 0x2d83) or tmp112) shl 1
            val tmp114 = -tmp112
            val scrollFriction1 = ViewConfiguration.getScrollFriction()
            val tmp115 = if (scrollFriction1 > 0.0f) 1 else if (scrollFriction1 == 0.0f) 0 else -1
            // Four slots, filled in index order like the other tables before being published.
            val names2 = arrayOfNulls<String>(4)
            val out20 = arrayOfNulls<Any>(1)
            Terminal(((tmp110 or 0x27d) and tmp111.inv()) - (-(-(tmp111 shl 1))).inv() - 1, ((tmp113 xor tmp114) + ((tmp113 and tmp114) shl 1)).toChar(),
                (tmp115 and 0x1e) + (tmp115 or 0x1e), out20)
            names2[0] = out20[0] as String
            val rgb = Color.rgb(0, 0, 0)
            val key9 = View.resolveSizeAndState(0, 0, 0).toChar()
            val currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis()
            val tmp116 = -currentThreadTimeMillis1.compareTo(-1L)
            val tmp117 = tmp116 and 0x18
            val tmp118 = (tmp116 or 0x18) and tmp117.inv()
            val tmp119 = -(-(tmp117 shl 1))
            val out21 = arrayOfNulls<Any>(1)
            Terminal((0x100029c and rgb) + (rgb or 0x100029c), key9, (tmp118 and tmp119) + (tmp118 or tmp119), out21)
            names2[1] = out21[0] as String
            val tmp120 = 691 - (ViewConfiguration.getKeyRepeatDelay() shr 16).inv() - 1
            val key10 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val tmp121 = -(-KeyEvent.keyCodeFromString(""))
            val tmp122 = -((tmp121.inv() and 0.inv()) or (tmp121 and 0))
            val tmp123 = (tmp122 and 0x1c) + (tmp122 or 0x1c)
            val out22 = arrayOfNulls<Any>(1)
            Terminal(tmp120, key10, ((tmp123 or -1) shl 1) - tmp123.inv(), out22)
            names2[2] = out22[0] as String
            val tmp124 = -(ViewConfiguration.getTouchSlop() shr 8)
            val tmp125 = -((tmp124.inv() and 0.inv()) or (tmp124 and 0))
            val key11 = TextUtils.indexOf("", "", 0).toChar()
            val zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout()
            val tmp126 = -zoomControlsTimeout1.compareTo(0L)
            val tmp127 = ((tmp126 xor 0xf) or (tmp126 and 0xf)) shl 1
            val tmp128 = -((tmp126 and 0xf.inv()) or (tmp126.inv() and 0xf))
            val out23 = arrayOfNulls<Any>(1)
            Terminal((tmp125 and 0x2cf) + (tmp125 or 0x2cf) - 1, key11, (tmp127 and tmp128) + (tmp128 or tmp127), out23)
            names2[3] = out23[0] as String
            valueOf = names2
            // Arrays.copyOf returns a new 19-slot array holding the six values followed by
            // thirteen nulls. System.arraycopy then fills those nulls with TerminalDefaults, so
            // values always come first, and the two steps must stay together.
            activateSession = Arrays.copyOf(values, values.size + TerminalDefaults.size)
            System.arraycopy(TerminalDefaults, 0, activateSession, values.size, TerminalDefaults.size)
            val tmp129 = 733 - (-TextUtils.indexOf("", "")).inv()
            val tmp130 = -MotionEvent.axisFromString("")
            val tmp131 = -TextUtils.getCapsMode("", 0, 0)
            val tmp132 = 53 - (-((tmp131.inv() and 0.inv()) or (tmp131 and 0))).inv() - 1
            val out24 = arrayOfNulls<Any>(1)
            Terminal((tmp129 and 0.inv()) + (tmp129 or -1), ((0xf885 and tmp130) + (tmp130 or 0xf885)).toChar(),
                ((tmp132 or -1) shl 1) - tmp132.inv(), out24)
            val text2 = out24[0] as String
            // Twenty-four slots. Entries are created in a different order from their slot order
            // and assigned all at once near the end, where the mapping is spelled out.
            val entries = arrayOfNulls<b_2>(24)
            val tmp133 = -(ViewConfiguration.getTouchSlop() shr 8)
            val tmp134 = -((tmp133.inv() and 0.inv()) or (tmp133 and 0))
            val tmp135 = ((tmp134 or 0x100) shl 1) - (tmp134 xor 0x100)
            val key12 = KeyEvent.keyCodeFromString("").toChar()
            val tmp136 = -(-(ViewConfiguration.getWindowTouchSlop() shr 8))
            val tmp137 = tmp136 or 0x17
            val tmp138 = tmp137 shl 1
            val tmp139 = -((tmp136 and 0x17).inv() and tmp137)
            val out25 = arrayOfNulls<Any>(1)
            Terminal(((tmp135 or -1) shl 1) - tmp135.inv(), key12, (tmp138 xor tmp139) + ((tmp139 and tmp138) shl 1), out25)
            // Key of the first entry, slot 0; the three strings decoded next are its names.
            val text3 = out25[0] as String
            val size = View.MeasureSpec.getSize(0)
            val tmp140 = size xor 0x312
            val tmp141 = ((size and 0x312) or tmp140) shl 1
            val tmp142 = -tmp140
            val key13 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
            val complexToFloat1 = TypedValue.complexToFloat(0)
            val tmp143 = -(-(if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1))
            val tmp144 = tmp143 or 0xa
            val tmp145 = tmp144 shl 1
            val tmp146 = -((tmp143 and 0xa).inv() and tmp144)
            val names3 = arrayOfNulls<String>(3)
            val out26 = arrayOfNulls<Any>(1)
            Terminal((tmp141 xor tmp142) + ((tmp141 and tmp142) shl 1), key13, (tmp145 and tmp146) + (tmp146 or tmp145), out26)
            names3[0] = out26[0] as String
            val tmp147 = ViewConfiguration.getKeyRepeatTimeout() shr 16
            val tmp148 = tmp147 and 0x31c
            val tmp149 = -(-((tmp147 xor 0x31c) or tmp148))
            val key14 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val tmp150 = -(-packedPositionForGroup.compareTo(0L))
            val tmp151 = tmp150 and 7
            val tmp152 = (tmp150 or 7) and tmp151.inv()
            val tmp153 = -(-(tmp151 shl 1))
            val out27 = arrayOfNulls<Any>(1)
            Terminal((tmp148 xor tmp149) + ((tmp149 and tmp148) shl 1), key14, (tmp152 xor tmp153) + ((tmp152 and tmp153) shl 1), out27)
            names3[1] = out27[0] as String
            val tmp154 = -ExpandableListView.getPackedPositionGroup(0L)
            val tmp155 = tmp154 and 0x323
            val tmp156 = ((tmp154 xor 0x323) or tmp155) shl 1
            val tmp157 = -((tmp154 or 0x323) and tmp155.inv())
            val key15 = TextUtils.getOffsetBefore("", 0).toChar()
            val tmp158 = 8 - TextUtils.indexOf("", "").inv() - 1
            val out28 = arrayOfNulls<Any>(1)
            Terminal((tmp156 and tmp157) + (tmp157 or tmp156), key15, tmp158, out28)
            names3[2] = out28[0] as String
            // First entry: text3 with names3. It reaches slot 0 through the alias entry8.
            val entry = b_2(text3, names3)
            val tmp159 = -(-android.os.Process.getGidForName(""))
            val tmp160 = tmp159 xor 0x32c
            val tmp161 = ((tmp159 and 0x32c) or tmp160) shl 1
            val tmp162 = -tmp160
            val tmp163 = -Color.blue(0)
            val tmp164 = 0x83d0 xor tmp163
            val tmp165 = -(-(ViewConfiguration.getMinimumFlingVelocity() shr 16))
            val tmp166 = tmp165 and 0x11
            val tmp167 = (tmp165 or 0x11) and tmp166.inv()
            val tmp168 = -(-(tmp166 shl 1))
            val out29 = arrayOfNulls<Any>(1)
            Terminal((tmp161 xor tmp162) + ((tmp161 and tmp162) shl 1), ((((tmp163 and 0x83d0) or tmp164) shl 1) - (-tmp164).inv() - 1).toChar(),
                ((tmp167 or tmp168) shl 1) - (tmp167 xor tmp168), out29)
            // Key of the entry stored in slot 1; four names follow.
            val text4 = out29[0] as String
            val tmp169 = -View.MeasureSpec.getMode(0)
            val tmp170 = tmp169 and 0x33c
            val tmp171 = -Color.red(0)
            val tmp172 = 58377 - (-((tmp171.inv() and 0.inv()) or (tmp171 and 0))).inv() - 1
            val tmp173 = -(ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val tmp174 = tmp173 or 7
            val tmp175 = tmp174 shl 1
            val tmp176 = -((tmp173 and 7).inv() and tmp174)
            val names4 = arrayOfNulls<String>(4)
            val out30 = arrayOfNulls<Any>(1)
            Terminal(tmp170 + ((tmp169 xor 0x33c) or tmp170), (((tmp172 or -1) shl 1) - tmp172.inv()).toChar(),
                ((tmp175 or tmp176) shl 1) - (tmp176 xor tmp175), out30)
            names4[0] = out30[0] as String
            val tmp177 = -(ViewConfiguration.getJumpTapTimeout() shr 16)
            val tmp178 = tmp177 or 0x343
            val tmp179 = tmp178 shl 1
            val tmp180 = -((tmp177 and 0x343).inv() and tmp178)
            val key16 = ExpandableListView.getPackedPositionGroup(0L).toChar()
            val tmp181 = -(ViewConfiguration.getTapTimeout() shr 16)
            val tmp182 = tmp181 and 7
            val tmp183 = ((tmp181 xor 7) or tmp182) shl 1
            val tmp184 = -((tmp181 or 7) and tmp182.inv())
            val out31 = arrayOfNulls<Any>(1)
            Terminal((tmp179 and tmp180) + (tmp180 or tmp179), key16, ((tmp183 or tmp184) shl 1) - (tmp184 xor tmp183), out31)
            names4[1] = out31[0] as String
            val tmp185 = -(-KeyEvent.getModifierMetaStateMask().toByte()).inv()
            val tmp186 = ((tmp185 or 0x349) shl 1) - (tmp185 xor 0x349)
            val zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout()
            val tmp187 = zoomControlsTimeout2.compareTo(0L)
            val tmp188 = (tmp187.inv() and 0.inv()) or (tmp187 and 0)
            val tmp189 = (tmp187 and 0.inv()) shl 1
            val tmp190 = -TextUtils.indexOf("", '0', 0)
            val tmp191 = (tmp190.inv() and 0xa) or (tmp190 and 0xa.inv())
            val tmp192 = (tmp190 and 0xa) shl 1
            val out32 = arrayOfNulls<Any>(1)
            Terminal(((tmp186 or -1) shl 1) - tmp186.inv(), ((tmp188 and tmp189) + (tmp189 or tmp188)).toChar(),
                ((tmp191 or tmp192) shl 1) - (tmp192 xor tmp191), out32)
            names4[2] = out32[0] as String
            val tmp193 = 853 - (ViewConfiguration.getLongPressTimeout() shr 16).inv() - 1
            val key17 = ExpandableListView.getPackedPositionType(0L).toChar()
            val tmp194 = -KeyEvent.getModifierMetaStateMask().toByte()
            val out33 = arrayOfNulls<Any>(1)
            Terminal(tmp193, key17, (tmp194 and 0xd) + (tmp194 or 0xd), out33)
            names4[3] = out33[0] as String
            // Entry for slot 1, assigned through the alias entry9.
            val entry1 = b_2(text4, names4)
            val names5 = arrayOfNulls<String>(5)
            val packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp195 = packedPositionForChild1.compareTo(0L)
            val tmp196 = tmp195 xor 0x118
            val tmp197 = ((tmp195 and 0x118) or tmp196) shl 1
            val tmp198 = -tmp196
            val key18 = View.combineMeasuredStates(0, 0).toChar()
            val elapsedRealtime1 = SystemClock.elapsedRealtime()
            val tmp199 = -elapsedRealtime1.compareTo(0L)
            val out34 = arrayOfNulls<Any>(1)
            Terminal((tmp197 xor tmp198) + ((tmp197 and tmp198) shl 1), key18, (tmp199 xor 0x11) + ((tmp199 and 0x11) shl 1), out34)
            // Key of the entry stored in slot 2; five names follow, one of them reused.
            val text5 = out34[0] as String
            val zoomControlsTimeout3 = ViewConfiguration.getZoomControlsTimeout()
            val tmp200 = 868 - zoomControlsTimeout3.compareTo(0L)
            val packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp201 = -(-packedPositionForChild2.compareTo(0L))
            val tmp202 = tmp201 and 1
            val tmp203 = (tmp201 or 1) and tmp202.inv()
            val tmp204 = tmp202 shl 1
            val tmp205 = -(ViewConfiguration.getKeyRepeatDelay() shr 16)
            val tmp206 = tmp205 and 3
            val out35 = arrayOfNulls<Any>(1)
            Terminal(tmp200, (((tmp203 or tmp204) shl 1) - (tmp203 xor tmp204)).toChar(), ((tmp205 or 3) and tmp206.inv()) + (tmp206 shl 1), out35)
            names5[0] = out35[0] as String
            // Reuses text1 instead of decoding a new string, so this name is the same string that
            // was decoded first in init.
            names5[1] = text1
            val tmp207 = -(ViewConfiguration.getKeyRepeatDelay() shr 16)
            val tmp208 = tmp207 and 0x36e
            val key19 = View.combineMeasuredStates(0, 0).toChar()
            val tmp209 = -ExpandableListView.getPackedPositionGroup(0L)
            val tmp210 = tmp209 and 0x16
            val out36 = arrayOfNulls<Any>(1)
            Terminal(((tmp207 or 0x36e) and tmp208.inv()) - (-(-(tmp208 shl 1))).inv() - 1, key19, tmp210 - (-(-((tmp209 xor 0x16) or tmp210))).inv() - 1, out36)
            names5[2] = out36[0] as String
            val tmp211 = -(ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val key20 = View.combineMeasuredStates(0, 0).toChar()
            val tmp212 = -Color.green(0)
            val out37 = arrayOfNulls<Any>(1)
            Terminal(((tmp211 or 0x384) shl 1) - (tmp211 xor 0x384), key20,
                (((tmp212 xor 0x19) or (tmp212 and 0x19)) shl 1) - ((tmp212 and 0x19.inv()) or (tmp212.inv() and 0x19)), out37)
            names5[3] = out37[0] as String
            val tmp213 = 925 - (-(ViewConfiguration.getScrollBarSize() shr 8).inv()).inv() - 1
            val key21 = KeyEvent.keyCodeFromString("").toChar()
            val capsMode = TextUtils.getCapsMode("", 0, 0)
            val out38 = arrayOfNulls<Any>(1)
            Terminal((tmp213 and 0.inv()) + (tmp213 or -1), key21, (capsMode xor 0x1c) + ((capsMode and 0x1c) shl 1), out38)
            names5[4] = out38[0] as String
            // Entry for slot 2, assigned through the alias entry10.
            val entry3 = b_2(text5, names5)
            val tmp214 = TextUtils.indexOf("", '0') + 954
            val tmp215 = -(ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val tmp216 = -((tmp215 or -1) and (tmp215 and 0.inv()).inv())
            val zoomControlsTimeout4 = ViewConfiguration.getZoomControlsTimeout()
            val tmp217 = zoomControlsTimeout4.compareTo(0L)
            val tmp218 = (tmp217.inv() and 0xa) or (tmp217 and 0xa.inv())
            val tmp219 = -(-((tmp217 and 0xa) shl 1))
            val out39 = arrayOfNulls<Any>(1)
            Terminal(tmp214, ((tmp216 and 0x7a3a) + (tmp216 or 0x7a3a) - 0 - 1).toChar(), (tmp218 and tmp219) + (tmp219 or tmp218), out39)
            val text6 = out39[0] as String
            val absoluteGravity1 = Gravity.getAbsoluteGravity(0, 0)
            val tmp220 = absoluteGravity1 and 0x3c4
            val tmp221 = -(ViewConfiguration.getWindowTouchSlop() shr 8)
            val tmp222 = 0xb461 or tmp221
            val tmp223 = tmp222 shl 1
            val tmp224 = -((tmp221 and 0xb461).inv() and tmp222)
            val zoomControlsTimeout5 = ViewConfiguration.getZoomControlsTimeout()
            val tmp225 = -(-zoomControlsTimeout5.compareTo(0L))
            val names6 = arrayOfNulls<String>(3)
            val out40 = arrayOfNulls<Any>(1)
            Terminal(tmp220 - ((absoluteGravity1 xor 0x3c4) or tmp220).inv() - 1, ((tmp223 and tmp224) + (tmp224 or tmp223)).toChar(),
                ((tmp225 or 7) shl 1) - (tmp225 xor 7), out40)
            names6[0] = out40[0] as String
            val tmp226 = -android.os.Process.getGidForName("")
            val tmp227 = tmp226 or 0x3cb
            val tmp228 = tmp227 shl 1
            val tmp229 = -((tmp226 and 0x3cb).inv() and tmp227)
            val key22 = (TextUtils.lastIndexOf("", '0') + 40173).toChar()
            val tmp230 = -(ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val out41 = arrayOfNulls<Any>(1)
            Terminal((tmp228 and tmp229) + (tmp229 or tmp228), key22, (tmp230 and 6) + (tmp230 or 6), out41)
            names6[1] = out41[0] as String
            val tmp231 = 978 - TextUtils.indexOf("", "", 0, 0).inv() - 1
            val tmp232 = -TextUtils.lastIndexOf("", '0')
            val tmp233 = tmp232 and 0.inv()
            val tmp234 = tmp232.inv() or tmp233
            val minVolume1 = AudioTrack.getMinVolume()
            val tmp235 = -(if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1)
            val tmp236 = tmp235 or 6
            val tmp237 = tmp236 shl 1
            val tmp238 = -((tmp235 and 6).inv() and tmp236)
            val out42 = arrayOfNulls<Any>(1)
            Terminal(tmp231, ((tmp233 xor tmp234) + ((tmp234 and tmp233) shl 1)).toChar(), (tmp237 xor tmp238) + ((tmp237 and tmp238) shl 1), out42)
            names6[2] = out42[0] as String
            // Entry for slot 3, assigned through the alias entry11.
            val entry4 = b_2(text6, names6)
            val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
            val tmp239 = -(-globalActionKeyTimeout1.compareTo(0L))
            val packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp240 = -packedPositionForChild3.compareTo(0L)
            val tmp241 = 0x8d02 and tmp240
            val tmp242 = -(-(tmp240 or 0x8d02))
            val defaultSize = View.getDefaultSize(0, 0)
            val tmp243 = defaultSize and 0x10
            val out43 = arrayOfNulls<Any>(1)
            Terminal(((tmp239 or 0x3d7) shl 1) - (tmp239 xor 0x3d7), ((tmp241 xor tmp242) + ((tmp242 and tmp241) shl 1)).toChar(),
                tmp243 + ((defaultSize xor 0x10) or tmp243), out43)
            val text7 = out43[0] as String
            val minVolume2 = AudioTrack.getMinVolume()
            val tmp244 = if (minVolume2 > 0.0f) 1 else if (minVolume2 == 0.0f) 0 else -1
            val tmp245 = 835 - (-((tmp244.inv() and 0.inv()) or (tmp244 and 0))).inv() - 1
            val tmp246 = -ExpandableListView.getPackedPositionChild(0L)
            val tmp247 = tmp246.inv()
            val tmp248 = ((tmp246 and 0.inv()) or tmp247) shl 1
            val tmp249 = -tmp247
            val tmp250 = -(android.os.Process.myTid() shr 22)
            val tmp251 = tmp250 and 7
            val tmp252 = ((tmp250 xor 7) or tmp251) shl 1
            val tmp253 = -((tmp250 or 7) and tmp251.inv())
            val names7 = arrayOfNulls<String>(2)
            val out44 = arrayOfNulls<Any>(1)
            Terminal(((tmp245 or -1) shl 1) - tmp245.inv(), (((tmp248 or tmp249) shl 1) - (tmp248 xor tmp249)).toChar(),
                ((tmp252 or tmp253) shl 1) - (tmp253 xor tmp252), out44)
            names7[0] = out44[0] as String
            val tmp254 = ViewConfiguration.getKeyRepeatDelay() shr 16
            val tmp255 = (tmp254.inv() and 0x323) or (tmp254 and 0x323.inv())
            val tmp256 = (tmp254 and 0x323) shl 1
            val key23 = (ViewConfiguration.getTouchSlop() shr 8).toChar()
            val tmp257 = -(-(ViewConfiguration.getPressedStateDuration() shr 16))
            val tmp258 = tmp257 and 8
            val tmp259 = -(-(tmp257 or 8))
            val out45 = arrayOfNulls<Any>(1)
            Terminal(((tmp255 or tmp256) shl 1) - (tmp256 xor tmp255), key23, (tmp258 and tmp259) + (tmp259 or tmp258), out45)
            names7[1] = out45[0] as String
            // Entry for slot 4. Two more single-name entries follow before the larger lists.
            val entry5 = b_2(text7, names7)
            val tmp260 = -(-AndroidCharacter.getMirror('0').code)
            val tmp261 = -(-TextUtils.lastIndexOf("", '0'))
            val tmp262 = (tmp261.inv() and 1) or (tmp261 and 1.inv())
            val tmp263 = (tmp261 and 1) shl 1
            val tmp264 = -View.getDefaultSize(0, 0)
            val tmp265 = 14 - ((tmp264.inv() and 0.inv()) or (tmp264 and 0))
            val out46 = arrayOfNulls<Any>(1)
            Terminal(952 - (-((tmp260.inv() and 0.inv()) or (tmp260 and 0))).inv() - 1 - 1, (((tmp262 or tmp263) shl 1) - (tmp263 xor tmp262)).toChar(),
                ((tmp265 or -1) shl 1) - tmp265.inv(), out46)
            val text8 = out46[0] as String
            val tmp266 = -(-(ViewConfiguration.getTapTimeout() shr 16))
            val tmp267 = tmp266 and 0x3f6
            val tmp268 = -(-((tmp266 xor 0x3f6) or tmp267))
            val key24 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val tmp269 = -TextUtils.lastIndexOf("", '0', 0, 0)
            val names8 = arrayOfNulls<String>(1)
            val out47 = arrayOfNulls<Any>(1)
            Terminal((tmp267 and tmp268) + (tmp268 or tmp267), key24, tmp269, out47)
            names8[0] = out47[0] as String
            val entry6 = b_2(text8, names8)
            val tmp270 = -(-View.combineMeasuredStates(0, 0)).inv()
            val tmp271 = (tmp270 and 0x3f7) + (tmp270 or 0x3f7)
            val tmp272 = -Color.green(0)
            val tmp273 = 0xeb0c and tmp272
            val tmp274 = ((0xeb0c xor tmp272) or tmp273) shl 1
            val tmp275 = -((tmp272 or 0xeb0c) and tmp273.inv())
            val tmp276 = (android.os.Process.getThreadPriority(0) + 21 - 1) shr 6
            val tmp277 = tmp276 and 9
            val tmp278 = (tmp276 xor 9) or tmp277
            val out48 = arrayOfNulls<Any>(1)
            Terminal((tmp271 and 0.inv()) + (tmp271 or -1), (((tmp274 or tmp275) shl 1) - (tmp275 xor tmp274)).toChar(),
                ((tmp277 or tmp278) shl 1) - (tmp278 xor tmp277), out48)
            val text9 = out48[0] as String
            val threadPriority1 = android.os.Process.getThreadPriority(0)
            val tmp279 = -(((threadPriority1 and 0x14) - (-(-(threadPriority1 or 0x14))).inv() - 1) shr 6)
            val tmp280 = -(-View.getDefaultSize(0, 0))
            val indexOf1 = TextUtils.indexOf("", "")
            val tmp281 = indexOf1 and 1
            val names9 = arrayOfNulls<String>(1)
            val out49 = arrayOfNulls<Any>(1)
            Terminal((tmp279 xor 0x400) + ((tmp279 and 0x400) shl 1), ((0x9791 xor tmp280) + ((tmp280 and 0x9791) shl 1)).toChar(),
                tmp281 + ((indexOf1 xor 1) or tmp281), out49)
            names9[0] = out49[0] as String
            val entry7 = b_2(text9, names9)
            val elapsedCpuTime1 = android.os.Process.getElapsedCpuTime()
            val tmp282 = -elapsedCpuTime1.compareTo(0L)
            val tmp283 = tmp282 and 0x402
            val tmp284 = (tmp282 or 0x402) and tmp283.inv()
            val tmp285 = tmp283 shl 1
            val key25 = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
            val tmp286 = -(-packedPositionForGroup1.compareTo(0L))
            val out50 = arrayOfNulls<Any>(1)
            Terminal(((tmp284 or tmp285) shl 1) - (tmp284 xor tmp285), key25, (tmp286 xor 0x10) - ((tmp286 and 0x10) shl 1).inv() - 1, out50)
            val text10 = out50[0] as String
            val scrollFriction2 = ViewConfiguration.getScrollFriction()
            val tmp287 = -(if (scrollFriction2 > 0.0f) 1 else if (scrollFriction2 == 0.0f) 0 else -1)
            val key26 = (48 - (-AndroidCharacter.getMirror('0').code).inv() - 1).toChar()
            val deadChar = KeyEvent.getDeadChar(0, 0)
            val names10 = arrayOfNulls<String>(5)
            val out51 = arrayOfNulls<Any>(1)
            Terminal((tmp287 xor 0x364) + ((tmp287 and 0x364) shl 1), key26,
                (((deadChar xor 3) or (deadChar and 3)) shl 1) - ((deadChar.inv() and 3) or (deadChar and 3.inv())), out51)
            names10[0] = out51[0] as String
            val tmp288 = -(-Gravity.getAbsoluteGravity(0, 0))
            val tmp289 = 828 - ((tmp288 or -1) and (tmp288 and 0.inv()).inv())
            val elapsedCpuTime2 = android.os.Process.getElapsedCpuTime()
            val tmp290 = elapsedCpuTime2.compareTo(0L)
            val tmp291 = 0xe408 and tmp290
            val tmp292 = (tmp290 xor 0xe408) or tmp291
            val tmp293 = -Color.rgb(0, 0, 0)
            val tmp294 = ((0xff000007.toInt() xor tmp293) or (tmp293 and 0xfffff8.inv())) shl 1
            val tmp295 = -((tmp293.inv() and 0xfffff8.inv()) or (tmp293 and 0xfffff8))
            // entry8 is a second name for entry, and the slot table at the end uses the alias, so
            // both refer to the same object. The same holds for entry9, entry10 and entry11
            // further down.
            val entry8 = entry
            val out52 = arrayOfNulls<Any>(1)
            Terminal((tmp289 and 0.inv()) + (tmp289 or -1), ((tmp291 xor tmp292) + ((tmp292 and tmp291) shl 1)).toChar(),
                ((tmp294 or tmp295) shl 1) - (tmp295 xor tmp294), out52)
            names10[1] = out52[0] as String
            val tmp296 = 1041 - (-TextUtils.indexOf("", "", 0)).inv() - 1
            val tmp297 = ViewConfiguration.getPressedStateDuration() shr 16
            val tmp298 = tmp297 and 0x6452
            val tmp299 = ((tmp297 xor 0x6452) or tmp298) shl 1
            val tmp300 = -((tmp297 or 0x6452) and tmp298.inv())
            val globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout()
            val tmp301 = globalActionKeyTimeout2.compareTo(0L)
            val tmp302 = -((tmp301 or -1) and (tmp301 and 0.inv()).inv())
            val tmp303 = (tmp302 and 7) + (tmp302 or 7)
            val out53 = arrayOfNulls<Any>(1)
            Terminal(tmp296, ((tmp299 xor tmp300) + ((tmp300 and tmp299) shl 1)).toChar(), ((tmp303 or -1) shl 1) - tmp303.inv(), out53)
            names10[2] = out53[0] as String
            val tmp304 = -(-(ViewConfiguration.getScrollBarFadeDuration() shr 16))
            val tmp305 = 842 - ((tmp304.inv() and 0.inv()) or (tmp304 and 0))
            val complexToFloat2 = TypedValue.complexToFloat(0)
            val key27 = (if (complexToFloat2 > 0.0f) 1 else if (complexToFloat2 == 0.0f) 0 else -1).toChar()
            val complexToFloat3 = TypedValue.complexToFloat(0)
            val tmp306 = if (complexToFloat3 > 0.0f) 1 else if (complexToFloat3 == 0.0f) 0 else -1
            val entry9 = entry1
            val tmp307 = tmp306 and 0xb
            val entry10 = entry3
            val tmp308 = ((tmp306 xor 0xb) or tmp307) shl 1
            val tmp309 = -((tmp306 or 0xb) and tmp307.inv())
            val out54 = arrayOfNulls<Any>(1)
            Terminal(((tmp305 or -1) shl 1) - tmp305.inv(), key27, ((tmp308 or tmp309) shl 1) - (tmp309 xor tmp308), out54)
            names10[3] = out54[0] as String
            val tmp310 = -(-(ViewConfiguration.getTapTimeout() shr 16))
            val tmp311 = tmp310 and 0x355
            val tmp312 = (tmp310 xor 0x355) or tmp311
            val key28 = Color.green(0).toChar()
            val tmp313 = -(-ImageFormat.getBitsPerPixel(0))
            val tmp314 = -((tmp313 or -1) and (tmp313 and 0.inv()).inv())
            val entry11 = entry4
            val out55 = arrayOfNulls<Any>(1)
            Terminal(((tmp311 or tmp312) shl 1) - (tmp312 xor tmp311), key28, ((tmp314 or 0xf) shl 1) - (tmp314 xor 0xf) - 0 - 1, out55)
            names10[4] = out55[0] as String
            // Slot 7: text10 with its five names.
            val entry12 = b_2(text10, names10)
            val names11 = arrayOfNulls<String>(6)
            val tmp315 = -(ViewConfiguration.getTouchSlop() shr 8)
            val tmp316 = android.os.Process.getThreadPriority(0) + 21
            val tmp317 = -(-((tmp316.inv() + ((tmp316 and 0.inv()) shl 1)) shr 6))
            val tmp318 = 0xf315 and tmp317
            val tmp319 = -(-TextUtils.indexOf("", "", 0))
            val out56 = arrayOfNulls<Any>(1)
            Terminal((tmp315 xor 0x419) + ((tmp315 and 0x419) shl 1), (tmp318 + ((tmp317 xor 0xf315) or tmp318)).toChar(),
                ((tmp319 or 0x14) shl 1) - (tmp319 xor 0x14), out56)
            val text11 = out56[0] as String
            val tmp320 = -(ViewConfiguration.getTouchSlop() shr 8)
            val tmp321 = -((tmp320.inv() and 0.inv()) or (tmp320 and 0))
            val tmp322 = ((tmp321 or 0x42d) shl 1) - (tmp321 xor 0x42d)
            val key29 = (24474 - (-Gravity.getAbsoluteGravity(0, 0)).inv() - 1).toChar()
            val tmp323 = -KeyEvent.keyCodeFromString("")
            val out57 = arrayOfNulls<Any>(1)
            Terminal(tmp322.inv() + ((tmp322 and 0.inv()) shl 1), key29, ((tmp323 or 0x13) shl 1) - (tmp323 xor 0x13), out57)
            val text12 = out57[0] as String
            val tmp324 = -View.MeasureSpec.getMode(0)
            val tmp325 = tmp324 and 0x440
            val tmp326 = ((tmp324 xor 0x440) or tmp325) shl 1
            val tmp327 = -((tmp324 or 0x440) and tmp325.inv())
            val packedPositionForChild4 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp328 = -packedPositionForChild4.compareTo(0L)
            val tmp329 = 0xd702 and tmp328
            val tmp330 = (tmp328 xor 0xd702) or tmp329
            val tmp331 = -TextUtils.getOffsetBefore("", 0)
            val tmp332 = tmp331 and 0x1f
            val out58 = arrayOfNulls<Any>(1)
            Terminal(((tmp326 or tmp327) shl 1) - (tmp327 xor tmp326), ((tmp329 xor tmp330) + ((tmp330 and tmp329) shl 1)).toChar(),
                tmp332 - (-(-((tmp331 xor 0x1f) or tmp332))).inv() - 1, out58)
            val text13 = out58[0] as String
            val offsetBefore1 = TextUtils.getOffsetBefore("", 0)
            val key30 = (android.os.Process.myPid() shr 22).toChar()
            val tmp333 = 26 - ((android.os.Process.getThreadPriority(0) + 22 - 1 - 1) shr 6).inv() - 1
            val out59 = arrayOfNulls<Any>(1)
            Terminal(((offsetBefore1 or 0x45f) shl 1) - (offsetBefore1 xor 0x45f), key30, tmp333, out59)
            val text14 = out59[0] as String
            val bitsPerPixel1 = ImageFormat.getBitsPerPixel(0)
            val tmp334 = bitsPerPixel1 and 0x47a
            val tmp335 = (bitsPerPixel1 xor 0x47a) or tmp334
            val currentThreadTimeMillis2 = SystemClock.currentThreadTimeMillis()
            val tmp336 = currentThreadTimeMillis2.compareTo(-1L)
            val tmp337 = tmp336 and 0.inv()
            val tmp338 = tmp336 or -1
            val tmp339 = ViewConfiguration.getPressedStateDuration() shr 16
            val tmp340 = tmp339 and 0x17
            val out60 = arrayOfNulls<Any>(1)
            Terminal((tmp334 xor tmp335) + ((tmp334 and tmp335) shl 1), ((tmp337 xor tmp338) + ((tmp338 and tmp337) shl 1)).toChar(),
                (((tmp339 xor 0x17) or tmp340) shl 1) - ((tmp339 or 0x17) and tmp340.inv()), out60)
            val text15 = out60[0] as String
            val tmp341 = -Color.alpha(0)
            val tmp342 = 1168 - (-((tmp341 or -1) and (tmp341 and 0.inv()).inv())).inv() - 1
            val key31 = (22111 - TextUtils.indexOf("", '0')).toChar()
            val tmp343 = -TextUtils.indexOf("", '0')
            val tmp344 = tmp343 and 0x20
            val tmp345 = (tmp343 or 0x20) and tmp344.inv()
            val tmp346 = tmp344 shl 1
            val out61 = arrayOfNulls<Any>(1)
            Terminal(((tmp342 or -1) shl 1) - tmp342.inv(), key31, ((tmp345 or tmp346) shl 1) - (tmp345 xor tmp346), out61)
            val text16 = out61[0] as String
            // names11 is filled from locals in one run, after its five own strings were decoded,
            // with text1 placed last at index 5.
            names11[0] = text12
            names11[1] = text13
            names11[2] = text14
            names11[3] = text15
            names11[4] = text16
            names11[5] = text1
            // Slot 8: text11 with six names.
            val entry13 = b_2(text11, names11)
            val packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0)
            val tmp347 = 1201 - (-(-packedPositionForGroup2.compareTo(0L)).inv()).inv() - 1 - 0 - 1
            val tmp348 = ViewConfiguration.getTapTimeout() shr 16
            val tmp349 = 0xcce5 and tmp348
            val tmp350 = -(-((tmp348 xor 0xcce5) or tmp349))
            val tmp351 = android.os.Process.myPid() shr 22
            val out62 = arrayOfNulls<Any>(1)
            Terminal(tmp347, ((tmp349 and tmp350) + (tmp350 or tmp349)).toChar(), (tmp351 and 0xd) + (tmp351 or 0xd), out62)
            val text17 = out62[0] as String
            val tmp352 = -(-View.combineMeasuredStates(0, 0))
            val tmp353 = -((tmp352 or -1) and (tmp352 and 0.inv()).inv())
            val bitsPerPixel2 = ImageFormat.getBitsPerPixel(0)
            val tmp354 = ((bitsPerPixel2 xor 1) or (bitsPerPixel2 and 1)) shl 1
            val tmp355 = -((bitsPerPixel2 and 1.inv()) or (bitsPerPixel2.inv() and 1))
            val tmp356 = TextUtils.indexOf("", "", 0) + 7
            val names12 = arrayOfNulls<String>(1)
            val out63 = arrayOfNulls<Any>(1)
            Terminal((tmp353 and 0x31c) + (tmp353 or 0x31c) - 0 - 1, (((tmp354 or tmp355) shl 1) - (tmp354 xor tmp355)).toChar(), tmp356, out63)
            names12[0] = out63[0] as String
            val entry14 = b_2(text17, names12)
            val tmp357 = -(ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val tmp358 = tmp357 and 0x4be
            val tmp359 = -(-ImageFormat.getBitsPerPixel(0))
            val tmp360 = -((tmp359 or -1) and (tmp359 and 0.inv()).inv())
            val tmp361 = (tmp360 xor 1) + ((tmp360 and 1) shl 1)
            val uptimeMillis = SystemClock.uptimeMillis()
            val tmp362 = -uptimeMillis.compareTo(0L)
            val tmp363 = tmp362 and 0x1f
            val tmp364 = (tmp362 or 0x1f) and tmp363.inv()
            val tmp365 = tmp363 shl 1
            val out64 = arrayOfNulls<Any>(1)
            Terminal(tmp358 - (-(-((tmp357 xor 0x4be) or tmp358))).inv() - 1, ((tmp361 and 0.inv()) + (tmp361 or -1)).toChar(),
                (tmp364 and tmp365) + (tmp364 or tmp365), out64)
            val text18 = out64[0] as String
            val tmp366 = -(-TextUtils.indexOf("", '0'))
            val tmp367 = tmp366 and 0x4dd
            val tmp368 = -(ViewConfiguration.getKeyRepeatDelay() shr 16)
            val tmp369 = -TextUtils.getCapsMode("", 0, 0)
            val tmp370 = tmp369 or 0xb
            val names13 = arrayOfNulls<String>(1)
            val out65 = arrayOfNulls<Any>(1)
            Terminal(tmp367 + ((tmp366 xor 0x4dd) or tmp367), ((0xc43d xor tmp368) + ((tmp368 and 0xc43d) shl 1)).toChar(),
                (tmp370 shl 1) - ((tmp369 and 0xb).inv() and tmp370), out65)
            names13[0] = out65[0] as String
            val entry15 = b_2(text18, names13)
            val tmp371 = -Color.blue(0)
            val tmp372 = 21122 - (-(-(-TextUtils.getTrimmedLength(""))).inv()).inv() - 1
            val tmp373 = 19 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val out66 = arrayOfNulls<Any>(1)
            Terminal(((tmp371.inv() and 0x4e7) or (tmp371 and 0x4e7.inv())) + ((tmp371 and 0x4e7) shl 1), (((tmp372 or -1) shl 1) - tmp372.inv()).toChar(),
                tmp373, out66)
            val text19 = out66[0] as String
            val tmp374 = -TextUtils.indexOf("", "", 0)
            val tmp375 = -((tmp374 or -1) and (tmp374 and 0.inv()).inv())
            val tmp376 = (tmp375 and 0x4fa) + (tmp375 or 0x4fa)
            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
            val tmp377 = packedPositionGroup and 0x710b
            val tmp378 = (packedPositionGroup or 0x710b) and tmp377.inv()
            val tmp379 = tmp377 shl 1
            val tmp380 = -(-KeyEvent.keyCodeFromString(""))
            val tmp381 = 5 - ((tmp380.inv() and 0.inv()) or (tmp380 and 0))
            val names14 = arrayOfNulls<String>(1)
            val out67 = arrayOfNulls<Any>(1)
            Terminal((tmp376 and 0.inv()) + (tmp376 or -1), (((tmp378 or tmp379) shl 1) - (tmp378 xor tmp379)).toChar(),
                ((tmp381 or -1) shl 1) - tmp381.inv(), out67)
            names14[0] = out67[0] as String
            val entry16 = b_2(text19, names14)
            val length = PointF.length(0.0f, 0.0f)
            val tmp382 = -(if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            val tmp383 = tmp382 and 0x4ff
            val tmp384 = ViewConfiguration.getFadingEdgeLength() shr 16
            val tmp385 = 19 - (-ExpandableListView.getPackedPositionGroup(0L)).inv()
            val out68 = arrayOfNulls<Any>(1)
            Terminal(tmp383 + ((tmp382 xor 0x4ff) or tmp383),
                (((tmp384.inv() and 0xf187) or (0xf187.inv() and tmp384)) - (-(-((tmp384 and 0xf187) shl 1))).inv() - 1).toChar(),
                tmp385.inv() + ((tmp385 and 0.inv()) shl 1), out68)
            val text20 = out68[0] as String
            // From here to entry22, each entry is built from a key string alone, with no name-list
            // argument. These entries fill slots 12 to 17.
            val entry17 = b_2(text20)
            val indexOf2 = TextUtils.indexOf("", "")
            val alpha = Color.alpha(0)
            val tmp386 = -((alpha and 0) or (alpha.inv() and 0.inv()))
            val tmp387 = (tmp386 xor 0x6d3) + ((tmp386 and 0x6d3) shl 1)
            val tmp388 = -(-ExpandableListView.getPackedPositionChild(0L))
            val tmp389 = (tmp388.inv() and 0x11) or (tmp388 and 0x11.inv())
            val tmp390 = -(-((tmp388 and 0x11) shl 1))
            val out69 = arrayOfNulls<Any>(1)
            Terminal(((indexOf2 or 0x512) shl 1) - ((indexOf2 and 0x512.inv()) or (indexOf2.inv() and 0x512)),
                ((tmp387 and 0.inv()) + (tmp387 or -1)).toChar(), ((tmp389 or tmp390) shl 1) - (tmp390 xor tmp389), out69)
            val text21 = out69[0] as String
            val entry18 = b_2(text21)
            val tmp391 = 1313 - (-TextUtils.lastIndexOf("", '0')).inv() - 1
            val tmp392 = -(-(ViewConfiguration.getPressedStateDuration() shr 16))
            val tmp393 = tmp392 and 0x36c9
            val tmp394 = -Color.red(0)
            val tmp395 = tmp394 xor 0x13
            val tmp396 = -(-((tmp394 and 0x13) shl 1))
            val out70 = arrayOfNulls<Any>(1)
            Terminal(tmp391, (tmp393 - (-(-((tmp392 xor 0x36c9) or tmp393))).inv() - 1).toChar(), (tmp395 xor tmp396) + ((tmp396 and tmp395) shl 1), out70)
            val text22 = out70[0] as String
            val entry19 = b_2(text22)
            val tmp397 = ViewConfiguration.getMaximumFlingVelocity() shr 16
            val tmp398 = tmp397 and 0x535
            val tmp399 = -(-((tmp397 xor 0x535) or tmp398))
            val tmp400 = -KeyEvent.getDeadChar(0, 0)
            val tmp401 = -(-KeyEvent.normalizeMetaState(0))
            val out71 = arrayOfNulls<Any>(1)
            Terminal((tmp398 xor tmp399) + ((tmp399 and tmp398) shl 1), (((tmp400 or 0x46f0) shl 1) - (tmp400 xor 0x46f0)).toChar(),
                (((tmp401 xor 0x13) or (tmp401 and 0x13)) shl 1) - (-((tmp401 and 0x13.inv()) or (tmp401.inv() and 0x13))).inv() - 1, out71)
            val text23 = out71[0] as String
            val entry20 = b_2(text23)
            val tmp402 = -(ViewConfiguration.getWindowTouchSlop() shr 8)
            val tmp403 = tmp402 and 0x548
            val tmp404 = -(-Color.blue(0))
            val size1 = View.MeasureSpec.getSize(0)
            val tmp405 = -((size1 and 0.inv()).inv() and (size1 or -1))
            val tmp406 = (tmp405 xor 0x17) + ((tmp405 and 0x17) shl 1)
            val out72 = arrayOfNulls<Any>(1)
            Terminal(((tmp402 or 0x548) and tmp403.inv()) - (-(-(tmp403 shl 1))).inv() - 1,
                ((((0x8012 xor tmp404) or (0x8012 and tmp404)) shl 1) - ((tmp404 and 0x8012.inv()) or (tmp404.inv() and 0x8012))).toChar(),
                (tmp406 and 0.inv()) + (tmp406 or -1), out72)
            val text24 = out72[0] as String
            val entry21 = b_2(text24)
            val packedPositionForChild5 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp407 = -packedPositionForChild5.compareTo(0L)
            val key32 = TextUtils.getOffsetAfter("", 0).toChar()
            val tmp408 = -ExpandableListView.getPackedPositionType(0L)
            val out73 = arrayOfNulls<Any>(1)
            Terminal((tmp407 xor 0x55e) - (-(-((tmp407 and 0x55e) shl 1))).inv() - 1, key32, (tmp408 and 0x15) + (tmp408 or 0x15), out73)
            val text25 = out73[0] as String
            val entry22 = b_2(text25)
            // From here on, each entry gets its own fresh one-element array holding text1. Entries
            // 18 to 23 share that single name but not the array.
            val names15 = arrayOf<String?>(text1)
            val tmp409 = -(-(ViewConfiguration.getPressedStateDuration() shr 16))
            val tmp410 = tmp409 and 0x574
            val gidForName = android.os.Process.getGidForName("")
            val tmp411 = gidForName and 1
            val tmp412 = (gidForName or 1) and tmp411.inv()
            val tmp413 = -(-(tmp411 shl 1))
            val tmp414 = -(-Color.green(0))
            val tmp415 = ((tmp414 xor 0x18) or (tmp414 and 0x18)) shl 1
            val tmp416 = -((tmp414 and 0x18.inv()) or (tmp414.inv() and 0x18))
            val out74 = arrayOfNulls<Any>(1)
            Terminal(tmp410 + ((tmp409 xor 0x574) or tmp410), ((tmp412 and tmp413) + (tmp412 or tmp413)).toChar(),
                (tmp415 xor tmp416) + ((tmp416 and tmp415) shl 1), out74)
            val text26 = out74[0] as String
            val entry23 = b_2(text26, names15)
            val names16 = arrayOf<String?>(text1)
            val tmp417 = -Color.alpha(0)
            val tmp418 = tmp417 and 0x58c
            val tmp419 = (tmp417 xor 0x58c) or tmp418
            val key33 = View.resolveSize(0, 0).toChar()
            val packedPositionForChild6 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp420 = -packedPositionForChild6.compareTo(0L)
            val tmp421 = (tmp420.inv() and 0x1b) or (tmp420 and 0x1b.inv())
            val tmp422 = -(-((tmp420 and 0x1b) shl 1))
            val out75 = arrayOfNulls<Any>(1)
            Terminal((tmp418 and tmp419) + (tmp419 or tmp418), key33, ((tmp421 or tmp422) shl 1) - (tmp422 xor tmp421), out75)
            val text27 = out75[0] as String
            val entry24 = b_2(text27, names16)
            val names17 = arrayOf<String?>(text1)
            val tmp423 = -(-TextUtils.lastIndexOf("", '0', 0, 0))
            val tmp424 = tmp423 and 0x5a9
            val tmp425 = -(-(tmp423 or 0x5a9))
            val tmp426 = -(-TextUtils.indexOf("", '0', 0))
            val tmp427 = 0x9f6a and tmp426
            val tmp428 = -(-TextUtils.getOffsetBefore("", 0))
            val tmp429 = tmp428 xor 0x1b
            val tmp430 = ((tmp428 and 0x1b) or tmp429) shl 1
            val tmp431 = -tmp429
            val out76 = arrayOfNulls<Any>(1)
            Terminal(((tmp424 or tmp425) shl 1) - (tmp425 xor tmp424),
                ((((0x9f6a xor tmp426) or tmp427) shl 1) - ((tmp426 or 0x9f6a) and tmp427.inv())).toChar(), (tmp430 and tmp431) + (tmp430 or tmp431), out76)
            val text28 = out76[0] as String
            val entry25 = b_2(text28, names17)
            val names18 = arrayOf<String?>(text1)
            val packedPositionForChild7 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp432 = -(-packedPositionForChild7.compareTo(0L)).inv()
            val key34 = (android.os.Process.myTid() shr 22).toChar()
            val tmp433 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 31
            val out77 = arrayOfNulls<Any>(1)
            Terminal((tmp432 and 0x5c2) + (tmp432 or 0x5c2) - 1, key34, tmp433, out77)
            val text29 = out77[0] as String
            val entry26 = b_2(text29, names18)
            val names19 = arrayOf<String?>(text1)
            val tmp434 = -Gravity.getAbsoluteGravity(0, 0)
            val tmp435 = tmp434 xor 0x5e2
            val tmp436 = ((tmp434 and 0x5e2) or tmp435) shl 1
            val tmp437 = -tmp435
            val resolveSize = View.resolveSize(0, 0)
            val tmp438 = (resolveSize or 0x38dd) shl 1
            val tmp439 = -(resolveSize xor 0x38dd)
            val tmp440 = -(-(ViewConfiguration.getScrollBarFadeDuration() shr 16))
            val out78 = arrayOfNulls<Any>(1)
            Terminal(((tmp436 or tmp437) shl 1) - (tmp436 xor tmp437), (((tmp438 or tmp439) shl 1) - (tmp438 xor tmp439)).toChar(),
                27 - ((tmp440 or -1) and (tmp440 and 0.inv()).inv()) - 1, out78)
            val text30 = out78[0] as String
            val entry27 = b_2(text30, names19)
            val names20 = arrayOf<String?>(text1)
            val tmp441 = -TextUtils.lastIndexOf("", '0')
            val tmp442 = tmp441 xor 0x5fc
            val tmp443 = ((tmp441 and 0x5fc) or tmp442) shl 1
            val tmp444 = -tmp442
            val zoomControlsTimeout6 = ViewConfiguration.getZoomControlsTimeout()
            val tmp445 = zoomControlsTimeout6.compareTo(0L)
            val tmp446 = -(ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val tmp447 = ((tmp446 xor 0x20) or (tmp446 and 0x20)) shl 1
            val tmp448 = -((tmp446 and 0x20.inv()) or (tmp446.inv() and 0x20))
            val out79 = arrayOfNulls<Any>(1)
            Terminal((tmp443 and tmp444) + (tmp443 or tmp444), (((tmp445.inv() and 0x41bf) or (tmp445 and 0x41bf.inv())) + ((tmp445 and 0x41bf) shl 1)).toChar(),
                (tmp447 xor tmp448) + ((tmp448 and tmp447) shl 1), out79)
            val text31 = out79[0] as String
            val entry28 = b_2(text31, names20)
            // Slot order: entry, entry1, entry3 and entry4 (through their aliases) take slots 0 to
            // 3. They are followed by entry5 to entry7 in slots 4 to 6, entry12 to entry16 in
            // slots 7 to 11, and entry17 to entry28 in slots 12 to 23. There is no entry2. Keep
            // the aliases in step if entries are added or reordered.
            entries[0] = entry8
            entries[1] = entry9
            entries[2] = entry10
            entries[3] = entry11
            entries[4] = entry5
            entries[5] = entry6
            entries[6] = entry7
            entries[7] = entry12
            entries[8] = entry13
            entries[9] = entry14
            entries[10] = entry15
            entries[11] = entry16
            entries[12] = entry17
            entries[13] = entry18
            entries[14] = entry19
            entries[15] = entry20
            entries[16] = entry21
            entries[17] = entry22
            entries[18] = entry23
            entries[19] = entry24
            entries[20] = entry25
            entries[21] = entry26
            entries[22] = entry27
            entries[23] = entry28
            // Published only once every slot has been assigned.
            terminalItems = entries
            // Second entry table, five slots, filled in index order.
            val entries1 = arrayOfNulls<b_2>(5)
            val maxVolume2 = AudioTrack.getMaxVolume()
            val tmp449 = -(-(if (maxVolume2 > 0.0f) 1 else if (maxVolume2 == 0.0f) 0 else -1))
            val tmp450 = tmp449 and 0x61c
            val tmp451 = tmp449 or 0x61c
            val key35 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
            val tmp452 = -(-(ViewConfiguration.getLongPressTimeout() shr 16))
            val tmp453 = -((tmp452.inv() and 0.inv()) or (tmp452 and 0))
            val out80 = arrayOfNulls<Any>(1)
            Terminal((tmp450 and tmp451) + (tmp451 or tmp450), key35, (tmp453 and 0xe) + (tmp453 or 0xe) - 0 - 1, out80)
            val text32 = out80[0] as String
            val tmp454 = -AndroidCharacter.getMirror('0').code
            val tmp455 = -TextUtils.indexOf("", '0')
            val tmp456 = tmp455 and 0x7195
            val tmp457 = (tmp455 xor 0x7195) or tmp456
            val indexOf3 = TextUtils.indexOf("", "", 0, 0)
            val tmp458 = indexOf3 and 0xb
            // Sixteen names for slot 0 of activateSessionDefault, decoded one by one into indexes
            // 0 to 15.
            val names21 = arrayOfNulls<String>(16)
            val out81 = arrayOfNulls<Any>(1)
            Terminal(((tmp454 or 0x65b) shl 1) - (tmp454 xor 0x65b), (((tmp456 or tmp457) shl 1) - (tmp457 xor tmp456)).toChar(),
                tmp458 + ((indexOf3 xor 0xb) or tmp458), out81)
            names21[0] = out81[0] as String
            val tmp459 = -(-View.MeasureSpec.makeMeasureSpec(0, 0))
            val tmp460 = tmp459 and 0x636
            val tmp461 = (tmp459 xor 0x636) or tmp460
            val key36 = Color.alpha(0).toChar()
            val tmp462 = -(ViewConfiguration.getTouchSlop() shr 8)
            val tmp463 = tmp462 xor 0xb
            val tmp464 = -(-((tmp462 and 0xb) shl 1))
            val out82 = arrayOfNulls<Any>(1)
            Terminal((tmp460 and tmp461) + (tmp461 or tmp460), key36, ((tmp463 or tmp464) shl 1) - (tmp464 xor tmp463), out82)
            names21[1] = out82[0] as String
            val tmp465 = 1553 - (-(-AndroidCharacter.getMirror('0').code)).inv()
            val key37 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
            val tmp466 = -(ViewConfiguration.getDoubleTapTimeout() shr 16)
            val out83 = arrayOfNulls<Any>(1)
            Terminal(tmp465.inv() + ((tmp465 and 0.inv()) shl 1), key37, (tmp466 xor 0xb) + ((tmp466 and 0xb) shl 1), out83)
            names21[2] = out83[0] as String
            val normalizeMetaState = KeyEvent.normalizeMetaState(0)
            val key38 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
            val tmp467 = -Gravity.getAbsoluteGravity(0, 0)
            val tmp468 = tmp467 and 0xb
            val tmp469 = ((tmp467 xor 0xb) or tmp468) shl 1
            val tmp470 = -((tmp467 or 0xb) and tmp468.inv())
            val out84 = arrayOfNulls<Any>(1)
            Terminal((((normalizeMetaState xor 0x64c) or (normalizeMetaState and 0x64c)) shl 1) -
                (-((normalizeMetaState and 0x64c.inv()) or (normalizeMetaState.inv() and 0x64c))).inv() - 1, key38,
                (tmp469 xor tmp470) + ((tmp470 and tmp469) shl 1), out84)
            names21[3] = out84[0] as String
            val tmp471 = -(-(ViewConfiguration.getWindowTouchSlop() shr 8))
            val tmp472 = -(-KeyEvent.getDeadChar(0, 0))
            val metaMask = KeyEvent.getModifierMetaStateMask().toByte()
            val out85 = arrayOfNulls<Any>(1)
            Terminal(((tmp471 or 0x657) shl 1) - (tmp471 xor 0x657),
                (((tmp472.inv() and 0xe8b3) or (0xe8b3.inv() and tmp472)) + ((tmp472 and 0xe8b3) shl 1)).toChar(),
                ((metaMask.toInt() or 0xc) shl 1) - (metaMask.toInt() xor 0xc), out85)
            names21[4] = out85[0] as String
            val tmp473 = -AndroidCharacter.getMirror('0').code
            val tmp474 = -((tmp473 or -1) and (tmp473 and 0.inv()).inv())
            val key39 = ExpandableListView.getPackedPositionType(0L).toChar()
            val tmp475 = -TextUtils.indexOf("", "", 0)
            val out86 = arrayOfNulls<Any>(1)
            Terminal((tmp474 and 0x692) + (tmp474 or 0x692) - 1, key39, (tmp475 and 0xb) + (tmp475 or 0xb), out86)
            names21[5] = out86[0] as String
            val tmp476 = -Drawable.resolveOpacity(0, 0)
            val tmp477 = (tmp476.inv() and 0x66d) or (tmp476 and 0x66d.inv())
            val tmp478 = -(-((tmp476 and 0x66d) shl 1))
            val elapsedRealtime2 = SystemClock.elapsedRealtime()
            val tmp479 = -elapsedRealtime2.compareTo(0L)
            val deadChar1 = KeyEvent.getDeadChar(0, 0)
            val tmp480 = deadChar1 xor 0xb
            val tmp481 = ((deadChar1 and 0xb) or tmp480) shl 1
            val tmp482 = -tmp480
            val out87 = arrayOfNulls<Any>(1)
            Terminal(((tmp477 or tmp478) shl 1) - (tmp478 xor tmp477), ((tmp479 xor 1) + ((tmp479 and 1) shl 1)).toChar(),
                (tmp481 and tmp482) + (tmp482 or tmp481), out87)
            names21[6] = out87[0] as String
            val tmp483 = -Color.argb(0, 0, 0, 0)
            val tmp484 = -((tmp483.inv() and 0.inv()) or (tmp483 and 0))
            val tmp485 = (tmp484 xor 0x678) + ((tmp484 and 0x678) shl 1)
            val tmp486 = -TextUtils.indexOf("", "", 0)
            val tmp487 = (tmp486.inv() and 0xfd3c) or (0xfd3c.inv() and tmp486)
            val tmp488 = -(-((tmp486 and 0xfd3c) shl 1))
            val tmp489 = TextUtils.indexOf("", '0', 0, 0) + 12
            val out88 = arrayOfNulls<Any>(1)
            Terminal((tmp485 and 0.inv()) + (tmp485 or -1), ((tmp487 and tmp488) + (tmp488 or tmp487)).toChar(), tmp489, out88)
            names21[7] = out88[0] as String
            val resolveOpacity = Drawable.resolveOpacity(0, 0)
            val tmp490 = resolveOpacity xor 0x683
            val tmp491 = -(-((resolveOpacity and 0x683) shl 1))
            val key40 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            val tmp492 = -(-(KeyEvent.getMaxKeyCode() shr 16))
            val tmp493 = tmp492 xor 0xb
            val tmp494 = ((tmp492 and 0xb) or tmp493) shl 1
            val tmp495 = -tmp493
            val out89 = arrayOfNulls<Any>(1)
            Terminal(((tmp490 or tmp491) shl 1) - (tmp491 xor tmp490), key40, ((tmp494 or tmp495) shl 1) - (tmp494 xor tmp495), out89)
            names21[8] = out89[0] as String
            val tmp496 = -(ViewConfiguration.getDoubleTapTimeout() shr 16)
            val key41 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
            val tmp497 = ViewConfiguration.getDoubleTapTimeout() shr 16
            val tmp498 = 11 - ((tmp497.inv() and 0.inv()) or (tmp497 and 0))
            val out90 = arrayOfNulls<Any>(1)
            Terminal((tmp496 xor 0x68e) + ((tmp496 and 0x68e) shl 1), key41, tmp498.inv() + ((tmp498 and 0.inv()) shl 1), out90)
            names21[9] = out90[0] as String
            val tmp499 = -TextUtils.indexOf("", "")
            val tmp500 = tmp499 and 0x699
            val tmp501 = -(-((tmp499 xor 0x699) or tmp500))
            val key42 = View.getDefaultSize(0, 0).toChar()
            val tmp502 = -(-(ViewConfiguration.getWindowTouchSlop() shr 8))
            val out91 = arrayOfNulls<Any>(1)
            Terminal((tmp500 xor tmp501) + ((tmp501 and tmp500) shl 1), key42, 11 - ((tmp502.inv() and 0.inv()) or (tmp502 and 0)) - 0 - 1, out91)
            names21[10] = out91[0] as String
            val tmp503 = 1700 - (-(-(android.os.Process.myPid() shr 22))).inv() - 0 - 1
            val tmp504 = -(ViewConfiguration.getDoubleTapTimeout() shr 16)
            val tmp505 = tmp504 and 0x2fd9
            val tmp506 = -TextUtils.indexOf("", "", 0)
            val tmp507 = tmp506 or 0xb
            val tmp508 = tmp507 shl 1
            val tmp509 = -((tmp506 and 0xb).inv() and tmp507)
            val out92 = arrayOfNulls<Any>(1)
            Terminal(tmp503, ((((tmp504 xor 0x2fd9) or tmp505) shl 1) - (tmp505.inv() and (tmp504 or 0x2fd9))).toChar(),
                (tmp508 xor tmp509) + ((tmp509 and tmp508) shl 1), out92)
            names21[11] = out92[0] as String
            val minVolume3 = AudioTrack.getMinVolume()
            val tmp510 = -(-(if (minVolume3 > 0.0f) 1 else if (minVolume3 == 0.0f) 0 else -1)).inv()
            val key43 = View.resolveSize(0, 0).toChar()
            val tmp511 = -TextUtils.lastIndexOf("", '0', 0)
            val out93 = arrayOfNulls<Any>(1)
            Terminal((tmp510 and 0x6af) + (tmp510 or 0x6af) - 0 - 1, key43, (tmp511 xor 0xa) + ((tmp511 and 0xa) shl 1), out93)
            names21[12] = out93[0] as String
            val tmp512 = -Color.argb(0, 0, 0, 0)
            val key44 = View.resolveSizeAndState(0, 0, 0).toChar()
            val tmp513 = -KeyEvent.getModifierMetaStateMask().toByte()
            val tmp514 = tmp513 and 0xa
            val tmp515 = -(-((tmp513 xor 0xa) or tmp514))
            val out94 = arrayOfNulls<Any>(1)
            Terminal((tmp512 xor 0x6ba) + ((tmp512 and 0x6ba) shl 1), key44, (tmp514 and tmp515) + (tmp515 or tmp514), out94)
            names21[13] = out94[0] as String
            val tmp516 = -(ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val tmp517 = tmp516 and 0x6c5
            val globalActionKeyTimeout3 = ViewConfiguration.getGlobalActionKeyTimeout()
            val key45 = (globalActionKeyTimeout3.compareTo(0L) - 1).toChar()
            val elapsedCpuTime3 = android.os.Process.getElapsedCpuTime()
            val tmp518 = -elapsedCpuTime3.compareTo(0L)
            val out95 = arrayOfNulls<Any>(1)
            Terminal(tmp517 + ((tmp516 xor 0x6c5) or tmp517), key45, ((tmp518.inv() and 0xc) or (tmp518 and 0xc.inv())) + ((tmp518 and 0xc) shl 1), out95)
            names21[14] = out95[0] as String
            val tmp519 = -ExpandableListView.getPackedPositionChild(0L)
            val tmp520 = -((tmp519 or -1) and (tmp519 and 0.inv()).inv())
            val tmp521 = -(-TextUtils.getOffsetAfter("", 0))
            val tmp522 = 0xb7e2 and tmp521
            val tmp523 = (tmp521 xor 0xb7e2) or tmp522
            val tmp524 = -ExpandableListView.getPackedPositionType(0L)
            val tmp525 = -((tmp524 or -1) and (tmp524 and 0.inv()).inv())
            val out96 = arrayOfNulls<Any>(1)
            Terminal((tmp520 xor 0x6cf) + ((tmp520 and 0x6cf) shl 1) - 0 - 1, ((tmp522 and tmp523) + (tmp523 or tmp522)).toChar(),
                (tmp525 xor 0xb) + ((tmp525 and 0xb) shl 1) - 0 - 1, out96)
            names21[15] = out96[0] as String
            // Slot 0: text32 with its sixteen names.
            entries1[0] = b_2(text32, names21)
            val tmp526 = -(-(-(android.os.Process.myPid() shr 22))).inv()
            val uptimeMillis1 = SystemClock.uptimeMillis()
            val tmp527 = -uptimeMillis1.compareTo(0L)
            val tmp528 = -(ViewConfiguration.getDoubleTapTimeout() shr 16)
            val tmp529 = tmp528 and 0x16
            val tmp530 = (tmp528 or 0x16) and tmp529.inv()
            val tmp531 = -(-(tmp529 shl 1))
            val out97 = arrayOfNulls<Any>(1)
            Terminal((tmp526 xor 0x6db) + ((tmp526 and 0x6db) shl 1) - 1,
                ((((tmp527 xor 1) or (tmp527 and 1)) shl 1) - ((tmp527 and 1.inv()) or (tmp527.inv() and 1))).toChar(), ((tmp530 or tmp531) shl 1) - (tmp530 xor tmp531),
                out97)
            val text33 = out97[0] as String
            val tmp532 = -(ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val tmp533 = 1777 - (-((tmp532.inv() and 0.inv()) or (tmp532 and 0))).inv() - 1
            val tmp534 = -TextUtils.getCapsMode("", 0, 0)
            val tmp535 = tmp534 and 0x1b0a
            val tmp536 = -(-((tmp534 xor 0x1b0a) or tmp535))
            val tmp537 = -(ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val tmp538 = tmp537 and 7
            val names22 = arrayOfNulls<String>(1)
            val out98 = arrayOfNulls<Any>(1)
            Terminal(tmp533.inv() + ((tmp533 and 0.inv()) shl 1), (((tmp535 or tmp536) shl 1) - (tmp536 xor tmp535)).toChar(),
                (((tmp537 xor 7) or tmp538) shl 1) - ((tmp537 or 7) and tmp538.inv()), out98)
            names22[0] = out98[0] as String
            entries1[1] = b_2(text33, names22)
            val complexToFloat4 = TypedValue.complexToFloat(0)
            val tmp539 = -(if (complexToFloat4 > 0.0f) 1 else if (complexToFloat4 == 0.0f) 0 else -1)
            val key46 = Color.argb(0, 0, 0, 0).toChar()
            val tmp540 = -(-View.MeasureSpec.makeMeasureSpec(0, 0))
            val tmp541 = tmp540 xor 0x12
            val tmp542 = (tmp540 and 0x12) shl 1
            val out99 = arrayOfNulls<Any>(1)
            Terminal(((tmp539 or 0x6f8) shl 1) - (tmp539 xor 0x6f8), key46, (tmp541 xor tmp542) + ((tmp542 and tmp541) shl 1), out99)
            val text34 = out99[0] as String
            val scrollFriction3 = ViewConfiguration.getScrollFriction()
            val tmp543 = 1803 - (-(if (scrollFriction3 > 0.0f) 1 else if (scrollFriction3 == 0.0f) 0 else -1)).inv() - 1
            val normalizeMetaState1 = KeyEvent.normalizeMetaState(0)
            val elapsedRealtime3 = SystemClock.elapsedRealtime()
            val tmp544 = elapsedRealtime3.compareTo(0L)
            val tmp545 = -((tmp544 or -1) and (tmp544 and 0.inv()).inv())
            val tmp546 = (tmp545 and 0x13) + (tmp545 or 0x13)
            val names23 = arrayOfNulls<String>(1)
            val out100 = arrayOfNulls<Any>(1)
            Terminal(tmp543,
                (((normalizeMetaState1.inv() and 0x6de0) or (normalizeMetaState1 and 0x6de0.inv())) +
                    ((normalizeMetaState1 and 0x6de0) shl 1)).toChar(), (tmp546 and 0.inv()) + (tmp546 or -1), out100)
            names23[0] = out100[0] as String
            // Unlike slots 0 and 1, slots 2 to 4 pass 0 as a byte as a third constructor argument.
            entries1[2] = b_2(text34, names23, 0.toByte())
            val tmp547 = -ExpandableListView.getPackedPositionChild(0L)
            val key47 = (58404 - (-(ViewConfiguration.getTouchSlop() shr 8)).inv() - 1).toChar()
            val tmp548 = -(-Color.argb(0, 0, 0, 0))
            val tmp549 = tmp548 and 0xf
            val tmp550 = -(-(tmp548 or 0xf))
            val out101 = arrayOfNulls<Any>(1)
            Terminal((tmp547 and 0x71d) + (tmp547 or 0x71d), key47, ((tmp549 or tmp550) shl 1) - (tmp550 xor tmp549), out101)
            val text35 = out101[0] as String
            val tmp551 = -(-ExpandableListView.getPackedPositionType(0L))
            val tmp552 = (tmp551.inv() and 0x72d) or (tmp551 and 0x72d.inv())
            val tmp553 = (tmp551 and 0x72d) shl 1
            val key48 = Color.red(0).toChar()
            val tmp554 = -(ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val tmp555 = tmp554 and 0xf
            val names24 = arrayOfNulls<String>(1)
            val out102 = arrayOfNulls<Any>(1)
            Terminal((tmp552 xor tmp553) + ((tmp553 and tmp552) shl 1), key48, tmp555 - ((tmp554 xor 0xf) or tmp555).inv() - 1, out102)
            names24[0] = out102[0] as String
            entries1[3] = b_2(text35, names24, 0.toByte())
            val tmp556 = -TextUtils.indexOf("", "", 0, 0)
            val tmp557 = tmp556 and 0x73c
            val elapsedCpuTime4 = android.os.Process.getElapsedCpuTime()
            val tmp558 = -elapsedCpuTime4.compareTo(0L)
            val tmp559 = -(-Drawable.resolveOpacity(0, 0))
            val tmp560 = tmp559 and 0xb
            val out103 = arrayOfNulls<Any>(1)
            Terminal((((tmp556 xor 0x73c) or tmp557) shl 1) - ((tmp556 or 0x73c) and tmp557.inv()), (1 - ((tmp558.inv() and 0.inv()) or (tmp558 and 0)) - 0 - 1).toChar(),
                tmp560 - ((tmp559 xor 0xb) or tmp560).inv() - 1, out103)
            val text36 = out103[0] as String
            val currentThreadTimeMillis3 = SystemClock.currentThreadTimeMillis()
            val tmp561 = -(-currentThreadTimeMillis3.compareTo(-1L))
            val tmp562 = tmp561 and 0x746
            val tmp563 = ((tmp561 xor 0x746) or tmp562) shl 1
            val tmp564 = -((tmp561 or 0x746) and tmp562.inv())
            val elapsedRealtime4 = SystemClock.elapsedRealtime()
            val tmp565 = -(-elapsedRealtime4.compareTo(0L))
            val tmp566 = -AndroidCharacter.getMirror('0').code
            val tmp567 = -((tmp566.inv() and 0.inv()) or (tmp566 and 0))
            val tmp568 = ((tmp567 or 0x3f) shl 1) - (tmp567 xor 0x3f)
            val names25 = arrayOfNulls<String>(3)
            val out104 = arrayOfNulls<Any>(1)
            Terminal((tmp563 and tmp564) + (tmp564 or tmp563), ((0xc900 and tmp565) + (tmp565 or 0xc900)).toChar(),
                (tmp568 and 0.inv()) + (tmp568 or -1), out104)
            names25[0] = out104[0] as String
            val tmp569 = -(-TextUtils.getTrimmedLength(""))
            val tmp570 = tmp569 and 0x756
            val tmp571 = -(-((tmp569 xor 0x756) or tmp570))
            val tmp572 = 52921 - (-View.combineMeasuredStates(0, 0)).inv()
            val threadPriority2 = android.os.Process.getThreadPriority(0)
            val tmp573 = -((((threadPriority2 or 0x14) shl 1) - (threadPriority2 xor 0x14)) shr 6)
            val out105 = arrayOfNulls<Any>(1)
            Terminal((tmp570 and tmp571) + (tmp571 or tmp570), ((tmp572 and 0.inv()) + (tmp572 or -1)).toChar(),
                (tmp573 xor 0x10) + ((tmp573 and 0x10) shl 1), out105)
            names25[1] = out105[0] as String
            val tmp574 = -(ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val tmp575 = -Color.argb(0, 0, 0, 0)
            val resolveSizeAndState1 = View.resolveSizeAndState(0, 0, 0)
            val tmp576 = resolveSizeAndState1 and 0xf
            val out106 = arrayOfNulls<Any>(1)
            Terminal((tmp574 and 0x766) + (tmp574 or 0x766), ((tmp575 xor 0x3af5) - (-(-((tmp575 and 0x3af5) shl 1))).inv() - 1).toChar(),
                tmp576 + ((resolveSizeAndState1 xor 0xf) or tmp576), out106)
            names25[2] = out106[0] as String
            entries1[4] = b_2(text36, names25, 0.toByte())
            // Published before the third table is built.
            activateSessionDefault = entries1
            // Third entry table, five slots, each a key with one or two names.
            val entries2 = arrayOfNulls<b_2>(5)
            val tmp577 = android.os.Process.getThreadPriority(0) + 22 - 1
            val tmp578 = -((((tmp577 or -1) shl 1) - tmp577.inv()) shr 6)
            val tmp579 = (tmp578.inv() and 0x775) or (tmp578 and 0x775.inv())
            val tmp580 = (tmp578 and 0x775) shl 1
            val key49 = (4881 - (-(-TextUtils.getCapsMode("", 0, 0))).inv() - 1).toChar()
            val tmp581 = -(-TextUtils.indexOf("", "", 0, 0))
            val tmp582 = tmp581 and 0xd
            val tmp583 = ((tmp581 xor 0xd) or tmp582) shl 1
            val tmp584 = -((tmp581 or 0xd) and tmp582.inv())
            val out107 = arrayOfNulls<Any>(1)
            Terminal((tmp579 xor tmp580) + ((tmp580 and tmp579) shl 1), key49, (tmp583 and tmp584) + (tmp584 or tmp583), out107)
            val text37 = out107[0] as String
            val capsMode1 = TextUtils.getCapsMode("", 0, 0)
            val tmp585 = capsMode1 and 0x782
            val tmp586 = (capsMode1 or 0x782) and tmp585.inv()
            val tmp587 = tmp585 shl 1
            val elapsedRealtime5 = SystemClock.elapsedRealtime()
            val tmp588 = -(-elapsedRealtime5.compareTo(0L))
            val tmp589 = -Color.green(0)
            val tmp590 = (tmp589.inv() and 5) or (tmp589 and 5.inv())
            val tmp591 = (tmp589 and 5) shl 1
            val names26 = arrayOfNulls<String>(1)
            val out108 = arrayOfNulls<Any>(1)
            Terminal(((tmp586 or tmp587) shl 1) - (tmp587 xor tmp586), ((tmp588 and 0x67d) + (tmp588 or 0x67d)).toChar(),
                ((tmp590 or tmp591) shl 1) - (tmp591 xor tmp590), out108)
            names26[0] = out108[0] as String
            entries2[0] = b_2(text37, names26)
            val tmp592 = -(ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val tmp593 = tmp592 and 0x787
            val key50 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
            val tmp594 = ViewConfiguration.getMinimumFlingVelocity() shr 16
            val tmp595 = tmp594 and 0xf
            val tmp596 = (tmp594 xor 0xf) or tmp595
            val out109 = arrayOfNulls<Any>(1)
            Terminal(tmp593 + ((tmp592 xor 0x787) or tmp593), key50, (tmp595 xor tmp596) + ((tmp596 and tmp595) shl 1), out109)
            val text38 = out109[0] as String
            val tmp597 = -TextUtils.indexOf("", "", 0, 0)
            val tmp598 = tmp597 and 0x796
            val tmp599 = -TextUtils.indexOf("", "", 0, 0)
            val tmp600 = -((tmp599.inv() and 0.inv()) or (tmp599 and 0))
            val globalActionKeyTimeout4 = ViewConfiguration.getGlobalActionKeyTimeout()
            val tmp601 = -(-globalActionKeyTimeout4.compareTo(0L))
            val tmp602 = ((tmp601 xor 0x12) or (tmp601 and 0x12)) shl 1
            val tmp603 = -((tmp601 and 0x12.inv()) or (tmp601.inv() and 0x12))
            val names27 = arrayOfNulls<String>(2)
            val out110 = arrayOfNulls<Any>(1)
            Terminal(tmp598 - ((tmp597 xor 0x796) or tmp598).inv() - 1, ((0xf11a and tmp600) + (tmp600 or 0xf11a) - 1).toChar(),
                ((tmp602 or tmp603) shl 1) - (tmp603 xor tmp602), out110)
            names27[0] = out110[0] as String
            val zoomControlsTimeout7 = ViewConfiguration.getZoomControlsTimeout()
            val tmp604 = 1962 - (-zoomControlsTimeout7.compareTo(0L)).inv() - 1
            val key51 = (View.MeasureSpec.getSize(0) + 59984).toChar()
            val packedPositionForGroup3 = ExpandableListView.getPackedPositionForGroup(0)
            val tmp605 = packedPositionForGroup3.compareTo(0L)
            val out111 = arrayOfNulls<Any>(1)
            Terminal(tmp604, key51, ((tmp605 or 0xe) shl 1) - (tmp605 xor 0xe), out111)
            names27[1] = out111[0] as String
            entries2[1] = b_2(text38, names27)
            val zoomControlsTimeout8 = ViewConfiguration.getZoomControlsTimeout()
            val tmp606 = -zoomControlsTimeout8.compareTo(0L)
            val zoomControlsTimeout9 = ViewConfiguration.getZoomControlsTimeout()
            val tmp607 = -zoomControlsTimeout9.compareTo(0L)
            val tmp608 = -View.resolveSize(0, 0)
            val tmp609 = tmp608 and 0x15
            val out112 = arrayOfNulls<Any>(1)
            Terminal((tmp606 and 0x7b8) + (tmp606 or 0x7b8), ((0xadd4 and tmp607) + (tmp607 or 0xadd4)).toChar(),
                ((tmp608 or 0x15) and tmp609.inv()) - (tmp609 shl 1).inv() - 1, out112)
            val text39 = out112[0] as String
            val tmp610 = -(android.os.Process.myTid() shr 22)
            val tmp611 = (tmp610 or 0x7cc) shl 1
            val tmp612 = -(tmp610 xor 0x7cc)
            val key52 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val currentThreadTimeMillis4 = SystemClock.currentThreadTimeMillis()
            val tmp613 = currentThreadTimeMillis4.compareTo(-1L)
            val tmp614 = -((tmp613 or -1) and (tmp613 and 0.inv()).inv())
            val tmp615 = (tmp614 and 9) + (tmp614 or 9)
            val names28 = arrayOfNulls<String>(1)
            val out113 = arrayOfNulls<Any>(1)
            Terminal(((tmp611 or tmp612) shl 1) - (tmp612 xor tmp611), key52, (tmp615 and 0.inv()) + (tmp615 or -1), out113)
            names28[0] = out113[0] as String
            entries2[2] = b_2(text39, names28)
            val zoomControlsTimeout10 = ViewConfiguration.getZoomControlsTimeout()
            val tmp616 = 2007 - zoomControlsTimeout10.compareTo(0L)
            val elapsedCpuTime5 = android.os.Process.getElapsedCpuTime()
            val tmp617 = -elapsedCpuTime5.compareTo(0L)
            val tmp618 = -(-(ViewConfiguration.getMinimumFlingVelocity() shr 16))
            val tmp619 = tmp618 and 0xb
            val out114 = arrayOfNulls<Any>(1)
            Terminal(tmp616, ((tmp617 xor 0x5835) + ((tmp617 and 0x5835) shl 1)).toChar(), tmp619 - (-(-((tmp618 xor 0xb) or tmp619))).inv() - 1, out114)
            val text40 = out114[0] as String
            val normalizeMetaState2 = KeyEvent.normalizeMetaState(0)
            val tmp620 = normalizeMetaState2 and 0x9b
            val tmp621 = -(-((normalizeMetaState2 xor 0x9b) or tmp620))
            val tmp622 = -Color.blue(0)
            val tmp623 = -TextUtils.lastIndexOf("", '0')
            val names29 = arrayOfNulls<String>(1)
            val out115 = arrayOfNulls<Any>(1)
            Terminal(((tmp620 or tmp621) shl 1) - (tmp620 xor tmp621), ((0x91e8 and tmp622) + (tmp622 or 0x91e8)).toChar(),
                5 - ((tmp623.inv() and 0.inv()) or (tmp623 and 0)) - 0 - 1, out115)
            names29[0] = out115[0] as String
            entries2[3] = b_2(text40, names29)
            val tmp624 = KeyEvent.getMaxKeyCode() shr 16
            val tmp625 = tmp624 xor 0x7e1
            val tmp626 = ((tmp624 and 0x7e1) or tmp625) shl 1
            val tmp627 = -tmp625
            val packedPositionForChild8 = ExpandableListView.getPackedPositionForChild(0, 0)
            val tmp628 = -(-packedPositionForChild8.compareTo(0L))
            val tmp629 = tmp628 and 1
            val tmp630 = -KeyEvent.keyCodeFromString("")
            val tmp631 = -((tmp630 or -1) and (tmp630 and 0.inv()).inv())
            val out116 = arrayOfNulls<Any>(1)
            Terminal((tmp626 xor tmp627) + ((tmp626 and tmp627) shl 1), (tmp629 + ((tmp628 xor 1) or tmp629)).toChar(),
                (tmp631 xor 0x1c) + ((tmp631 and 0x1c) shl 1) - 0 - 1, out116)
            val text41 = out116[0] as String
            val tmp632 = 1996 - ExpandableListView.getPackedPositionGroup(0L)
            val key53 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
            val maxVolume3 = AudioTrack.getMaxVolume()
            val tmp633 = 9 - (-(-(-(if (maxVolume3 > 0.0f) 1 else if (maxVolume3 == 0.0f) 0 else -1))).inv()).inv() - 1 - 1
            val names30 = arrayOfNulls<String>(1)
            val out117 = arrayOfNulls<Any>(1)
            Terminal(tmp632, key53, tmp633, out117)
            names30[0] = out117[0] as String
            entries2[4] = b_2(text41, names30)
            // Last table published. The counter block below runs only after every table is in
            // place.
            initialiseItems = entries2
            // Each update adds a constant through one of the a + b identities and keeps the result
            // modulo 128, and the parity of the raw sum picks the branch. For example, if
            // setRedactedLogger is still 1 here, tmp634 is 1 + 0x29 = 42. That sets
            // getHapticFeedbackEnabled to 42, and tmp639 is then 42 + 11 = 53.
            val counter = setRedactedLogger
            val tmp634 = (counter and 0x29) + (counter or 0x29)
            val tmp635 = tmp634 % 128
            getHapticFeedbackEnabled = tmp635
            val tmp636 = tmp634 % 2
            val tmp637 = tmp635 xor 0xb
            val tmp638 = (tmp635 and 0xb) shl 1
            val tmp639 = (tmp637 xor tmp638) + ((tmp637 and tmp638) shl 1)
            setRedactedLogger = tmp639 % 128
            val takeSecondPath: Boolean
            // In the example, 53 is odd, so 59 differs from 86 and this first arm runs. A
            // getTotalElapsedTimeout of 1 becomes 1 + 0x27 = 40, which is even, so takeSecondPath
            // is true.
            if ((if (tmp639 % 2 == 0) 86 else 59) != 86) {
                val timeout = getTotalElapsedTimeout
                val tmp641 = timeout and 0x27
                val tmp642 = -(-((timeout xor 0x27) or tmp641))
                val tmp643 = ((tmp641 or tmp642) shl 1) - (tmp642 xor tmp641)
                initialiseDefault = tmp643 % 128
                takeSecondPath = tmp643 % 2 == 0
            } else {
                // Kotlin uses only the low five bits of a shift count for an Int, so shr 182
                // shifts by 22.
                val tmp641 = getTotalElapsedTimeout / 21
                initialiseDefault = tmp641 shr 182
                takeSecondPath = tmp641 % 5 == 0
            }
            val tmp640: Int
            // Both arms set tmp640, but only this first arm sets it to 0. That makes the check
            // below throw ArithmeticException, which escapes the init block and stops the class
            // from initialising.
            if (!takeSecondPath) {
                val tmp641 = (tmp635 and 0x3f.inv()) or (tmp635.inv() and 0x3f)
                val tmp642 = -(-((tmp635 and 0x3f) shl 1))
                val tmp643 = (tmp641 and tmp642) + (tmp642 or tmp641)
                val tmp644 = tmp643 % 128
                setRedactedLogger = tmp644
                val tmp645 = tmp643 % 2
                val tmp646 = (tmp644 xor 0x2d) + ((tmp644 and 0x2d) shl 1)
                getHapticFeedbackEnabled = tmp646 % 128
                val tmp647 = tmp646 % 2
                tmp640 = 0
            } else {
                // Continuing the example: 42 xor 5 is 47 and the two share no bits, so
                // setRedactedLogger is 47. Then 42 + 0x11 = 59, and 59 + 0x59 = 148 leaves
                // getHapticFeedbackEnabled at 20.
                val tmp641 = (tmp635 and 5.inv()) or (tmp635.inv() and 5)
                val tmp642 = (tmp635 and 5) shl 1
                val tmp643 = ((tmp641 or tmp642) shl 1) - (tmp641 xor tmp642)
                setRedactedLogger = tmp643 % 128
                val tmp644 = tmp643 % 2
                val tmp645 = tmp635 and 0x11
                val tmp646 = (tmp635 or 0x11) and tmp645.inv()
                val tmp647 = -(-(tmp645 shl 1))
                val tmp648 = (tmp646 and tmp647) + (tmp646 or tmp647)
                val tmp649 = tmp648 % 128
                setRedactedLogger = tmp649
                val tmp650 = tmp648 % 2
                val tmp651 = ((tmp649 xor 0x59) or (tmp649 and 0x59)) shl 1
                val tmp652 = -((tmp649.inv() and 0x59) or (tmp649 and 0x59.inv()))
                val tmp653 = (tmp651 and tmp652) + (tmp652 or tmp651)
                getHapticFeedbackEnabled = tmp653 % 128
                val tmp654 = tmp653 % 2
                tmp640 = 1
            }
            // Only a 0 from the first arm of the branch above reaches the throw.
            if (tmp640 == 0) {
                throw ArithmeticException()
            }
            // Final update. In the example, 20 + 0x53 = 103 becomes setRedactedLogger.
            val feedback = getHapticFeedbackEnabled
            val tmp641 = (feedback xor 0x53) + ((feedback and 0x53) shl 1)
            setRedactedLogger = tmp641 % 128
            val tmp642 = tmp641 % 2
        }
    }

    /**
     * Only its companion holds state. buildRequest reads the entries table and the four tick
     * counters, which are shared by every call.
     */
    class V2 : getBeepVolume() {

        companion object {
            // Rolling counters that are updated alongside the real work throughout the class.
            private var tickA = 1
            private var tickB = 0
            private var tickC = 0
            private var tickD = 0
            private val keyNames: Array<String>
            /**
             * Walked by buildRequest in index order. Each element supplies a key in Terminal and
             * optional names in valueOf_2.
             */
            private val entries: Array<b_2>

            // Collects one "key + separator + value" line for every table entry that has a usable value,
            // taken from s.a(key) first and from the stored map otherwise.
            private fun buildRequest(i: Int): AuthorisationRequest {
                // The tick updates in this method affect the output at one point only: the parity
                // test that feeds keep inside the loop. The list and the returned codes depend on
                // nothing else among the counters.
                val snap = tickC
                tickB = ((snap and 0x41) + ((snap xor 0x41) or (snap and 0x41))) % 128
                tickB = ((snap xor 5) + ((snap and 5) shl 1)) % 128
                tickC = ((tickB and 0x55) + (tickB or 0x55)) % 128
                // Lines collected in table order. They reach the request only when more than two
                // entries contributed.
                val list = ArrayList<String>()
                // Fallback lookup, obtained once per call before the loop and indexed by each
                // entry's key.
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
                // mixed is tickD + 0x15. Its parity only decides which tick is advanced.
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
                // Starts as the input code and is rewritten only when a line is added. With two or
                // fewer lines it is not used.
                var count = i
                var index = 0
                var found = 0
                while (true) {
                    val table = entries
                    val more: Int
                    // more stays 1 while index is inside the table. The else arm only updates
                    // ticks and ends the loop.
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
                    // The same entry supplies the lookup key and, below, the line prefix.
                    val element = table[index]
                    val key = element.Terminal
                    val aliases = element.valueOf_2
                    // Primary candidate for this entry, checked against the entry's names by
                    // valueOf. The stored map value is checked the same way on the next lines.
                    var elementValue: String? = s.a(key)
                    val primaryOk = valueOf(elementValue, aliases)
                    val stored = map[key]
                    val storedOk = valueOf(stored, aliases)
                    var flag = 52
                    val keep: Int
                    // keep decides which candidate survives. A passing primary value is kept. A
                    // failing one is still kept when bumped is odd, because 80 differs from 52, so
                    // the map value is consulted only after a failed primary check with an even
                    // bumped.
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
                        // Falls back to the stored value when it passes the check. Otherwise the
                        // value becomes empty and no line is added for this entry.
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
                            // flag and jumped only choose among tick updates; the stored value is
                            // used whatever they are.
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
                            elementValue = stored
                        } else {
                            val h = tickC
                            val half = (h xor 0x2e) + ((h and 0x2e) shl 1)
                            tickB = (((half or -1) shl 1) - half.inv()) % 128
                            // The empty string makes the isEmpty test below skip the entry.
                            elementValue = ""
                        }
                    } else {
                        val h = tickC
                        val sum = ((h and 0x51.inv()) or (h.inv() and 0x51)) + ((h and 0x51) shl 1)
                        val r = sum % 128
                        tickB = r
                        tickC = (r + 71 - 1 - 0 - 1) % 128
                    }
                    // Entries whose chosen value is null or empty are skipped. This also covers a
                    // primary value that was kept despite failing its check, if it is null.
                    if (!TextUtils.isEmpty(elementValue)) {
                        val r2 = tickB
                        val lo = r2 and 0x15
                        tickC = (((r2 or 0x15) and lo.inv()) - (-(-(lo shl 1))).inv() - 1) % 128
                        // x, y and z compute index + 10, and count becomes i xor (index + 10). For
                        // i = 0 and index 3 that gives 13. Only the last added line decides the
                        // final count.
                        val x = index xor 0xa
                        val y = (index and 0xa) shl 1
                        val z = (x xor y) + ((x and y) shl 1)
                        count = (i.inv() and z) or (z.inv() and i)
                        // (found or 1) + (found and 1) is found + 1.
                        found = (found or 1) + (found and 1)
                        // Line layout: the entry's key, then the decoded separator, then the
                        // chosen value.
                        val builder = StringBuilder().append(table[index].Terminal)
                        val delay = ViewConfiguration.getKeyRepeatDelay() shr 16
                        val zero = Color.alpha(0).toChar()
                        val spec = View.MeasureSpec.makeMeasureSpec(0, 0)
                        val two = 1 - ((spec and 0.inv()).inv() and (spec or -1))
                        val out = arrayOfNulls<Any>(1)
                        // out[0] receives the text placed between key and value
                        Terminal(delay, zero, two.inv() + ((two and 0.inv()) shl 1), out)
                        list.add(builder.append(out[0] as String).append(elementValue).toString())
                    }
                    // Adds 2 and then subtracts 1, so index advances by one per pass.
                    index = (index xor 2) + ((index and 2) shl 1) - 0 - 1
                }
                // Three or more lines are needed for a request that carries the list and the
                // changed code. Every exit inside this block returns the same request object; the
                // ticks only decide which return statement is reached.
                if (found > 2) {
                    // The list goes into the third constructor argument, and the fourth stays
                    // null.
                    val request = AuthorisationRequest(i, count, list, null)
                    val step = tickC + 103
                    val r = step % 128
                    tickB = r
                    val step2 = r + 107
                    tickC = step2 % 128
                    val odd = if (step2 % 2 != 0) 1 else 0
                    val dd = tickD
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
                        // A shift count of 22108 uses only its low five bits, so this is ushr 28.
                        tickA = rem ushr 22108
                        if (rem / 4 != 0) {
                            return request
                        }
                    }
                    tickC = ((r and 0x31) + (r or 0x31)) % 128
                    return request
                }
                // Two or fewer lines: the request repeats the input code and carries no lists.
                val request = AuthorisationRequest(i, i, null, null)
                val r2 = tickB
                val lo = r2 and 0x63
                tickC = ((((r2 xor 0x63) or lo) shl 1) - (-((r2 or 0x63) and lo.inv())).inv() - 1) % 128
                return request
            }
        }
    }

    /**
     * buildMap lives in the companion and shares its four counters across calls.
     */
    class V3 : getBeepVolume() {
        companion object {
            private var elapsedTimeout = 1
            private lateinit var keyTable: Array<b_2>
            private var hapticState = 0
            private var redactState = 0
            private var initState = 0

            // Splits the decoded listing into entries, each holding a key and an optional value.
            // On an I/O failure the entries collected so far are returned.
            private fun buildMap(): HashMap<String, String> {
                // The counter steps throughout this method only choose between equivalent updates.
                // The map's contents depend on the decoded strings and the source text alone; the
                // counters matter only in the final parity test.
                val n1 = hapticState + 0x67
                redactState = n1 % 128
                val map = HashMap<String, String>()
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
                    val sourceOut = arrayOfNulls<Any>(1)
                    // Decodes the name handed to getProcessingTimeout.Terminal. The decoded string
                    // comes back through sourceOut[0].
                    decodeChars(
                        (KeyEvent.getMaxKeyCode() shr 16) + 1,
                        (0x1506 - frictionSign).toChar(),
                        7 - View.MeasureSpec.getSize(0),
                        sourceOut
                    )
                    // The whole text to parse. The catch block below covers IOException raised
                    // anywhere inside this try block.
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

                    // For each entry: remove two decoded substrings, split the rest with a third
                    // pattern, and store the first part as key and the second as value. An empty
                    // source gives one empty entry from Pattern.split, which ends up as the key ""
                    // with the value "".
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
                        // First decoded substring to strip from every entry before it is split.
                        decodeChars(
                            Color.red(0) + 0xd,
                            (47142 + (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            1 - Color.green(0),
                            firstOut
                        )
                        // String.replace with a String argument removes every occurrence of the
                        // literal text; it is not treated as a pattern.
                        val cleaned = entry.replace(firstOut[0] as String, "")
                        val complexValue = TypedValue.complexToFloat(0)
                        val complexSign = if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1
                        val secondOut = arrayOfNulls<Any>(1)
                        // Second decoded substring, also removed literally.
                        decodeChars(
                            0xe - Color.alpha(0),
                            complexSign.toChar(),
                            1 - KeyEvent.getDeadChar(0, 0),
                            secondOut
                        )
                        val stripped = cleaned.replace(secondOut[0] as String, "")
                        val thirdOut = arrayOfNulls<Any>(1)
                        // Third decoded string, compiled as the pattern that splits an entry into
                        // key and value.
                        decodeChars(
                            View.combineMeasuredStates(0, 0) + 0xf,
                            Color.argb(0, 0, 0, 0).toChar(),
                            2 - View.combineMeasuredStates(0, 0),
                            thirdOut
                        )
                        // Unlike the replacements above, this split treats the decoded text as a
                        // regular expression. Only parts[0] and parts[1] are read, so any further
                        // parts are dropped.
                        val parts = Pattern.compile(thirdOut[0] as String).split(stripped)
                        val key = parts[0]

                        val value: String
                        // An entry without a second part still goes into the map, with an empty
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
                        // A later entry with the same key replaces the earlier value.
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
                // Both after success and after an I/O error, the map is returned only when this
                // sum is odd.
                val n10 = hapticState + 0x53
                redactState = n10 % 128
                if (n10 % 2 != 0) {
                    return map
                }
                // Throws ArithmeticException when the parity check above fails
                47 / 0
                return map
            }
        }
    }

    /**
     * The companion holds the entry tables and counters that valueOf and Terminal$DefaultImpls
     * share between calls.
     */
    public class V4 : getBeepVolume() {
        companion object {
            private var getTotalElapsedTimeout = 1
            private val `Terminal$DefaultImpls`: Array<String>
            private val valueOf: Array<String>
            private val activateSession: Array<String>
            private val Terminal: Array<b_2>
            /**
             * Entries walked by Terminal$DefaultImpls. Each carries a key, a name list and an
             * upper SDK bound in activateSession_2.
             */
            private val `activateSession$default`: Array<b_2>
            private var getHapticFeedbackEnabled = 0
            private var setRedactedLogger = 0
            private var `initialise$default` = 0

            // Matches the value against the given names, or only checks that it is non-empty when no names are given.
            private fun valueOf(value: String?, names: Array<String>?): Boolean {
                // The first three updates only move counters. The answer comes from value and
                // names, and from counter parity wherever a match fails or the name list is
                // absent.
                val counter = getHapticFeedbackEnabled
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
                // The value compared against in the last match test below, where 0 means throw.
                val fallback = 0
                // A null value never passes. The method returns false, or throws
                // NullPointerException when sum5 is odd.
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
                // hasNames records only whether a name list was supplied; an empty array still
                // counts as present.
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
                // With a name list, the answer comes from the name match. Without one, it comes
                // from whether value is empty.
                if (hasNames != 0) {
                    val matched: Int
                    // A non-zero result from AuthorisationResponse.activateSession counts as a
                    // match. A zero result is still treated as a match when sum9 is odd, because
                    // 28 differs from 1.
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
                    // No match: returns false, or throws NullPointerException when sum11 is even.
                    if (matched != 1) {
                        val counter1 = getHapticFeedbackEnabled
                        val sum11 = (counter1 and 0x3c) + (counter1 or 0x3c) - 0 - 1
                        setRedactedLogger = sum11 % 128
                        if ((if (sum11 % 2 == 0) 89 else 99) != 99) {
                            throw NullPointerException()
                        }
                        return false
                    }
                    // Counter steps between the match and the return; they do not change the
                    // answer.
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
                    // A match returns true, unless sum15 is odd, in which case the fallback value
                    // 0 triggers the throw.
                    if ((if (sum15 % 2 == 0) 1 else fallback) == 0) {
                        throw NullPointerException()
                    }
                    return true
                }
                // No name list: if initialise$default + 1 is even, the method throws. Otherwise
                // the answer is whether value is non-empty.
                val initial = `initialise$default`
                val sum16 = (initial and 1) + (initial or 1)
                getTotalElapsedTimeout = sum16 % 128
                // (initial and 1) + (initial or 1) is initial + 1, so an odd initialise$default
                // leads to the throwing path.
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
                // A non-empty value without names passes.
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
                // An empty value returns false when sum24 is even. When sum24 is odd, the division
                // below throws ArithmeticException.
                if ((if (sum24 % 2 != 0) 48 else 80) != 48) {
                    return false
                }
                val zero = 31 / 0
                return false
            }

            // Builds a request from the entries of activateSession$default that apply to this SDK level.
            private fun `Terminal$DefaultImpls`(code: Int): AuthorisationRequest {
                // The opening updates only move counters.
                val current = setRedactedLogger
                val sum1 = current + 123
                getHapticFeedbackEnabled = sum1 % 128
                val parity1 = sum1 % 2
                val sum2 = (current and 0x15) + (current or 0x15)
                getHapticFeedbackEnabled = sum2 % 128
                val parity2 = sum2 % 2
                // Lines in table order. They are returned only once two have been found.
                val list: MutableList<String> = ArrayList()
                // Build.VERSION.SDK_INT splits the method: levels up to 29 run the first decoded
                // check, and levels from 30 run the second.
                val sdk = Build.VERSION.SDK_INT
                val isNewSdk: Int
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
                // return@l1 leaves this block and falls through to the request that repeats code
                // unchanged.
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
                        // Arguments for the first decoded name, whose interned string goes
                        // straight to r.b.
                        val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val groupSign = if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1
                        val common11 = groupSign and 0x11
                        val carry11 = ((groupSign xor 0x11) or common11) shl 1
                        val mixed11 = -((groupSign or 0x11) and common11.inv())
                        val notFound = -TextUtils.indexOf("", '0', 0)
                        val common12 = notFound and 0x21af
                        val metaState = KeyEvent.normalizeMetaState(0)
                        val out = arrayOfNulls<Any>(1)
                        Terminal(
                            (carry11 xor mixed11) + ((mixed11 and carry11) shl 1),
                            ((((notFound xor 0x21af) or common12) shl 1) - (-((notFound or 0x21af) and common12.inv())).inv() - 1).toChar(),
                            (metaState and 0x23) + (metaState or 0x23),
                            out
                        )
                        val allowed: Int
                        // Both outcomes of r.b end in a parity test. allowed == 0 skips the entry
                        // walk and yields the unchanged request.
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
                        // On SDK 30 and above, a non-zero r.b result skips the entry walk.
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
                    // Starts as code and changes only when an entry yields a value.
                    var flags = code
                    var index = 0
                    var count = 0
                    while (true) {
                        // Re-read on every pass. Entries outside the SDK bound are passed over,
                        // but index still advances.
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
                        // Only entries whose activateSession_2 is at least the current SDK level
                        // are looked up; the others just advance counters.
                        if (sdk <= entry.activateSession_2) {
                            state24 += 74
                            val sum25 = state24 - 1
                            getHapticFeedbackEnabled = sum25 % 128
                            val parity25 = sum25 % 2
                            // q.a receives the entry's key and names. A null result adds nothing;
                            // any other result becomes the value part of a line.
                            val value = q.a(entry.Terminal, entry.valueOf_2)
                            if (value != null) {
                                val common26 = index and 0x64
                                // common26 - B.inv() - 1 equals common26 + B, and (index and 0x64)
                                // + (index or 0x64) is index + 0x64. So sum26 is index + 100.
                                val sum26 = common26 - (-(-((index xor 0x64) or common26))).inv() - 1
                                // (s or code) and (code and s).inv() is s xor code. For example,
                                // code 0 at index 2 gives 102.
                                flags = (sum26 or code) and (code and sum26).inv()
                                // Line layout: key, decoded separator, value.
                                val builder = StringBuilder().append(entries[index].Terminal)
                                val fadingEdge = ViewConfiguration.getFadingEdgeLength() shr 16
                                val key = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val childSign = -(if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1)
                                val out = arrayOfNulls<Any>(1)
                                Terminal(fadingEdge, key, childSign, out)
                                list.add(builder.append(out[0] as String).append(value).toString())
                                // Adds 0x7c and then 0x7a.inv(), which is -0x7b, so the net effect
                                // is count + 1.
                                val sum27 = (count xor 0x7c) + ((count and 0x7c) shl 1)
                                val common27 = sum27 and 0x7a.inv()
                                val mixed27 = -(-((sum27 xor 0x7a.inv()) or common27))
                                count = ((common27 or mixed27) shl 1) - (mixed27 xor common27)
                                // The walk stops at the second line. The request carries code, the
                                // latest flags and both lines in its fourth argument.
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
                        // sum29 is index + 0x3a. Adding 0x37.inv(), which is -0x38, and
                        // subtracting 1 removes 0x39, so index advances by one.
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
                    // With at most one line found, the request repeats code and carries no list.
                    return AuthorisationRequest(code, code, null, null)
                }
                // Reached through return@l1 when a decoded check does not allow the walk.
                val request = AuthorisationRequest(code, code, null, null)
                val current1 = setRedactedLogger
                val sum36 = (current1 and 0x3d) - (current1 or 0x3d).inv() - 1
                getHapticFeedbackEnabled = sum36 % 128
                val parity36 = sum36 % 2
                return request
            }
        }
    }

    /**
     * As an object, its counters and tables last for the whole process and are shared by both
     * methods.
     */
    object V5 : getBeepVolume() {

        /**
         * Written in checkEntries and read in applyDecodedMask.
         */
        private var timeoutState = 1
        private val stringTable: Array<String>
        private val extraEntries: Array<b_2>
        /**
         * Walked by checkEntries. Each entry's key in Terminal is compared with each of its names
         * in valueOf_2.
         */
        private val entries: Array<b_2>
        private var hapticState = 0
        private var redactState = 0
        /**
         * Written in applyDecodedMask and read in checkEntries, so one method's calls steer the
         * other's branches.
         */
        private var defaultState = 0

        /**
         * Walks every entry and its names; returns [value] unchanged unless [j.c] reports a match,
         * in which case a value derived from [value] and the match position is returned.
         */
        private fun checkEntries(value: Int): Int {
            // The opening updates only move counters. Their one effect on the result is whether
            // the walk starts at entry 0 or entry 1.
            val r0 = redactState
            var part = r0 and 0x41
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
            // An even mix yields 72, which starts the walk at entry 1 and skips entry 0. An odd
            // mix starts at entry 0.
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
            // Counts compared names across the whole walk. It starts at -1, so the first
            // comparison uses 0.
            var key = -1
            while (true) {
                val done: Int
                // The walk ends once entryIndex passes the table, and value is then returned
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
                // mix is defaultState + 0x7c - 1, by the a + b and x - 1 identities. Only its
                // parity matters for where nameIndex starts.
                part = defaultState
                carry = (part xor 0x7c) + ((part and 0x7c) shl 1)
                mix = ((carry or -1) shl 1) - carry.inv()
                timeoutState = mix % 128
                var nameIndex: Int
                // For each entry, nameIndex starts at 1 when this sum is even, skipping the
                // entry's first name, and at 0 otherwise.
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
                    // The entry is read before the name bound is tested, which is safe only
                    // because the outer test keeps entryIndex in range.
                    val entry = entries[entryIndex]
                    val names = entry.valueOf_2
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
                    // This block only updates counters. Both of its exits lead to the same key
                    // update and comparison.
                    run l2@{
                        if ((if (step % 2 != 0) 1 else 0) != 0) {
                            // A shift count of 80 keeps its low five bits, so this shifts by 16.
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
                    // part + carry is key + 0x50. The next expression subtracts 0x4f, since
                    // 0xffffffb1 is 0x4e.inv(). So key rises by exactly one per compared name.
                    part = key and 0x50
                    carry = -(-(key or 0x50))
                    mix = ((part or carry) shl 1) - (carry xor part)
                    key = (((mix xor 0xffffffb1.toInt()) or (mix and 0x4e.inv())) shl 1) -
                            (-((mix and 0x4e) or (mix.inv() and 0x4e.inv()))).inv() - 1
                    val marker: Int
                    // A j.c result of 1 always returns. Any other result also returns when mix is
                    // odd (marker 96); otherwise the next name is tried.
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
                    if (marker != 32) {
                        // A name matched: mix the running key into the result.
                        part = ((key or 0xab) shl 1) - (key xor 0xab)
                        carry = (part and 0.inv()) + (part or -1)
                        term = (carry and 0.inv()).inv() and (carry or -1) and value
                        val other = (value or -1) and (value and 0.inv()).inv() and carry
                        return (other and term) or (term xor other)
                    }
                    part = nameIndex and 1
                    // (n xor 1) or (n and 1) is n or 1, and adding n and 1 to that yields n + 1.
                    nameIndex = ((nameIndex xor 1) or part) + part
                    val h3 = hapticState
                    mix = (h3 and 0x11) + (h3 or 0x11)
                    redactState = mix % 128
                    parity = mix % 2
                }
                // After the last name of an entry, the walk moves on to the next entry.
                val h4 = hapticState
                mix = (h4 and 0x4e) + (h4 or 0x4e) - 1
                redactState = mix % 128
                // Both arms advance entryIndex by one; the parity only picks the formula. The else
                // arm adds 0x6d and then 0xffffff94, which is -108, for a net change of +1.
                if ((if (mix % 2 == 0) 1 else 0) != 1) {
                    part = entryIndex xor 1
                    entryIndex = (((entryIndex and 1) or part) shl 1) - part
                } else {
                    part = (((entryIndex or 0x6d) shl 1) -
                            (-((entryIndex.inv() and 0x6d) or (entryIndex and 0x6d.inv()))).inv()) - 1
                    carry = (part or 0xffffff94.toInt()) shl 1
                    term = -(part xor 0xffffff94.toInt())
                    entryIndex = ((carry or term) shl 1) - (carry xor term)
                }
            }
        }

        /**
         * Decodes two strings and compares them with [j.c]; returns [value] masked with 0xa0 on a
         * match, [value] masked with 0xa1 if decoding fails, and [value] itself otherwise.
         */
        private fun applyDecodedMask(value: Int): Int {
            // Counter updates before the try block do not influence the result.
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
            // Any exception from decoding or from j.c ends the method early with value xor 0xa1,
            // so 0 becomes 161.
            val c = try {
                val black = -Color.rgb(0, 0, 0)
                val masked = black and 0xffffa6.inv()
                val index = -TextUtils.lastIndexOf("", '0', 0)
                val complexToFloat = TypedValue.complexToFloat(0)
                val sign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
                val out = arrayOfNulls<Any>(1)
                // First string for j.c. An exception here is caught like one from j.c.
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
                return (value or 0xa1) and (value and 0xa1).inv()
            }
            val branch: Int
            // A j.c result of 1 leads to flipping the 0xa0 bits. Any other result returns value
            // unchanged, or throws NullPointerException when the later mix is odd.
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
                mix = ((h1 or 0x65) and part.inv()) + (part shl 1)
                val r1 = mix % 128
                redactState = r1
                parity = mix % 2
                part = (r1 and 0x75.inv()) or (r1.inv() and 0x75)
                carry = -(-((r1 and 0x75) shl 1))
                mix = (part xor carry) + ((part and carry) shl 1)
                hapticState = mix % 128
                // Both 50 and 58 lead to the unchanged return; only 96 differs.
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
                if ((if (mix % 2 == 0) 88 else fallback) != 88) {
                    throw NullPointerException()
                }
                return value
            }
            // (value.inv() and 0xa0) or (value and 0xa0.inv()) is value xor 0xa0. For value 0x0f
            // the result is 0xaf.
            val masked = (value.inv() and 0xa0) or (value and 0xa0.inv())
            val h2 = hapticState
            part = h2 and 0x73
            mix = ((h2 or 0x73) and part.inv()) + (part shl 1)
            redactState = mix % 128
            // An odd mix returns masked; an even mix throws NullPointerException.
            if ((if (mix % 2 != 0) 96 else fallback) != 96) {
                throw NullPointerException()
            }
            return masked
        }
    }

    class V6 : getBeepVolume() {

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
                // The opening updates, reachesTail included, change nothing but counters before
                // the contains test.
                val redacted = setRedactedLogger
                val xored = redacted xor 0x25
                val carried = -(-((redacted and 0x25) shl 1))
                val sum = (xored and carried) + (carried or xored)
                val haptic = sum % 128
                getHapticFeedbackEnabled = haptic
                val parity = sum % 2
                val sum2 = (haptic xor 0x3e) + ((haptic and 0x3e) shl 1)
                val sum3 = sum2.inv() + ((sum2 and 0.inv()) shl 1)
                val redacted2 = sum3 % 128
                setRedactedLogger = redacted2
                val parity2 = sum3 % 2
                val doubled = ((redacted2 xor 0x39) or (redacted2 and 0x39)) shl 1
                val negated = -((redacted2 and 0x39.inv()) or (redacted2.inv() and 0x39))
                val sum4 = (doubled xor negated) + ((doubled and negated) shl 1)
                val haptic2 = sum4 % 128
                getHapticFeedbackEnabled = haptic2
                val reachesTail: Boolean
                if ((if (sum4 % 2 != 0) 21 else 91) != 21) {
                    val elapsed = getTotalElapsedTimeout
                    val sum5 = ((elapsed or 0x20) shl 1) - (elapsed xor 0x20)
                    val sum6 = ((sum5 or -1) shl 1) - sum5.inv()
                    `initialise$default` = sum6 % 128
                    reachesTail = sum6 % 2 == 0
                } else {
                    val product = getTotalElapsedTimeout * 110
                    // A shift count of 28873 uses its low five bits, so this is ushr 9.
                    `initialise$default` = product ushr 28873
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
                // Arguments of the decoded name whose value s.a returns.
                val resolveOpacity = Drawable.resolveOpacity(0, 0)
                val opacityMasked = resolveOpacity and 0x6e
                val metaMask = -KeyEvent.getModifierMetaStateMask().toByte()
                val notFound = -(-TextUtils.indexOf("", '0'))
                val negNotFound = -((notFound or -1) and (notFound and 0.inv()).inv())
                val decoded = arrayOfNulls<Any>(1)
                Terminal(opacityMasked + ((resolveOpacity xor 0x6e) or opacityMasked),
                        (((metaMask or -1) shl 1) - metaMask.inv()).toChar(),
                        ((negNotFound or 0xe) shl 1) - (negNotFound xor 0xe) - 1, decoded)
                // The result depends on whether text contains the second decoded string.
                val text = s.a(decoded[0] as String)
                val indexNotFound = -TextUtils.indexOf("", '0', 0)
                val indexMasked = indexNotFound and 0x7a
                val indexMerged = -(-(indexNotFound or 0x7a))
                val axisChar = (-1 - (-MotionEvent.axisFromString("")).inv() - 1).toChar()
                val lastNotFound = -(-TextUtils.lastIndexOf("", '0', 0, 0))
                val doubled3 = ((lastNotFound xor 0xa) or (lastNotFound and 0xa)) shl 1
                val negated3 = -((lastNotFound and 0xa.inv()) or (lastNotFound.inv() and 0xa))
                val marker = arrayOfNulls<Any>(1)
                // Second decoded string, the text searched for inside text.
                Terminal((indexMasked xor indexMerged) + ((indexMerged and indexMasked) shl 1), axisChar,
                        (doubled3 and negated3) + (negated3 or doubled3), marker)
                val branch: Int
                // A contained string leads to branch 41 only when sum11 is odd. Otherwise, with
                // 126, and when the string is not found, with 74, value comes back unchanged.
                if (text.contains(marker[0] as String)) {
                    val redacted3 = setRedactedLogger
                    val sum10 = ((redacted3 and 0x49.inv()) or (redacted3.inv() and 0x49)) + ((redacted3 and 0x49) shl 1)
                    var haptic3 = sum10 % 128
                    getHapticFeedbackEnabled = haptic3
                    val parity6 = sum10 % 2
                    val masked2 = haptic3 and 0x33
                    val sum11 = masked2 - ((haptic3 xor 0x33) or masked2).inv() - 1
                    setRedactedLogger = sum11 % 128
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
                    val sum16 = ((redacted5 or 0x23) shl 1) - (-(redacted5 xor 0x23)).inv() - 1
                    getHapticFeedbackEnabled = sum16 % 128
                    // throw null!! raises NullPointerException. It fires when sum16 is odd.
                    if ((if (sum16 % 2 != 0) 72 else 90) != 90) {
                        throw null!!
                    }
                    return value
                }
                val defaultState = `initialise$default`
                val flipped = (defaultState and 0xf.inv()) or (defaultState.inv() and 0xf)
                val carry = (defaultState and 0xf) shl 1
                val sum17 = (flipped xor carry) + ((carry and flipped) shl 1)
                getTotalElapsedTimeout = sum17 % 128
                val mode: Int
                // Mode 50 (even sum17) and mode 31 lead to value and 0x2bb2. Mode 59 flips the
                // bits of 0xfa instead.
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
                    // Keeps only the bits of 0x2bb2. For example, 0xffff becomes 0x2bb2 and 0x0004
                    // becomes 0.
                    val masked8 = value and 0x2bb2
                    val redacted8 = setRedactedLogger
                    val doubled4 = ((redacted8 xor 0x55) or (redacted8 and 0x55)) shl 1
                    val negated4 = -((redacted8.inv() and 0x55) or (redacted8 and 0x55.inv()))
                    val sum24 = ((doubled4 or negated4) shl 1) - (negated4 xor doubled4)
                    getHapticFeedbackEnabled = sum24 % 128
                    if ((if (sum24 % 2 != 0) 53 else 98) != 98) {
                        throw null!!
                    }
                    return masked8
                }
                val masked9 = value and 0xfa
                // Works out to value xor 0xfa: (value xor 0xfa) or masked9 is value or 0xfa, and
                // the second factor is masked9.inv(). For value 0 the result is 250.
                val result = ((value xor 0xfa) or masked9) and ((masked9 and 0) or (masked9.inv() and 0.inv()))
                val sum25 = getHapticFeedbackEnabled + 34 - 0 - 1
                setRedactedLogger = sum25 % 128
                // An odd sum25 returns result. An even one falls to the division, which throws
                // ArithmeticException.
                if ((if (sum25 % 2 == 0) 1 else 0) != 1) {
                    return result
                }
                val unused = 16 / 0
                return result
            }

            // Returns the value unchanged or with the bits of 0xfb flipped, depending on how two
            // decoded strings compare and on the shared state counters.
            private fun `initialise$default`(value: Int): Int {
                // The opening updates move counters only. The result depends on j.c and, when j.c
                // does not return 1, on the parity of sum14.
                val redacted = setRedactedLogger
                val sum = (redacted xor 0x5c) + ((redacted and 0x5c) shl 1)
                val sum2 = sum.inv() + ((sum and 0.inv()) shl 1)
                getHapticFeedbackEnabled = sum2 % 128
                val parity = sum2 % 2
                val masked = redacted and 0x3f
                val merged = -(-((redacted xor 0x3f) or masked))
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
                // First decoded string for j.c.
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
                // Second decoded string for j.c.
                Terminal((measureSpec xor 0x95) + ((measureSpec and 0x95) shl 1),
                        ((((packedChild xor 0x3090) or (packedChild and 0x3090)) shl 1)
                                - (-((packedChild and 0x3090.inv()) or (packedChild.inv() and 0x3090))).inv() - 1).toChar(),
                        ((slopDoubled or slopNegated) shl 1) - (slopDoubled xor slopNegated), second)
                // A j.c result of 1 keeps flag at 88, so value is flipped. Otherwise an even sum14
                // goes through 69 to 46 and value comes back unchanged, while an odd sum14 leads
                // to 87 and the flip.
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
                    sum10 = ((haptic4 and 0x5f.inv()) or (haptic4.inv() and 0x5f)) - ((haptic4 and 0x5f) shl 1).inv() - 1
                }
                setRedactedLogger = sum10 % 128
                val parity10 = sum10 % 2
                if (flag != 46) {
                    val defaultState = `initialise$default`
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
                    // cleared holds the bits of value outside 0xfb, and selected holds the
                    // inverted bits inside it. Combined they give value xor 0xfb, so 0 becomes
                    // 251.
                    val cleared = value and 0xfb.inv()
                    val selected = ((value or -1) and (value and 0.inv()).inv()) and 0xfb
                    val result = (selected and cleared) or (cleared xor selected)
                    val haptic6 = getHapticFeedbackEnabled
                    val masked8 = haptic6 and 0x23
                    val merged5 = (haptic6 xor 0x23) or masked8
                    val sum19 = (masked8 xor merged5) + ((merged5 and masked8) shl 1)
                    setRedactedLogger = sum19 % 128
                    // An even sum19 throws ArithmeticException before the return.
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

    class V7 : getBeepVolume() {

        companion object {
            private var TerminalSdk: Long = 0

            private lateinit var createTerminal: CharArray

            private var getTotalElapsedTimeout: Int = 1

            private lateinit var values: Array<String>

            private lateinit var TerminalDefaultImpls: Array<String>

            private lateinit var valueOf: Array<String>

            private lateinit var Terminal: Array<b_2>

            private lateinit var activateSessionDefault: Array<b_2>

            private var getHapticFeedbackEnabled: Int = 0

            private var setRedactedLogger: Int = 0

            private var initialiseDefault: Int = 0

            // Runs the checks in order; the first one whose result differs from [i] decides the returned request.
            private fun setRedactedLogger(
                    i: Int
            ): AuthorisationRequest {
                // The opening counter updates only decide route. Route 3 is the single path that
                // lets the checks run.
                val redacted = setRedactedLogger
                val redactedCommon = redacted and 0x2b
                val redactedExclusive = (redacted or 0x2b) and redactedCommon.inv()
                val one = 1
                val redactedCarry = -(-(redactedCommon shl 1))
                val redactedSum = (redactedExclusive and redactedCarry) + (redactedExclusive or redactedCarry)
                val haptic = redactedSum % 128
                getHapticFeedbackEnabled = haptic
                val redactedSumParity = redactedSum % 2
                val hapticDoubled = ((haptic xor 3) or (haptic and 3)) shl 1
                val hapticNegated = -((haptic and 3.inv()) or (haptic.inv() and 3))
                val hapticSum = (hapticDoubled and hapticNegated) + (hapticDoubled or hapticNegated)
                setRedactedLogger = hapticSum % 128
                val hapticSumParity = hapticSum % 2
                val hapticLow = haptic and 0x13
                val hapticMixed = (haptic xor 0x13) or hapticLow
                val counterSum = (hapticLow xor hapticMixed) + ((hapticLow and hapticMixed) shl 1)
                val counter = counterSum % 128
                setRedactedLogger = counter
                val route: Int
                val fallback: Boolean
                if (counterSum % 2 == 0) {
                    val timeoutSeed = initialiseDefault + 95 - 0 - 1
                    // 0x2577.inv() is -0x2578, so this is timeoutSeed - 0x2578. Unlike most
                    // updates, it is not reduced modulo 128.
                    getTotalElapsedTimeout = (timeoutSeed and 0x2577.inv()) + (timeoutSeed or -0x2578)
                    // A 32-bit shl 4 drops the top four bits, so fallback is true whenever the low
                    // 28 bits of timeoutSeed are not all zero.
                    fallback = (timeoutSeed shl 4) != 0
                } else {
                    val timeoutSeed = initialiseDefault
                    val timeoutCommon = timeoutSeed and 0x75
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
                // Any route other than 3 still calls values(i) and then throws
                // ArithmeticException.
                if (route != 3) {
                    values(i)
                    throw ArithmeticException()
                }
                // From here on, each check gets the input code and returns a status. A status
                // different from i becomes the request's second field and ends the run.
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
                // First of two decoded strings compared by j.valueOf.
                Terminal(
                    ((lastZeroCommon or lastZeroMixed) shl 1) - (lastZeroMixed xor lastZeroCommon),
                    ((firstZeroDoubled xor firstZeroNegated) + ((firstZeroNegated and firstZeroDoubled) shl 1)).toChar(),
                    threadSum.inv() + ((threadSum and 0.inv()) shl 1),
                    firstOut
                )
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
                // A non-zero j.valueOf result returns i xor 0x106; for i = 0 that is 262.
                if (j.valueOf(first, secondOut[0] as String) != 0) {
                    return AuthorisationRequest(i, (i and 0x106.inv()) or (i.inv() and 0x106), null, null)
                }
                val redacted2 = setRedactedLogger
                val oddMarker = 93
                val hapticNext2 = (((redacted2 xor 0x5d) or (redacted2 and 0x5d)) shl 1) -
                        ((redacted2.inv() and 0x5d) or (redacted2 and 0x5d.inv()))
                getHapticFeedbackEnabled = hapticNext2 % 128
                val hapticNext2Parity = hapticNext2 % 2
                // Next check. A differing status returns at once with no lists.
                val initialiseStatus = initialise(i)
                if (initialiseStatus != i) {
                    return AuthorisationRequest(i, initialiseStatus, null, null)
                }
                val redacted3 = setRedactedLogger
                val hapticNext3 = ((redacted3 or 0x2d) shl 1) - (redacted3 xor 0x2d)
                getHapticFeedbackEnabled = hapticNext3 % 128
                // An odd hapticNext3 calls TerminalSdk and then throws NullPointerException. Only
                // an even one reaches the call whose status is used.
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
                // An even redactedNext1 (6) calls initialiseDefault and throws. An odd one goes on
                // to the checked call.
                if ((if (redactedNext1 % 2 == 0) 6 else 90) == 6) {
                    initialiseDefault(i)
                    throw NullPointerException()
                }
                // A differing status is returned, but an odd hapticNext4 throws
                // ArithmeticException first.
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
                val redactedNext2 = hapticSum2.inv() + ((hapticSum2 and 0.inv()) shl 1)
                setRedactedLogger = redactedNext2 % 128
                val hasPending: Boolean
                // An even redactedNext2 calls e.a() and then throws on the division by zero. An
                // odd one counts through e.a() and goes on.
                if ((if (redactedNext2 % 2 == 0) 38 else 18) != 18) {
                    val pendingCount = e.a()
                    val unreachable = 19 / 0
                    hasPending = pendingCount > 0
                } else {
                    hasPending = e.a() > 0
                }
                // A positive count returns a request that repeats i and skips every later check.
                if (hasPending) {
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
                // Decodes the name of the primary value.
                Terminal(
                    emptyIndexSum.inv() + ((emptyIndexSum and 0.inv()) shl 1),
                    (1 - ((axis.inv() and 0.inv()) or (axis and 0)) - 0 - 1).toChar(),
                    pressedLength,
                    thirdOut
                )
                // A null primary value skips the l.e check and goes straight to the valueOf(i)
                // fallback.
                val primaryValue = s.a(thirdOut[0] as String)
                val primaryRoute: Int
                if (primaryValue != null) {
                    val redacted6 = setRedactedLogger
                    val sum6 = (redacted6 and 0x40) + (redacted6 or 0x40)
                    val hapticNext6 = (sum6 and 0.inv()) + (sum6 or -1)
                    getHapticFeedbackEnabled = hapticNext6 % 128
                    // A non-null value reaches l.e for either parity, because 118 and 56 both
                    // differ from 90.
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
                    initialiseDefault = initialiseNext % 128
                    if (initialiseNext % 2 == 0) {
                        val haptic3 = getHapticFeedbackEnabled
                        val redactedNext3 = ((haptic3 or 0x5f) shl 1) - (haptic3 xor 0x5f)
                        setRedactedLogger = redactedNext3 % 128
                        val redactedNext3Parity = redactedNext3 % 2
                    }
                    // Only the exact code 1986687685 from l.e(primaryValue, 42) counts as accepted
                    // and skips the fallback.
                    primaryAccepted = l.e(primaryValue, 42) == 1986687685
                }
                if (!primaryAccepted) {
                    // Fallback: when the request from valueOf(i) reports a status through
                    // Terminal$DefaultImpls() that differs from i, that status and its Terminal()
                    // list, in the third field, make up the result.
                    val fallbackRequest = valueOf(i)
                    val fallbackStatus = fallbackRequest.`Terminal$DefaultImpls`()
                    if (fallbackStatus != i) {
                        return AuthorisationRequest(i, fallbackStatus, fallbackRequest.Terminal(), null)
                    }
                    val haptic3 = getHapticFeedbackEnabled
                    val redactedNext3 = (((haptic3 xor 0x59) or (haptic3 and 0x59)) shl 1) -
                            ((haptic3.inv() and 0x59) or (haptic3 and 0x59.inv()))
                    setRedactedLogger = redactedNext3 % 128
                    val redactedNext3Parity = redactedNext3 % 2
                }
                // Runs whether or not the primary value was accepted. A differing status returns
                // with defaultRequest.valueOf() in the fourth field, or throws when hapticNext7 is
                // odd.
                val defaultRequest = TerminalDefaultImpls(i)
                val defaultStatus = defaultRequest.`Terminal$DefaultImpls`()
                if (defaultStatus != i) {
                    val failedRequest = AuthorisationRequest(i, defaultStatus, null, defaultRequest.valueOf())
                    val redacted7 = setRedactedLogger
                    val hapticNext7 = (redacted7 xor 0x17) + ((redacted7 and 0x17) shl 1)
                    getHapticFeedbackEnabled = hapticNext7 % 128
                    if ((if (hapticNext7 % 2 != 0) 10 else oddMarker) == 10) {
                        throw NullPointerException()
                    }
                    return failedRequest
                }
                val redactedNext4 = getHapticFeedbackEnabled + 49
                setRedactedLogger = redactedNext4 % 128
                val secondaryValue: String?
                if ((if (redactedNext4 % 2 == 0) 63 else 69) != 63) {
                    // An odd redactedNext4 decodes the secondary name in this arm.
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
                // A null secondary value sets marker 59, which replaces the l.e call with a code
                // of 0 or 1. A non-null value leaves marker at 48 or 31, and both lead to l.e.
                if (secondaryValue == null) {
                    val haptic4 = getHapticFeedbackEnabled
                    val redactedNext5 = ((haptic4 or 0x21) shl 1) - (haptic4 xor 0x21)
                    setRedactedLogger = redactedNext5 % 128
                    val redactedNext5Parity = redactedNext5 % 2
                    val redactedNext6 = haptic4 + 46 - 1
                    setRedactedLogger = redactedNext6 % 128
                    val redactedNext6Parity = redactedNext6 % 2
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
                    // Same l.e argument, 42, as in the primary check.
                    secondaryCode = l.e(secondaryValue, 42)
                    val haptic4 = getHapticFeedbackEnabled
                    val redactedNext5 = (haptic4 and 0x4d) + (haptic4 or 0x4d)
                    setRedactedLogger = redactedNext5 % 128
                    val redactedNext5Parity = redactedNext5 % 2
                } else {
                    val initialiseSum = initialiseDefault + 36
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
                    // Without a secondary value the code is 1 or 0. Neither equals 1986687685 or
                    // -1514516938, so the block below runs in full.
                    if (fallbackFlag != 1) {
                        secondaryCode = 1
                    } else {
                        secondaryCode = 0
                    }
                }
                // A secondary code of 1986687685 skips this block. -1514516938 only advances
                // counters. Any other code either aborts with NullPointerException or returns the
                // status based on values().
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
                    // Throws when sum12 is odd.
                    if ((if (sum12 % 2 != 0) 0 else 1) != 1) {
                        throw NullPointerException()
                    }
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
                            getTotalElapsedTimeout = seedSum * 28529
                            // abort is true only for seedSum 2 in this arm, and for an even
                            // seedSum in the other. An abort calls values() and throws
                            // NullPointerException.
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
                        // A non-negative count always yields a different status. valuesSum is
                        // count + 130, which cannot be 0 here, so i xor valuesSum never equals i;
                        // for count 0 and i 0 the result is 130.
                        val valuesCount = values()
                        if (valuesCount >= 0) {
                            val redacted15 = setRedactedLogger
                            val sum15 = (redacted15 and 0x70) + (redacted15 or 0x70) - 0 - 1
                            val haptic15 = sum15 % 128
                            getHapticFeedbackEnabled = haptic15
                            val sum15Parity = sum15 % 2
                            val valuesSum = (valuesCount and 0x82) + (valuesCount or 0x82)
                            val masked = i and valuesSum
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
                // The last four checks run in a fixed order: Terminal, activateSession,
                // activateSessionDefault, createTerminal.
                val terminalStatus = Terminal(i)
                if (terminalStatus != i) {
                    return AuthorisationRequest(i, terminalStatus, null, null)
                }
                val haptic5 = getHapticFeedbackEnabled
                val redactedNext7 = ((haptic5 or 0x39) shl 1) - (haptic5 xor 0x39)
                setRedactedLogger = redactedNext7 % 128
                val redactedNext7Parity = redactedNext7 % 2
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
                // An odd hapticNext20 calls createTerminal and throws. An even one reaches the
                // final call.
                if ((if (hapticNext20 % 2 == 0) 0 else one) != 0) {
                    createTerminal(i)
                    throw NullPointerException()
                }
                val createStatus = createTerminal(i)
                if (createStatus != i) {
                    return AuthorisationRequest(i, createStatus, null, null)
                }
                // With every check passing, the second field equals i.
                return AuthorisationRequest(i, createStatus, null, null)
            }
        }
    }

    class V8 : getBeepVolume() {
        companion object {
            /**
             * Multiplier applied to each character position in decodeTerminal. At its starting
             * value of 0 the position term drops out.
             */
            private var terminalSdk: Long = 0L

            /**
             * Source characters for decodeTerminal. It must hold at least offset + length
             * characters for a decode to succeed.
             */
            private var terminalChars: CharArray = charArrayOf()

            private var totalElapsedTimeout: Int = 1

            private var valuesTable: Array<String> = emptyArray()

            private var valueOfTable: Array<String> = emptyArray()

            /**
             * Names tested one by one by indexOfSession.
             */
            private var sessionNames: Array<String> = emptyArray()

            private var terminalTable: Array<b_2> = emptyArray()

            private var hapticState: Int = 0

            private var redactedState: Int = 0

            private var initialiseDefault: Int = 0

            // Returns the index of the first entry of sessionNames for which h.e returns 0, or -1.
            private fun indexOfSession(): Int {
                // The opening updates only move counters.
                val hs = hapticState
                val i = hs and 0x71
                val i1 = ((hs or 0x71) and i.inv()) + (i shl 1)
                val i2 = i1 % 128
                redactedState = i2
                val i3 = i1 % 2
                val i4 = i2 and 0x1b
                val i5 = (i2 xor 0x1b) or i4
                val i6 = (i4 and i5) + (i4 or i5)
                hapticState = i6 % 128
                val i7 = i6 % 2
                val i8 = (i2 and 0x17.inv()) or (i2.inv() and 0x17)
                val i9 = (i2 and 0x17) shl 1
                val i10 = (i8 xor i9) + ((i8 and i9) shl 1)
                val i11 = i10 % 128
                hapticState = i11
                val i12 = i10 % 2
                val i13 = (i11 and 9.inv()) or (i11.inv() and 9)
                val i14 = (i11 and 9) shl 1
                val i15 = (i13 and i14) + (i14 or i13)
                redactedState = i15 % 128
                val i16 = i15 % 2
                val i17 = 0
                var i18 = 0
                while (true) {
                    val names = sessionNames
                    val i19: Int
                    // i19 stays 1 while i18 is inside sessionNames.
                    if (i18 < names.size) {
                        val hs1 = hapticState
                        val i20 = (hs1 and 0x29.inv()) or (hs1.inv() and 0x29)
                        val i21 = (hs1 and 0x29) shl 1
                        val i22 = ((i20 or i21) shl 1) - (i21 xor i20)
                        val i23 = i22 % 128
                        redactedState = i23
                        val i24 = i22 % 2
                        val i25 = ((i23 or 0x45) shl 1) - (i23 xor 0x45)
                        hapticState = i25 % 128
                        val i26 = i25 % 2
                        val i27 = i23 and 0x67
                        val i28 = i23 or 0x67
                        val i29 = (i27 and i28) + (i28 or i27)
                        hapticState = i29 % 128
                        val i30 = i29 % 2
                        i19 = 1
                    } else {
                        val hs1 = hapticState
                        val i20 = hs1 and 0x29
                        val i21 = (((hs1 xor 0x29) or i20) shl 1) - ((hs1 or 0x29) and i20.inv())
                        val i22 = i21 % 128
                        redactedState = i22
                        i19 = if (i21 % 2 == 0) 1 else 0
                        val i23 = i22 and 0x69
                        val i24 = (i22 xor 0x69) or i23
                        val i25 = ((i23 or i24) shl 1) - (i24 xor i23)
                        hapticState = i25 % 128
                        val i26 = i25 % 2
                    }
                    if (i19 == 0) {
                        break
                    }
                    // initialiseDefault becomes tet + 0x77 modulo 128; its parity only picks the
                    // counter update.
                    val tet = totalElapsedTimeout
                    val i20 = tet xor 0x77
                    val i21 = ((((tet and 0x77) or i20) shl 1)) - i20
                    initialiseDefault = i21 % 128
                    if (i21 % 2 != 0) {
                        val rs = redactedState
                        val i22 = ((rs and 0x11.inv()) or (rs.inv() and 0x11)) - ((rs and 0x11) shl 1).inv() - 1
                        hapticState = i22 % 128
                        val i23 = i22 % 2
                        val i24 = rs xor 0x23
                        val i25 = (((rs and 0x23) or i24) shl 1) - (-i24).inv() - 1
                        hapticState = i25 % 128
                        val i26 = i25 % 2
                    } else {
                        val rs = redactedState
                        val i22 = rs and 0x6b
                        val i23 = (rs xor 0x6b) or i22
                        val i24 = (i22 and i23) + (i23 or i22)
                        hapticState = i24 % 128
                        val i25 = i24 % 2
                    }
                    val found: Int
                    // An h.e result of 0 ends the search at this index. The return is preceded by
                    // a parity test that throws NullPointerException for an even i24.
                    if (h.e(names[i18]) == 0) {
                        val rs = redactedState
                        val i23 = rs + 26 - 0 - 1
                        hapticState = i23 % 128
                        val i24 = i23 % 2
                        val i25 = rs and 0x19
                        val i26 = (((rs xor 0x19) or i25) shl 1) - ((rs or 0x19) and i25.inv())
                        hapticState = i26 % 128
                        val i27 = i26 % 2
                        found = 1
                    } else {
                        val rs = redactedState
                        val i23 = rs or 3
                        val i24 = i23 shl 1
                        val i25 = -(i23 and (rs and 3).inv())
                        val i26 = (i24 and i25) + (i25 or i24)
                        hapticState = i26 % 128
                        val i27 = i26 % 2
                        val i28 = rs and 0x15
                        val i29 = (rs or 0x15) and i28.inv()
                        val i30 = -(-(i28 shl 1))
                        val i31 = ((i29 or i30) shl 1) - (i29 xor i30)
                        hapticState = i31 % 128
                        val i32 = i31 % 2
                        found = 0
                    }
                    if (found != 0) {
                        val hs1 = hapticState
                        val i23 = hs1 and 0x41
                        val i24 = i23 + ((hs1 xor 0x41) or i23)
                        redactedState = i24 % 128
                        if ((if (i24 % 2 == 0) 72 else 57) == 72) {
                            throw NullPointerException()
                        }
                        return i18
                    }
                    val i23 = i18 and 1
                    val i24 = (i18 xor 1) or i23
                    // i23 is the low bit and i24 is i18 or 1. Because i23's bit lies within i24,
                    // the sum works out to (i18 and 1) + (i18 or 1), which is i18 + 1.
                    i18 = ((i24 and i23) shl 1) + (i23 xor i24)
                    val rs = redactedState
                    val i25 = rs + 22 - 1
                    hapticState = i25 % 128
                    val i26 = i25 % 2
                    val i27 = (rs and 0x41) + (rs or 0x41)
                    val i28 = i27 % 128
                    hapticState = i28
                    val useTail: Boolean
                    if (i27 % 2 != 0) {
                        // A shift count of 118 keeps its low five bits, so this is ushr 22.
                        val i29 = initialiseDefault ushr 118
                        totalElapsedTimeout = i29 / 13423
                        useTail = i29 - 4 - 1 != 0
                    } else {
                        val i29 = initialiseDefault
                        val i30 = i29 and 0x25
                        val i31 = (i29 or 0x25) and i30.inv()
                        val i32 = i30 shl 1
                        val i33 = ((i31 or i32) shl 1) - (i31 xor i32)
                        totalElapsedTimeout = i33 % 128
                        useTail = i33 % 2 != 0
                    }
                    if (!useTail) {
                        val i29 = ((i28 or 0x34) shl 1) - (i28 xor 0x34)
                        val i30 = (i29 and 0.inv()) + (i29 or -1)
                        redactedState = i30 % 128
                        val i31 = i30 % 2
                    } else {
                        val i29 = rs and 0x6d
                        val i30 = (rs or 0x6d) and i29.inv()
                        val i31 = -(-(i29 shl 1))
                        val i32 = ((i30 or i31) shl 1) - (i30 xor i31)
                        hapticState = i32 % 128
                        val i33 = i32 % 2
                    }
                    val rs1 = redactedState
                    val i29 = (rs1 and 0x78) + (rs1 or 0x78)
                    val i30 = ((i29 or -1) shl 1) - i29.inv()
                    hapticState = i30 % 128
                    val i31 = i30 % 2
                }
                val rs = redactedState
                val i19 = rs and 0x7b
                val i20 = (rs xor 0x7b) or i19
                val i21 = (i19 xor i20) + ((i20 and i19) shl 1)
                hapticState = i21 % 128
                // When no name gives 0 the method returns -1, unless i21 is odd, which throws.
                if ((if (i21 % 2 != 0) 1 else i17) == 1) {
                    throw NullPointerException()
                }
                return -1
            }

            @JvmStatic
            fun activateSession(
                context: Context,
                i: Int,
            ): Int {
                // By the x - 1 identity, i2 is hs + 88 - 1.
                val hs = hapticState
                val i1 = hs + 88
                val i2 = i1.inv() + ((i1 and 0.inv()) shl 1)
                val i3 = i2 % 128
                redactedState = i3
                val i4 = i2 % 2
                val tet = totalElapsedTimeout
                val i5 = (tet xor 0x43) - (-(-((tet and 0x43) shl 1))).inv() - 1
                initialiseDefault = i5 % 128
                if (i5 % 2 != 0) {
                    val i6 = hs xor 0x73
                    val i7 = (hs and 0x73) shl 1
                    val i8 = (i6 xor i7) + ((i6 and i7) shl 1)
                    redactedState = i8 % 128
                    val i9 = i8 % 2
                    val i10 = (hs xor 0x10) + ((hs and 0x10) shl 1) + 0 - 1
                    redactedState = i10 % 128
                    val i11 = i10 % 2
                } else {
                    val i6 = (i3 xor 0x49) + ((i3 and 0x49) shl 1)
                    hapticState = i6 % 128
                    val i7 = i6 % 2
                }
                // The only source of the returned value. The counter updates around it decide only
                // which return is used, or whether the method throws.
                val result = getHapticFeedbackEnabled(i)
                val hs1 = hapticState
                val i6 = hs1 and 0x73
                val i7 = i6 + ((hs1 xor 0x73) or i6)
                redactedState = i7 % 128
                val i8 = i7 % 2
                val i9 = hs1 and 0x1f
                val i10 = -(-((hs1 xor 0x1f) or i9))
                val i11 = (i9 xor i10) + ((i9 and i10) shl 1)
                val i12 = i11 % 128
                redactedState = i12
                val i13 = i11 % 2
                val i14 = initialiseDefault
                val i15 = i14 and 0x25
                val i16 = -(-(i14 or 0x25))
                val i17 = (i15 and i16) + (i16 or i15)
                totalElapsedTimeout = i17 % 128
                // An even i17 returns at once. Otherwise an even i18 throws NullPointerException
                // before the second return.
                if (i17 % 2 == 0) {
                    val i18 = ((i12 or 7) shl 1) - (i12 xor 7)
                    hapticState = i18 % 128
                    val i19 = i18 % 2
                    return result
                }
                val i18 = ((hs1 or 0x6f) shl 1) - (hs1 xor 0x6f)
                redactedState = i18 % 128
                if ((if (i18 % 2 == 0) 93 else 42) != 42) {
                    throw NullPointerException()
                }
                return result
            }

            // Decodes i1 chars of terminalChars starting at offset i, keyed by c, and stores the string in os[0].
            @JvmStatic
            private fun decodeTerminal(
                i: Int,
                c: Char,
                i1: Int,
                os: Array<Any?>,
            ) {
                // The loop position lives in the shared field getPublicKey.Terminal, so the whole
                // loop runs under the lock on getPublicKey.valueOf; without it, two concurrent
                // decodes could overwrite each other's position.
                val s1 =
                    synchronized(getPublicKey.valueOf) {
                        val cs = CharArray(i1)
                        // Reset to 0 for each decode, since the field keeps its last value between
                        // calls.
                        getPublicKey.Terminal = 0
                        var i2 = getPublicKey.Terminal
                        while (i2 < i1) {
                            val chars = terminalChars
                            val i3 = -(-i2)
                            // Each output char is the source char at i + i2, xor i2 * terminalSdk,
                            // xor the key c, truncated to 16 bits. For i2 = 0 the middle term is
                            // 0, so the first char is just the source char xor c.
                            cs[i2] = (
                                chars[(i xor i3) + ((i3 and i) shl 1)].code.toLong() xor
                                    (i2 * terminalSdk) xor
                                    c.code.toLong()
                            ).toInt().toChar()
                            val i4 = i2 and 1
                            // 2 * (i2 or 1) - (i2 xor 1) is i2 + 1, so the shared position
                            // advances by one.
                            getPublicKey.Terminal = (((i2 xor 1) or i4) shl 1) - ((i2 or 1) and i4.inv())
                            i2 = getPublicKey.Terminal
                        }
                        String(cs)
                    }
                // A length of 0 stores an empty string.
                os[0] = s1
            }
        }
    }
}
