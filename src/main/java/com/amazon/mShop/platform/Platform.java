package com.amazon.mShop.platform;

import com.amazon.rio.j2me.client.persistence.DataStore;

/**
 * The process-wide facade of the host: its context, settings store and main thread.
 */
public interface Platform {

    Object getApplicationContext();

    DataStore getDataStore();

    /** Runs the runnable later on the main thread. */
    void invokeLater(Runnable runnable);

    /** Gives the platform of the process. */
    final class Factory {

        private Factory() {
        }

        public static Platform getInstance() {
            return AndroidPlatform.getInstance();
        }
    }
}
