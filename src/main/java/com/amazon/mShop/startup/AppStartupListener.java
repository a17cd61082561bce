package com.amazon.mShop.startup;

import android.content.Context;

/**
 * A listener of extension point {@value AppStartupListenerInitializer#EXTENSION_POINT}: told
 * when the launcher activity starts the app, before the home screen opens.
 */
public interface AppStartupListener {

    void onAppStartup(Context context);
}
