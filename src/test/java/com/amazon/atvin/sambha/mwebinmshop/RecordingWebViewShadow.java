package com.amazon.atvin.sambha.mwebinmshop;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The page side of the miniTV web view: keeps every script the app runs in the page (the events
 * it sends), where the plain shadow keeps only the last.
 */
@Implements(WebView.class)
public class RecordingWebViewShadow extends ShadowWebView {
    private final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        synchronized (scripts) {
            scripts.add(script);
        }
    }

    public List<String> getScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }
}
