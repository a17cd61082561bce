package com.nordarex.tsdk;

import java.io.BufferedInputStream;
import java.io.IOException;

final class SessionCodecHelper {

    public static long parse(String value) {
        if (value == null) {
            return 0L;
        }
        long val = 0L;
        for (int i = 0; i < value.length(); i++) {
            val = mix(val, value.charAt(i));
        }
        return val;
    }

    private static long mix(long value, char aChar) {
        // Shifts bind tighter than ^, so this is (value << 5) ^ (value >> 27) ^ aChar. The >> is
        // signed, so a negative value feeds ones into the top.
        return value << 5 ^ (~0x7ffffffL & value) >> 27 ^ aChar;
    }

    private static long step(long start, int num, long mask, char aChar) {
        return (start << num ^ aChar) & mask;
    }

    // Returns 1 + the index of the first entry in checknums equal to the hash of a prefix of id, or 0.
    public static int check(String id, int shift, long mask, long[] checknums) {
        if (id == null) {
            return 0;
        }
        long val = 0L;
        for (int i = 0; i < id.length(); i++) {
            char aChar = id.charAt(i);
            val = step(val, shift, mask, aChar);
            // Checked after every char, so a matching prefix wins over the whole id. An empty id
            // returns 0.
            for (int j = 0; j < checknums.length; j++) {
                if (val == checknums[j]) {
                    return j + 1;
                }
            }
        }
        return 0;
    }

    // Returns 1 if any substring of the given length hashes to expected, otherwise 0.
    public static int find(String str, int length, int expected) {
        if (str.length() < length) {
            return 0;
        }
        int stepIndex = 0;
        // With length 3 and a four-char str, starts 0 and 1 are tested.
        while (stepIndex <= str.length() - length) {
            if (l.e(str.substring(stepIndex, stepIndex + length), 931995) == expected) {
                return 1;
            }
            stepIndex++;
        }
        return 0;
    }

    // Returns 1 + the index of the first entry in hashes equal to the hash of the bytes read so far, or 0.
    public static int checkStream(BufferedInputStream stream, long[] hashes) {
        long hash = 0L;
        try {
            int read;
            while ((read = stream.read()) != -1) {
                // 1073741823 is 2^30 − 1, so the hash keeps its low 30 bits.
                hash = step(hash, 5, 1073741823L, (char) read);
                for (int i = 0; i < hashes.length; i++) {
                    if (hash == hashes[i]) {
                        return i + 1;
                    }
                }
            }
        } catch (IOException e) {
            // A failed read counts as no match.
        }
        return 0;
    }
}
