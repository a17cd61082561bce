/*
 * Keeps one shared Object and two public static ints; the static initializer sets monitorState to
 * 1, then 49.
 */
package com.nordarex.tsdk;

public final class values {
    private static int monitorState;

    public static final Object Terminal$DefaultImpls;

    public static int activateSession;
    public static int values;

    static {
        monitorState = 1;
        Terminal$DefaultImpls = new Object();
        int step = 0 + 49;
        monitorState = step % 128;
    }
}
