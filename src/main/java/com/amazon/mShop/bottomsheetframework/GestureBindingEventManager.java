package com.amazon.mShop.bottomsheetframework;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.contextualActions.CartPreviewService;

/**
 * Binds the gestures on bottom tabs to the feature sheets they open, and shows those sheets.
 */
public interface GestureBindingEventManager {
    /** The gesture on the properties' tab opens the properties' feature in a sheet. */
    void bindTabWithGesture(BottomSheetFrameworkConstants.GestureType gestureType,
                            BottomSheetTooltipManagerImpl tooltipManager, BottomSheetProperties properties);

    /** The sheet of the feature at its launch point opens above this tab. */
    void anchorBottomSheetWithTab(ViewGroup tabView, String featureName, String launchPoint);

    void setCartPreviewToolTipGestureType(CartPreviewService.TreatmentType treatmentType);

    /** @param source the view the gesture was on, or null for a sheet opened from code */
    void showBottomSheetDialog(View source, BottomSheetProperties properties);

    boolean isFeatureAlreadyShown(String featureName, String launchPoint);
}
