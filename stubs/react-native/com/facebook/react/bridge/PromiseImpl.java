/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

/**
 * A promise handed to a native method. As in the bridge, it settles once: the result goes to the
 * resolve callback, a rejection to the reject callback as a map {code, message, userInfo}.
 */
public class PromiseImpl implements Promise {
    private static final String DEFAULT_ERROR = "EUNSPECIFIED";

    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
        }
        mResolve = null;
        mReject = null;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        reject(code, null, throwable, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message, throwable, null);
    }

    @Override
    public void reject(Throwable throwable) {
        reject(null, null, throwable, null);
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        reject(null, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(code, null, null, userInfo);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        reject(code, null, throwable, userInfo);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(code, message, null, userInfo);
    }

    @Override
    public void reject(String message) {
        reject(null, message, null, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        if (mReject == null) {
            mResolve = null;
            return;
        }
        // The error map gets only code, message and userInfo. React Native's PromiseImpl also adds
        // a nativeStackAndroid array built from the throwable's stack trace.
        WritableMap error = new WritableNativeMap();
        error.putString("code", code != null ? code : DEFAULT_ERROR);
        if (message != null) {
            error.putString("message", message);
        } else if (throwable != null) {
            error.putString("message", throwable.getMessage());
        } else {
            error.putString("message", "Error not specified.");
        }
        if (userInfo != null) {
            error.putMap("userInfo", userInfo);
        } else {
            error.putNull("userInfo");
        }
        mReject.invoke(error);
        mResolve = null;
        mReject = null;
    }
}
