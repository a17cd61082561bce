package com.nordarex.tsdk;

public final class SessionCodec {
    public static int counter;
    public static int marker;
    public static final Object lock = new Object();

    // Chars whose bit in value equals bit fill the first four slots; the others fill from slot 4 on,
    // falling back to the front once the tail is full.
    public static char[] pack(long value, char[] key, int bit) {
        int len = key.length;
        char[] result = new char[len];
        int tailIndex = 4;
        int outIndex = 0;
        int inIndex = 0;
        while (inIndex < key.length) {
            // Java uses only the low six bits of a long shift count, so key index 64 reads bit 0
            // again. A bit other than 0 or 1 never matches.
            if ((value >>> inIndex & 1L) == bit && outIndex < 4) {
                result[outIndex] = key[inIndex];
                outIndex++;
            } else if (tailIndex < len) {
                result[tailIndex] = key[inIndex];
                tailIndex++;
            } else {
                // Reached only once the tail is full, so each char lands in one slot.
                result[outIndex] = key[inIndex];
                outIndex++;
            }
            inIndex++;
        }
        return result;
    }

}
