/*
 * Wires a bottom tab view to open a feature sheet. bindTabWithGesture installs a long-click or
 * click listener whose onGesture checks the cart preview treatment, dismisses any tooltip, logs
 * the gesture and calls showBottomSheetDialog. That method picks an anchor tab registered earlier
 * through anchorBottomSheetWithTab, keyed by feature name and launch point, and hands the
 * properties to the BottomSheetManager singleton. The cart preview treatment and the anchor map
 * are the instance state these calls share.
 */
package com.amazon.mShop.bottomsheetframework;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomsheetframework.utilities.BottomSheetFrameworkUtil;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsRefMarkers;
import com.amazon.mShop.contextualActions.CartPreviewService;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a tap or long-press listener on a bottom tab that opens the tab's feature sheet, and shows
 * the sheets through {@link BottomSheetManager}. The cart tab's gesture works while the cart
 * preview treatment is active.
 */
public class GestureBindingEventManagerImpl implements GestureBindingEventManager {
    /**
     * Keyed as featureName/launchPoint. Registering the same pair again replaces the earlier tab,
     * and no method here removes entries.
     */
    private final Map<String, ViewGroup> mAnchors = new HashMap<>();
    private CartPreviewService.TreatmentType mCartPreviewTreatment = CartPreviewService.TreatmentType.INACTIVE;

    @Override
    public void bindTabWithGesture(final BottomSheetFrameworkConstants.GestureType gestureType,
                                   final BottomSheetTooltipManagerImpl tooltipManager,
                                   final BottomSheetProperties properties) {
        final ViewGroup tabView = properties.getTabView();
        // Without a tab or a gesture type, nothing is bound and nothing is logged.
        if (tabView == null || gestureType == null) {
            return;
        }
        final String suffix = BottomSheetFrameworkUtil.getFeatureNameRefMarkerSuffixInRequiredFormat(properties.getFeatureName());
        // Any gesture other than LONG_PRESS is bound as a plain click. Either setter replaces a
        // listener of that kind already on the tab.
        if (gestureType == BottomSheetFrameworkConstants.GestureType.LONG_PRESS) {
            tabView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The result is returned, so a blocked cart gesture leaves the long press
                    // unconsumed.
                    return onGesture(view, gestureType, tooltipManager, properties);
                }
            });
            BottomSheetFrameworkUtil.logMetric(String.format(
                    BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_LONG_PRESS_REGISTERED, suffix));
        } else {
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGesture(view, gestureType, tooltipManager, properties);
                }
            });
            BottomSheetFrameworkUtil.logMetric(String.format(
                    BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TAP_REGISTERED, suffix));
        }
    }

    private boolean onGesture(View view, BottomSheetFrameworkConstants.GestureType gestureType,
                              BottomSheetTooltipManagerImpl tooltipManager, BottomSheetProperties properties) {
        // The cart tab opens its sheet only once the treatment has been set to something other
        // than INACTIVE, its starting value; other tabs always pass this check.
        if (properties.getBottomTabStack() == BottomTabStack.CART
                && mCartPreviewTreatment == CartPreviewService.TreatmentType.INACTIVE) {
            return false;
        }
        if (tooltipManager != null) {
            tooltipManager.dismissTooltip();
        }
        // The template takes the gesture's id and then the feature suffix.
        BottomSheetFrameworkUtil.logMetric(String.format(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK,
                gestureType.getId(), BottomSheetFrameworkUtil.getFeatureNameRefMarkerSuffixInRequiredFormat(properties.getFeatureName())));
        showBottomSheetDialog(view, properties);
        return true;
    }

    @Override
    public void anchorBottomSheetWithTab(ViewGroup tabView, String featureName, String launchPoint) {
        mAnchors.put(featureName + "/" + launchPoint, tabView);
    }

    @Override
    public void setCartPreviewToolTipGestureType(CartPreviewService.TreatmentType treatmentType) {
        mCartPreviewTreatment = treatmentType;
    }

    @Override
    public void showBottomSheetDialog(View source, BottomSheetProperties properties) {
        // A sheet set to open from the screen bottom ignores any anchor. Otherwise the lookup
        // yields null when no tab was registered for this feature and launch point, and that null
        // is passed on as is.
        final ViewGroup anchor = properties.shouldOpenBottomSheetFromScreenBottom() ? null
                : mAnchors.get(properties.getFeatureName() + "/" + properties.getLaunchPoint());
        BottomSheetManager.getInstance().showBottomSheet(properties, anchor);
    }

    @Override
    public boolean isFeatureAlreadyShown(String featureName, String launchPoint) {
        return BottomSheetManager.getInstance().isFeatureShown(featureName, launchPoint);
    }
}
