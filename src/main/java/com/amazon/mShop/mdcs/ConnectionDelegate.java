package com.amazon.mShop.mdcs;

/**
 * What the connection tells the service.
 */
public interface ConnectionDelegate {

    void onMessage(String message);

    void onConnected();

    void onDisconnected();

    void onError();
}
