// Stand-in for the Coral Android client library (not served): opens the connections a client sends
// its calls over, so the caller can add its own headers (such as an access token).
package com.amazon.CoralAndroidClient.Connector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpURLConnectionFactory {
    HttpURLConnection getHttpURLConnection(URL url) throws IOException;
}
