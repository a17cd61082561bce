/*
 * Saves a record of a throwable raised before app startup completes into its own private
 * SharedPreferences file: a descriptor computed from stack frames, the weblabs accessed during app
 * start, the full stack trace, the crash time and a running crash count.
 * saveWeblabsSnapshotOnAppStartCrash is the entry point and calls getDescriptor, which feeds
 * matched stack lines to CrashDescriptorUtil, and getStackTrace, which renders the whole trace.
 * Errors at every stage are caught and logged, so recording never throws into the crashing thread.
 */
package com.amazon.mShop.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.core.services.context.ContextService;
import com.amazon.device.crashmanager.processor.JavaCrashArtifactProcessor;
import com.amazon.device.crashmanager.utils.CrashDescriptorUtil;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.weblab.AccessTrackingWeblab;
import com.amazon.platform.service.ShopKitProvider;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;

public class CrashWeblabSnapshotHelper {
    private static final String TAG = "CrashWeblabSnapshotHelper";

    public static final char WEBLABS_SEPERATOR = ' ';
    /**
     * Android stores this file as crash_weblabs_snapshot.xml, a name on the keep list that
     * CrashLoopDetector checks while deleting files during cold recovery, including inside
     * subdirectories.
     */
    public static final String CRASH_WEBLABS_SNAPSHOT_FILE_NAME = "crash_weblabs_snapshot";
    public static final String CRASH_WEBLABS_SNAPSHOT_KEY_DESCRIPTOR = "descriptor";
    public static final String CRASH_WEBLABS_SNAPSHOT_KEY_WEBLABS = "weblabs";
    public static final String CRASH_WEBLABS_SNAPSHOT_KEY_STACKTRACE = "stacktrace";
    public static final String CRASH_WEBLABS_SNAPSHOT_KEY_CRASH_TIME = "time";
    public static final String CRASH_WEBLABS_SNAPSHOT_KEY_CRASH_COUNT = "count";

    /**
     * commit writes synchronously, so the snapshot is on disk before the crashing process goes on.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveWeblabsSnapshotOnAppStartCrash(Throwable ex, Context context) {
        if (AppStartTimeline.isAppStartupComplete()) {
            // Only crashes during app startup are recorded
            return;
        }
        if (null == context) {
            // A null argument falls back to the app context from ContextService; if that is also
            // null nothing is saved.
            context = ShopKitProvider.getService(ContextService.class).getAppContext();
        }
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences(CRASH_WEBLABS_SNAPSHOT_FILE_NAME, Context.MODE_PRIVATE);

            // The count grows by one per saved crash, so the first crash stores 1 and a third
            // stores 3.
            int count = sharedPrefs.getInt(CRASH_WEBLABS_SNAPSHOT_KEY_CRASH_COUNT, 0);

            sharedPrefs
                    .edit()
                    .putString(CRASH_WEBLABS_SNAPSHOT_KEY_DESCRIPTOR, getDescriptor(ex))
                    .putString(
                            CRASH_WEBLABS_SNAPSHOT_KEY_WEBLABS,
                            AccessTrackingWeblab.getAppStartAccessedWeblabsWithoutPrefix())
                    .putString(CRASH_WEBLABS_SNAPSHOT_KEY_STACKTRACE, getStackTrace(ex))
                    .putLong(CRASH_WEBLABS_SNAPSHOT_KEY_CRASH_TIME, System.currentTimeMillis())
                    .putInt(CRASH_WEBLABS_SNAPSHOT_KEY_CRASH_COUNT, count + 1)
                    .commit();
        } catch (Throwable e) {
            Log.e(TAG, "Error while saving crash weblabs snapshot", e);
        }
    }

    // Computes a crash descriptor from the stack frames of the throwable
    static String getDescriptor(final Throwable ex) {
        // The result is "failedToGetCrashDescriptor" only when CrashDescriptorUtil throws an
        // Exception; otherwise it is whatever that call returns for the collected frames.
        StringBuilder sb = getStackTraceForDescriptorCalculation(ex);
        String descriptor = "failedToGetCrashDescriptor";
        try {
            descriptor = CrashDescriptorUtil.calculateCrashDescriptor(sb);
        } catch (Exception e) {
            Log.e(TAG, "Error while capturing package details", e);
        }
        return descriptor;
    }

    /**
     * Prints the trace, then appends the REGEX_GROUP_ID group of each line from the first one
     * onward while lines keep matching REGEX_STACK_TRACE_PATTERN; the first line that does not
     * match ends the scan, so if the very first line fails, the builder stays empty.
     */
    private static StringBuilder getStackTraceForDescriptorCalculation(final Throwable ex) {
        StringBuilder sb = new StringBuilder();

        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        StringReader stringReader = null;
        BufferedReader keyValueBufferedReader = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);

            // A null throwable raises a NullPointerException here, which the catch below logs, and
            // an empty builder is returned.
            ex.printStackTrace(printWriter);
            stringReader = new StringReader(stringWriter.toString());
            keyValueBufferedReader = new BufferedReader(stringReader);
            String line = keyValueBufferedReader.readLine();
            if (line != null) {
                do {
                    Matcher m = JavaCrashArtifactProcessor.REGEX_STACK_TRACE_PATTERN.matcher(line);
                    if (m.find()) {
                        sb.append(m.group(JavaCrashArtifactProcessor.REGEX_GROUP_ID));
                        line = keyValueBufferedReader.readLine();
                    } else {
                        break;
                    }
                } while (line != null);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Calculate descriptor failed", t);
        } finally {
            closeCloseable(printWriter);
            closeCloseable(stringWriter);
            closeCloseable(keyValueBufferedReader);
            closeCloseable(stringReader);
        }
        return sb;
    }

    /**
     * Close errors are swallowed so one failed close does not stop the others in the finally
     * block.
     */
    private static void closeCloseable(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * With a null throwable the printStackTrace call fails after the writer exists, so an empty
     * string is returned rather than null.
     */
    private static String getStackTrace(Throwable ex) {
        StringWriter sw = null;
        PrintWriter pw = null;
        String stackTrace = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
        } catch (Throwable t) {
            Log.e(TAG, "getStackTrace failed", t);
        } finally {
            closeCloseable(pw);
            // The text is taken before the writer is closed and is null only when the StringWriter
            // itself was never created.
            stackTrace = sw != null ? sw.toString() : null;
            closeCloseable(sw);
        }
        return stackTrace;
    }
}
