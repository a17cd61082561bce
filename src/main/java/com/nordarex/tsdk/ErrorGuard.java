/*
 * Turns a false condition into a TerminalException that carries the given code and message. The
 * exception is handed to b_2.Terminal and then thrown. The single INSTANCE is created in the
 * static initialiser, though check itself is static and needs no instance.
 */
package com.nordarex.tsdk;

import com.nordarex.tsdk.api.errors.TerminalException;

public final class ErrorGuard {
    public final static ErrorGuard INSTANCE;
    private static int counter = 1;
    private static int state = 0;

    static {
        INSTANCE = new ErrorGuard();
        int next = counter + 57;
        state = next % 128;

        if (next % 2 != 0) {
            int trap = 36 / 0;
        }
    }

    private ErrorGuard() {

    }

    public static void check(boolean condition, int code, String message) {
        try {
            int next = counter + 7;
            state = next % 128;
            if (next % 2 != 0) {
                throw null;
            }

            // When the condition is true, no exception is built.
            if (!condition) {
                TerminalException exception = new TerminalException(code, message, null);
                b_2.Terminal(exception);
                throw exception;
            }
            int after = state + 79;
            counter = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            // Whatever is thrown inside the try, including the TerminalException, leaves check
            // unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
