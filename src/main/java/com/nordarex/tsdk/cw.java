package com.nordarex.tsdk;

/**
 * Holds one boolean flag. Terminal() reads it, valueOf() clears it, and activateSession() writes
 * true or false according to the parity of a counter sum.
 */
public final class cw implements toString.valueOf {

    // Counters driven by the flow-obfuscation arithmetic.
    private static int stateA;
    private static int stateB = 1;
    /**
     * Starts false; valueOf() resets it to false.
     */
    private boolean active;

    public final boolean Terminal() {
        int i = stateA;
        int i1 = (i ^ 0x2d) + ((i & 0x2d) << 1);
        int i2 = stateB = i1 % 128;
        int i3 = i1 % 2;
        boolean z = this.active;
        int i4 = i2 + 89 - 1;
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        stateA = i5 % 128;
        if ((i5 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return z;
    }

    public final void activateSession() {
        int i = stateA;
        int i1 = (i & ~0x4f | ~i & 0x4f) + ((i & 0x4f) << 1);
        int i2 = i1 % 128;
        stateB = i2;
        // An odd i1, which is stateA + 0x4f, stores true and an even one false; with stateA 0, i1
        // is 79 and the flag becomes true.
        if ((i1 % 2 == 0 ? 23 : 3) != 3) {
            this.active = false;
        } else {
            this.active = true;
        }
        i2 += 19;
        int i3 = i2 - 1;
        int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
        stateA = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void valueOf() {
        int i = stateA;
        int i1 = (i & 0x41) + (i | 0x41);
        int i2 = i1 % 128;
        stateB = i2;
        int i3 = i1 % 2;
        this.active = false;
        int i4 = (i2 & 0xa) + (i2 | 0xa);
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        stateA = i5 % 128;
        if ((i5 % 2 != 0 ? 69 : 33) != 33) {
            int i6 = 37 / 0;
        }
    }
}
