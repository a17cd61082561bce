package com.amazon.platform.extension.web;

/**
 * A listener of extension point {@value PageLoadEventDispatcher#EXTENSION_POINT}: told of the
 * page-load steps of the app's web views.
 */
public interface PageLoadListener {

    void onPageStarted(PageLoadEvent event);

    void onPageLoaded(PageLoadEvent event);

    void onPageError(PageLoadEvent event);

    void onJavascriptReady(PageLoadEvent event);

    void onJSRPainted(PageLoadEvent event);
}
