/*
 * Gives every PageLoadListener method an empty body, so a page-load listener can extend this class
 * and override only the steps it needs.
 */
package com.amazon.platform.extension.web;

/**
 * A page-load listener that does nothing unless overridden.
 */
public abstract class NoOpPageLoadListener implements PageLoadListener {

    @Override
    public void onPageStarted(PageLoadEvent event) {
    }

    @Override
    public void onPageLoaded(PageLoadEvent event) {
    }

    @Override
    public void onPageError(PageLoadEvent event) {
    }

    @Override
    public void onJavascriptReady(PageLoadEvent event) {
    }

    @Override
    public void onJSRPainted(PageLoadEvent event) {
    }
}
