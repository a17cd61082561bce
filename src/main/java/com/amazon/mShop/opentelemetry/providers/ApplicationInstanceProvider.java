package com.amazon.mShop.opentelemetry.providers;

import android.app.Application;

import com.amazon.platform.extension.core.AppStartListener;

/**
 * Gives the telemetry (trace) providers the Application, which {@link ApplicationInjectionHandler} hands over when the
 * process starts.
 */
public final class ApplicationInstanceProvider {

    private static volatile Application sApplication;

    private ApplicationInstanceProvider() {
    }

    /**
     * @throws IllegalStateException before the process start handed the Application over
     */
    public static Application getApplication() {
        final Application application = sApplication;
        if (application == null) {
            throw new IllegalStateException("The Application was not injected yet");
        }
        return application;
    }

    /** Keeps the Application at process start. */
    public static class ApplicationInjectionHandler implements AppStartListener {
        @Override
        public void onAppStarting(Application application) {
            sApplication = application;
        }
    }
}
