/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core.types;

import aapi.client.core.untyped.Entity;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A reference to another resource: {"resource": {"url": ..., "promises": [{"type", "identity"}]}}.
 * Each promised type is fetched once, when first asked for.
 */
public final class Reference<T extends Node> {
    /** Fetches a referenced resource as an entity of the given type. */
    public interface Resolver {
        CompletableFuture<Entity> fetch(String url, String type);
    }

    /** One type a reference promises, with the identity of the resource of that type. */
    public static final class Promise {
        private final String entityType;
        private final String identity;

        public Promise(String entityType, String identity) {
            this.entityType = entityType;
            this.identity = identity;
        }

        public String entityType() {
            return entityType;
        }

        public String identity() {
            return identity;
        }
    }

    private final T referenced;
    private final Map<String, CompletableFuture<Entity>> fetched = new ConcurrentHashMap<>();
    private volatile Resolver resolver;

    Reference(T referenced) {
        this.referenced = referenced;
    }

    void bind(Resolver resolver) {
        this.resolver = resolver;
    }

    public T referenced() {
        return referenced;
    }

    /** The entity the reference promises for the type, or empty when the type is not promised. */
    public Optional<CompletableFuture<Entity>> promised(String type) {
        if (promise(type) == null) {
            return Optional.empty();
        }
        Resolver current = resolver;
        if (current == null) {
            CompletableFuture<Entity> unresolved = new CompletableFuture<>();
            unresolved.completeExceptionally(new IllegalStateException("Reference is not bound to a client"));
            return Optional.of(unresolved);
        }
        String url = referenced.get("resource", "url").get().asString();
        return Optional.of(fetched.computeIfAbsent(type, t -> current.fetch(url, t)));
    }

    /** The promise of the given type, or null. */
    public Promise promise(String type) {
        Optional<Node> promises = referenced.get("resource", "promises");
        if (!promises.isPresent() || !promises.get().isList()) {
            return null;
        }
        for (Node node : promises.get().asList()) {
            Optional<Node> promisedType = node.get("type");
            if (promisedType.isPresent() && promisedType.get().asString().equals(type)) {
                return new Promise(type, node.get("identity").map(Node::asString).orElse(null));
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "Reference" + referenced;
    }
}
