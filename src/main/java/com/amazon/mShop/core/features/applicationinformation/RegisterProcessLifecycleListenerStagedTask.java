/*
 * At its app-start stage, this task reads every executable of the lifecycle extension point from
 * the registry. It adds each one to the process lifecycle on the main thread, posting there when
 * apply runs on another thread. Observers registered this way get process-wide events, not
 * per-activity ones. Objects of neither accepted type are logged and skipped.
 */
package com.amazon.mShop.core.features.applicationinformation;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.core.services.applicationinformation.ProcessLifecycleListener;
import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.platform.extension.ExecutableFactory;
import com.amazon.platform.extension.RegistryFactory;

/**
 * Registers the observers of extension point com.amazon.app.lifecycle with the process lifecycle.
 * An observer that is a {@link LifecycleObserver} is added as it is; one that is only a
 * {@link ProcessLifecycleListener} gets its resume, pause and stop calls from an adapter.
 */
public class RegisterProcessLifecycleListenerStagedTask extends StagedTask {

    private static final String TAG = RegisterProcessLifecycleListenerStagedTask.class.getSimpleName();
    static final String EXTENSION_POINT = "com.amazon.app.lifecycle";

    @Override
    protected void apply(StagedTaskContext context) {
        // Executables are read when the runnable runs, so a posted registration sees the registry
        // as it is then, not as it was when apply was called.
        final Runnable register = () -> {
            for (Object observer : new ExecutableFactory<>(EXTENSION_POINT, "class")
                    .getExecutables(RegistryFactory.getRegistry())) {
                register(observer);
            }
        };
        // Observers must be added on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            // When posted, apply returns before any observer is registered, so callers cannot
            // count on the observers being in place right after it.
            new Handler(Looper.getMainLooper()).post(register);
        }
    }

    private static void register(Object observer) {
        // The LifecycleObserver check comes first, so an object of both kinds is added directly,
        // not wrapped, and is registered only once.
        if (observer instanceof LifecycleObserver) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleObserver) observer);
        } else if (observer instanceof ProcessLifecycleListener) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new ListenerAdapter((ProcessLifecycleListener) observer));
        } else {
            Log.w(TAG, "Not a lifecycle observer: " + observer.getClass().getName());
        }
    }

    /**
     * Forwards only resume, pause and stop; create, start and destroy keep
     * DefaultLifecycleObserver's empty defaults, so the listener never hears them.
     */
    private static final class ListenerAdapter implements DefaultLifecycleObserver {
        private final ProcessLifecycleListener mListener;

        ListenerAdapter(ProcessLifecycleListener listener) {
            mListener = listener;
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            mListener.onResume();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            mListener.onPause();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            mListener.onStop();
        }
    }
}
