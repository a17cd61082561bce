/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule() {
        mReactApplicationContext = null;
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        if (mReactApplicationContext == null) {
            throw new IllegalStateException("No ReactApplicationContext for module " + getName());
        }
        return mReactApplicationContext;
    }

    protected final ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
        // Unlike React Native, this returns null silently when no active instance exists, without
        // logging a warning first.
        return mReactApplicationContext != null && mReactApplicationContext.hasActiveCatalystInstance()
                ? mReactApplicationContext : null;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext == null ? null : mReactApplicationContext.getCurrentActivity();
    }
}
