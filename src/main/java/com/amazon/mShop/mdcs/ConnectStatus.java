/*
 * Data-channel connection states, each paired with a fixed integer code: idle 0, connecting 1,
 * connected 2.
 */
package com.amazon.mShop.mdcs;

/**
 * State of the data-channel connection.
 */
public enum ConnectStatus {
    CONNECT_STATUS_IDLE(0),
    CONNECT_STATUS_CONNECTING(1),
    CONNECT_STATUS_CONNECTED(2);

    private final int code;

    ConnectStatus(final int code) {
        this.code = code;
    }

    public int getConnectStatusCode() {
        return code;
    }
}
