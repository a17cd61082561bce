/*
 * Holds what is needed to open one feature in a bottom sheet. Five identity values are fixed at
 * construction, and mutable display and dismissal settings are filled in by setters before the
 * sheet is shown. getLaunchOptions turns the optional page, request and treatment strings, plus
 * any extra map entries, into a Bundle for the launched feature. The other getters are read by the
 * code that builds and dismisses the sheet. No method is synchronized; every setter and getter
 * reads or writes a plain field.
 */
package com.amazon.mShop.bottomsheetframework;

import android.os.Bundle;
import android.view.ViewGroup;

import com.amazon.mShop.bottomTabs.BottomTabStack;

import java.util.Map;

/**
 * How a feature is shown in a bottom sheet: the feature and its launch point, the bottom tab it
 * belongs to (null for a sheet opened from code), and the sheet's behaviour.
 */
public class BottomSheetProperties {
    /**
     * Fixed at construction; the gesture code compares it with the cart tab to decide whether a
     * gesture may open the sheet.
     */
    private final BottomTabStack mBottomTabStack;
    private final ViewGroup mTabView;
    private final String mFeatureName;
    private final String mShortName;
    private final String mLaunchPoint;
    private boolean mShouldDimBackground;
    private boolean mShouldAutoDismiss;
    /**
     * Defaults to white. The boolean flags start false, and the strings, callback and collapsed
     * state start null until their setters run.
     */
    private BottomSheetFrameworkConstants.RoundTailColor mTailColor = BottomSheetFrameworkConstants.RoundTailColor.WHITE;
    private boolean mShouldShowGrapple;
    private boolean mIsCollapseStateDisabled;
    private BottomSheetCallback mBottomSheetCallback;
    private boolean mShouldActivatePrevTab;
    private boolean mShouldAutoDismissOnBottomTabsTapped;
    private boolean mShouldOpenBottomSheetFromScreenBottom;
    private boolean mShouldAutoDismissOnLocationChanged;
    private String mAsin;
    private String mDetailPageUrl;
    private String mCafId;
    private String mDismissTreatment;
    private String mCollapseStateTreatment;
    private BottomSheetCollapsedState mCollapsedState;
    /**
     * Held by reference, so entries added to the caller's map after setAdditionalBundleData still
     * appear in later launch options.
     */
    private Map<String, String> mAdditionalBundleData;

    public BottomSheetProperties(BottomTabStack bottomTabStack, ViewGroup tabView, String featureName,
                                 String shortName, String launchPoint) {
        mBottomTabStack = bottomTabStack;
        mTabView = tabView;
        mFeatureName = featureName;
        mShortName = shortName;
        mLaunchPoint = launchPoint;
    }

    /**
     * The feature's launch options: the page and feedback values that are set, the weblab
     * treatments of the sheet, and the additional data.
     */
    Bundle getLaunchOptions() {
        // A new Bundle is built on each call, so a caller can change the result without touching
        // these properties.
        final Bundle options = new Bundle();
        // Null or empty strings are left out, so the key is absent from the Bundle rather than
        // present with an empty value.
        putIfSet(options, "asin", mAsin);
        putIfSet(options, "detailPageUrl", mDetailPageUrl);
        putIfSet(options, "cafId", mCafId);
        putIfSet(options, "dismissTreatment", mDismissTreatment);
        putIfSet(options, "collapseStateTreatment", mCollapseStateTreatment);
        // Extra entries go in after the named keys, so a map entry with the same key wins: with
        // the asin field "a" and a map entry asin to "b", the Bundle holds "b". Unlike the named
        // keys, map values are written even when null or empty.
        if (mAdditionalBundleData != null) {
            for (Map.Entry<String, String> entry : mAdditionalBundleData.entrySet()) {
                options.putString(entry.getKey(), entry.getValue());
            }
        }
        return options;
    }

    private static void putIfSet(Bundle options, String key, String value) {
        if (value != null && !value.isEmpty()) {
            options.putString(key, value);
        }
    }

    public BottomTabStack getBottomTabStack() {
        return mBottomTabStack;
    }

    public ViewGroup getTabView() {
        return mTabView;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public String getLaunchPoint() {
        return mLaunchPoint;
    }

    public boolean shouldDimBackground() {
        return mShouldDimBackground;
    }

    public void setShouldDimBackground(boolean shouldDimBackground) {
        mShouldDimBackground = shouldDimBackground;
    }

    public boolean shouldAutoDismiss() {
        return mShouldAutoDismiss;
    }

    public void setShouldAutoDismiss(boolean shouldAutoDismiss) {
        mShouldAutoDismiss = shouldAutoDismiss;
    }

    public BottomSheetFrameworkConstants.RoundTailColor getTailColor() {
        return mTailColor;
    }

    public void setTailColor(BottomSheetFrameworkConstants.RoundTailColor tailColor) {
        mTailColor = tailColor;
    }

    public boolean shouldShowGrapple() {
        return mShouldShowGrapple;
    }

    public void setShouldShowGrapple(boolean shouldShowGrapple) {
        mShouldShowGrapple = shouldShowGrapple;
    }

    public boolean isCollapseStateDisabled() {
        return mIsCollapseStateDisabled;
    }

    public void setIsCollapseStateDisabled(boolean isCollapseStateDisabled) {
        mIsCollapseStateDisabled = isCollapseStateDisabled;
    }

    public BottomSheetCallback getBottomSheetCallback() {
        return mBottomSheetCallback;
    }

    public void setBottomSheetCallback(BottomSheetCallback bottomSheetCallback) {
        mBottomSheetCallback = bottomSheetCallback;
    }

    public void setShouldActivatePrevTab(boolean shouldActivatePrevTab) {
        mShouldActivatePrevTab = shouldActivatePrevTab;
    }

    public boolean shouldAutoDismissOnBottomTabsTapped() {
        return mShouldAutoDismissOnBottomTabsTapped;
    }

    public void setShouldAutoDismissOnBottomTabsTapped(boolean shouldAutoDismissOnBottomTabsTapped) {
        mShouldAutoDismissOnBottomTabsTapped = shouldAutoDismissOnBottomTabsTapped;
    }

    public boolean shouldOpenBottomSheetFromScreenBottom() {
        return mShouldOpenBottomSheetFromScreenBottom;
    }

    public void setShouldOpenBottomSheetFromScreenBottom(boolean shouldOpenBottomSheetFromScreenBottom) {
        mShouldOpenBottomSheetFromScreenBottom = shouldOpenBottomSheetFromScreenBottom;
    }

    public boolean shouldAutoDismissOnLocationChanged() {
        return mShouldAutoDismissOnLocationChanged;
    }

    public void setShouldAutoDismissOnLocationChanged(boolean shouldAutoDismissOnLocationChanged) {
        mShouldAutoDismissOnLocationChanged = shouldAutoDismissOnLocationChanged;
    }

    public void setAsin(String asin) {
        mAsin = asin;
    }

    public void setDetilPageUrl(String detailPageUrl) {
        mDetailPageUrl = detailPageUrl;
    }

    public void setCafId(String cafId) {
        mCafId = cafId;
    }

    /**
     * Treatment strings are only passed through to the launch options; nothing in this class reads
     * them to change the sheet.
     */
    public void setDismissTreatment(String dismissTreatment) {
        mDismissTreatment = dismissTreatment;
    }

    public void setCollapseStateTreatment(String collapseStateTreatment) {
        mCollapseStateTreatment = collapseStateTreatment;
    }

    public BottomSheetCollapsedState getCollapsedState() {
        return mCollapsedState;
    }

    public void setCollapsedState(BottomSheetCollapsedState collapsedState) {
        mCollapsedState = collapsedState;
    }

    public void setAdditionalBundleData(Map<String, String> additionalBundleData) {
        mAdditionalBundleData = additionalBundleData;
    }
}
