/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.impl.jackson;

import aapi.client.core.TokenReader;

import com.fasterxml.jackson.core.JsonParser;

import java.io.Closeable;
import java.io.IOException;

/** Gives a token reader over JSON bytes; closing it closes the parser. */
public class JacksonTokenReaderProvider implements Closeable {
    private final JsonParser parser;

    public JacksonTokenReaderProvider(byte[] json) throws IOException {
        parser = JacksonImpl.JSON_FACTORY.createParser(json);
    }

    public TokenReader provide() {
        return () -> parser;
    }

    @Override
    public void close() throws IOException {
        parser.close();
    }
}
