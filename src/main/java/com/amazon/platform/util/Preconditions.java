package com.amazon.platform.util;

/**
 * Argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @throws NullPointerException naming the argument when it is null
     */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
