/*
 * Holds two integers and a label set once by the constructor, and exposes only the second integer
 * through activateSession after advancing static counters kept modulo 128.
 */
package com.nordarex.tsdk;

/**
 * Pairs two integer values with a label.
 */
public final class startTransaction {

    private final int count;

    private final int code;

    /**
     * The first argument is stored as code and the second as count, so activateSession returns the
     * constructor's second argument.
     */
    private final String label;public startTransaction(int i, int i2, String str) {
        this.code = i;
        this.count = i2;
        this.label = str;
    }

    // Rolling counters; an odd seed makes the accessor throw.
    private static int initialPhase = 1;
    private static int currentPhase;
    private static int nextPhase;

    static {
        nextPhase = 1;
        int step = 0 + 55;
        nextPhase = step % 128;
    }

    public final int activateSession() {
        int phase = nextPhase;
        boolean failed = true;
        int step = phase + 95;
        currentPhase = step % 128;
        step = phase + 13;
        int next = step % 128;
        currentPhase = next;
        // initialPhase starts at 1 and is not reassigned in this class, so seed is 108, which is
        // even: the else branch clears failed and the method returns count.
        int seed = initialPhase + 107;
        if (seed % 2 != 0) {
            nextPhase = (next + 5) % 128;
            int advanced = (next + 113) % 128;
            nextPhase = advanced;
            currentPhase = (advanced + 77) % 128;
        } else {
            phase += 35;
            int advanced = phase % 128;
            currentPhase = advanced;
            advanced = (advanced + 75) % 128;
            nextPhase = advanced;
            currentPhase = (advanced + 115) % 128;
            failed = false;
        }
        if (failed) {
            throw null;
        }
        int result = this.count;
        nextPhase = (currentPhase + 103) % 128;
        return result;
    }
}
