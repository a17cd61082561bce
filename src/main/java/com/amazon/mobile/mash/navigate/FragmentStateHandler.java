package com.amazon.mobile.mash.navigate;

import com.amazon.mobile.mash.MASHWebView;

/**
 * A page of the navigation stack: its current URL and its web view.
 */
public interface FragmentStateHandler {
    String getCurrentUrl();

    MASHWebView getWebView();
}
