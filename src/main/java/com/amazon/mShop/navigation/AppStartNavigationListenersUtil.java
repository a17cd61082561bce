package com.amazon.mShop.navigation;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Decides, by weblab, whether the app start runs its navigation listeners in the third-stage
 * order (listeners invoked by the start tasks after the first page) or as they come.
 */
public class AppStartNavigationListenersUtil {
    static final String STAGE3_WEBLAB = "MSHOP_ANDROID_APP_START_MIGRATION_STAGE_3";
    private static final AppStartNavigationListenersUtil INSTANCE = new AppStartNavigationListenersUtil();

    public static AppStartNavigationListenersUtil getInstance() {
        return INSTANCE;
    }

    public boolean isAppStartMigrationStage3Enabled() {
        return "T1".equals(getWeblabService().getTreatmentWithoutTrigger(STAGE3_WEBLAB, "C"));
    }

    public boolean isAppStartMigrationStage3EnabledAndTriggerWeblab() {
        return "T1".equals(getWeblabService().getTreatmentWithTrigger(STAGE3_WEBLAB, "C"));
    }

    public boolean isAppStartMigrationStage3EnabledAndFixUserInteractionReady() {
        return isAppStartMigrationStage3Enabled();
    }

    /**
     * Under stage 3 the listeners of the first location are run by the start tasks, so the state
     * component must not fire them itself.
     */
    public boolean canFireOnCurrentLocationChanged() {
        return !isAppStartMigrationStage3Enabled();
    }

    private WeblabService getWeblabService() {
        return ShopKitProvider.getService(WeblabService.class);
    }
}
