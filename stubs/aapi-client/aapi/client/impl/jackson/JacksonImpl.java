/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.impl.jackson;

import com.fasterxml.jackson.core.JsonFactory;

public final class JacksonImpl {
    public static final JsonFactory JSON_FACTORY = new JsonFactory();

    private JacksonImpl() {
    }
}
