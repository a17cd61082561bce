package com.amazon.mShop.crash;

import android.app.Application;

import com.amazon.mShop.util.BuildUtils;

/**
 * Installs crash-loop detection for the application: {@link CrashLoopDetector} becomes the first
 * uncaught-exception handler, and the handler it passes each crash on to saves the weblab
 * snapshot and runs the cold recovery check ({@link CrashLoopDetector#onHandlerPreCompleted})
 * before the handler that was there before.
 */
public final class CrashLoopDetectorInitializer {
    /** The handler found before the first install, so a later Application of this process starts from it. */
    private static Thread.UncaughtExceptionHandler sProcessHandler;
    private static boolean sCaptured;

    private CrashLoopDetectorInitializer() {
    }

    public static synchronized CrashLoopDetector install(final Application application) {
        if (!sCaptured) {
            sProcessHandler = Thread.getDefaultUncaughtExceptionHandler();
            sCaptured = true;
        }
        final Thread.UncaughtExceptionHandler processHandler = sProcessHandler;
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            CrashWeblabSnapshotHelper.saveWeblabsSnapshotOnAppStartCrash(ex, application);
            CrashLoopDetector.onHandlerPreCompleted(application, thread, ex);
            if (processHandler != null) {
                processHandler.uncaughtException(thread, ex);
            }
        });
        final CrashLoopDetector detector = new CrashLoopDetector(application);
        detector.setVersionName(BuildUtils.getVersionName(application));
        detector.setupCrashHandler();
        detector.setupTermination();
        return detector;
    }
}
