/*
 * Shows a popup tooltip either just above a given bottom tab view or centred near the bottom of
 * the current activity's content. For each short name, it keeps a display count in a private
 * SharedPreferences file, so the count survives restarts. showBottomSheetTooltip checks the stored
 * count and the text resource, replaces any tooltip already up, shows the new one and, if a
 * duration is set, schedules its removal on a main-looper Handler. mTooltip and mAutoDismiss are
 * the shared state: dismissTooltip clears both, and the dismiss listener and the delayed Runnable
 * each compare mTooltip with their own popup, so a stale callback leaves a newer tooltip alone.
 * Each outcome is logged as a metric carrying the feature's ref-marker suffix.
 */
package com.amazon.mShop.bottomsheetframework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amazon.mShop.bottomsheetframework.utilities.BottomSheetFrameworkUtil;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsRefMarkers;
import com.amazon.mShop.contextualActions.CartPreviewService;

/**
 * Shows one tooltip at a time over a bottom tab (or over the bottom of the screen when no tab is
 * given). Its text is the string resource {@code bsf_tooltip_<short name>}; each feature's
 * tooltip shows at most its maximum display count, counted across app starts.
 */
public class BottomSheetTooltipManagerImpl {
    private static final String TAG = BottomSheetTooltipManagerImpl.class.getSimpleName();
    static final String PREFERENCES_NAME = "bottom_sheet_framework_tooltips";
    private static final String DISPLAY_COUNT_KEY = "tooltip_display_count_";
    /**
     * Created lazily by the synchronized getInstance; the popup fields below are not guarded by
     * that lock.
     */
    private static BottomSheetTooltipManagerImpl sInstance;

    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread, where views are
     * touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CartPreviewService.TreatmentType mCartPreviewToolTipGestureType = CartPreviewService.TreatmentType.INACTIVE;
    private String mDestinationPageURL;
    private PopupWindow mTooltip;
    private Runnable mAutoDismiss;

    public static synchronized BottomSheetTooltipManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new BottomSheetTooltipManagerImpl();
        }
        return sInstance;
    }

    public void setCartPreviewToolTipGestureType(CartPreviewService.TreatmentType treatmentType) {
        mCartPreviewToolTipGestureType = treatmentType;
    }

    public CartPreviewService.TreatmentType getCartPreviewToolTipGestureType() {
        return mCartPreviewToolTipGestureType;
    }

    /** The page the app is navigating to, read by the tooltips shown on the way. */
    public void setDestinationPageURL(String destinationPageURL) {
        mDestinationPageURL = destinationPageURL;
    }

    public void showBottomSheetTooltip(final BottomSheetTooltipProperties properties) {
        final Activity activity = BottomSheetFrameworkUtil.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String suffix = BottomSheetFrameworkUtil.getFeatureNameRefMarkerSuffixInRequiredFormat(properties.getShortName());
        final SharedPreferences preferences = activity.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // One counter per short name, for example tooltip_display_count_cafpn; a missing key reads
        // as 0.
        final String countKey = DISPLAY_COUNT_KEY + properties.getShortName();
        final int displayCount = preferences.getInt(countKey, 0);
        // With the default maximum of Integer.MAX_VALUE this check never stops a tooltip. With a
        // maximum of 1, the first call finds 0, shows the tooltip and stores 1, and every later
        // call returns here.
        if (displayCount >= properties.getMaxDisplayCount()) {
            return;
        }
        // Looks the text up by name at run time; getIdentifier returns 0 when no such string
        // exists, which is logged and nothing is shown.
        final int textId = activity.getResources().getIdentifier("bsf_tooltip_" + properties.getShortName(),
                "string", activity.getPackageName());
        if (textId == 0) {
            logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_EMPTY_CONTENT_ERROR, suffix);
            return;
        }
        // Any tooltip already showing is removed, with its pending auto-dismiss, only after both
        // checks pass, so a rejected request leaves the old tooltip up.
        dismissTooltip();

        final TextView content = new TextView(activity);
        content.setText(textId);
        content.setTextColor(0xFFFFFFFF);
        content.setBackgroundColor(0xFF232F3E);
        // Converts 12 dp to pixels: at a density of 2.625 that is 31.5, rounded to 32. The same
        // value later lifts the bottom-centred tooltip off the screen edge.
        final int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        final PopupWindow tooltip = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tooltip.setOutsideTouchable(properties.shouldDismissOnTouchOutside());
        tooltip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTooltip == tooltip) {
                    // Dismissed by the window itself: a touch outside it.
                    mTooltip = null;
                    cancelAutoDismiss();
                    logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_TOUCH_OUTSIDE_DISMISS, suffix);
                }
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With tap dismissal off, taps on the text do nothing.
                if (properties.shouldDismissOnTap()) {
                    logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_TAP_DISMISS, suffix);
                    dismissTooltip();
                }
            }
        });

        final View anchor = properties.getBottomTabView() != null
                ? properties.getBottomTabView() : activity.findViewById(android.R.id.content);
        try {
            // The content has not been laid out yet, so it is measured here to get the height used
            // for the offset below.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // showAsDropDown places the popup under the anchor, so the offset moves it up by the
            // tab's height plus its own. A 56 px tab and a 40 px tooltip give -96, which puts the
            // tooltip's bottom on the tab's top.
            if (properties.getBottomTabView() != null) {
                // Above the tab.
                tooltip.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
            } else {
                tooltip.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, padding);
            }
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            // The tooltip is dropped without setting mTooltip or the stored count, so a failed
            // show does not use up a display.
            Log.e(TAG, "Unable to show the tooltip", e);
            logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_ONCREATE_ERROR, suffix);
            return;
        }
        // Only a tooltip that actually appeared is recorded and counted.
        mTooltip = tooltip;
        // apply writes to disk later but updates the in-memory value at once, so an immediate
        // second call already sees the new count.
        preferences.edit().putInt(countKey, displayCount + 1).apply();
        logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_IMPRESSION, suffix);

        // With a duration of 0 or less, the tooltip stays up until a tap, a touch outside, another
        // tooltip or a dismissTooltip call removes it.
        if (properties.getDisplayDuration() > 0) {
            mAutoDismiss = new Runnable() {
                @Override
                public void run() {
                    // Guards against a tooltip that has replaced this one; cancelAutoDismiss
                    // normally removes this Runnable first, so this is a second check.
                    if (mTooltip == tooltip) {
                        logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOOLTIP_AUTO_DISMISS, suffix);
                        dismissTooltip();
                    }
                }
            };
            mHandler.postDelayed(mAutoDismiss, properties.getDisplayDuration());
        }
    }

    public void dismissTooltip() {
        cancelAutoDismiss();
        final PopupWindow tooltip = mTooltip;
        // Cleared before dismiss, so the OnDismissListener finds a different popup and does not
        // log this as a touch-outside dismissal.
        mTooltip = null;
        // With no tooltip, or one already hidden, only the pending auto-dismiss is cancelled.
        if (tooltip != null && tooltip.isShowing()) {
            try {
                tooltip.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window went with its activity.
                Log.w(TAG, "Tooltip window already gone", e);
            }
        }
    }

    private void cancelAutoDismiss() {
        if (mAutoDismiss != null) {
            mHandler.removeCallbacks(mAutoDismiss);
            mAutoDismiss = null;
        }
    }

    /**
     * The template is a format string that takes the feature's ref-marker suffix as its one
     * argument.
     */
    private static void logMetric(String template, String suffix) {
        BottomSheetFrameworkUtil.logMetric(String.format(template, suffix));
    }
}
