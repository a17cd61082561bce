package com.amazon.atvin.sambha.mwebinmshop.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends events to the page as DOM custom events on its window.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static void dispatchCustomEvent(WebView webView, String eventName, ValueCallback<String> callback) {
        evaluate(webView, "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName) + "));", callback);
    }

    /** The details go to the page as the event's detail object. */
    public static void dispatchCustomEventWithDetail(WebView webView, String eventName, Map<String, Object> detail,
            ValueCallback<String> callback) {
        String json = detail != null ? String.valueOf(JSONObject.wrap(detail)) : "null";
        evaluate(webView, "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ", {detail: " + json + "}));", callback);
    }

    /** A tap in the top left corner, so the page counts as touched (media may then play). */
    public static void dispatchTouchEvent(WebView webView) {
        if (webView == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
        webView.dispatchTouchEvent(down);
        webView.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static void evaluate(WebView webView, String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }
}
