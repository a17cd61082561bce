/*
 * Exposes a mutable public int, left at 0, and one Object created at class load.
 */
package com.nordarex.tsdk;

public final class TerminalSdk {
    public static int values;
    public static final Object Terminal$DefaultImpls;
    // Counter driven by the flow-obfuscation arithmetic.
    private static int state;

    static {
        state = 1;
        Terminal$DefaultImpls = new Object();
        // This evaluates to 71, so state ends at 71.
        int i = 0 - -73 - 1 - 1;
        state = i % 128;
        int i1 = i % 2;
    }
}
