package com.amazon.mShop.push.core.services;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.mShop.push.core.api.PushCoreService;

import java.net.HttpURLConnection;

/**
 * The push frontend at the "push.frontend.url" setting (default http://127.0.0.1:8767/pfe); its
 * connections carry the access token in the "x-amz-access-token" header when there is one.
 */
public class PushCoreServiceImpl implements PushCoreService {
    static final String ENDPOINT_PROPERTY = "push.frontend.url";
    static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8767/pfe";
    static final String ACCESS_TOKEN_HEADER = "x-amz-access-token";

    @Override
    public String getPFEEndpointUrl() {
        return System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT);
    }

    @Override
    public HttpURLConnectionFactory getAuthenticatedHttpURLConnectionFactory(final String authToken) {
        return url -> {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (authToken != null) {
                connection.setRequestProperty(ACCESS_TOKEN_HEADER, authToken);
            }
            return connection;
        };
    }
}
