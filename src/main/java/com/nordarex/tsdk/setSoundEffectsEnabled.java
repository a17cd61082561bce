/*
 * Immutable KernelSettings that holds one int and five boolean flags, each exposed by its own
 * accessor. The constructor stores all six values before calling b_2.activateSession(value). The
 * accessors only read fields, apart from updating the shared static flowState and flowSeed
 * counters modulo 128.
 */
package com.nordarex.tsdk;

public final class setSoundEffectsEnabled extends KernelSettings {
    private static int flowState;
    private static int flowSeed = 1;
    private final int value;
    private final boolean flag1;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;

    public setSoundEffectsEnabled(int i, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        super(null);
        this.value = i;
        this.flag1 = z;
        this.flag2 = z2;
        this.flag3 = z3;
        this.flag4 = z4;
        this.flag5 = z5;
        // Runs after every field is assigned, and receives only the int value.
        b_2.activateSession(this.value);
    }

    /**
     * Returns value, the constructor's first argument.
     */
    public final int Terminal() {
        int i = flowState;
        int i2 = (i | 113) << 1;
        int i3 = -(i ^ 113);
        int i4 = i2 + i3;
        int i5 = i4 % 128;
        flowSeed = i5;
        int i6 = i4 % 2;
        int result = this.value;
        int i7 = ((i5 | 43) << 1) - (i5 ^ 43);
        flowState = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns flag1, the constructor's second argument.
     */
    public final boolean activateSession() {
        int i = flowSeed;
        int i2 = (i ^ 61) + ((i & 61) << 1);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        boolean z = this.flag1;
        int i3 = (i ^ 89) + ((i & 89) << 1);
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return z;
    }

    /**
     * Returns flag2, the constructor's third argument.
     */
    public final boolean valueOf() {
        int i = flowState;
        int i2 = ((i | 27) << 1) - (i ^ 27);
        int i3 = i2 % 128;
        flowSeed = i3;
        if (i2 % 2 == 0) {
            throw null;
        }
        boolean z = this.flag2;
        int i4 = (i3 & 2) + (i3 | 2) - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return z;
    }

    /**
     * Returns flag3, the constructor's fourth argument.
     */
    public final boolean Terminal$DefaultImpls() {
        int i = flowSeed;
        int i2 = (i & 81) + (i | 81);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        boolean z = this.flag3;
        int i4 = ((i | 101) << 1) - (i ^ 101);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 94 / 0;
        }
        return z;
    }

    /**
     * Returns flag4, the constructor's fifth argument.
     */
    public final boolean values() {
        int i = flowSeed;
        int i2 = (i ^ 75) + ((i & 75) << 1);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        boolean z = this.flag4;
        int i4 = ((i | 89) << 1) - (i ^ 89);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return z;
    }

    /**
     * Returns flag5, the constructor's sixth argument.
     */
    public final boolean initialise() {
        int i = flowState;
        int i2 = (i & 115) + (i | 115);
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        boolean z = this.flag5;
        int i3 = (i ^ 102) + ((i & 102) << 1) - 1;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }
}
