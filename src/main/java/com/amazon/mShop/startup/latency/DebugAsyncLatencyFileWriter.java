/*
 * Appends start-up latency records to a file in the app's private files directory as one line per
 * record, using each record's string form. As an AsyncTask, the work runs off the main thread.
 */
package com.amazon.mShop.startup.latency;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import mShopAndroid.StartupLatency;

/**
 * Debug builds: appends each start-up latency record, as one JSON line, to a file of the app.
 */
class DebugAsyncLatencyFileWriter extends AsyncTask<StartupLatency, Void, Void> {
    static final String FILE_NAME = "startup_latency.log";
    private static final String TAG = DebugAsyncLatencyFileWriter.class.getSimpleName();

    private final File mFile;

    DebugAsyncLatencyFileWriter(final Context context) {
        mFile = new File(context.getFilesDir(), FILE_NAME);
    }

    @Override
    protected Void doInBackground(final StartupLatency... records) {
        // The file is opened in append mode, so each run adds to the earlier records. A write
        // failure is only logged, and the task returns nothing either way.
        try (FileOutputStream out = new FileOutputStream(mFile, true)) {
            for (final StartupLatency record : records) {
                out.write((record + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (final IOException e) {
            Log.e(TAG, "Writing " + mFile + " failed", e);
        }
        return null;
    }
}
