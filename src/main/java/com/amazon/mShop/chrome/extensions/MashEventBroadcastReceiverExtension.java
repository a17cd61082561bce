package com.amazon.mShop.chrome.extensions;

/**
 * An extension that receives the events web pages broadcast to the chrome.
 */
public interface MashEventBroadcastReceiverExtension {
    void onReceiveMashEvent(String event, String data);
}
