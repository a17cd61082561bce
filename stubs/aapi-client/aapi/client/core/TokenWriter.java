/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core;

import java.io.IOException;

/** Writes a node as JSON tokens. */
public interface TokenWriter {
    void startObject() throws IOException;

    void endObject() throws IOException;

    void startArray() throws IOException;

    void endArray() throws IOException;

    void name(String name) throws IOException;

    void value(String value) throws IOException;

    void value(double value) throws IOException;

    void value(long value) throws IOException;

    void value(boolean value) throws IOException;

    void nullValue() throws IOException;
}
