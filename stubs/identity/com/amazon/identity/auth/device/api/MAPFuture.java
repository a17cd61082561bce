/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

/** The answer of an account call: a result bundle, or an error bundle thrown as MAPCallbackErrorException. */
public class MAPFuture<T> {
    private final T mResult;
    private final Bundle mError;

    MAPFuture(T result, Bundle error) {
        mResult = result;
        mError = error;
    }

    public T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException {
        if (mError != null) {
            throw new MAPCallbackErrorException(mError);
        }
        return mResult;
    }
}
