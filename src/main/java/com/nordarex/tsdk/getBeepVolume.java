/*
 * Loads the native library c738 during class initialisation, then runs a one-time update of the
 * static counters flags2 and state2, which reads mode2.
 */
package com.nordarex.tsdk;

class getBeepVolume {
    private static int flags2 = 1;
    private static int mode2 = 1;
    private static int state2;

    static {
        // If the library cannot be loaded, UnsatisfiedLinkError propagates, class initialisation
        // fails, and the updates below do not run.
        System.loadLibrary("c738");
        int state = state2;
        int and3b = state & 0x3b;
        // sum reduces to state2 + 0x3b and next to flags2 + 0x6d; from 0 these are 59 and then
        // 168, so state2 becomes 40 and the even value selects the else arm.
        int sum = and3b - ~-(-(state ^ 0x3b | and3b)) - 1;
        int flags = sum % 128;
        flags2 = flags;
        int parity = sum % 2;
        int and6d = flags & 0x6d;
        int or6d = -(-(flags ^ 0x6d | and6d));
        int next = (and6d & or6d) + (or6d | and6d);
        state2 = next % 128;
        if ((next % 2 != 0 ? 5 : 81) != 81) {
            int dec = mode2 + 125 - 1 + 0 - 1;
            int mixed = ((dec | 0xfffffffe) << 1) - (dec ^ 0xfffffffe);
            if ((mixed & ~0) + (mixed | 0xffffffff) == 0) {
                int shifted = ((state2 | 0x60) << 1) - (state2 ^ 0x60) + 0 - 1;
                flags2 = shifted % 128;
                int shiftedParity = shifted % 2;
            } else {
                int direct = (state2 & 0x15) + (state2 | 0x15);
                flags2 = direct % 128;
                int directParity = direct % 2;
            }
        } else {
            int mode = mode2;
            int sum17 = (mode ^ 0x17) + ((mode & 0x17) << 1);
            int bucket = sum17 % 128;
            if (sum17 % 2 == 0) {
                // shifted is state2 + 0x60 - 1; from 40 this gives 135, so flags2 becomes 7.
                int shifted = ((state2 | 0x60) << 1) - (state2 ^ 0x60) + 0 - 1;
                flags2 = shifted % 128;
                int shiftedParity = shifted % 2;
            } else {
                int direct = (state2 & 0x15) + (state2 | 0x15);
                flags2 = direct % 128;
                int directParity = direct % 2;
            }
        }
    }
}
