package com.amazon.platform.extension.core;

import android.app.Application;

/**
 * Called once when the process starts, with the Application.
 */
public interface AppStartListener {

    void onAppStarting(Application application);
}
