/* API client stand-in (aapi.client): a small untyped client for the app's JSON resource API over HTTP. */
package aapi.client.core;

import com.fasterxml.jackson.core.JsonParser;

/** Reads the JSON tokens a node is parsed from. */
public interface TokenReader {
    JsonParser parser();
}
