/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Extra request headers for one call. */
public final class CustomerContextOverrides {
    private final Map<String, String> extraHeaders;

    private CustomerContextOverrides(Map<String, String> extraHeaders) {
        this.extraHeaders = Collections.unmodifiableMap(extraHeaders);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, String> extraHeaders() {
        return extraHeaders;
    }

    public static final class Builder {
        private final Map<String, String> extraHeaders = new LinkedHashMap<>();

        public Builder extraHeaders(Map<String, String> headers) {
            if (headers != null) {
                extraHeaders.putAll(headers);
            }
            return this;
        }

        public Builder extraHeader(String name, String value) {
            extraHeaders.put(name, value);
            return this;
        }

        public CustomerContextOverrides build() {
            return new CustomerContextOverrides(extraHeaders);
        }
    }
}
