/* React Native stand-in (Java only, no JS engine): the bridge API surface the app calls. */
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static Handler sMainHandler;

    private static synchronized Handler getMainHandler() {
        // Unlike React Native, which creates this handler once, the stub replaces it whenever the
        // main looper has changed.
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new AssertionError("Expected to run on UI thread!");
        }
    }

    public static void assertNotOnUiThread() {
        if (isOnUiThread()) {
            throw new AssertionError("Expected not to run on UI thread!");
        }
    }

    public static boolean runOnUiThread(Runnable runnable) {
        return getMainHandler().post(runnable);
    }

    public static boolean runOnUiThread(Runnable runnable, long delayInMs) {
        return getMainHandler().postDelayed(runnable, delayInMs);
    }
}
