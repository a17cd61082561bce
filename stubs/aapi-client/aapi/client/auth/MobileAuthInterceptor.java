/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.auth;

import aapi.client.http.Interceptor;

import java.util.Map;

/** Names the calling client on each request, by the key it was made for. */
public class MobileAuthInterceptor implements Interceptor {
    public static final String CLIENT_ID_HEADER = "x-amzn-client-id";

    private final String clientKey;

    public MobileAuthInterceptor(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public void intercept(String path, Map<String, String> headers) {
        headers.put(CLIENT_ID_HEADER, clientKey);
    }
}
