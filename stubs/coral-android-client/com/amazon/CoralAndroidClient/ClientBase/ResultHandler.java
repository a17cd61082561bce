// Stand-in for the Coral Android client library (not served): receives the result of an async call.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.ClientException;

public interface ResultHandler {
    void onSuccess(ClientOutput clientOutput);

    void onException(ClientException exception);
}
