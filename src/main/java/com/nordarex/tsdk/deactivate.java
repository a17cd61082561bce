/*
 * Stores two final ints, and valueOf returns the second after a chain of integer steps on four
 * static counters shared by every instance: state2, flags2, mode2 and counter2. Each step reads
 * one counter and adds a constant to it through bitwise identities. It keeps the result modulo 128
 * in another counter and lets that result's parity pick the next branch. The static block seeds
 * counter2 and mode2. Because the counters persist between calls, whether valueOf returns or
 * throws depends on the calls made before it.
 */
package com.nordarex.tsdk;

public final class deactivate {
    private static int state2;
    private static int flags2;
    private static int mode2;
    private static int counter2;
    private final int field;
    private final int value;

    static {
        counter2 = 1;
        mode2 = 1;
        // (a ^ b) + ((a & b) << 1) is a + b, so seed is 3 and counter2 starts at 3.
        int seed = (0 ^ 3) + ((0 & 3) << 1);
        counter2 = seed % 128;
        int seedParity = seed % 2;
    }

    public deactivate(int field, int value) {
        this.field = field;
        this.value = value;
    }

    public final int valueOf() {
        int state = state2;
        // ((a | b) << 1) - (a ^ b) equals a + b, so mixA is state2 + 0x70, which is 112 on a first
        // call with state2 at 0; mixB is then mixA - 1.
        int mixA = ((state | 0x70) << 1) - (state ^ 0x70);
        int mixB = ~mixA + ((mixA & ~0) << 1);
        counter2 = mixB % 128;
        int parityB = mixB % 2;
        int orC = state | 0x49;
        int mixC = (orC << 1) - (~(state & 0x49) & orC);
        int counterC = mixC % 128;
        counter2 = counterC;
        int parityC = mixC % 2;
        int andD = counterC & 0xb;
        int highD = (counterC ^ 0xb | andD) << 1;
        int lowD = -((counterC | 0xb) & ~andD);
        // mixD reduces to counterC + 0xb; on a first call 73 + 11 = 84 is stored as state2, and
        // because it is even, branch is 51.
        int mixD = ((highD | lowD) << 1) - (lowD ^ highD);
        int next = mixD % 128;
        state2 = next;
        int branch = mixD % 2 != 0 ? 70 : 51;
        int marker = 83;
        outer: {
            inner: {
                if (branch != 51) {
                    int flags = flags2;
                    int xor2f = flags ^ 0x2f;
                    int and2f = flags & 0x2f;
                    int shifted = (and2f & xor2f | xor2f ^ and2f) >>> 1 >>> xor2f;
                    // Java uses only the low five bits of an int shift count, so this shifts by
                    // 14.
                    mode2 = shifted >> 9902;
                    if (shifted >> 2 != 0) {
                        break inner;
                    }
                } else {
                    int flags = flags2;
                    int and5f = flags & 0x5f;
                    int notAnd5f = ~and5f;
                    // mixed reduces to flags2 + 0x5f; with flags2 at 0 it is 95, which is odd, so
                    // control leaves the inner block and skips the updates that end in break
                    // outer.
                    int mixed = (((flags | 0x5f) & notAnd5f | and5f) << 1)
                            - ~-((flags ^ 0x5f | and5f) & (notAnd5f & ~0 | and5f & 0)) - 1;
                    mode2 = mixed % 128;
                    if (mixed % 2 != 0) {
                        break inner;
                    }
                }
                int sum = next + 10;
                int dec = ((sum | 0xffffffff) << 1) - ~sum;
                counter2 = dec % 128;
                int decParity = dec % 2;
                int xorPart = next & ~0x37 | ~next & 0x37;
                int carry = -(-((next & 0x37) << 1));
                int total = (xorPart ^ carry) + ((carry & xorPart) << 1);
                int counter = total % 128;
                counter2 = counter;
                int totalParity = total % 2;
                int last = (counter & 0x7b) + (counter | 0x7b);
                state2 = last % 128;
                int lastParity = last % 2;
                break outer;
            }
            // Only this path sets marker to 20. On a first call, 84 + 96 - 1 = 179 gives counter2
            // 51 and state2 51 + 15 = 66, then counter2 becomes (66 + 0x53) % 128 = 21.
            next += 96;
            int dec = next - 1;
            int counter = dec % 128;
            counter2 = counter;
            int decParity = dec % 2;
            int andF = counter & 0xf;
            int orF = counter ^ 0xf | andF;
            int sumF = ((andF | orF) << 1) - (andF ^ orF);
            int stateF = sumF % 128;
            state2 = stateF;
            int sumFParity = sumF % 2;
            int and53 = stateF & 0x53;
            int sum53 = ((stateF | 0x53) & ~and53) - ~(and53 << 1) - 1;
            counter2 = sum53 % 128;
            int sum53Parity = sum53 % 2;
            marker = 20;
        }
        // Leaving through break outer keeps marker at 83, so that path throws ArithmeticException.
        if (marker != 20) {
            throw new ArithmeticException();
        }
        int result = this.value;
        int current = state2;
        int xor63 = current ^ 0x63;
        int carry63 = -(-((current & 0x63) << 1));
        // sum63 is state2 + 0x63, and sum3d is that value modulo 128 plus 0x3d; from 66 this gives
        // 165, then counter2 37, then 98, which is even.
        int sum63 = ((xor63 | carry63) << 1) - (carry63 ^ xor63);
        int counter63 = sum63 % 128;
        counter2 = counter63;
        int parity63 = sum63 % 2;
        int and3d = counter63 & 0x3d;
        int xor3d = (counter63 | 0x3d) & ~and3d;
        int carry3d = -(-(and3d << 1));
        int sum3d = (xor3d & carry3d) + (xor3d | carry3d);
        int state3d = sum3d % 128;
        state2 = state3d;
        int failed;
        resolved: {
            checked: {
                // An even sum3d takes this arm: mode2 95 + 0x4b = 170 sets flags2 to 42, and the
                // even sum jumps to the block that clears failed.
                if ((sum3d % 2 != 0 ? 0 : 1) != 0) {
                    int mode = mode2;
                    int sum = (mode ^ 0x4b) + ((mode & 0x4b) << 1);
                    flags2 = sum % 128;
                    if (sum % 2 == 0) {
                        break checked;
                    }
                } else {
                    int mode = mode2;
                    int sum = (mode & 0x25) + (mode | 0x25);
                    flags2 = sum - 1569 - 1;
                    // (sum & ~1) + (sum | ~1) is sum - 2, so this exits only when sum equals 2.
                    if ((sum & ~1) + (sum | 0xfffffffe) == 0) {
                        break checked;
                    }
                }
                int xor2f = state3d ^ 0x2f;
                int high = (state3d & 0x2f | xor2f) << 1;
                int low = -xor2f;
                int sum = ((high | low) << 1) - (high ^ low);
                int counter = sum % 128;
                counter2 = counter;
                int sumParity = sum % 2;
                int or5f = counter | 0x5f;
                int sum5f = (or5f << 1) - (~(counter & 0x5f) & or5f);
                state2 = sum5f % 128;
                int sum5fParity = sum5f % 2;
                failed = 1;
                break resolved;
            }
            // From 98, 98 + 12 - 1 = 109 becomes counter2, and (109 + 0x37) % 128 = 36 becomes
            // state2.
            state3d += 12;
            int dec = state3d - 1;
            int counter = dec % 128;
            counter2 = counter;
            int decParity = dec % 2;
            int sum37 = (counter & 0x37) + (counter | 0x37);
            state2 = sum37 % 128;
            int sum37Parity = sum37 % 2;
            failed = 0;
        }
        if (failed == 1) {
            throw null;
        }
        int tail = state2;
        // sumTail reduces to state2 + 15; from 36 it is 51, which is odd, so value is returned,
        // while an even sum reaches the division by zero and throws ArithmeticException.
        int sumTail = (tail & ~0xf | ~tail & 0xf) - ~-(-((tail & 0xf) << 1)) - 1;
        counter2 = sumTail % 128;
        if ((sumTail % 2 == 0 ? 95 : 8) != 95) {
            return result;
        }
        int trap = 62 / 0;
        return result;
    }
}
