package com.amazon.mShop.actionbarframework.presenters;

/**
 * Outcome of onboarding a page to the action bar framework.
 */
public enum ActionBarOnboardingResult {
    ONBOARDED,
    ALREADY_ONBOARDED,
    INVALID_PAGE_CONFIG
}
