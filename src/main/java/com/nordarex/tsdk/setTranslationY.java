package com.nordarex.tsdk;

/**
 * Holds the boolean given to the constructor and a fixed KernelIdentifier.KERNEL_2.
 * activateSession returns the boolean, Terminal returns the identifier, and Terminal$DefaultImpls
 * returns true whatever was passed in. Every call also rewrites the static state and counter
 * fields from each other.
 */
public final class setTranslationY extends setClipToOutline {

    // Scrambled counters; they only drive the opaque branches below.
    static private int state = 1;
    static private int counter;

    private final boolean flag;
    private final KernelIdentifier handler;

    public setTranslationY(boolean flag) {
        this.flag = flag;
        this.handler = KernelIdentifier.KERNEL_2;
    }

    public final boolean activateSession() {
        int current = state;
        // i1 is state + 45, so from state 1 the counter becomes 46.
        int i1 = (current ^ 0x2d) + ((current & 0x2d) << 1);
        counter = i1 % 128;
        boolean result;
        if ((i1 % 2 != 0 ? 68 : 48) != 48) {
            result = this.flag;
            int unused = 81 / 0;
        } else {
            result = this.flag;
        }
        // i4 is state + 25, and it overwrites the counter stored above.
        int i2 = (current ^ 0x19 | current & 0x19) << 1;
        int i3 = -(~current & 0x19 | current & ~0x19);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        counter = i4 % 128;
        if ((i4 % 2 != 0 ? 45 : 69) == 45) {
            throw null;
        }
        return result;
    }

    @Override
    public final KernelIdentifier Terminal() {
        int current = counter;
        int i = current & 0x39;
        int i1 = current | 0x39;
        // i2 is counter + 57; state keeps that value mod 128, and counter then gets state + 73,
        // mod 128.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        int i3 = state = i2 % 128;
        int i4 = i2 % 2;
        KernelIdentifier result = this.handler;
        int i5 = i3 + 73;
        counter = i5 % 128;
        int i6 = i5 % 2;
        return result;
    }

    @Override
    public final boolean Terminal$DefaultImpls() {
        int i = counter + 112 - 1;
        int i1 = i % 128;
        state = i1;
        int i2 = i % 2;
        // i3 reduces to i1 + 119, since ~-y equals y - 1.
        int i3 = ((i1 ^ 0x77 | i1 & 0x77) << 1) - ~-(~i1 & 0x77 | i1 & ~0x77) - 1;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return true;
    }

}
