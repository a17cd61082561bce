/*
 * Holds two ints and six strings, and the short constructor leaves the strings null.
 * activateSession returns level after updating the static counters cache, config, counter and
 * hapticState, which every instance shares. Each step adds a constant to a counter through bitwise
 * identities, keeps the result modulo 128 and lets its parity choose the next arm. All three exits
 * return level, so the counters shape only later calls, never the result.
 */
package com.nordarex.tsdk;

public final class getCardData {
    private static int cache;
    private static int config;
    private static int counter = 1;
    private static int hapticState = 1;
    private final int id;
    private final int level;
    private final String value;
    private final String label;
    private final String name;
    private final String alias;
    private final String tag;
    private final String note;

    static {
        // seed is 1 + 0x29 = 42, so config starts at 42.
        int seed = ((1 ^ 0x29 | 1 & 0x29) << 1) - ~-(1 & ~0x29 | ~1 & 0x29) - 1;
        config = seed % 128;
        int seedParity = seed % 2;
    }

    public getCardData(int id, int level) {
        this.id = id;
        this.level = level;
        this.value = null;
        this.label = null;
        this.name = null;
        this.alias = null;
        this.tag = null;
        this.note = null;
    }

    public getCardData(int id, int level, String value, String label, String name, String alias, String tag,
            String note) {
        this.id = id;
        this.level = level;
        this.value = value;
        this.label = label;
        this.name = name;
        this.alias = alias;
        this.tag = tag;
        this.note = note;
    }

    public final int activateSession() {
        int haptic = hapticState;
        int high = (haptic ^ 0x1f | haptic & 0x1f) << 1;
        int low = -(~haptic & 0x1f | haptic & ~0x1f);
        // sum is hapticState + 0x1f and sum5f is config + 0x5f; from hapticState 1 these are 32
        // and then 127, which is odd, so branch is 40 and the first arm runs.
        int sum = ((high | low) << 1) - (low ^ high);
        int conf = sum % 128;
        config = conf;
        int parity = sum % 2;
        int xor5f = conf & ~0x5f | ~conf & 0x5f;
        int carry5f = -(-((conf & 0x5f) << 1));
        int sum5f = ((xor5f | carry5f) << 1) - (xor5f ^ carry5f);
        int next = sum5f % 128;
        hapticState = next;
        int branch = sum5f % 2 == 0 ? 68 : 40;
        int zero = 0;
        outer: {
            inner: {
                if (branch != 68) {
                    int count = counter;
                    int and68 = count & 0x68;
                    int xor68 = (count | 0x68) & ~and68;
                    int carry68 = and68 << 1;
                    int sum68 = ((xor68 | carry68) << 1) - (xor68 ^ carry68);
                    int inverted = ~sum68;
                    int highPart = (sum68 & ~0 | inverted) << 1;
                    int lowPart = -inverted;
                    // total is sum68 - 1, so cache gets counter + 0x67; from counter 1 that is
                    // 104, which is even and jumps to the block after inner.
                    int total = (highPart ^ lowPart) + ((lowPart & highPart) << 1);
                    cache = total % 128;
                    if (total % 2 == 0) {
                        break inner;
                    }
                } else {
                    // The shift count 51 is masked to 19, and cache takes the remainder by 22875.
                    int shifted = counter << 51 >>> 0;
                    cache = shifted % 22875;
                    if (shifted - 5 == 0) {
                        break inner;
                    }
                }
                int xor71 = conf & ~0x71 | ~conf & 0x71;
                int carry71 = -(-((conf & 0x71) << 1));
                int sum71 = (xor71 ^ carry71) + ((carry71 & xor71) << 1);
                int haptic71 = sum71 % 128;
                hapticState = haptic71;
                int parity71 = sum71 % 2;
                int xor65 = haptic71 & ~0x65 | ~haptic71 & 0x65;
                int carry65 = -(-((haptic71 & 0x65) << 1));
                int sum65 = (xor65 & carry65) + (carry65 | xor65);
                config = sum65 % 128;
                int parity65 = sum65 % 2;
                break outer;
            }
            next += 118;
            // ~next + 2 * next is next - 1; from 127, 127 + 118 - 1 = 244, which leaves config at
            // 116.
            int dec = ~next + ((next & ~0) << 1);
            config = dec % 128;
            int decParity = dec % 2;
        }
        int result = this.level;
        int haptic2 = hapticState;
        int and4f = haptic2 & 0x4f;
        int xor4f = ~and4f & (haptic2 | 0x4f);
        int carry4f = and4f << 1;
        int sum4f = (xor4f ^ carry4f) + ((carry4f & xor4f) << 1);
        config = sum4f % 128;
        int parity4f = sum4f % 2;
        // inc is hapticState + 89; from 127 that is 216, so config becomes 88 and even is 1.
        int inc = haptic2 + 90 - 1;
        int conf2 = inc % 128;
        config = conf2;
        int even = inc % 2 == 0 ? 1 : zero;
        int cached = cache;
        if (even != 0) {
            // sumF is cache + 15; 104 + 15 = 119 is odd, so control falls to the final update,
            // where 88 + 0x59 = 177 sets hapticState to 49.
            int sumF = (cached & 0xf) + (cached | 0xf);
            counter = sumF % 128;
            if (sumF % 2 == 0) {
                int sum5d = (conf2 & ~0x5d | ~conf2 & 0x5d) + ((conf2 & 0x5d) << 1);
                hapticState = sum5d % 128;
                int parity5d = sum5d % 2;
                return result;
            }
        } else {
            int xor2b = cached ^ 0x2b;
            int carry2b = (cached & 0x2b) << 1;
            int sum2b = (xor2b ^ carry2b) + ((carry2b & xor2b) << 1);
            int mixed = ((sum2b | 0x36d9) << 1) - (sum2b ^ 0x36d9);
            // counter is mixed - 1, where mixed is sum2b + 0x36d9 and sum2b is cache + 0x2b; a
            // sum2b that is a multiple of 5 returns early.
            counter = ~mixed + ((mixed & ~0) << 1);
            if (sum2b % 5 == 0) {
                int sum5d = (conf2 & ~0x5d | ~conf2 & 0x5d) + ((conf2 & 0x5d) << 1);
                hapticState = sum5d % 128;
                int parity5d = sum5d % 2;
                return result;
            }
        }
        int xor59 = conf2 & ~0x59 | ~conf2 & 0x59;
        int carry59 = (conf2 & 0x59) << 1;
        int sum59 = (xor59 ^ carry59) + ((xor59 & carry59) << 1);
        hapticState = sum59 % 128;
        int parity59 = sum59 % 2;
        return result;
    }
}
