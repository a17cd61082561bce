package com.amazon.mobile.mash.navigate;

/**
 * Told when a blocking forward navigation has been carried out or failed.
 */
public interface BlockingForwardCallback {
    void onSuccess();

    void onFailure(NavigationFailedException exception);
}
