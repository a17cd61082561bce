package com.amazon.mobile.mash.embeddedbrowser;

import android.content.Context;

import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.api.MASHCordovaInterface;

/**
 * Web view of the embedded browser that shows third-party pages inside the app.
 */
public class EmbeddedBrowserWebView extends MASHWebView {
    public EmbeddedBrowserWebView(Context context, MASHCordovaInterface cordovaInterface) {
        super(context, cordovaInterface);
    }
}
