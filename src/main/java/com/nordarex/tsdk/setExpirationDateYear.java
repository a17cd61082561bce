package com.nordarex.tsdk;

public final class setExpirationDateYear extends CodedException {
    /**
     * Callers give only a code and a message; the cause is always null.
     */
    public setExpirationDateYear(int code, String message) {
        super(code, message, null);
    }
}
