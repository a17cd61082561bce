package com.amazon.mShop.mdcs;

import android.content.Context;

import com.amazon.mShop.startup.AppStartupListener;

/**
 * Startup listener (point com.amazon.mShop.android.startup.events): connects the data channel
 * once the app has started.
 */
public class MDCSAppStartupListener implements AppStartupListener {

    @Override
    public void onAppStartup(final Context context) {
        MDCSServiceImpl.getInstance().connectAfterStartup();
    }
}
