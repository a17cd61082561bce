/*
 * Passes its byte array straight to the setTitleMarginStart constructor and adds nothing else.
 */
package com.nordarex.tsdk;

public final class cp extends setTitleMarginStart {
    public cp(byte[] data) {
        super(data);
    }
}
