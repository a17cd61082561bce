/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core.types;

import aapi.client.core.TokenReader;
import aapi.client.core.TokenWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A JSON value of a resource. An object whose "resource" field holds a "url" is a reference to
 * another resource; its "resource.promises" list the entity types the reference can give.
 */
public abstract class Node {
    public static Node parse(TokenReader reader) throws IOException {
        JsonParser parser = reader.parser();
        JsonToken token = parser.currentToken() != null ? parser.currentToken() : parser.nextToken();
        if (token == null) {
            throw new IOException("No content");
        }
        return read(parser, token);
    }

    private static Node read(JsonParser parser, JsonToken token) throws IOException {
        switch (token) {
            case START_OBJECT: {
                Obj.Builder builder = Obj.builder();
                while (parser.nextToken() == JsonToken.FIELD_NAME) {
                    String name = parser.getCurrentName();
                    builder.add(name, read(parser, parser.nextToken()));
                }
                return builder.build();
            }
            case START_ARRAY: {
                List<Node> items = new ArrayList<>();
                JsonToken next;
                while ((next = parser.nextToken()) != JsonToken.END_ARRAY) {
                    items.add(read(parser, next));
                }
                return new Arr(items);
            }
            case VALUE_STRING:
                return new Str(parser.getText());
            case VALUE_NUMBER_INT:
            case VALUE_NUMBER_FLOAT:
                return new Num(parser.getNumberValue());
            case VALUE_TRUE:
                return new Bool(true);
            case VALUE_FALSE:
                return new Bool(false);
            case VALUE_NULL:
                return new Null();
            default:
                throw new IOException("Unexpected token " + token);
        }
    }

    /** The node at the given field path, if every step is an object holding the field. */
    public Optional<Node> get(String... path) {
        Node node = this;
        for (String name : path) {
            if (!(node instanceof Obj)) {
                return Optional.empty();
            }
            node = ((Obj) node).fields.get(name);
            if (node == null) {
                return Optional.empty();
            }
        }
        return Optional.of(node);
    }

    public String asString() {
        throw new IllegalStateException("Not a string: " + this);
    }

    public List<Node> asList() {
        throw new IllegalStateException("Not a list: " + this);
    }

    public boolean isObject() {
        return false;
    }

    public boolean isList() {
        return false;
    }

    public boolean isRef() {
        return false;
    }

    public Reference<Node> asRef() {
        throw new IllegalStateException("Not a reference: " + this);
    }

    public abstract void $writeTo(TokenWriter writer) throws IOException;

    /** Lets the references under this node fetch what they promise. */
    public void bind(Reference.Resolver resolver) {
    }

    public static final class Obj extends Node {
        private final Map<String, Node> fields;
        private Reference<Node> reference;

        private Obj(Map<String, Node> fields) {
            this.fields = Collections.unmodifiableMap(fields);
            Node resource = fields.get("resource");
            if (resource instanceof Obj && ((Obj) resource).fields.get("url") instanceof Str) {
                reference = new Reference<>(this);
            }
        }

        public static Builder builder() {
            return new Builder();
        }

        public Map<String, Node> fields() {
            return fields;
        }

        @Override
        public boolean isObject() {
            return true;
        }

        @Override
        public boolean isRef() {
            return reference != null;
        }

        @Override
        public Reference<Node> asRef() {
            if (reference == null) {
                return super.asRef();
            }
            return reference;
        }

        @Override
        public void bind(Reference.Resolver resolver) {
            if (reference != null) {
                reference.bind(resolver);
            }
            for (Node node : fields.values()) {
                node.bind(resolver);
            }
        }

        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            writer.startObject();
            for (Map.Entry<String, Node> entry : fields.entrySet()) {
                writer.name(entry.getKey());
                entry.getValue().$writeTo(writer);
            }
            writer.endObject();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Obj && ((Obj) o).fields.equals(fields);
        }

        @Override
        public int hashCode() {
            return fields.hashCode();
        }

        @Override
        public String toString() {
            return fields.toString();
        }

        public static final class Builder {
            private final Map<String, Node> fields = new LinkedHashMap<>();

            public Builder add(String name, String value) {
                fields.put(name, value == null ? new Null() : new Str(value));
                return this;
            }

            public Builder add(String name, Node value) {
                fields.put(name, value);
                return this;
            }

            public Obj build() {
                return new Obj(fields);
            }
        }
    }

    static final class Arr extends Node {
        private final List<Node> items;

        Arr(List<Node> items) {
            this.items = Collections.unmodifiableList(items);
        }

        @Override
        public boolean isList() {
            return true;
        }

        @Override
        public List<Node> asList() {
            return items;
        }

        @Override
        public void bind(Reference.Resolver resolver) {
            for (Node node : items) {
                node.bind(resolver);
            }
        }

        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            writer.startArray();
            for (Node node : items) {
                node.$writeTo(writer);
            }
            writer.endArray();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Arr && ((Arr) o).items.equals(items);
        }

        @Override
        public int hashCode() {
            return items.hashCode();
        }

        @Override
        public String toString() {
            return items.toString();
        }
    }

    static final class Str extends Node {
        private final String value;

        Str(String value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            writer.value(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Str && ((Str) o).value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return '"' + value + '"';
        }
    }

    static final class Num extends Node {
        private final Number value;

        Num(Number value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return value.toString();
        }

        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            if (value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal) {
                writer.value(value.doubleValue());
            } else {
                writer.value(value.longValue());
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Num && ((Num) o).value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return value.toString();
        }
    }

    static final class Bool extends Node {
        private final boolean value;

        Bool(boolean value) {
            this.value = value;
        }

        @Override
        public String asString() {
            return Boolean.toString(value);
        }

        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            writer.value(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Bool && ((Bool) o).value == value;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(value);
        }

        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }

    static final class Null extends Node {
        @Override
        public void $writeTo(TokenWriter writer) throws IOException {
            writer.nullValue();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Null;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    }
}
