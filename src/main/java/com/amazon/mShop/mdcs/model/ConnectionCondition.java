/*
 * Lists the reasons a connection is opened; each carries a fixed code from 1 to 6 that stays the
 * same if the constants are reordered.
 */
package com.amazon.mShop.mdcs.model;

/**
 * Why a connection is made.
 */
public enum ConnectionCondition {
    COLD_START(1),
    BACKGROUND_TO_FOREGROUND(2),
    NETWORK_STATUS_CHANGE(3),
    MARKET_PLACE_CHANGE(4),
    AUTH_STATUS_CHANGE(5),
    RECONNECT(6);

    private final int code;

    ConnectionCondition(final int code) {
        this.code = code;
    }

    public int getConnectionConditionCode() {
        return code;
    }
}
