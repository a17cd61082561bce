package com.amazon.mShop.net;

/**
 * An activity that restricts network access while it is in front.
 */
public interface NetworkAccessPolicyProvider {

    NetworkAccessPolicy getNetworkAccessPolicy();
}
