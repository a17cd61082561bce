package com.amazon.mShop.amrut.shopkitservice.api;

import android.app.Activity;
import android.app.Application;

import com.amazon.mShop.latency.StartupLatencyLogger;

/**
 * The start of the payments-only app flavor, which replaces the staged start of the launcher.
 */
public interface AmazonPayAmrutShopkitService {

    boolean isAmrutFlavor();

    void amazonPayAppStartupActivityOnCreateOrchestrator(Application application, Activity activity,
            StartupLatencyLogger startupLatencyLogger);

    void amazonPayAppLegacyStartupSequenceOnCreateOrchestrator(Application application, Activity activity,
            StartupLatencyLogger startupLatencyLogger);
}
