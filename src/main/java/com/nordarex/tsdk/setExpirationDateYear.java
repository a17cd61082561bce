package com.nordarex.tsdk;

public final class setExpirationDateYear extends getDigitalWalletTap {
    /**
     * Callers give only a code and a message; the other three superclass arguments are fixed.
     */
    public setExpirationDateYear(int code, String message) {
        super(code, message, null, 4, null);
    }
}
