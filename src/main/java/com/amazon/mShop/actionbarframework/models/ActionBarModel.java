/*
 * Keeps one ActionBarConfig whose page list records the onboarded pages. The constructor fills
 * that list from a runtime-config JSON document. Later calls to onboardActionBarPage add to the
 * same list. Both paths go through the same checks, so a page with a null or empty id is rejected,
 * and a page-id and owner pair is stored only once.
 */
package com.amazon.mShop.actionbarframework.models;

import android.text.TextUtils;
import android.util.Log;

import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarframework.presenters.ActionBarOnboardingResult;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pages onboarded to the action bar: first the pages of runtime config {@value #PAGES_CONFIG}
 * (the pages the listeners are given when the setup completes), then each page shown, once by its
 * page id and owner.
 */
public class ActionBarModel {
    public static final String PAGES_CONFIG = "com.amazon.mShop.actionbarframework.pages";
    private static final String TAG = "ActionBarModel";
    /**
     * Created once and never replaced, and getActionBarConfig returns this same instance, so
     * callers also see pages onboarded after they fetched it.
     */
    private final ActionBarConfig mActionBarConfig = new ActionBarConfig();

    public ActionBarModel() {
        RuntimeConfigService configService = ShopKitProvider.getServiceOrNull(RuntimeConfigService.class);
        if (configService == null) {
            // Without the runtime config service the model starts with no pages rather than
            // failing.
            return;
        }
        try {
            // Expects {"pages":[...]}. A missing config, malformed JSON or a missing "pages" array
            // all end in the outer catch and leave the page list empty.
            JSONArray pages = new JSONObject(configService.getConfig(PAGES_CONFIG)).getJSONArray("pages");
            for (int i = 0; i < pages.length(); i++) {
                // Each page has its own try, so one bad entry is logged and skipped while the rest
                // are still onboarded; for example, if entry 1 lacks "pageId", entries 0 and 2 are
                // still added.
                try {
                    onboardActionBarPage(toPageConfig(pages.getJSONObject(i)));
                } catch (Exception e) {
                    Log.w(TAG, "Skipping invalid action bar page config at index " + i, e);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "No action bar pages configured", e);
        }
    }

    private static ActionBarPageConfig toPageConfig(JSONObject page) throws Exception {
        // pageId and pageOwnerID are required, since getString throws when they are absent.
        // launchPoint and configId default to null, and a missing featureConfigs array skips the
        // loop below.
        ActionBarPageConfig pageConfig = new ActionBarPageConfig(page.getString("pageId"), page.getString("pageOwnerID"));
        pageConfig.setLaunchPoint(page.optString("launchPoint", null));
        pageConfig.setConfigId(page.optString("configId", null));
        JSONArray features = page.optJSONArray("featureConfigs");
        for (int i = 0; features != null && i < features.length(); i++) {
            JSONObject feature = features.getJSONObject(i);
            // widgetId is required for each feature, and a missing one throws and drops the whole
            // page. horizontalPosition defaults to 0 and dismissActionBarOnTap to false.
            pageConfig.getFeatureConfigs().add(new ActionBarFeatureConfig(feature.getString("widgetId"),
                    feature.optInt("horizontalPosition"), feature.optBoolean("dismissActionBarOnTap")));
        }
        return pageConfig;
    }

    public ActionBarConfig getActionBarConfig() {
        return mActionBarConfig;
    }

    public ActionBarOnboardingResult onboardActionBarPage(ActionBarPageConfig pageConfig) {
        if (pageConfig == null || TextUtils.isEmpty(pageConfig.getPageId())) {
            return ActionBarOnboardingResult.INVALID_PAGE_CONFIG;
        }
        for (ActionBarPageConfig page : mActionBarConfig.getPages()) {
            // Pages match on both id and owner. TextUtils.equals accepts null owners, so the same
            // id with a null owner and with a non-null owner counts as two pages. Stored ids are
            // never null, because only pages that passed the empty check are added.
            if (page.getPageId().equals(pageConfig.getPageId())
                    && TextUtils.equals(page.getPageOwnerID(), pageConfig.getPageOwnerID())) {
                return ActionBarOnboardingResult.ALREADY_ONBOARDED;
            }
        }
        mActionBarConfig.getPages().add(pageConfig);
        return ActionBarOnboardingResult.ONBOARDED;
    }
}
