package com.amazon.mShop.navigation;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * The flags of the app-start migration: stage 3 runs the navigation listeners of a cool start
 * early and lets the first loaded page mark the app ready for user interaction. Both are on
 * (T1) unless allocated otherwise.
 */
public final class AppStartNavigationListenersUtil {

    static final String STAGE3_WEBLAB = "MSHOP_ANDROID_APP_START_MIGRATION_STAGE3";
    static final String USER_INTERACTION_READY_FIX_WEBLAB = "MSHOP_ANDROID_APP_START_USER_INTERACTION_READY_FIX";

    private static final AppStartNavigationListenersUtil INSTANCE = new AppStartNavigationListenersUtil();

    private AppStartNavigationListenersUtil() {
    }

    public static AppStartNavigationListenersUtil getInstance() {
        return INSTANCE;
    }

    public boolean isAppStartMigrationStage3Enabled() {
        return "T1".equals(weblabs().getTreatmentAndCacheForAppStartWithoutTrigger(STAGE3_WEBLAB, "T1"));
    }

    public boolean isAppStartMigrationStage3EnabledAndTriggerWeblab() {
        return "T1".equals(weblabs().getTreatmentAndCacheForAppStartWithTrigger(STAGE3_WEBLAB, "T1"));
    }

    public boolean isAppStartMigrationStage3EnabledAndFixUserInteractionReady() {
        return isAppStartMigrationStage3Enabled()
                && "T1".equals(weblabs().getTreatmentAndCacheForAppStartWithoutTrigger(
                        USER_INTERACTION_READY_FIX_WEBLAB, "T1"));
    }

    /**
     * Whether the navigation state component notifies the listeners of a new current location
     * itself. The cool-start tasks only create the listeners early (they do not notify them), so
     * the component always does.
     */
    public boolean canFireOnCurrentLocationChanged() {
        return true;
    }

    private static WeblabService weblabs() {
        return ShopKitProvider.getService(WeblabService.class);
    }
}
