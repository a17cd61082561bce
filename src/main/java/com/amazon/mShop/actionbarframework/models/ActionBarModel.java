package com.amazon.mShop.actionbarframework.models;

import android.text.TextUtils;

import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarframework.presenters.ActionBarOnboardingResult;

/**
 * The pages onboarded to the action bar: a page is onboarded once, by its page id and owner.
 */
public class ActionBarModel {
    private final ActionBarConfig mActionBarConfig = new ActionBarConfig();

    public ActionBarConfig getActionBarConfig() {
        return mActionBarConfig;
    }

    public ActionBarOnboardingResult onboardActionBarPage(ActionBarPageConfig pageConfig) {
        if (pageConfig == null || TextUtils.isEmpty(pageConfig.getPageId())) {
            return ActionBarOnboardingResult.INVALID_PAGE_CONFIG;
        }
        for (ActionBarPageConfig page : mActionBarConfig.getPages()) {
            if (page.getPageId().equals(pageConfig.getPageId())
                    && TextUtils.equals(page.getPageOwnerID(), pageConfig.getPageOwnerID())) {
                return ActionBarOnboardingResult.ALREADY_ONBOARDED;
            }
        }
        mActionBarConfig.getPages().add(pageConfig);
        return ActionBarOnboardingResult.ONBOARDED;
    }
}
