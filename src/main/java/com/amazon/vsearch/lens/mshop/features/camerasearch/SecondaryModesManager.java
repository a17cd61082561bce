/*
 * Keeps the state shared by camera modes: two static flags, for network and image crop, with one
 * value across all instances and threads, and a per-instance list of failure-page listeners.
 * onTryAgain, onTypeSearch and onUploadPhoto forward a failure-page choice to every registered
 * listener.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch;

import com.amazon.vsearch.lens.mshop.features.camerasearch.failure.FailurePageActionListener;
import com.amazon.vsearch.lens.mshop.listeners.LensCommonListeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State shared by the camera modes: the network connection and whether results crop the picture
 * (both app-wide), and the listeners of the failure page's choices.
 */
public class SecondaryModesManager {
    /**
     * Starts true, so modes assume a connection until setNetworkConnection says otherwise.
     */
    private static volatile boolean networkConnected = true;
    private static volatile boolean imageCropEnabled = false;

    private final LensCommonListeners lensCommonListeners;
    /**
     * A copy-on-write list lets the on* loops iterate over a snapshot, so a listener may
     * unregister itself during a callback.
     */
    private final List<FailurePageActionListener> krakennActionListeners = new CopyOnWriteArrayList<>();

    public SecondaryModesManager(LensCommonListeners lensCommonListeners) {
        this.lensCommonListeners = lensCommonListeners;
    }

    public static void setNetworkConnection(boolean isConnected) {
        networkConnected = isConnected;
    }

    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    public static boolean isImageCropEnabled() {
        return imageCropEnabled;
    }

    public static void setImageCropEnabled(boolean enabled) {
        imageCropEnabled = enabled;
    }

    public LensCommonListeners getLensCommonListeners() {
        return lensCommonListeners;
    }

    public void registerKrakennActionListener(FailurePageActionListener listener) {
        // contains uses equals, so registering the same listener twice still yields one call per
        // event.
        if (!krakennActionListeners.contains(listener)) {
            krakennActionListeners.add(listener);
        }
    }

    public void unregisterKrakennActionListener(FailurePageActionListener listener) {
        krakennActionListeners.remove(listener);
    }

    /** Hands a choice of the failure page to its listeners. */
    public void onTryAgain() {
        // Listeners are called in registration order, on the caller's thread.
        for (FailurePageActionListener listener : krakennActionListeners) {
            listener.tryAgain();
        }
    }

    public void onTypeSearch() {
        for (FailurePageActionListener listener : krakennActionListeners) {
            listener.startTypeSearch();
        }
    }

    /**
     * This class has no dispatcher for backToProduct.
     */
    public void onUploadPhoto() {
        for (FailurePageActionListener listener : krakennActionListeners) {
            listener.uploadPhoto();
        }
    }
}
