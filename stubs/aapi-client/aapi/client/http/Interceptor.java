/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.http;

import java.util.Map;

/** Adds to the headers of each request it is given. */
public interface Interceptor {
    void intercept(String path, Map<String, String> headers);
}
