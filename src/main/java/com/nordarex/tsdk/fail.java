/*
 * Extends KernelOutcome with a TransactionApproved that activateSession returns. Both
 * activateSession and toString advance the static counters mode2 and state2, and toString returns
 * an empty string or throws depending on mode2's parity.
 */
package com.nordarex.tsdk;

public abstract class fail extends KernelOutcome {
    private static int mode2 = 1;
    private static int state2;
    private final TransactionApproved approved;

    public fail(int code, TransactionApproved approved) {
        super(code);
        this.approved = approved;
    }

    public final TransactionApproved activateSession() {
        int mode = mode2;
        int and55 = mode & 0x55;
        int high = (mode ^ 0x55 | and55) << 1;
        int low = -((mode | 0x55) & ~and55);
        // (h & l) + (h | l) is h + l, which here equals mode2 + 0x55; from mode2 1 that is 86,
        // then next = 86 + 0x51 = 167, so mode2 becomes 39.
        int sum = (high & low) + (low | high);
        int state = sum % 128;
        state2 = state;
        int parity = sum % 2;
        TransactionApproved result = this.approved;
        int and51 = state & 0x51;
        int or51 = state | 0x51;
        int next = ((and51 | or51) << 1) - (or51 ^ and51);
        mode2 = next % 128;
        int nextParity = next % 2;
        return result;
    }

    @Override
    public String toString() {
        int mode = mode2;
        int high = (mode ^ 0x69 | mode & 0x69) << 1;
        int low = -(~mode & 0x69 | mode & ~0x69);
        int sum = (high & low) + (low | high);
        state2 = sum % 128;
        // sum is mode2 + 0x69; an odd sum divides by zero and throws ArithmeticException.
        if ((sum % 2 != 0 ? 0 : 1) != 0) {
            getResponseHandler handler = getResponseHandler.INSTANCE;
        } else {
            getResponseHandler handler = getResponseHandler.INSTANCE;
            int trap = 73 / 0;
        }
        return "";
    }
}
