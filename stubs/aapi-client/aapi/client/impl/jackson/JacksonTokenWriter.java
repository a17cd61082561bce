/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.impl.jackson;

import aapi.client.core.TokenWriter;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public class JacksonTokenWriter implements TokenWriter {
    private final JsonGenerator generator;

    public JacksonTokenWriter(JsonGenerator generator) {
        this.generator = generator;
    }

    @Override
    public void startObject() throws IOException {
        generator.writeStartObject();
    }

    @Override
    public void endObject() throws IOException {
        generator.writeEndObject();
    }

    @Override
    public void startArray() throws IOException {
        generator.writeStartArray();
    }

    @Override
    public void endArray() throws IOException {
        generator.writeEndArray();
    }

    @Override
    public void name(String name) throws IOException {
        generator.writeFieldName(name);
    }

    @Override
    public void value(String value) throws IOException {
        generator.writeString(value);
    }

    @Override
    public void value(double value) throws IOException {
        generator.writeNumber(value);
    }

    @Override
    public void value(long value) throws IOException {
        generator.writeNumber(value);
    }

    @Override
    public void value(boolean value) throws IOException {
        generator.writeBoolean(value);
    }

    @Override
    public void nullValue() throws IOException {
        generator.writeNull();
    }
}
