/*
 * Single-argument function object, shared through the companion's instance, that TitleHandler
 * passes to setChildIndicatorBounds.valueOf. When invoked, it casts its argument to
 * setOnGroupClickListener and, through notifyListener, calls valueOf(true) on it, then yields
 * Unit. The companion counters terminalState and valueState are stepped around each step but do
 * not affect the listener call.
 */
package com.nordarex.tsdk

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Extends Kotlin's Lambda with arity 1 so it can stand wherever an (Any?) -> Any? function is
 * expected.
 */
internal class TitleHandler5 : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("LocalVariableName")
    companion object {
        private var terminalState = 0
        private var valueState = 1
        /**
         * Created once when the companion initializes; companion initializers run in textual
         * order, so the init block below runs after this.
         */
        val instance = TitleHandler5()

        init {
            // With terminalState 0 this sets valueState to 89.
            val i = terminalState
            val i1 = i and 0x59
            val i2 = ((i xor 0x59 or i1) shl 1) - ((i or 0x59) and i1.inv())
            valueState = i2 % 128
            val i3 = i2 % 2
        }

    }

    /**
     * Returns Unit, typed as Any to satisfy Function1<Any?, Any?>.
     */
    override fun invoke(p1: Any?): Any {
        val i = terminalState
        val i1 = i and 0x3b
        val i2 = (i xor 0x3b or i1) shl 1
        val i3 = -((i or 0x3b) and i1.inv())
        val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
        valueState = i4 % 128
        val i5 = i4 % 2
        // An argument of another type makes this cast throw ClassCastException, and null throws
        // NullPointerException because the target type is non-null.
        notifyListener(p1 as setOnGroupClickListener)
        val unit = Unit
        val i6 = terminalState
        val i7 = i6 xor 0x63
        val i8 = ((i6 and 0x63) or i7) shl 1
        val i9 = -i7
        val i10 = (i8 xor i9) + ((i8 and i9) shl 1)
        valueState = i10 % 128
        val i11 = i10 % 2
        if (!(i11 == 0)) {
            return unit
        }
        throw NullPointerException()
    }

    fun notifyListener(listener: setOnGroupClickListener) {
        val i = valueState
        val i1 = i and 0x2f
        val i2 = i1 + (i xor 0x2f or i1)
        terminalState = i2 % 128
        val i3 = i2 % 2
        // The listener only ever receives true from here.
        listener.valueOf(true)
        val i4 = valueState
        val i5 = (i4 xor 0x2a) + ((i4 and 0x2a) shl 1)
        val i6 = (i5 and 0.inv()) + (i5 or -1)
        terminalState = i6 % 128
        val i7 = i6 % 2
        if (!(i7 == 0)) {
            throw NullPointerException()
        }
    }
}
