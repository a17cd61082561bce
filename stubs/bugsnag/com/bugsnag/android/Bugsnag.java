/*
 * Stand-in for the Bugsnag error-reporting SDK (com.bugsnag:bugsnag-android is not served here).
 * It keeps the members the app calls: start with a configuration and its on-error hooks, handled
 * errors (notify) and uncaught ones, which are logged (tag "Bugsnag") instead of being sent,
 * breadcrumbs and feature flags carried by each event, the launch period, and the last-run info:
 * a file under the app's files dir records whether the run crashed, and the next start reads it.
 */
package com.bugsnag.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Bugsnag {
    private static final String TAG = "Bugsnag";
    static final String LAST_RUN_INFO_FILE = "bugsnag-last-run-info";
    private static final int MAX_BREADCRUMBS = 100;

    private static Configuration sConfig;
    private static File sLastRunFile;
    private static LastRunInfo sLastRunInfo;
    private static volatile boolean sLaunching;
    private static boolean sHandlerInstalled;
    private static final Deque<String> sBreadcrumbs = new ArrayDeque<>();
    private static final Map<String, String> sFeatureFlags = new LinkedHashMap<>();

    private Bugsnag() {
    }

    /**
     * Starts reporting for the app: reads what the previous run left in the last-run file, marks
     * this run as not crashed, opens the launch period and catches uncaught errors (the handler
     * found before is called after each).
     */
    public static synchronized void start(Context context, Configuration config) {
        sConfig = config;
        sLastRunFile = new File(context.getFilesDir(), LAST_RUN_INFO_FILE);
        sLastRunInfo = sLastRunFile.exists() ? new LastRunInfo(read(sLastRunFile).contains("crashed=true")) : null;
        write("crashed=false");
        sBreadcrumbs.clear();
        sFeatureFlags.clear();
        sLaunching = true;
        if (config.getLaunchDurationMillis() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(Bugsnag::markLaunchCompleted, config.getLaunchDurationMillis());
        }
        if (!sHandlerInstalled) {
            // One handler for the process; it reports to the session started last.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                onUncaught(error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
            sHandlerInstalled = true;
        }
        Log.i(TAG, "started; previous run " + (sLastRunInfo == null ? "unknown (first launch)"
                : sLastRunInfo.getCrashed() ? "crashed" : "did not crash"));
    }

    /** What the previous run left, or null when there was none (a first launch). */
    public static synchronized LastRunInfo getLastRunInfo() {
        client();
        return sLastRunInfo;
    }

    /** Ends the launch period: later crashes are no longer crashes during launch. */
    public static void markLaunchCompleted() {
        client();
        sLaunching = false;
        Log.i(TAG, "launch completed");
    }

    /** Reports a handled error (severity warning); the callback runs after the configured hooks. */
    public static void notify(Throwable error, OnErrorCallback onError) {
        deliver(new Event(error, Severity.WARNING, false), onError);
    }

    public static synchronized void leaveBreadcrumb(String message, Map<String, Object> metadata, BreadcrumbType type) {
        client();
        if (sBreadcrumbs.size() == MAX_BREADCRUMBS) {
            sBreadcrumbs.removeFirst();
        }
        sBreadcrumbs.addLast(type + ": " + message + (metadata.isEmpty() ? "" : " " + metadata));
    }

    public static synchronized void addFeatureFlag(String name, String variant) {
        client();
        sFeatureFlags.put(name, variant);
    }

    public static synchronized void clearFeatureFlag(String name) {
        client();
        sFeatureFlags.remove(name);
    }

    private static void onUncaught(Throwable error) {
        // Recorded first, so the next start knows of the crash whatever the hooks do.
        write("crashed=true\ncrashedDuringLaunch=" + sLaunching);
        try {
            deliver(new Event(error, Severity.ERROR, true), null);
        } catch (RuntimeException e) {
            Log.e(TAG, "could not report the crash", e);
        }
    }

    private static void deliver(Event event, OnErrorCallback onError) {
        final List<OnErrorCallback> hooks;
        synchronized (Bugsnag.class) {
            hooks = new ArrayList<>(client().getOnErrorCallbacks());
            event.setContext(new ArrayList<>(sBreadcrumbs), new LinkedHashMap<>(sFeatureFlags), sLaunching);
        }
        for (OnErrorCallback hook : hooks) {
            if (!hook.onError(event)) {
                return;
            }
        }
        if (onError != null && !onError.onError(event)) {
            return;
        }
        Log.i(TAG, "event " + event);
    }

    private static Configuration client() {
        if (sConfig == null) {
            throw new IllegalStateException("Bugsnag.start was not called");
        }
        return sConfig;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(String text) {
        try {
            Files.write(sLastRunFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "could not write the last-run info", e);
        }
    }
}
