package com.amazon.mShop.mdcs;

/**
 * NORMAL_CONNECT connects only from idle; FORCE_CONNECT drops the current connection first.
 */
public enum ConnectType {
    NORMAL_CONNECT,
    FORCE_CONNECT
}
