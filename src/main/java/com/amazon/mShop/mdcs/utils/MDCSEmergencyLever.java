package com.amazon.mShop.mdcs.utils;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Switches of the data channel. The service and its storage are on; acknowledgement mode follows
 * weblab BW_MSHOP_MDCS_ACK_ANDROID_1153720 (T1 on).
 */
public final class MDCSEmergencyLever {
    static final String ACK_WEBLAB = "BW_MSHOP_MDCS_ACK_ANDROID_1153720";

    private static final MDCSEmergencyLever INSTANCE = new MDCSEmergencyLever();

    private MDCSEmergencyLever() {
    }

    public static MDCSEmergencyLever getInstance() {
        return INSTANCE;
    }

    public boolean shouldStartMDCSService() {
        return true;
    }

    public boolean shouldEnableStorageService() {
        return true;
    }

    public boolean shouldEnableACK() {
        try {
            return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithoutTrigger(ACK_WEBLAB, "C"));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
