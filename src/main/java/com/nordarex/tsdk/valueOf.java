/*
 * Holds public static fields and one shared Object instance; the static initializer only sets the
 * private lockState to 42 (1 + 41 modulo 128).
 */
package com.nordarex.tsdk;

public final class valueOf {
    private static int lockState;

    public static final Object initialise$default = new Object();


    public static int Terminal;
    public static char Terminal$DefaultImpls;
    public static int activateSession;
    public static int activateSession$default;
    public static int createTerminal;
    public static int valueOf;
    public static char values;

    static {
        int step = 1 + 41;
        lockState = step % 128;
    }
}
