/*
 * Turns each page-load step of a web view into a PageLoadEvent and hands it to every listener, in
 * list order. The listeners are built on the first fire call of a dispatcher instance and then
 * reused. Each instance therefore has its own list, and a registry change after that first call is
 * not seen.
 */
package com.amazon.platform.extension.web;

import android.webkit.WebView;

import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the page-load listeners registered for {@value #EXTENSION_POINT} (created on the first
 * event, in registration order) of each page-load step.
 */
public class PageLoadEventDispatcher {

    public static final String EXTENSION_POINT = "com.amazon.mShop.android.pageLoad.events";

    private List<PageLoadListener> mListeners;

    public void fireOnPageStarted(WebView view, String url) {
        // Status 0 and a null reason mark a step that is neither an error nor script readiness;
        // only fireOnPageError sets a status, and only fireOnJavascriptReady sets a reason.
        final PageLoadEvent event = new PageLoadEvent(view, url, 0, null);
        for (PageLoadListener listener : listeners()) {
            listener.onPageStarted(event);
        }
    }

    public void fireOnPageLoaded(WebView view, String url) {
        final PageLoadEvent event = new PageLoadEvent(view, url, 0, null);
        for (PageLoadListener listener : listeners()) {
            listener.onPageLoaded(event);
        }
    }

    public void fireOnPageError(WebView view, String url, int statusCode) {
        final PageLoadEvent event = new PageLoadEvent(view, url, statusCode, null);
        for (PageLoadListener listener : listeners()) {
            listener.onPageError(event);
        }
    }

    public void fireOnJavascriptReady(WebView view, String url, String reason) {
        final PageLoadEvent event = new PageLoadEvent(view, url, 0, reason);
        for (PageLoadListener listener : listeners()) {
            listener.onJavascriptReady(event);
        }
    }

    public void fireOnJSRPainted(WebView view, String url) {
        final PageLoadEvent event = new PageLoadEvent(view, url, 0, null);
        for (PageLoadListener listener : listeners()) {
            listener.onJSRPainted(event);
        }
    }

    private synchronized List<PageLoadListener> listeners() {
        // Synchronized so that two threads firing the first event together build the list only
        // once. Classes that cannot be created, or are not PageLoadListeners, are left out.
        if (mListeners == null) {
            mListeners = new ArrayList<>(new ExecutableFactory<>(EXTENSION_POINT, "class", PageLoadListener.class)
                    .getExecutables(RegistryFactory.getRegistry()));
        }
        return mListeners;
    }
}
