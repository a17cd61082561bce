/*
 * Forwards a store bottom nav's tab-updated and tab-selected events to every listener built from
 * the extension registry. The listeners are created on the first notification and cached for the
 * dispatcher's lifetime, so the registry is read only once.
 */
package com.amazon.mShop.storemodes.extension;

import android.util.Log;
import android.view.View;

import com.amazon.platform.extension.ConfigurationElement;
import com.amazon.platform.extension.ExtensionException;
import com.amazon.platform.extension.RegistryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a store's bottom nav events to the listeners registered at {@value #EXTENSION_POINT}. A
 * listener whose class cannot be made is skipped.
 */
public class StoreModesBottomNavEventDispatcher {
    private static final String TAG = StoreModesBottomNavEventDispatcher.class.getSimpleName();
    static final String EXTENSION_POINT = "com.amazon.mShop.storemodes.bottom-nav-events";

    /**
     * This stays null until the first notify call. After that the cached list is reused, and
     * listeners registered later are never seen.
     */
    private List<StoreModesBottomNavEventListener> listeners;

    public void notifyTabUpdated(View tabView, String buttonType, String storeName, int position) {
        // Listeners are called in registry order. An exception thrown by one stops the loop, so
        // the listeners after it are not told.
        for (StoreModesBottomNavEventListener listener : getListeners()) {
            listener.onTabUpdated(tabView, buttonType, storeName, position);
        }
    }

    public void notifyTabSelected(int position) {
        for (StoreModesBottomNavEventListener listener : getListeners()) {
            listener.onTabSelected(position);
        }
    }

    private List<StoreModesBottomNavEventListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
            for (ConfigurationElement element : RegistryFactory.getRegistry().getConfigurationElementsFor(EXTENSION_POINT)) {
                try {
                    // This builds the class named by the element's "class" attribute. A class that
                    // is not a listener fails the cast with a RuntimeException and is skipped.
                    listeners.add((StoreModesBottomNavEventListener) element.createExecutableExtension("class"));
                } catch (ExtensionException | RuntimeException | LinkageError e) {
                    // LinkageError is caught as well, so a class that cannot be loaded only costs
                    // a warning and never breaks the bar.
                    Log.w(TAG, "Skipping listener " + element.getAttribute("class") + ": " + e);
                }
            }
        }
        return listeners;
    }
}
