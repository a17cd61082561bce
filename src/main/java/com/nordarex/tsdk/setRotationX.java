/*
 * Picks a one-byte kernel identifier from the first byte of a getRrn value's bytes. valueOf
 * returns KernelIdentifier.KERNEL_2.valueOf() for a first byte of 66 and the byte itself for other
 * values outside 0 and 64. For 0 and 64 the result follows the parity of the shared flowState
 * counter. The class keeps no instance state: INSTANCE is a singleton behind a private
 * constructor, and flowSeed and flowState are static counters that the branches rewrite modulo
 * 128.
 */
package com.nordarex.tsdk;

public final class setRotationX {
    private static int flowSeed = 1;
    public static final setRotationX INSTANCE = new setRotationX();
    private static int flowState;

    static {
        int i = flowState;
        int i2 = (i & 27) + (i | 27);
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    private setRotationX() {
    }

    // Takes the first byte of the value; falls back to KERNEL_2 when it is missing or empty
    public static byte valueOf(getRrn getrrn) {
        int i = flowState;
        int i2 = (i ^ 28) + ((i & 28) << 1) - 1;
        int i3 = i2 % 128;
        flowSeed = i3;
        if (i2 % 2 == 0) {
            int i4 = 64 / 0;
        }
        byte[] bArr;
        // A null getrrn leaves bArr null, which skips every byte check and goes to the closing
        // KERNEL_2 return.
        if (getrrn != null) {
            bArr = getrrn.valueOf();
            int i5 = flowState;
            int i6 = ((i5 | 51) << 1) - (i5 ^ 51);
            flowSeed = i6 % 128;
            int i7 = i6 % 2;
        } else {
            int i5 = (i3 & 45) + (i3 | 45);
            flowState = i5 % 128;
            int i6 = (i3 ^ 72) + ((i3 & 72) << 1) - 1;
            flowState = i6 % 128;
            bArr = null;
        }
        if (bArr != null) {
            int i8 = flowSeed;
            int i9 = (i8 & 61) + (i8 | 61);
            int i10 = i9 % 128;
            flowState = i10;
            boolean empty;
            if (bArr.length != 0) {
                int i11 = i10 + 67;
                flowSeed = i11 % 128;
                empty = false;
            } else {
                int i11 = ((i8 | 35) << 1) - (i8 ^ 35);
                flowState = i11 % 128;
                int i12 = i8 + 5;
                flowState = i12 % 128;
                empty = true;
            }
            if (!empty) {
                byte b = bArr[0];
                boolean parityDecides;
                // 0 and 64 both set parityDecides; any other first byte goes on to the test
                // against 66 instead.
                if (b == 0) {
                    int i13 = flowState;
                    int i14 = (i13 & 118) + (i13 | 118) - 1;
                    flowSeed = i14 % 128;
                    parityDecides = true;
                } else if (b != 64) {
                    int i13 = flowState;
                    int i14 = (i13 & 35) + (i13 | 35);
                    flowSeed = i14 % 128;
                    parityDecides = false;
                } else {
                    int i13 = flowState;
                    int i14 = (i13 ^ 71) + ((i13 & 71) << 1);
                    int i15 = i14 % 128;
                    flowSeed = i15;
                    int i16 = (i15 & 23) + (i15 | 23);
                    flowState = i16 % 128;
                    parityDecides = true;
                }
                boolean useDefault;
                if (parityDecides) {
                    // i17 equals flowState + 93. With flowState at 4 the sum is 97, which is odd,
                    // so KERNEL_2 is chosen. At 5 it is 98, which is even, and the byte itself is
                    // returned.
                    int i17 = flowState + 94 - 1;
                    flowSeed = i17 % 128;
                    useDefault = i17 % 2 != 0;
                } else if (b != 66) {
                    int i17 = flowState;
                    int i18 = (i17 ^ 77) + ((i17 & 77) << 1);
                    flowSeed = i18 % 128;
                    useDefault = false;
                } else {
                    int i17 = flowSeed;
                    int i18 = (i17 & 101) + (i17 | 101);
                    int i19 = i18 % 128;
                    flowState = i19;
                    int i20 = (i19 & 79) + (i19 | 79);
                    flowSeed = i20 % 128;
                    useDefault = true;
                }
                if (useDefault) {
                    int i21 = flowSeed;
                    int i22 = ((i21 | 4) << 1) - (i21 ^ 4) - 1;
                    flowState = i22 % 128;
                    // This is the same KernelIdentifier.KERNEL_2.valueOf() that the final
                    // fallback returns.
                    byte valueOf = KernelIdentifier.KERNEL_2.valueOf();
                    if (i22 % 2 != 0) {
                        int i23 = 9 / 0;
                    }
                    return valueOf;
                }
                int i24 = flowSeed;
                int i25 = (i24 ^ 10) + ((i24 & 10) << 1) - 1;
                flowState = i25 % 128;
                if (i25 % 2 != 0) {
                    throw null;
                }
                // The byte keeps Java's signed range, so 0x9F comes back as -97.
                return b;
            }
        }
        // Reached when getrrn is null, when its bytes are null, or when the array is empty.
        byte valueOf2 = KernelIdentifier.KERNEL_2.valueOf();
        int i26 = flowState;
        int i27 = (i26 & 105) + (i26 | 105);
        flowSeed = i27 % 128;
        int i28 = i27 % 2;
        return valueOf2;
    }
}
