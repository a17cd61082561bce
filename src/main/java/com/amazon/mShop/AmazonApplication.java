package com.amazon.mShop;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.amazon.mShop.crash.CrashLoopDetectorInitializer;
import com.amazon.mShop.errorReporting.ErrorReporter;
import com.amazon.mShop.latency.LatencyEvent;
import com.amazon.mShop.partner.ActivityLifecycleEventListener;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.startup.latency.StartupLatencyLoggerExtend;
import com.amazon.mShop.startup.latency.UserStartupTimeDetector;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.core.AppStartListener;
import com.amazon.platform.extension.core.AppStartListenerInitializer;
import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.shopkit2.ExtensionInitializerImpl;
import com.amazon.shopkit2.ServiceRegistryInitializer;
import com.amazon.stubs.keystore.SoftwareAndroidKeyStoreProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: marks the start time, fills the service registry and the extension registry,
 * runs the listeners of the app-start extension point, then starts error reporting (and with it
 * the uptime metrics) and crash-loop detection.
 */
public class AmazonApplication extends Application implements androidx.work.Configuration.Provider {

    private static final String TAG = "AmazonApplication";
    static final String APP_START_LISTENER_INITIALIZER = "com.amazon.shopkit2.AppStartListenerInitializerImpl";

    private static final ActivityLifecycleEventSupplier sActivityLifecycleEventSupplier =
            new ActivityLifecycleEventSupplier();

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework installs the Android key store provider at process start; where none is there
        // (Robolectric) the software stand-in takes its place.
        SoftwareAndroidKeyStoreProvider.install();
        UserStartupTimeDetector.getInstance().markApplicationCreateTime();
        AndroidPlatform.getInstance().setApplicationContext(this);

        final StartupLatencyLoggerExtend latencyLogger = new StartupLatencyLoggerExtend();
        final LatencyEvent onCreateEvent = latencyLogger.start("AmazonApplication.onCreate");
        ServiceRegistryInitializer.INSTANCE.initialize(this, latencyLogger);
        new ExtensionInitializerImpl(latencyLogger).initialize();
        registerActivityLifecycleCallbacks(sActivityLifecycleEventSupplier.mCallbacks);
        runAppStartListeners(latencyLogger);
        // The order of the app's onCreate tasks: error reporting after the app-start listeners
        // (which hand over the context and localization it reads), crash-loop detection last, so
        // its handler is the first to see a crash.
        ErrorReporter.startSession(this);
        CrashLoopDetectorInitializer.install(this);
        onCreateEvent.end();
    }

    /**
     * WorkManager starts on demand with the default configuration (the manifest has no start-up
     * provider for it).
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    private void runAppStartListeners(StartupLatencyLoggerExtend latencyLogger) {
        final Object initializer = ((ExtensionRegistryImpl) RegistryFactory.getRegistry())
                .getExtensionPointInitializer(APP_START_LISTENER_INITIALIZER);
        if (!(initializer instanceof AppStartListenerInitializer)) {
            Log.e(TAG, "No app-start listener initializer registered");
            return;
        }
        for (AppStartListener listener : ((AppStartListenerInitializer) initializer).getAppStartListeners()) {
            final LatencyEvent event = latencyLogger.start("AppStartListener_" + listener.getClass().getName());
            listener.onAppStarting(this);
            event.end();
        }
    }

    /** Tells the activity lifecycle listeners of the app. */
    public static ActivityLifecycleEventSupplier getActivityLifecycleEventSupplier() {
        return sActivityLifecycleEventSupplier;
    }

    /**
     * Tells its listeners of the app's activity lifecycle: resume, pause and destroy as they
     * happen, and creation when an activity fires it (the launcher does, at the end of its start).
     */
    public static final class ActivityLifecycleEventSupplier {

        private final CopyOnWriteArrayList<ActivityLifecycleEventListener> mListeners = new CopyOnWriteArrayList<>();

        final NoOpActivityLifecycleCallbacks mCallbacks = new NoOpActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityLifecycleEventListener listener : mListeners) {
                    listener.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleEventListener listener : mListeners) {
                    listener.onPause(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityLifecycleEventListener listener : mListeners) {
                    listener.onDestroy(activity);
                }
            }
        };

        ActivityLifecycleEventSupplier() {
        }

        public void addActivityContextListener(ActivityLifecycleEventListener listener) {
            mListeners.addIfAbsent(listener);
        }

        public void removeActivityContextListener(ActivityLifecycleEventListener listener) {
            mListeners.remove(listener);
        }

        public void fireOnCreate(Activity activity) {
            for (ActivityLifecycleEventListener listener : mListeners) {
                listener.onCreate(activity);
            }
        }
    }
}
