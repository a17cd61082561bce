/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core.untyped;

import aapi.client.core.types.Node;
import aapi.client.core.types.Reference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * A resource as received: its path, entity type, JSON data and raw bytes, the response context
 * (such as the request id "x-amz-rid"), and an optional chain of earlier entities of the same
 * response.
 */
public final class Entity {
    private final String path;
    private final String type;
    private final Node data;
    private final byte[] bytes;
    private final boolean isError;
    private final Map<String, String> context;
    private final Entity next;

    private Entity(Builder builder) {
        this.path = builder.path;
        this.type = builder.type;
        this.data = builder.data;
        this.bytes = builder.bytes == null ? new byte[0] : builder.bytes;
        this.isError = builder.isError;
        this.context = Collections.unmodifiableMap(new LinkedHashMap<>(builder.context));
        this.next = builder.next;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(Entity entity) {
        Builder builder = new Builder();
        builder.path = entity.path;
        builder.type = entity.type;
        builder.data = entity.data;
        builder.bytes = entity.bytes;
        builder.isError = entity.isError;
        builder.context.putAll(entity.context);
        builder.next = entity.next;
        return builder;
    }

    public String path() {
        return path;
    }

    public String type() {
        return type;
    }

    public Node data() {
        return data;
    }

    public byte[] bytes() {
        return bytes;
    }

    public boolean isError() {
        return isError;
    }

    public Map<String, String> context() {
        return context;
    }

    public Entity next() {
        return next;
    }

    /** What the entity is: its type and path, and the identity the server gave it if any. */
    public String identity() {
        Optional<Node> identity = data == null ? Optional.empty() : data.get("identity");
        return type + ":" + path + identity.map(node -> ":" + node.asString()).orElse("");
    }

    /** The index-th reference in the data (depth first) that promises the given type, or null. */
    public Reference<Node> filter(String type, int index) {
        List<Reference<Node>> refs = allRefs().get(type);
        return refs != null && index < refs.size() ? refs.get(index) : null;
    }

    /** Every reference in the data (depth first), grouped by each type it promises. */
    public Map<String, List<Reference<Node>>> allRefs() {
        Map<String, List<Reference<Node>>> refs = new LinkedHashMap<>();
        if (data != null) {
            collect(data, refs);
        }
        return refs;
    }

    private static void collect(Node node, Map<String, List<Reference<Node>>> refs) {
        if (node.isRef()) {
            Reference<Node> ref = node.asRef();
            node.get("resource", "promises").ifPresent(promises -> {
                for (Node promise : promises.asList()) {
                    promise.get("type").ifPresent(type ->
                            refs.computeIfAbsent(type.asString(), t -> new ArrayList<>()).add(ref));
                }
            });
        }
        if (node.isObject()) {
            for (Node child : ((Node.Obj) node).fields().values()) {
                collect(child, refs);
            }
        } else if (node.isList()) {
            for (Node child : node.asList()) {
                collect(child, refs);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Entity)) return false;
        Entity that = (Entity) o;
        return isError == that.isError && Objects.equals(path, that.path) && Objects.equals(type, that.type)
                && Arrays.equals(bytes, that.bytes) && context.equals(that.context) && Objects.equals(next, that.next);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, type, Arrays.hashCode(bytes), isError, context);
    }

    @Override
    public String toString() {
        return "Entity{" + type + " " + path + (isError ? " error" : "") + " " + data + "}";
    }

    public static final class Builder {
        private String path;
        private String type;
        private Node data;
        private byte[] bytes;
        private boolean isError;
        private final Map<String, String> context = new LinkedHashMap<>();
        private Entity next;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder data(Node data) {
            this.data = data;
            return this;
        }

        public Builder bytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder isError(boolean isError) {
            this.isError = isError;
            return this;
        }

        public Builder context(String key, String value) {
            this.context.put(key, value);
            return this;
        }

        public Builder next(Entity next) {
            this.next = next;
            return this;
        }

        public Entity build() {
            return new Entity(this);
        }
    }
}
