/*
 * An injectable factory that creates the root views into which features render.
 */
package com.amazon.mobile.ssnap.util;

import android.content.Context;

import com.amazon.mobile.ssnap.SsnapRootView;
import com.facebook.react.ReactRootView;

import javax.inject.Inject;

/**
 * Makes the root views features render into.
 */
public class SsnapRootViewProvider {
    @Inject
    public SsnapRootViewProvider() {
    }

    public SsnapRootView create(boolean touchThrough, Context context, ReactRootView.ReactRootViewEventListener listener) {
        // The touch-through flag is fixed when the view is constructed. The event listener is
        // attached before the view is returned, so the caller gets a fully wired view.
        SsnapRootView view = new SsnapRootView(context, touchThrough);
        view.setEventListener(listener);
        return view;
    }
}
