/*
 * Holds a boolean given at construction and a kernel identifier set to KernelIdentifier.KERNEL_6,
 * returned by activateSession() and the Terminal() override. The Terminal$DefaultImpls() override
 * reads no field. Its result comes from the parity of the shared counter: true when counterB + 5
 * is even. Every method advances the static counterA and counterB, which all instances share.
 */
package com.nordarex.tsdk;

public final class setAnimationMatrix extends setClipToOutline {
    // Counters that drive the opaque predicates below.
    private static int counterA;
    private static int counterB = 1;
    private final boolean flag;
    private final KernelIdentifier kernel;

    public setAnimationMatrix(boolean flag) {
        this.flag = flag;
        // The kernel is KERNEL_6 for every instance, whatever flag is passed.
        kernel = KernelIdentifier.KERNEL_6;
    }

    public final boolean activateSession() {
        int sum = counterB + 14;
        int step = ~sum + ((sum & ~0) << 1);
        int reduced = counterA = step % 128;
        int parity = step % 2;
        boolean result = flag;
        int added = reduced + 17 - 1;
        int next = ((added | 0xffffffff) << 1) - ~added;
        counterB = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return result;
    }

    @Override
    public final KernelIdentifier Terminal() {
        int seed = counterA;
        int step = seed + 67 - 1 - 0 - 1;
        counterB = step % 128;
        KernelIdentifier result;
        if ((step % 2 == 0 ? 22 : 17) != 22) {
            result = this.kernel;
        } else {
            result = this.kernel;
            int trap = 12 / 0;
        }
        int next = ((seed ^ 0x25 | seed & 0x25) << 1) - (~seed & 0x25 | seed & ~0x25);
        counterB = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            int trap = 44 / 0;
        }
        return result;
    }

    @Override
    public final boolean Terminal$DefaultImpls() {
        int seed = counterB;
        int common = seed & 5;
        int doubled = (seed ^ 5 | common) << 1;
        int negated = -((seed | 5) & ~common);
        // Reduces to counterB + 5; from the initial counterB of 1 this is 6, which is even, so the
        // result is true.
        int step = ((doubled | negated) << 1) - (negated ^ doubled);
        int reduced = step % 128;
        counterA = reduced;
        boolean result = (step % 2 != 0 ? 29 : 69) != 29;
        int common2 = reduced & 0x63;
        int either = -(-(reduced ^ 0x63 | common2));
        int next = (common2 & either) + (either | common2);
        counterB = next % 128;
        if ((next % 2 == 0 ? 0 : 1) == 0) {
            throw null;
        }
        return result;
    }
}
