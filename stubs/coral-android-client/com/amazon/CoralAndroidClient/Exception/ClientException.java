// Stand-in for the Coral Android client library (not served): a failed service call.
package com.amazon.CoralAndroidClient.Exception;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
