/*
 * Caches one Lens manager per activity in a WeakHashMap, so an entry may be dropped once its
 * activity key is only weakly reachable; the next call for a new activity builds a fresh manager.
 * The method is synchronized, so two threads asking for the same activity share one manager. Each
 * manager gets a fixed ten-second network timeout and, when the activity is a LifecycleOwner, is
 * bound to its lifecycle.
 */
package com.amazon.vsearch.lens.mshop.shopkit;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.vsearch.amazonpay.helpers.LensSDKHelper;
import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.core.LensManagerBuilder;
import com.amazon.vsearch.mshoplib.api.lens.A9VSLensService;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registered for A9VSLensService: builds one Lens manager per activity, with the visual-search
 * account, server and tracking details of the current store, bound to the activity's lifecycle.
 */
public class A9VSLensServiceImpl implements A9VSLensService {
    private static final long NETWORK_TIMEOUT_MS = 10_000L;
    private final Map<Activity, LensManager> managers = new WeakHashMap<>();

    @Override
    public synchronized LensManager getLensManagerInstance(Activity activity) {
        LensManager manager = managers.get(activity);
        if (manager == null) {
            LensManagerBuilder builder = new LensManagerBuilder().context(activity)
                    .credentials(LensSDKHelper.getCredentials())
                    .hostInfo(LensSDKHelper.getHostInfo())
                    .trackingInfo(LensSDKHelper.getTrackingInfo(activity))
                    .networkTimeout(NETWORK_TIMEOUT_MS);
            if (activity instanceof LifecycleOwner) {
                builder.bindToLifecycle((LifecycleOwner) activity);
            }
            manager = builder.build();
            managers.put(activity, manager);
        }
        return manager;
    }
}
