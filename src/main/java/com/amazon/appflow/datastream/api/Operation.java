/*
 * Immutable description of a request, assembled through Builder. build rejects a missing path, and
 * the constructor turns a missing method into GET and missing collections into empty ones, so
 * accessors other than type, content and contentType never return null. id() gives a text key for
 * the request that ignores the order of inclusions and experiments. Extras and body stay out of
 * that key, and toString adds only the extras.
 */
package com.amazon.appflow.datastream.api;

import aapi.client.core.BodyPart;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A request on a resource: path, accepted type, method, inclusions, experiments, extra headers and
 * an optional body.
 */
public final class Operation {
    private final String path;
    private final String type;
    private final ResourceAccessMethod method;
    /**
     * The builder's set is stored as is, not copied, so later changes by the caller show through.
     */
    private final Set<String> inclusions;
    private final Set<String> experiments;
    private final Map<String, String> extras;
    private final BodyPart body;

    private Operation(Builder builder) {
        this.path = builder.path;
        this.type = builder.type;
        this.method = builder.method == null ? ResourceAccessMethod.GET : builder.method;
        this.inclusions = builder.inclusions == null ? Collections.emptySet() : builder.inclusions;
        this.experiments = builder.experiments == null ? Collections.emptySet() : builder.experiments;
        this.extras = builder.extras == null ? Collections.emptyMap() : builder.extras;
        this.body = builder.body;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Identifies the request, so equal requests share one cached stream: method, path, type,
     * inclusions and experiments.
     */
    public String id() {
        // Sorting through TreeSet makes the key independent of set order, so elements must be
        // non-null. Example: GET, path "/cart", type "x", inclusions {"b","a"} and no experiments
        // give "GET /cart x [a, b] []". A null type appears as "null".
        return method + " " + path + " " + type + " " + new TreeSet<>(inclusions) + " "
                + new TreeSet<>(experiments);
    }

    public String path() {
        return path;
    }

    public String type() {
        return type;
    }

    public ResourceAccessMethod method() {
        return method;
    }

    public Set<String> inclusions() {
        return inclusions;
    }

    public Set<String> experiments() {
        return experiments;
    }

    public Map<String, String> extras() {
        return extras;
    }

    public BodyPart content() {
        return body;
    }

    public String contentType() {
        // Null when no body was set.
        return body == null ? null : body.contentType();
    }

    @Override
    public String toString() {
        // The TreeMap sorts the extras by key, for example "{a=1, b=2}", so the output does not
        // depend on map order.
        return id() + " " + new TreeMap<>(extras);
    }

    public static final class Builder {
        private String path;
        private String type;
        private ResourceAccessMethod method;
        private Set<String> inclusions;
        private Set<String> experiments;
        private Map<String, String> extras;
        private BodyPart body;

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder method(ResourceAccessMethod method) {
            this.method = method;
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

        public Builder extras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder body(BodyPart body) {
            this.body = body;
            return this;
        }

        /**
         * Path is the only required field; all other unset fields get defaults in the Operation
         * constructor.
         */
        public Operation build() {
            if (path == null) {
                throw new IllegalArgumentException("An operation needs a path");
            }
            return new Operation(this);
        }
    }
}
