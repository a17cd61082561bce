package com.amazon.mShop.mgf.metrics.events.push;

import android.content.Intent;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Steps of a push's delivery (each recorded with the push's message id), and how a received push
 * is run: weblab MSHOP_ANDROID_PUSH_RECEIVED_ORCHESTRATOR_JOB_SCHEDULER_1071113.
 */
public final class MShopAndroidPushDeliveryWorkflow {
    static final String JOB_SCHEDULER_WEBLAB = "MSHOP_ANDROID_PUSH_RECEIVED_ORCHESTRATOR_JOB_SCHEDULER_1071113";

    private MShopAndroidPushDeliveryWorkflow() {
    }

    public static String getJobSchedulerTreatment() {
        final WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        return weblabService == null ? "T2" : weblabService.getTreatmentWithoutTrigger(JOB_SCHEDULER_WEBLAB, "T2");
    }

    public static void record(final String step, final Intent intent) {
        final String messageId = intent != null ? intent.getStringExtra("messageBusId") : null;
        PushMetrics.record("delivery", step, messageId == null ? "none" : messageId);
    }
}
