package com.amazon.mShop.push.core.api;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;

/**
 * The push frontend (notification subscriptions) as the app reaches it: its endpoint, and
 * connections that carry the signed-in customer's access token.
 */
public interface PushCoreService {
    String getPFEEndpointUrl();

    HttpURLConnectionFactory getAuthenticatedHttpURLConnectionFactory(String authToken);
}
