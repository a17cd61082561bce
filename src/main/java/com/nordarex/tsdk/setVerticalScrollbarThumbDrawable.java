/*
 * Serves fixed sets of TagTemplate values, each from its own static accessor on a singleton. Every
 * accessor returns the same prebuilt set object on each call. Before returning, each accessor
 * reads one static counter, adds a constant and stores the result mod 128 into a counter. Both
 * counters start non-negative and only receive such sums, so they stay in 0..127. The sets
 * returned never depend on them.
 */
package com.nordarex.tsdk;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class setVerticalScrollbarThumbDrawable {
    /**
     * Sole instance: the constructor is private, and since every accessor is static the instance
     * carries no state of its own.
     */
    public static final setVerticalScrollbarThumbDrawable INSTANCE = new setVerticalScrollbarThumbDrawable();
    // Various sets of context menu entries
    private static final Set<TagTemplate> NONE_SET = SetsKt.<TagTemplate>setOf(TagTemplate.None);
    private static final Set<TagTemplate> SET_61 = SetsKt.<TagTemplate>setOf(TagTemplate._61);
    private static final Set<TagTemplate> SET_6F = SetsKt.<TagTemplate>setOf(TagTemplate._6F);
    private static final Set<TagTemplate> SET_70 = SetsKt.<TagTemplate>setOf(TagTemplate._70);
    private static final Set<TagTemplate> SET_77 = SetsKt.<TagTemplate>setOf(TagTemplate._77);
    private static final Set<TagTemplate> SET_A5 = SetsKt.<TagTemplate>setOf(TagTemplate._A5);
    private static final Set<TagTemplate> SET_BF0C = SetsKt.<TagTemplate>setOf(TagTemplate._BF0C);

    /**
     * Kotlin setOf with several elements iterates in argument order, so SET_61_A5 yields _61
     * before _A5.
     */
    private static final Set<TagTemplate> SET_61_A5 = SetsKt.<TagTemplate>setOf(TagTemplate._61,
    TagTemplate._A5);
    private static final Set<TagTemplate> SET_70_77 = SetsKt.<TagTemplate>setOf(TagTemplate._70,
    TagTemplate._77);
    private static final Set<TagTemplate> SET_71_72 = SetsKt.<TagTemplate>setOf(TagTemplate._71,
    TagTemplate._72);
    private static final Set<TagTemplate> SET_77_80 = SetsKt.<TagTemplate>setOf(TagTemplate._77,
    TagTemplate._80);
    private static final Set<TagTemplate> SET_70_77_80 = SetsKt.<TagTemplate>setOf(TagTemplate._70,
    TagTemplate._77, TagTemplate._80);
    private static final Set<TagTemplate> SET_BF0C_61 = SetsKt.<TagTemplate>setOf(TagTemplate._BF0C,
    TagTemplate._61);
    private static final Set<TagTemplate> SET_BF0C_70 = SetsKt.<TagTemplate>setOf(TagTemplate._BF0C,
    TagTemplate._70);
    private static final Set<TagTemplate> SET_BF0C_73 = SetsKt.<TagTemplate>setOf(TagTemplate._BF0C,
    TagTemplate._73);

    // Scrambled counters; they only drive the opaque branches below.
    private static int processingCounter;
    private static int discoveryCounter = 1;

    static {
        // Field initializers run before this block, so processingCounter is 0 here.
        // discoveryCounter ends at 0 + 0x29 = 41, replacing its initial 1.
        int current = processingCounter;
        int i = (current ^ 0x29) + ((current & 0x29) << 1);
        discoveryCounter = i % 128;
        int i1 = i % 2;
    }

    private setVerticalScrollbarThumbDrawable() {
    }

    public static Set<TagTemplate> values() {
        int current = processingCounter;
        int i = current & 0x43;
        int i1 = (current ^ 0x43 | i) << 1;
        int i2 = -(~i & (current | 0x43));
        int i3 = (i1 & i2) + (i1 | i2);
        discoveryCounter = i3 % 128;
        int i4 = i3 % 2;
        // Callers all receive this one shared set object, not a copy.
        Set<TagTemplate> result = NONE_SET;
        // i5 is processingCounter + 89, so from 0 discoveryCounter ends at 89, replacing the +67
        // value stored just before.
        int i5 = ((current | 0x59) << 1) - (current ^ 0x59);
        discoveryCounter = i5 % 128;
        if ((i5 % 2 == 0 ? 53 : 41) != 41) {
            int i6 = 29 / 0;
        }
        return result;
    }

    public static Set<TagTemplate> Terminal() {
        int current = discoveryCounter;
        // i is discoveryCounter + 75, so 41 makes processingCounter 116.
        int i = ((current | 0x4b) << 1) - (current ^ 0x4b);
        int i1 = i % 128;
        processingCounter = i1;
        if ((i % 2 != 0 ? 93 : 40) == 93) {
            throw null;
        }
        Set<TagTemplate> result = SET_61;
        i1 += 32;
        // i2 equals i1 - 1. With i1 at 116 + 32 = 148, discoveryCounter becomes 147 % 128 = 19.
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        discoveryCounter = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public static Set<TagTemplate> activateSession() {
        int current = processingCounter;
        int i = current & 0x39;
        // i1 is processingCounter + 57, since -(-x) is x and ~x is -x - 1.
        int i1 = i - ~-(-(current ^ 0x39 | i)) - 1;
        discoveryCounter = i1 % 128;
        int i2 = i1 % 2;
        Set<TagTemplate> result = SET_6F;
        int i3 = (current & 0x22) + (current | 0x22);
        // i4 is i3 - 1, so discoveryCounter finally holds processingCounter + 33, mod 128.
        int i4 = ~i3 + ((i3 & ~0) << 1);
        discoveryCounter = i4 % 128;
        if ((i4 % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        int i5 = 60 / 0;
        return result;
    }

    public static Set<TagTemplate> Terminal$DefaultImpls() {
        int current = discoveryCounter;
        // Adds 119, so a discoveryCounter of 41 stores 160 % 128 = 32.
        int i = (current & 0x78) + (current | 0x78) - 1;
        processingCounter = i % 128;
        if ((i % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        Set<TagTemplate> result = SET_70;
        int i1 = current ^ 0x7b;
        int i2 = (current & 0x7b | i1) << 1;
        int i3 = -i1;
        // i4 is discoveryCounter + 123, and it overwrites the value stored above.
        int i4 = (i2 & i3) + (i2 | i3);
        processingCounter = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    public static Set<TagTemplate> valueOf() {
        int current = processingCounter;
        int i = (current ^ 0x66) + ((current & 0x66) << 1);
        // i1 is i - 1, giving processingCounter + 101 overall.
        int i1 = ~i + ((i & ~0) << 1);
        int i2 = i1 % 128;
        discoveryCounter = i2;
        int i3 = i1 % 2;
        Set<TagTemplate> result = SET_77;
        int i4 = (i2 ^ 0x64) + ((i2 & 0x64) << 1);
        // i5 is i4 - 1, so processingCounter becomes discoveryCounter + 99, mod 128.
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        processingCounter = i5 % 128;
        if ((i5 % 2 != 0 ? 69 : 44) != 69) {
            return result;
        }
        int i6 = 95 / 0;
        return result;
    }

    public static Set<TagTemplate> initialise$default() {
        int current = discoveryCounter;
        int i = current & 0xd;
        int i1 = (current | 0xd) & ~i;
        int i2 = i << 1;
        // i3 is (c ^ 13) plus twice (c & 13), which equals discoveryCounter + 13.
        int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
        processingCounter = i3 % 128;
        Set<TagTemplate> result;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            result = SET_A5;
        } else {
            result = SET_A5;
            int i4 = 14 / 0;
        }
        return result;
    }

    public static Set<TagTemplate> createTerminal() {
        int current = discoveryCounter;
        // i is discoveryCounter + 61, built from xor plus twice the and.
        int i = (current & ~0x3d | ~current & 0x3d) + ((current & 0x3d) << 1);
        processingCounter = i % 128;
        Set<TagTemplate> result;
        if ((i % 2 != 0 ? 1 : 0) != 0) {
            result = SET_BF0C;
            int unused = 36 / 0;
        } else {
            result = SET_BF0C;
        }
        int i1 = (current & 0x46) + (current | 0x46);
        // i2 is i1 - 1, so processingCounter ends at discoveryCounter + 69, mod 128.
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        processingCounter = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public static Set<TagTemplate> TerminalSdk() {
        int current = processingCounter;
        int i = current & 0x67;
        int i1 = -(-(current ^ 0x67 | i));
        // i2 is processingCounter + 103.
        int i2 = (i ^ i1) + ((i & i1) << 1);
        discoveryCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 0;
        if ((i3 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        Set<TagTemplate> result = SET_61_A5;
        int i5 = current & 0x27;
        int i6 = (current | 0x27) & ~i5;
        int i7 = -(-(i5 << 1));
        // i8 is processingCounter + 39, replacing the discoveryCounter value set above.
        int i8 = (i6 & i7) + (i6 | i7);
        discoveryCounter = i8 % 128;
        if ((i8 % 2 == 0 ? 1 : i4) == 1) {
            throw null;
        }
        return result;
    }

    public static Set<TagTemplate> activateSession$default() {
        int current = discoveryCounter;
        // i is discoveryCounter + 73, overwritten below by discoveryCounter + 17.
        int i = ((current | 0x49) << 1) - (current ^ 0x49);
        processingCounter = i % 128;
        int i1 = i % 2;
        Set<TagTemplate> result = SET_70_77;
        int i2 = current & 0x11;
        int i3 = -(-(current ^ 0x11 | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        processingCounter = i4 % 128;
        int i5 = i4 % 2;
        return result;
    }

    public static Set<TagTemplate> initialise() {
        int current = processingCounter;
        // i is processingCounter + 71; from 0, discoveryCounter becomes 71.
        int i = (current ^ 0x47) + ((current & 0x47) << 1);
        int i1 = i % 128;
        discoveryCounter = i1;
        int i2 = i % 2;
        Set<TagTemplate> result = SET_71_72;
        // Adds 77 to the stored value, so 71 gives processingCounter 148 % 128 = 20.
        int i3 = (i1 & 0x4d) + (i1 | 0x4d);
        processingCounter = i3 % 128;
        int i4 = i3 % 2;
        return result;
    }

    public static Set<TagTemplate> setLogger() {
        int current = discoveryCounter;
        int i = current ^ 7;
        int i1 = -(-((current & 7) << 1));
        // i2 is discoveryCounter + 7.
        int i2 = (i & i1) + (i | i1);
        processingCounter = i2 % 128;
        int i3 = i2 % 2;
        Set<TagTemplate> result = SET_77_80;
        int i4 = current & 0x2b;
        int i5 = current | 0x2b;
        // i6 is discoveryCounter + 43, which replaces the +7 result.
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        processingCounter = i6 % 128;
        int i7 = i6 % 2;
        return result;
    }

    public static Set<TagTemplate> TerminalSdk$Configuration() {
        int current = discoveryCounter;
        int i = current & 0x2f;
        int i1 = -(-(current | 0x2f));
        // i2 is discoveryCounter + 47, kept as processingCounter.
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        processingCounter = i3;
        if ((i2 % 2 != 0 ? 0 : 96) == 0) {
            throw null;
        }
        Set<TagTemplate> result = SET_70_77_80;
        int i4 = i3 ^ 0x5b;
        int i5 = (i3 & 0x5b) << 1;
        // i6 is i3 + 91, so processingCounter 47 gives discoveryCounter 138 % 128 = 10.
        int i6 = (i4 & i5) + (i5 | i4);
        discoveryCounter = i6 % 128;
        if ((i6 % 2 == 0 ? 44 : 75) != 75) {
            int i7 = 73 / 0;
        }
        return result;
    }

    public static Set<TagTemplate> getTotalElapsedTimeout() {
        int current = processingCounter;
        int i = (current ^ 0x37 | current & 0x37) << 1;
        int i1 = -(~current & 0x37 | current & ~0x37);
        // i2 is processingCounter + 55.
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        discoveryCounter = i3;
        if ((i2 % 2 == 0 ? 56 : 43) != 43) {
            throw null;
        }
        Set<TagTemplate> result = SET_BF0C_61;
        int i4 = i3 ^ 0x4f;
        // i5 reduces to i3 + 79, written back to processingCounter mod 128.
        int i5 = ((i3 & 0x4f | i4) << 1) - ~-i4 - 1;
        processingCounter = i5 % 128;
        int i6 = i5 % 2;
        return result;
    }

    public static Set<TagTemplate> getHapticFeedbackEnabled() {
        int current = discoveryCounter;
        // Adds 0x42 minus 1, that is 65, to discoveryCounter.
        int i = (current ^ 0x42) + ((current & 0x42) << 1) - 1;
        processingCounter = i % 128;
        Set<TagTemplate> result;
        if ((i % 2 != 0 ? 14 : 1) != 14) {
            result = SET_BF0C_70;
        } else {
            result = SET_BF0C_70;
            int i1 = 99 / 0;
        }
        return result;
    }

    public static Set<TagTemplate> setRedactedLogger() {
        int current = discoveryCounter;
        // i is discoveryCounter + 105.
        int i = ((current ^ 0x69 | current & 0x69) << 1)
                - (~current & 0x69 | current & ~0x69);
        int i1 = i % 128;
        processingCounter = i1;
        int i2 = i % 2;
        Set<TagTemplate> result = SET_BF0C_73;
        int i3 = i1 & 0x29;
        int i4 = (i1 ^ 0x29 | i3) << 1;
        int i5 = -((i1 | 0x29) & ~i3);
        // i6 is i1 + 41, so processingCounter 100 gives discoveryCounter 141 % 128 = 13.
        int i6 = (i4 & i5) + (i5 | i4);
        discoveryCounter = i6 % 128;
        int i7 = i6 % 2;
        return result;
    }
}
