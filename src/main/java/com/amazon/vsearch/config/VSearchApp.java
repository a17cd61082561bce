package com.amazon.vsearch.config;

import android.content.Context;

import com.amazon.mShop.platform.Platform;

/**
 * The visual-search part's view of the app: its context and the store it runs in.
 */
public class VSearchApp {
    private static final VSearchApp INSTANCE = new VSearchApp();

    public static VSearchApp getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return (Context) Platform.Factory.getInstance().getApplicationContext();
    }
}
