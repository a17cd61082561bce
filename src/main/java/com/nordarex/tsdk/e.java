/*
 * Holds a byte, a string list and a TransactionCancelled reference, each returned by its own
 * accessor. Every accessor and toString rewrites one of the static counters mode2 and state2 from
 * the other, and the parity of that result decides whether the call returns or throws. a() is
 * implemented in native code.
 */
package com.nordarex.tsdk;

import java.util.List;

public class e {
    private static int mode2 = 1;
    private static int state2;
    private byte code;
    private List<String> items;
    private TransactionCancelled cancelled;

    public static native int a();

    public final TransactionCancelled activateSession() {
        int state = state2;
        int and4b = state & 0x4b;
        // sum reduces to state2 + 0x4b, but mode2 is overwritten with state2 + 17 before the
        // method returns.
        int sum = and4b - ~(state ^ 0x4b | and4b) - 1;
        mode2 = sum % 128;
        int parity = sum % 2;
        TransactionCancelled result = this.cancelled;
        int next = state + 17;
        mode2 = next % 128;
        int nextParity = next % 2;
        return result;
    }

    public final byte Terminal() {
        int state = state2;
        int sum = ((state | 0x7d) << 1) - (state ^ 0x7d);
        mode2 = sum % 128;
        // sum is state2 + 0x7d; an even sum, which means an odd state2, throws
        // NullPointerException, while state2 0 gives 125 and code is returned.
        if ((sum % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return this.code;
    }

    public List<String> Terminal$DefaultImpls() {
        int mode = mode2;
        int sum = ((mode | 0xe) << 1) - (mode ^ 0xe) - 1;
        state2 = sum % 128;
        int parity = sum % 2;
        List<String> result = this.items;
        // next is mode2 + 33; an odd value divides by zero and throws ArithmeticException, and
        // mode2 1 gives 34.
        int next = (mode ^ 0x22) + ((mode & 0x22) << 1) - 1;
        state2 = next % 128;
        if ((next % 2 != 0 ? 7 : 11) != 11) {
            int trap = 92 / 0;
        }
        return result;
    }

    @Override
    public String toString() {
        int mode = mode2;
        int and21 = mode & 0x21;
        int or21 = mode ^ 0x21 | and21;
        int sum = ((and21 | or21) << 1) - (or21 ^ and21);
        state2 = sum % 128;
        if ((sum % 2 != 0 ? 1 : 0) != 0) {
            getResponseHandler handler = getResponseHandler.INSTANCE;
            int trap = 90 / 0;
        } else {
            getResponseHandler handler = getResponseHandler.INSTANCE;
        }
        int current = mode2;
        // next reduces to mode2 + 23, which is kept modulo 128 in state2.
        int next = ((current ^ 0x17 | current & 0x17) << 1) - ~-(~current & 0x17 | current & ~0x17) - 1;
        state2 = next % 128;
        int parity = next % 2;
        return "";
    }
}
