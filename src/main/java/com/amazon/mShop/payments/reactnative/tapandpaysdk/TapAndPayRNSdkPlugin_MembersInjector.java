/*
 * Static setters write each injected helper straight into a plugin's fields.
 * TapAndPayPluginModule's component calls all three in turn, so a plugin is complete only after
 * that component's inject has run.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.AttestationUtil;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.util.TapAndPayUtil;
import com.google.gson.Gson;

/**
 * Sets TapAndPayRNSdkPlugin's @Inject fields, as Dagger generates it (no annotation processor
 * runs in this build).
 */
public final class TapAndPayRNSdkPlugin_MembersInjector {
    /**
     * The constructor is private, so the class is never instantiated.
     */
    private TapAndPayRNSdkPlugin_MembersInjector() {
    }

    public static void injectAttestationUtil(TapAndPayRNSdkPlugin instance, AttestationUtil attestationUtil) {
        instance.attestationUtil = attestationUtil;
    }

    public static void injectTapAndPayUtil(TapAndPayRNSdkPlugin instance, TapAndPayUtil tapAndPayUtil) {
        instance.tapAndPayUtil = tapAndPayUtil;
    }

    public static void injectGson(TapAndPayRNSdkPlugin instance, Gson gson) {
        instance.gson = gson;
    }
}
