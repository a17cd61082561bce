/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a JS application renders into. Without a JS engine nothing renders here: the host that
 * runs the application attaches it, which tells the listener as the real view does.
 */
public class ReactRootView extends FrameLayout {
    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }

    private ReactRootViewEventListener mRootViewEventListener;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        mRootViewEventListener = eventListener;
    }

    /** Called by the host once the application named by moduleName is running in this view. */
    public void onAttachedToReactInstance(String moduleName, Bundle appProperties) {
        mJSModuleName = moduleName;
        mAppProperties = appProperties;
        if (mRootViewEventListener != null) {
            mRootViewEventListener.onAttachedToReactInstance(this);
        }
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public void setAppProperties(Bundle appProperties) {
        mAppProperties = appProperties;
    }

    public void unmountReactApplication() {
        mJSModuleName = null;
        removeAllViews();
    }
}
