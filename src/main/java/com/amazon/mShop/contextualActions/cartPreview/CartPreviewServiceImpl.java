/*
 * Backs the cart preview service. A triggering weblab read decides whether cart preview is active,
 * and the peek height is converted from dp to pixels with the application's screen density.
 * Launch, dismissal, and collapse or expand changes each become one ref marker. Each marker is
 * logged through the metrics event service only when that service is registered.
 */
package com.amazon.mShop.contextualActions.cartPreview;

import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsRefMarkers;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMinervaConstants;
import com.amazon.mShop.contextualActions.AXFMetricsEventService;
import com.amazon.mShop.contextualActions.CartPreviewService;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.service.ShopKitProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Registered for CartPreviewService. Cart preview is on in T1 of its gating weblab; the collapsed
 * sheet is 160 dp high. Its sheet's launch, dismissal and collapsed or expanded state are counted
 * under the cart preview Minerva schema.
 */
public class CartPreviewServiceImpl implements CartPreviewService {
    private static final int PEEK_HEIGHT_DP = 160;
    private static final String SHORT_NAME = "cp";

    @Override
    public TreatmentType isCartPreviewEnabledWithTreatmentType() {
        // triggerAndGetTreatment records exposure on every call; any treatment other than T1,
        // including control, gives INACTIVE.
        return "T1".equals(Weblabs.getWeblab(R.id.APPX_CART_PREVIEW_GATING).triggerAndGetTreatment())
                ? TreatmentType.ACTIVE : TreatmentType.INACTIVE;
    }

    @Override
    public int getBottomSheetPeekHeight() {
        final float density = AndroidPlatform.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: at density 2.625 the 160 dp become 420 px.
        return Math.round(PEEK_HEIGHT_DP * density);
    }

    @Override
    public void featureLaunched() {
        // The impression marker is a format string whose placeholder takes SHORT_NAME, while the
        // dismiss marker below is a prefix with the short name appended.
        log(String.format(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_IMPRESSION_OF_FEATURE_NAME, SHORT_NAME));
    }

    @Override
    public void featureDismiss() {
        log(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_DISMISS + SHORT_NAME);
    }

    @Override
    public void onBottomSheetStateChanged(int newState) {
        // Only the settled collapsed and expanded states are counted; dragging, settling, hidden
        // and other states log nothing.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            log(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_MINISHEET_COLLAPSED);
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            log(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_MINISHEET_EXPANDED);
        }
    }

    private static void log(String refMarker) {
        // With no service registered the marker is dropped, so the feature still runs without
        // metrics.
        final AXFMetricsEventService eventService = ShopKitProvider.getServiceOrNull(AXFMetricsEventService.class);
        if (eventService != null) {
            // Every marker goes to the same cart preview group and counter schema; only the ref
            // marker text differs.
            eventService.logRefMarker(eventService.createMetricEvent(BottomSheetFrameworkMinervaConstants.CART_PREVIEW_GROUP_ID,
                    BottomSheetFrameworkMinervaConstants.CART_PREVIEW_COUNTER_SCHEMA_ID), refMarker);
        }
    }
}
