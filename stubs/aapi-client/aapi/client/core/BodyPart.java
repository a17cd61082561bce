/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core;

import aapi.client.core.types.Node;

/** A request body: its content type and JSON content. */
public final class BodyPart {
    private final String contentType;
    private final Node content;

    private BodyPart(Builder builder) {
        this.contentType = builder.contentType;
        this.content = builder.content;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String contentType() {
        return contentType;
    }

    public Node content() {
        return content;
    }

    public static final class Builder {
        private String contentType;
        private Node content;

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder content(Node content) {
            this.content = content;
            return this;
        }

        public BodyPart build() {
            return new BodyPart(this);
        }
    }
}
