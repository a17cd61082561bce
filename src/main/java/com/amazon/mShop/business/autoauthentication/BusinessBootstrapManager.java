package com.amazon.mShop.business.autoauthentication;

import com.facebook.react.bridge.Promise;

/**
 * Signs the business app in with an account another app of the device holds: first offered
 * (bootstrapSSO), then registered (registerAccount). Each call settles its promise once.
 */
public interface BusinessBootstrapManager {
    void bootstrapSSO(Promise promise);

    void registerAccount(Promise promise);
}
