/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

/** Holds the address of the JS runtime; the stand-in has no native runtime, so it is 0. */
public class JavaScriptContextHolder {
    private long mContext;

    public JavaScriptContextHolder(long context) {
        mContext = context;
    }

    public synchronized long get() {
        return mContext;
    }

    public synchronized void clear() {
        mContext = 0;
    }
}
