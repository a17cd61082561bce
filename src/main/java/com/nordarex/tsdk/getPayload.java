/*
 * Wraps a long or an int in an anonymous RedactedDetail whose getRedactedMessage returns the
 * number's decimal text from String.valueOf. Each anonymous class keeps its own static innerMode
 * and innerState, and both factories advance the shared mode2 and state2 while building the
 * wrapper.
 */
package com.nordarex.tsdk;

/**
 * redactedInt adds 103 and redactedLong adds 49, which keeps mode2 odd and state2 even from their start
 * values, so redactedLong's throw is not reached.
 */
public class getPayload {
    private static int mode2 = 1;
    private static int state2;

    public static final RedactedDetail redactedLong(final long value) {
        RedactedDetail wrap = new RedactedDetail() {
            private static int innerMode = 1;
            private static int innerState;

            @Override
            public final String getRedactedMessage() {
                int state = innerState;
                int sum = (state ^ 0x64) + ((state & 0x64) << 1);
                // (sum | -1) << 1 is -2 and -~sum is sum + 1, so dec is state + 0x64 - 1.
                int dec = ((sum | 0xffffffff) << 1) - ~sum;
                innerMode = dec % 128;
                int parity = dec % 2;
                String text = String.valueOf(value);
                // innerState is never assigned in this class, so next is always 125, which is odd,
                // and every call returns text.
                int next = innerState + 126 - 1;
                innerMode = next % 128;
                if ((next % 2 == 0 ? 0 : 1) != 0) {
                    return text;
                }
                int trap = 49 / 0;
                return text;
            }
        };
        int state = state2;
        int and31 = state & 0x31;
        int or31 = -(-(state ^ 0x31 | and31));
        int sum = ((and31 | or31) << 1) - (or31 ^ and31);
        mode2 = sum % 128;
        if ((sum % 2 == 0 ? 96 : 93) != 93) {
            throw null;
        }
        return wrap;
    }

    public static final RedactedDetail redactedInt(final int code) {
        RedactedDetail wrap = new RedactedDetail() {
            private static int innerState;
            private static int innerMode = 1;

            @Override
            public final String getRedactedMessage() {
                int mode = innerMode;
                int sum = (mode & ~0x5f | ~mode & 0x5f) + ((mode & 0x5f) << 1);
                innerState = sum % 128;
                int parity = sum % 2;
                String text = String.valueOf(code);
                // innerState is innerMode + 0x5f, and next adds 107 to it; from 1 these are 96 and
                // then 203, so innerMode becomes 75. An odd innerMode gives an even sum and an odd
                // next, so innerMode stays odd and the throw is skipped.
                int next = innerState + 109 - 1 - 1;
                innerMode = next % 128;
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    throw null;
                }
                return text;
            }
        };
        int mode = mode2;
        int xor67 = mode & ~0x67 | ~mode & 0x67;
        int carry67 = -(-((mode & 0x67) << 1));
        int sum = ((xor67 | carry67) << 1) - (carry67 ^ xor67);
        state2 = sum % 128;
        int parity = sum % 2;
        return wrap;
    }
}
