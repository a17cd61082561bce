/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client;

/** Where and for whom requests go: the API endpoint (scheme, host, port) of a user session. */
public final class Session {
    private final String endpoint;

    public Session(String endpoint) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

    public String endpoint() {
        return endpoint;
    }
}
