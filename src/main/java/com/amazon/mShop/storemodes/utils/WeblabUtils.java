/*
 * Reads experiment treatments through the WeblabService from ShopKitProvider, or through the
 * Weblabs extension for the Fresh check. Each public check compares the result with a single
 * treatment string and returns that as a yes/no gate. Any other treatment, such as the "C" value
 * passed in, reads as off. One method instead logs the treatments of a map of weblabs as metrics.
 */
package com.amazon.mShop.storemodes.utils;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.storemodes.R;
import com.amazon.mShop.storemodes.metrics.StoreModesMetricsLogger;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;

/**
 * Weblab utils where all of the weblabs for StoreModes Navigation are saved
 * and can be accessed as needed
 */
public class WeblabUtils {
  static final String NAVX_STORE_MODES_SCANNER_FIX_ANDROID = "NAVX_STORE_MODES_SCANNER_FIX_ANDROID_1186240";
  static final String NAVX_STORE_MODES_CART_COUNT_FIX_ANDROID = "NAVX_STORE_MODES_CART_COUNT_FIX_ANDROID_1212097";
  static final String APAY_BOTTOM_NAV_GATING_WEBLAB = "A2I_AMAZONPAY_BOTTOM_NAV_ANDROID_GATING_WEBLAB_1226273";
  static final String NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609 = "NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609";

  private WeblabUtils() {}

  public static void getTreatmentAndTriggerConfigWeblabs(final Map<String, String> modeKeyMap) {
    // The service is fetched again for each entry, and each weblab is read through the triggering
    // call before its metric is logged.
    modeKeyMap.forEach((storeMode, expDate) -> {
      WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
      String trigger = weblabService.getTreatmentWithTrigger(
        storeMode,
        "C"
      );
      // Joins "nav_ckw_2", the text after the last underscore in the key, the mapped value and the
      // treatment with underscores. For example, key A_B_123, value v and treatment T1 give
      // nav_ckw_2_123_v_T1. A key without underscores is used whole, because lastIndexOf returns
      // -1.
      final String name =
        String.join("_", "nav_ckw_2", storeMode.substring(storeMode.lastIndexOf('_') + 1), expDate, trigger);
      StoreModesMetricsLogger.logStoreModesMetrics(name, false);
    });
  }

  /**
   * This is to verify whether the new configurable bottom navigation
   * flow is enabled for Fresh stores or not based on a weblab.
   */
  public static boolean isConfigurableFreshBottomNavEnabled(final String storeMode) {
    boolean isNewNavigationEnabled = false;
    // Only store mode "f" reads the weblab; any other mode, including null, returns false.
    if ("f".equals(storeMode)) {
      isNewNavigationEnabled = "T1".equals(
          Weblabs.getWeblab(R.id.A2I_IN_FRESH_STORE_MODE_CONFIGURABLE_BOTTOM_NAV_ANDROID).getTreatment());
    }
    return isNewNavigationEnabled;
  }

  public static boolean isScannerFixWeblabEnabled() {
    WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
    // Only T2 turns the scanner fix on; T1 and C read as off.
    String treatment = weblabService.getTreatmentWithTrigger(NAVX_STORE_MODES_SCANNER_FIX_ANDROID, "C");
    return ("T2".equals(treatment));
  }

  public static boolean isCartCountFixWeblabEnabled() {
      WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
      String treatment = weblabService.getTreatmentWithTrigger(NAVX_STORE_MODES_CART_COUNT_FIX_ANDROID, "C");
      return ("T1".equals(treatment));
  }

  public static boolean isApayBottomNavGatingWeblabEnabled() {
    WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
    String treatment = weblabService.getTreatmentWithTrigger(APAY_BOTTOM_NAV_GATING_WEBLAB, "C");
    return ("T2".equals(treatment));
}

    public static boolean isSystemBarRefactorFixEnabled() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        // Unlike the other checks, this one uses the app-start cached read without a trigger, and
        // only T1 counts as enabled.
        String treatment = weblabService.getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609, "C");
        return  "T1".equals(treatment);
    }
}
