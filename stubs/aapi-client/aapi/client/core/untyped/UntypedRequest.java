/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core.untyped;

import aapi.client.core.BodyPart;
import aapi.client.http.Http;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** What to ask of the API: verb, path, accepted entity type, body and options. */
public final class UntypedRequest {
    private final String path;
    private final String acceptEntityType;
    private final Http.Verb verb;
    private final Set<String> inclusions;
    private final Set<String> experiments;
    private final BodyPart body;
    private final String contentType;
    private final Map<String, String> extras;

    private UntypedRequest(Builder builder) {
        path = builder.path;
        acceptEntityType = builder.acceptEntityType;
        verb = builder.verb;
        inclusions = builder.inclusions == null ? Collections.emptySet() : builder.inclusions;
        experiments = builder.experiments == null ? Collections.emptySet() : builder.experiments;
        body = builder.body;
        contentType = builder.contentType;
        extras = builder.extras == null ? Collections.emptyMap() : builder.extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String path() {
        return path;
    }

    public String acceptEntityType() {
        return acceptEntityType;
    }

    public Http.Verb verb() {
        return verb;
    }

    public Set<String> inclusions() {
        return inclusions;
    }

    public Set<String> experiments() {
        return experiments;
    }

    public BodyPart body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    public Map<String, String> extras() {
        return extras;
    }

    public static final class Builder {
        private String path;
        private String acceptEntityType;
        private Http.Verb verb = Http.Verb.GET;
        private Set<String> inclusions;
        private Set<String> experiments;
        private BodyPart body;
        private String contentType;
        private Map<String, String> extras;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder acceptEntityType(String acceptEntityType) {
            this.acceptEntityType = acceptEntityType;
            return this;
        }

        public Builder verb(Http.Verb verb) {
            this.verb = verb;
            return this;
        }

        public Builder inclusions(Set<String> inclusions) {
            this.inclusions = inclusions;
            return this;
        }

        public Builder experiments(Set<String> experiments) {
            this.experiments = experiments;
            return this;
        }

        public Builder body(BodyPart body) {
            this.body = body;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public UntypedRequest build() {
            return new UntypedRequest(this);
        }
    }
}
