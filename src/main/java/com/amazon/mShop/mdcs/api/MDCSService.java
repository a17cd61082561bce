package com.amazon.mShop.mdcs.api;

/**
 * Service (registered as com.amazon.mShop.mdcs.api.MDCSService) of the real-time data channel.
 */
public interface MDCSService {

    /** Sends a text message over the open connection; false when none is open. */
    boolean sendMessage(String message);

    boolean isConnectionOpen();
}
