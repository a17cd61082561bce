/*
 * Works on single bytes. It tests, sets and clears one bit, reads and writes a bit field given by
 * its highest bit and width, and encodes and decodes two decimal digits as packed BCD. It also
 * shifts bytes unsigned, keeping every result within eight bits. The field methods rely on the
 * shift helpers and on shiftFor, which turns a highest bit and a width into the field's lowest bit
 * position. Bit positions index BIT_MASKS and widths index LOW_MASKS, so a bit outside 0..7 or a
 * width outside 0..8 throws ArrayIndexOutOfBoundsException. Each call also advances the shared
 * static counterA and counterB.
 */
package com.nordarex.tsdk;

import kotlin.UByte;

public final class setAccessibilityTraversalAfter {
    // Counters that drive the opaque predicates below.
    private static int counterA;
    // Single-bit masks, indexed by bit position.
    private static final byte[] BIT_MASKS;
    // Masks of the lowest n bits, indexed by n.
    private static final byte[] LOW_MASKS;
    private static int counterB;

    static {
        counterB = 1;
        BIT_MASKS = new byte[]{1, 2, 4, 8, 16, 32, 64, -128};
        LOW_MASKS = new byte[]{0, 1, 3, 7, 15, 31, 63, 127, -1};
        // Evaluates to 59 (0x3b doubled minus 0x3b), so counterB holds 59 once the class has
        // loaded.
        int step = ((0 | 0x3b) << 1) - (0 ^ 0x3b);
        counterB = step % 128;
        int parity = step % 2;
    }

    /** Returns whether bit {@code bit} of {@code b} is set. */
    public static final boolean values(byte b, int bit) {
        int seed = counterA;
        int step = ((seed | 0x15) << 1) - (seed ^ 0x15);
        counterB = step % 128;
        int even = step % 2 == 0 ? 1 : 0;
        // Keeps only the requested bit. For b = 0x05 and bit 2 the mask is 4 and masked is 4, so
        // the method returns true; bit 1 gives 0 and false.
        byte masked = maskBit(b, bit);
        l1: {
            if (even != 1) {
                if ((masked != 0 ? 52 : 41) != 41) {
                    break l1;
                }
            } else {
                int trap = 64 / 0;
                if ((masked != 0 ? 1 : 0) == 1) {
                    break l1;
                }
            }
            int seed2 = counterA;
            int exclusive = seed2 & ~0x77 | ~seed2 & 0x77;
            int doubled = -(-((seed2 & 0x77) << 1));
            int next = (exclusive ^ doubled) + ((doubled & exclusive) << 1);
            counterB = next % 128;
            int parity = next % 2;
            return false;
        }
        int seed2 = counterA;
        int step2 = ((seed2 | 0xb) << 1) - (seed2 ^ 0xb);
        int reduced = counterB = step2 % 128;
        int parity = step2 % 2;
        int next = reduced + 87 - 1 - 0 - 1;
        counterA = next % 128;
        int parity2 = next % 2;
        return true;
    }

    /**
     * Sets the bit by delegating with set true; for b = 0x01 and bit 3 the result is 0x09.
     */
    public static byte Terminal$DefaultImpls(byte b, int bit) {
        int seed = counterB;
        int step = ((seed | 0x20) << 1) - (seed ^ 0x20) - 1;
        counterA = step % 128;
        int parity = step % 2;
        byte result = Terminal$DefaultImpls(b, bit, true);
        int seed2 = counterA;
        int common = seed2 & 0x6d;
        int doubled = (seed2 ^ 0x6d | common) << 1;
        int negated = -((seed2 | 0x6d) & ~common);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        counterB = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return result;
        }
        int trap = 71 / 0;
        return result;
    }

    /**
     * Returns b with the bit set when set is true and cleared otherwise. Both set branches reduce
     * to b | mask. The clear path builds ~mask as (-mask & 0xff) + (-mask | 0xff): mask 4 gives
     * 252 + (-1) = 251 = 0xFB, and b & 0xFB drops bit 2.
     */
    public static final byte Terminal$DefaultImpls(byte b, int bit, boolean set) {
        int seed = counterA;
        int one = 1;
        int step = (seed ^ 0x5e) + ((seed & 0x5e) << 1) - 1;
        int reduced = step % 128;
        counterB = reduced;
        int parity = step % 2;
        byte mask = BIT_MASKS[bit];
        if ((set ? 65 : 34) != 34) {
            int common = reduced & 0x57;
            int either = reduced | 0x57;
            int sum = (common & either) + (common | either);
            counterA = sum % 128;
            int result;
            if ((sum % 2 == 0 ? 0 : one) != 0) {
                int both = b & mask;
                result = (b | mask) & ((both | 0xffffffff) & ~(both & 0));
            } else {
                int diff = ~mask & b | ~b & mask;
                int both = b & mask;
                result = both & diff | diff ^ both;
            }
            return (byte) result;
        }
        int negatedMask = -mask;
        int low = negatedMask & 0xff;
        int high = -(-(negatedMask | 0xff));
        int common = reduced & 0x5b;
        int doubled = (reduced ^ 0x5b | common) << 1;
        int negated = -(~common & (reduced | 0x5b));
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        counterA = next % 128;
        int parity2 = next % 2;
        // For bit 7 the mask is -128, so -mask is 128 and the sum is 128 + 255 = 383. Its low
        // byte, 0x7F, clears only the sign bit.
        return (byte) (b & (byte) ((low & high) + (high | low)));
    }

    /** Extracts {@code count} bits of {@code b} whose highest bit is {@code highBit}. */
    public static final byte Terminal(byte b, int highBit, int count) {
        int step = counterA + 67 - 1 - 0 - 1;
        counterB = step % 128;
        int parity = step % 2;
        // Shifts down unsigned so the field's lowest bit lands at bit 0, then keeps count bits.
        // With b = 0x28, highBit 5 and count 3, the shift is 3, 0x28 >>> 3 is 5, and 5 & 7 is 5.
        byte result = (byte) (Terminal(b, shiftFor(highBit, count)) & LOW_MASKS[count]);
        int seed = counterA;
        int common = seed & 0xd;
        int either = seed | 0xd;
        int next = ((common | either) << 1) - (either ^ common);
        counterB = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            throw null;
        }
        return result;
    }

    /** Writes {@code value} into the {@code count} bits of {@code target} whose highest bit is {@code highBit}. */
    public static final byte Terminal$DefaultImpls(byte target, int highBit, int count, byte value) {
        int seed = counterA;
        int step = ((seed | 0x3d) << 1) - (seed ^ 0x3d);
        counterB = step % 128;
        int parity = step % 2;
        int shift = shiftFor(highBit, count);
        // Moves count ones up to the field's position; highBit 5 with count 3 gives 7 << 3 = 0x38.
        byte fieldMask = valueOf(LOW_MASKS[count], shift);
        int inverted = (fieldMask & 0 | ~fieldMask & ~0) & ~0;
        int zero = fieldMask & 0;
        // Reduces to target & ~fieldMask, which clears the field and keeps every other bit.
        byte cleared = (byte) (target & (byte) (inverted & zero | inverted ^ zero));
        // Bits of value above count are cut off by the mask, so they never reach the neighbouring
        // bits.
        byte shifted = (byte) (valueOf(value, shift) & fieldMask);
        // Equals cleared | shifted. Writing 2 into bits 5..3 of 0xFF gives 0xC7 | 0x10 = 0xD7.
        byte result = (byte) (cleared & shifted | (~shifted & cleared | ~cleared & shifted));
        int seed2 = counterA;
        int next = (seed2 ^ 0x6b) + ((seed2 & 0x6b) << 1);
        counterB = next % 128;
        if ((next % 2 == 0 ? 44 : 66) != 66) {
            throw null;
        }
        return result;
    }

    private static final int shiftFor(int highBit, int count) {
        int seed = counterB;
        int common = seed & 0x33;
        int exclusive = (seed | 0x33) & ~common;
        int doubled = -(-(common << 1));
        int step = (exclusive ^ doubled) + ((exclusive & doubled) << 1);
        counterA = step % 128;
        int shift;
        if ((step % 2 != 0 ? 35 : 84) != 35) {
            int negCount = -count;
            // Computes highBit - count as (highBit | -count) doubled minus their XOR.
            int difference = ((highBit ^ negCount | highBit & negCount) << 1) - (~highBit & negCount | ~negCount & highBit);
            // Adds one, so shift is highBit - count + 1; a 4-bit field topped by bit 7 starts at
            // bit 4.
            shift = ((difference | 1) << 1) - (difference ^ 1);
        } else {
            shift = highBit % count % 1;
        }
        return shift;
    }

    private static byte maskBit(byte b, int bit) {
        int seed = counterB;
        int exclusive = seed & ~0x25 | ~seed & 0x25;
        int doubled = -(-((seed & 0x25) << 1));
        int step = (exclusive ^ doubled) + ((doubled & exclusive) << 1);
        int reduced = step % 128;
        counterA = reduced;
        int parity = step % 2;
        byte masked = (byte) (b & BIT_MASKS[bit]);
        int sum = ((reduced | 0x6c) << 1) - (reduced ^ 0x6c);
        // Adds -1 to sum, so counterB becomes counterA + 0x6c - 1 before the modulo.
        int next = (sum & ~0) + (sum | 0xffffffff);
        counterB = next % 128;
        int parity2 = next % 2;
        return masked;
    }

    /** Encodes the last two decimal digits of {@code b} as packed BCD. */
    public static final byte Terminal(byte b) {
        int seed = counterB;
        int common = seed & 0x4d;
        int either = -(-(seed ^ 0x4d | common));
        int step = (common ^ either) + ((common & either) << 1);
        counterA = step % 128;
        int parity = step % 2;
        // Integer division drops hundreds: for b = 123, tens is 2 << 4 = 0x20.
        int tens = b / 10 % 10 << 4;
        int units = -(-(b % 10));
        int sum = (seed ^ 0x34) + ((seed & 0x34) << 1);
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        counterA = next % 128;
        int parity2 = next % 2;
        // tens - ~units - 1 simplifies to tens + units, so 123 encodes as 0x23 and 42 as 0x42.
        return (byte) (tens - (~units & ~0 | units & 0) + 0 - 1);
    }

    /** Decodes a packed BCD byte. */
    public static final int activateSession(byte b) {
        int seed = counterB;
        int step = (seed & 0x5b) - ~-(-(seed | 0x5b)) - 1;
        counterA = step % 128;
        int result;
        if ((step % 2 != 0 ? 38 : 99) != 99) {
            int high = Terminal(b, 2) << 119;
            int low = (byte) (b & 1 | b ^ 1) >> 108;
            int negated = -(~low & ~0 | low & 0);
            result = ((high | negated) << 1) - (negated ^ high) + 0 - 1;
        } else {
            // Reads the high nibble unsigned through the shift helper and scales it by ten; for
            // 0x42 this gives 40.
            int high = Terminal(b, 4) * 10;
            // A low nibble from 0xA to 0xF is taken modulo ten to 0..5 rather than rejected.
            int low = (byte) (b & 0xf) % 10;
            // XOR plus doubled AND is addition, so 0x42 decodes to 42.
            result = (~low & high | ~high & low) + ((low & high) << 1);
        }
        int sum = counterB + 76;
        int next = ~sum + ((sum & ~0) << 1);
        counterA = next % 128;
        int parity = next % 2;
        return result;
    }

    /** Unsigned right shift of {@code b}. */
    public static final byte Terminal(byte b, int shift) {
        int seed = counterA;
        int common = seed & 0x5f;
        int either = -(-(seed ^ 0x5f | common));
        int step = ((common | either) << 1) - (either ^ common);
        counterB = step % 128;
        int parity = step % 2;
        // Masking with 0xff stops sign extension: 0x80 (-128) shifted by 4 gives 0x08, where a
        // signed shift would give 0xF8.
        byte shifted = (byte) ((b & 0xff) >>> shift);
        int next = counterB + 56 + 0 - 1;
        counterA = next % 128;
        int parity2 = next % 2;
        return shifted;
    }

    /** Left shift of the unsigned value of {@code b}. */
    public static final byte valueOf(byte b, int shift) {
        int seed = counterB;
        int common = seed & 0x35;
        int step = ((seed ^ 0x35 | common) << 1) - ((seed | 0x35) & ~common);
        counterA = step % 128;
        int parity = step % 2;
        // Bits moved past bit 7 are lost in the cast: 0x81 shifted by 1 is 0x102, kept as 0x02.
        byte shifted = (byte) ((b & 0xff) << shift);
        int seed2 = counterA;
        int next = ((seed2 | 0x42) << 1) - (seed2 ^ 0x42) - 1;
        counterB = next % 128;
        int parity2 = next % 2;
        return shifted;
    }

    /**
     * Wraps value in a RedactedDetail. Its text is produced by setContentDescription.valueOf on
     * every getRedactedMessage call, not when the wrapper is created.
     */
    public static final RedactedDetail Terminal$DefaultImpls(byte value) {
        RedactedDetail message = new RedactedDetail() {
            // The anonymous class has its own counter pair, separate from the enclosing class's
            // counters.
            private static int counterA = 1;
            private static int counterB;

            @Override
            public final String getRedactedMessage() {
                int seed = counterA;
                int step = (seed & 0x49) + (seed | 0x49);
                counterB = step % 128;
                int parity = step % 2;
                String text = setContentDescription.valueOf(value);
                int seed2 = counterA;
                int common = seed2 & 0x2d;
                int exclusive = (seed2 | 0x2d) & ~common;
                int doubled = -(-(common << 1));
                int next = (exclusive & doubled) + (exclusive | doubled);
                counterB = next % 128;
                int parity2 = next % 2;
                return text;
            }
        };
        int seed = counterB;
        int exclusive = seed & ~0x61 | ~seed & 0x61;
        int doubled = (seed & 0x61) << 1;
        int step = (exclusive ^ doubled) + ((doubled & exclusive) << 1);
        counterA = step % 128;
        int parity = step % 2;
        return message;
    }
}
