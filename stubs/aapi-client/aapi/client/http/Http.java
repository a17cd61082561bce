/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.http;

public final class Http {
    public enum Verb {
        GET, POST, PUT, PATCH, DELETE
    }

    private Http() {
    }
}
