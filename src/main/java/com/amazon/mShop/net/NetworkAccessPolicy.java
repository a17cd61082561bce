package com.amazon.mShop.net;

import java.net.URI;

/**
 * Decides which requests may go to the network.
 */
public interface NetworkAccessPolicy {

    boolean isNetworkingAllowed(URI uri);
}
