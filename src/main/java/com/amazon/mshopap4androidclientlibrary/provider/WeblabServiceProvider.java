/*
 * Reads treatments from the app's WeblabService behind a singleton. Each flag method asks for a
 * named treatment with trigger and is true only when it equals "T1". Any other treatment,
 * including the "C" default used when none is allocated, reads as disabled.
 */
package com.amazon.mshopap4androidclientlibrary.provider;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mshopap4androidclientlibrary.model.UseCase;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Reads the library's weblab treatments from the app's weblab service.
 */
public final class WeblabServiceProvider {
    private static final String CONTROL = "C";
    private static final WeblabServiceProvider INSTANCE = new WeblabServiceProvider();

    private WeblabServiceProvider() {
    }

    public static WeblabServiceProvider init() {
        return INSTANCE;
    }

    public String getWeblabTreatment(String weblabName) {
        // Same lookup as the method below but without the trigger call; both fall back to CONTROL.
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithoutTrigger(weblabName, CONTROL);
    }

    public String getWeblabTreatmentAndTrigger(String weblabName) {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger(weblabName, CONTROL);
    }

    public boolean isEapPreloadTagRemovalEnabled() {
        return "T1".equals(getWeblabTreatmentAndTrigger("AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779"));
    }

    public boolean isLocaleAdditionEnabled() {
        return "T1".equals(getWeblabTreatmentAndTrigger("AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION_721059"));
    }

    public boolean isPassiveDownloadTestEnabled(UseCase useCase) {
        if (useCase == UseCase.SCAN_AND_PAY) {
            return "T1".equals(getWeblabTreatmentAndTrigger("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN_895195"));
        }
        if (useCase == UseCase.INTENT) {
            return "T1".equals(getWeblabTreatmentAndTrigger("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT_895196"));
        }
        // Only SCAN_AND_PAY and INTENT have a speed-test weblab; DEEP_INTENT and null return false
        // without asking the service.
        return false;
    }

    public boolean isTransactionHistoryForPushNotificationEnabled() {
        return "T1".equals(getWeblabTreatmentAndTrigger("IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848"));
    }
}
