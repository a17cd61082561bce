/*
 * Fills two static lookup tables, each indexed by the ordinal() of a constant from a nested enum
 * of TerminalSdk$Configuration$Companion and holding a small case number from 1 to 3, with 0 for
 * any constant not listed. Each store sits in its own try block. A NoSuchFieldError, raised when a
 * named constant is absent at run time, leaves that slot at 0 and skips only that block's counter
 * updates. The blocks run in order and pass the private counters stateA to stateD from one to the
 * next through bitwise sums, and no counter value reaches the tables.
 */
package com.nordarex.tsdk;

final class TerminalSdk$Configuration$Companion$1 {
    /**
     * Length equals the number of activateSession constants; only the Terminal$DefaultImpls slot
     * is set, to 1.
     */
    static final int[] $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$activateSession;
    // Counters driven by the flow-obfuscation arithmetic.
    private static int stateA;
    private static int stateB;
    private static int stateC;
    /**
     * Indexed by valueOf ordinal: activateSession maps to 1, valueOf to 2 and
     * Terminal$DefaultImpls to 3.
     */
    static final int[] $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$valueOf;
    private static int stateD;

    static {
        // stateB and stateC keep their default 0, so the first block starts from stateC 0.
        stateA = 1;
        stateD = 1;
        $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$activateSession = new int[TerminalSdk$Configuration$Companion.activateSession.values().length];
        int i = 0;
        l1: {
            try {
                $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$activateSession[TerminalSdk$Configuration$Companion.activateSession.Terminal$DefaultImpls.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break l1;
            }
            int i1 = stateC;
            // (x & k) + (x | k) equals x + k, so from stateC 0 this gives 83, and stateA becomes
            // 83.
            int i2 = (i1 & 0x53) + (i1 | 0x53);
            stateA = i2 % 128;
            int i3 = i2 % 2;
            // This works out to stateC + 0x7a - 1, which is 121 in the trace; stateA becomes 121
            // and the odd value picks the first branch.
            int i4 = ((i1 | 0x7a) << 1) - (i1 ^ 0x7a) - 0 - 1;
            int i5 = i4 % 128;
            stateA = i5;
            int i6;
            l2: {
                l3: {
                    if ((i4 % 2 == 0 ? 0 : 1) != 0) {
                        // With stateD 1, i7 is 82, i8 is 166 and i10 is their sum 84, so stateB is
                        // 84 and the even result leaves l3.
                        int current = stateD;
                        int i7 = current ^ 0x53;
                        int i8 = (current & 0x53 | i7) << 1;
                        int i9 = -i7;
                        int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
                        stateB = i10 % 128;
                        if (i10 % 2 == 0) {
                            break l3;
                        }
                    } else {
                        int i7 = stateD / 83;
                        int i8 = i7 ^ 0xffffab46;
                        int i9 = (i7 & ~0x54b9) << 1;
                        stateB = ((i8 | i9) << 1) - (i8 ^ i9);
                        if (i7 % 3 == 0) {
                            break l3;
                        }
                    }
                    // Reached only when the branch above does not break out of l3; i6 then becomes
                    // 74, which the final test treats like any value other than 55.
                    int i7 = ((i5 ^ 0x11 | i5 & 0x11) << 1) - (~i5 & 0x11 | i5 & ~0x11);
                    int i8 = i7 % 128;
                    stateC = i8;
                    int i9 = i7 % 2;
                    int i10 = (i8 ^ 0x62) + ((i8 & 0x62) << 1);
                    int i11 = (i10 & ~0) + (i10 | 0xffffffff);
                    stateA = i11 % 128;
                    int i12 = i11 % 2;
                    i6 = 74;
                    break l2;
                }
                int i7 = i5 + 105;
                stateC = i7 % 128;
                int i8 = i7 % 2;
                // i6 is 55 when i5 + 17 is even, else 96; from i5 121 this gives 138 and so 55,
                // and stateC ends at 118 from 121 + 0x7d.
                int i9 = i5 + 17;
                stateC = i9 % 128;
                i6 = (i9 % 2 != 0 ? 1 : 0) != 1 ? 55 : 96;
                int i10 = i5 & 0x7d;
                int i11 = ((i5 | 0x7d) & ~i10) + (i10 << 1);
                stateC = i11 % 128;
                int i12 = i11 % 2;
            }
            if (i6 != 55) {
                int i7 = stateC + 30 - 1;
                stateA = i7 % 128;
                int i8 = i7 % 2;
            } else {
                // Taken for i6 55: stateA 121 + 95 - 1 is 215, i8 subtracts 1 more to reach 214,
                // so stateC is 86.
                int i7 = stateA + 95 - 1;
                int i8 = (i7 & ~0) + (i7 | 0xffffffff);
                stateC = i8 % 128;
                int i9 = i8 % 2;
            }
        }
        // This is a separate enum type, so its length need not match the first table's.
        $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$valueOf = new int[TerminalSdk$Configuration$Companion.valueOf.values().length];
        l4: {
            try {
                $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$valueOf[TerminalSdk$Configuration$Companion.valueOf.activateSession.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break l4;
            }
            int i1 = stateA;
            // i2 + i3 equals stateA + 0x4b: 121 + 75 = 196, so stateC becomes 68.
            int i2 = (i1 ^ 0x4b | i1 & 0x4b) << 1;
            int i3 = -(~i1 & 0x4b | i1 & ~0x4b);
            int i4 = (i2 & i3) + (i3 | i2);
            int i5 = i4 % 128;
            stateC = i5;
            int i6 = i4 % 2;
            int current = stateB;
            // i10 equals stateB + 0x63: 84 + 99 = 183, giving stateD 55, and the odd sum sends
            // control to the else branch.
            int i7 = current & 0x63;
            int i8 = (current ^ 0x63 | i7) << 1;
            int i9 = -((current | 0x63) & ~i7);
            int i10 = (i8 & i9) + (i9 | i8);
            stateD = i10 % 128;
            int i11;
            if (i10 % 2 == 0) {
                int i12 = i5 & ~1 | ~i5 & 1;
                int i13 = -(-((i5 & 1) << 1));
                int i14 = (i12 & i13) + (i13 | i12);
                int i15 = i14 % 128;
                stateA = i15;
                int i16 = i14 % 2;
                int i17 = i15 ^ 0x3d;
                int i18 = (i15 & 0x3d) << 1;
                int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
                stateC = i19 % 128;
                // i is still 0 here, so an even i19 yields 12 and an odd one 68, neither of them
                // 90.
                i11 = (i19 % 2 != 0 ? 1 : i) != 1 ? 12 : 68;
            } else {
                int i12 = i5 | 0x6b;
                // i13 equals i5 + 0x6b: 68 + 107 = 175, so stateA is 47, and i17 is 47 + 10 - 1 =
                // 56, the new stateC.
                int i13 = (i12 << 1) - (~(i5 & 0x6b) & i12);
                int i14 = i13 % 128;
                stateA = i14;
                int i15 = i13 % 2;
                int i16 = (i14 ^ 0xa) + ((i14 & 0xa) << 1);
                int i17 = ((i16 | 0xffffffff) << 1) - ~i16;
                stateC = i17 % 128;
                int i18 = i17 % 2;
                i11 = 90;
            }
            // With i11 at 90 the else branch runs: stateC 56 plus 0x65 is 157, leaving stateA at
            // 29.
            if (i11 != 90) {
                int i12 = stateC;
                int i13 = i12 & 0x19;
                int i14 = i13 + (i12 ^ 0x19 | i13);
                stateA = i14 % 128;
                int i15 = i14 % 2;
            } else {
                int i12 = stateC;
                int i13 = (i12 | 0x65) << 1;
                int i14 = -(i12 ^ 0x65);
                int i15 = (i13 & i14) + (i14 | i13);
                stateA = i15 % 128;
                int i16 = i15 % 2;
            }
        }
        l5: {
            try {
                // A failure here leaves this constant's slot at 0, and the next block still runs.
                $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$valueOf[TerminalSdk$Configuration$Companion.valueOf.valueOf.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break l5;
            }
            int i1 = stateC;
            // i3 equals stateC + 0x29: 56 + 41 = 97, the new stateA.
            int i2 = i1 & 0x29;
            int i3 = i2 - ~-(-(i1 ^ 0x29 | i2)) - 1;
            int i4 = i3 % 128;
            stateA = i4;
            int i5 = i3 % 2;
            // i9 equals stateA + 0x3f: 97 + 63 = 160, so stateC is 32 and the even sum picks the
            // else branch.
            int i6 = i4 & 0x3f;
            int i7 = (i4 ^ 0x3f | i6) << 1;
            int i8 = -(~i6 & (i4 | 0x3f));
            int i9 = (i7 & i8) + (i7 | i8);
            int i10 = i9 % 128;
            stateC = i10;
            int i11;
            int i12;
            l6: {
                if ((i9 % 2 != 0 ? 80 : 97) != 97) {
                    int current = stateD;
                    int i13 = (((current | 0xffffffc9) << 1) - (current ^ 0xffffffc9) - 1) * 1;
                    // An int shift uses only the low five bits of its count, so this shifts by 3.
                    stateB = i13 >> 23395;
                    if (i13 >> 3 == 0) {
                        i11 = (i4 ^ 0x31 | i4 & 0x31) << 1;
                        i12 = -(~i4 & 0x31 | i4 & ~0x31);
                        break l6;
                    }
                } else {
                    int current = stateD;
                    // stateD 55 + 0x3c - 1 is 114, so stateB is 114 and the even value breaks out
                    // with i11 and i12 set.
                    int i13 = (current ^ 0x3c) + ((current & 0x3c) << 1);
                    int i14 = (i13 & ~0) + (i13 | 0xffffffff);
                    stateB = i14 % 128;
                    if (i14 % 2 == 0) {
                        i11 = (i4 ^ 0x31 | i4 & 0x31) << 1;
                        i12 = -(~i4 & 0x31 | i4 & ~0x31);
                        break l6;
                    }
                }
                int i13 = i10 & 0x51;
                int i14 = ((i10 | 0x51) & ~i13) - ~(i13 << 1) - 1;
                int i15 = i14 % 128;
                stateA = i15;
                int i16 = i14 % 2;
                i11 = i15 & 0x6d;
                i12 = i15 ^ 0x6d | i11;
            }
            // i11 + i12 equals stateA + 0x31, which is 146 in the trace; then stateA 97 + 0x1b =
            // 124 becomes this block's final stateC.
            int i13 = (i11 & i12) + (i12 | i11);
            stateC = i13 % 128;
            int i14 = i13 % 2;
            int i15 = stateA;
            int i16 = (i15 & ~0x1b | ~i15 & 0x1b) + ((i15 & 0x1b) << 1);
            stateC = i16 % 128;
            int i17 = i16 % 2;
        }
        l7: {
            try {
                $SwitchMap$com$nordarex$tsdk$TerminalSdk$Configuration$Companion$valueOf[TerminalSdk$Configuration$Companion.valueOf.Terminal$DefaultImpls.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break l7;
            }
            int i1 = stateA;
            int i2 = i1 & 7;
            // i4 equals stateA + 7, so with stateA 97 it is 104.
            int i3 = -(-(i1 | 7));
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            stateC = i4 % 128;
            int i5 = i4 % 2;
        }
    }
}
