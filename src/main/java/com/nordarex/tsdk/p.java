/*
 * Holds two bytes and a flag that are fixed once constructed: valueOf returns the first byte,
 * Terminal the second, and Terminal$DefaultImpls the flag. setAnimationCacheEnabled builds one for
 * each value in a parsed listener's range. Every getter also advances the static counterA and
 * counterB, which all instances share. The counters therefore depend on how many getter calls have
 * been made, and in what order, across the program.
 */
package com.nordarex.tsdk;

public final class p {
    // Counters that drive the opaque predicates below.
    private static int counterA;
    private static int counterB = 1;
    /**
     * Holds the range value when built by setAnimationCacheEnabled.
     */
    private byte first;
    private byte second;
    /**
     * True when the entry's position in its range is below the listener's setLogger() count.
     */
    private boolean flag;

    public p(byte first, byte second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public final byte valueOf() {
        int seed = counterA;
        int step = seed + 59 - 1 - 1;
        counterB = step % 128;
        if ((step % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        byte result = this.first;
        int common = seed & 0x43;
        // Equals seed + 67, since (x | c) doubled minus (x ^ c) is x + c; with counterA at 0,
        // counterB becomes 67.
        int next = ((seed ^ 0x43 | common) << 1) - ((seed | 0x43) & ~common);
        counterB = next % 128;
        int parity = next % 2;
        return result;
    }

    public final byte Terminal() {
        int seed = counterB;
        int common = seed & 0x45;
        int exclusive = ~common & (seed | 0x45);
        int doubled = -(-(common << 1));
        // Reduces to seed + 69: exclusive is seed ^ 0x45, doubled is the shared bits times two,
        // and their sum is the addition. From the initial counterB of 1 this gives 70.
        int step = ((exclusive | doubled) << 1) - (doubled ^ exclusive);
        counterA = step % 128;
        int parity = step % 2;
        byte result = this.second;
        int common2 = seed & 0x25;
        int exclusive2 = (seed | 0x25) & ~common2;
        int doubled2 = -(-(common2 << 1));
        int next = (exclusive2 & doubled2) + (exclusive2 | doubled2);
        counterA = next % 128;
        int parity2 = next % 2;
        return result;
    }

    public final boolean Terminal$DefaultImpls() {
        int seed = counterB;
        int common = seed & 0x2b;
        int doubled = (seed ^ 0x2b | common) << 1;
        int negated = -((seed | 0x2b) & ~common);
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        int reduced = step % 128;
        counterA = reduced;
        int parity = step % 2;
        boolean result = flag;
        int common2 = reduced & 0xd;
        int either = reduced ^ 0xd | common2;
        int next = (common2 & either) + (either | common2);
        counterB = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return result;
    }

    /**
     * Leaves both bytes at zero and the flag false.
     */
    public p() {
    }

    public static native int d();
}
