/*
 * Holds one process-wide wrapper around the system vibrator, built on first use, and fires one
 * default-strength pulse of the given length when the device has a vibrator.
 */
package com.amazon.vsearch.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations that confirm a scan.
 */
public class VibratorUtil {
    private static VibratorUtil instance;
    private final Vibrator vibrator;

    private VibratorUtil(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtil getInstance(Context context) {
        if (instance == null) {
            // Uses the application context's service, so an activity passed in is not kept alive
            // by the static instance.
            instance = new VibratorUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void vibratePhone(long milliseconds) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
