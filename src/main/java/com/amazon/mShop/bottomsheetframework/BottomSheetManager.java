/*
 * Keeps at most one feature sheet on screen, recorded in the singleton's mShown. showBottomSheet
 * first dismisses any current sheet, inflates the sheet layout into the activity's content view,
 * attaches a BottomSheetBehavior, launches and commits the SSNAP fragment, then records the sheet.
 * Every closing path ends in dismissBottomSheet, which clears the record before undoing those
 * steps. The listener methods act through getInstance, so a separately created listener object
 * still reaches the shared sheet, and metrics carry the feature's ref marker suffix only while a
 * sheet is recorded.
 */
package com.amazon.mShop.bottomsheetframework;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mShop.bottomTabs.OnBottomTabSelectedListener;
import com.amazon.mShop.bottomsheetframework.utilities.BottomSheetFrameworkUtil;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsRefMarkers;
import com.amazon.mobile.ssnap.SsnapFeatureLifecycleListeners;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Shows one feature sheet at a time over the current activity: the feature's SSNAP fragment in
 * the sheet's container, over a dim when the properties ask for it, collapsed to its peek height
 * when it has a collapsed state, otherwise expanded. Dragging it down closes it, as do a touch on
 * the dim of an auto-dismissing sheet, a bottom tab tap or a page change when the properties ask
 * for it. Registered as a tab-selection and a navigation listener; the state is the one of
 * {@link #getInstance()}.
 */
public class BottomSheetManager implements OnBottomTabSelectedListener, NavigationStateChangeEventListener {
    private static final String TAG = BottomSheetManager.class.getSimpleName();
    /**
     * Created lazily under the class lock by getInstance; tab and navigation callbacks route
     * through it.
     */
    private static BottomSheetManager sInstance;

    /**
     * The sheet on screen, or null when none; set only once the fragment exists and cleared first
     * thing in dismissBottomSheet, so a nested dismissal finds null and returns.
     */
    private ShownSheet mShown;

    public static synchronized BottomSheetManager getInstance() {
        if (sInstance == null) {
            sInstance = new BottomSheetManager();
        }
        return sInstance;
    }

    /** The sheet on screen. */
    private static final class ShownSheet {
        final BottomSheetProperties properties;
        final FragmentActivity activity;
        final View root;
        final View sheet;
        final SsnapFragment fragment;
        final String suffix;

        ShownSheet(BottomSheetProperties properties, FragmentActivity activity, View root, View sheet,
                   SsnapFragment fragment) {
            this.properties = properties;
            this.activity = activity;
            this.root = root;
            this.sheet = sheet;
            this.fragment = fragment;
            // Computed once here so each later metric call can format its template without going
            // back to the feature name.
            this.suffix = BottomSheetFrameworkUtil.getFeatureNameRefMarkerSuffixInRequiredFormat(properties.getFeatureName());
        }
    }

    /**
     * @param anchor the tab the sheet opens above, or null to open it from the screen's bottom
     */
    void showBottomSheet(final BottomSheetProperties properties, ViewGroup anchor) {
        final Activity current = BottomSheetFrameworkUtil.getCurrentActivity();
        final String suffix = BottomSheetFrameworkUtil.getFeatureNameRefMarkerSuffixInRequiredFormat(properties.getFeatureName());
        final SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
        final LaunchManager launchManager = ssnapService != null && ssnapService.isAvailable() ? ssnapService.getLaunchManager() : null;
        // Without a FragmentActivity to host the fragment, or an available SSNAP launch manager,
        // nothing is shown; the error metric is formatted directly because mShown may be null at
        // this point.
        if (!(current instanceof FragmentActivity) || launchManager == null) {
            BottomSheetFrameworkUtil.logMetric(String.format(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_SSNAP_ERROR, suffix));
            return;
        }
        // Clears any previous sheet first, which also unregisters its feature's lifecycle listener
        // and calls its dismissed callback.
        dismissBottomSheet();
        final FragmentActivity activity = (FragmentActivity) current;
        // Elapsed realtime is monotonic, so the load latency reported on launch completion is not
        // skewed by wall clock changes.
        final long start = SystemClock.elapsedRealtime();

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Content is passed only so the root gets layout params from it (attach is false); the
        // root is added below with full-size params.
        final View root = LayoutInflater.from(activity).inflate(R.layout.bsf_bottom_sheet, content, false);
        final View sheet = root.findViewById(R.id.bottom_sheet);
        final View dim = root.findViewById(R.id.bottom_sheet_dim);
        sheet.setBackgroundColor(properties.getTailColor().getColor());
        root.findViewById(R.id.bottom_sheet_grapple).setVisibility(properties.shouldShowGrapple() ? View.VISIBLE : View.GONE);
        if (properties.shouldDimBackground()) {
            dim.setVisibility(View.VISIBLE);
            dim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a dim but no auto-dismiss, the click listener still takes taps on the
                    // dim, so they do not reach the page beneath.
                    if (properties.shouldAutoDismiss()) {
                        logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_TOUCH_OUTSIDE_DISMISS);
                        dismissBottomSheet();
                    }
                }
            });
        }
        final FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (anchor != null) {
            // Lifting the whole overlay by the anchor's height keeps sheet and dim above the tab:
            // a 56 px tab gives a 56 px bottom margin, and a tab not yet laid out gives 0.
            rootParams.bottomMargin = anchor.getHeight();
        }
        content.addView(root, rootParams);

        // A disabled collapsed state is treated exactly like having none, both here and in
        // dismissBottomSheet.
        final BottomSheetCollapsedState collapsedState =
                properties.isCollapseStateDisabled() ? null : properties.getCollapsedState();
        final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        // Hideable lets a drag down reach STATE_HIDDEN, which the callback below turns into a
        // dismissal.
        behavior.setHideable(true);
        if (collapsedState != null) {
            behavior.setPeekHeight(collapsedState.getPeekHeight());
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // With no peek height, skipping the collapsed state makes a drag from expanded go
            // straight to hidden.
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (collapsedState != null) {
                    collapsedState.onBottomSheetStateChange(newState);
                }
                // The sheet comparison ignores a late callback from a behavior whose sheet has
                // since been replaced by a newer one.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && mShown != null && mShown.sheet == bottomSheet) {
                    logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_DRAG_DOWN_DISMISS);
                    dismissBottomSheet();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).setBehavior(behavior);

        final BottomSheetCallback callback = properties.getBottomSheetCallback();
        final SsnapFeatureLifecycleListener lifecycleListener = new SsnapFeatureLifecycleListener() {
                    @Override
                    public View onFeatureLaunchStart(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment) {
                        return null;
                    }

                    @Override
                    public View onSorryScreen(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment, Exception error) {
                        Log.e(TAG, "Feature " + parameters.getFeatureName() + " failed", error);
                        logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_SSNAP_ERROR);
                        return null;
                    }

                    @Override
                    public void onFeatureLaunchComplete(Context context, FeatureLaunchParameters parameters, SsnapFragment fragment) {
                        BottomSheetFrameworkUtil.reportBottomSheetFrameworkTimerMetrics(String.format(
                                BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_LATENCY_LOAD_FEATURE,
                                suffix), SystemClock.elapsedRealtime() - start);
                        if (callback != null) {
                            callback.onSsnapFeatureLaunchComplete();
                        }
                    }
                };
        // The feature's fragment reports to the listener registered for the feature.
        SsnapFeatureLifecycleListeners.getInstance().register(properties.getFeatureName(), lifecycleListener);
        // The same listener object is registered by feature name and passed in the launch
        // parameters; dismissBottomSheet unregisters it by that name.
        final SsnapFragment fragment = launchManager.fragmentForFeature(new FeatureLaunchParameters.Builder()
                .featureName(properties.getFeatureName())
                .launchPoint(properties.getLaunchPoint())
                .launchOptions(properties.getLaunchOptions())
                .lifecycleListener(lifecycleListener)
                .build());
        // Recorded before the synchronous commit, so callbacks run during the commit already find
        // this sheet.
        mShown = new ShownSheet(properties, activity, root, sheet, fragment);
        // The transaction runs at once and does not throw if the activity has already saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.bottom_sheet_container, fragment)
                .commitNowAllowingStateLoss();
        logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_FRAMEWORK_IMPRESSION);
        if (collapsedState != null) {
            collapsedState.notifyBottomSheetVisible(true);
        }
    }

    boolean isFeatureShown(String featureName, String launchPoint) {
        // Both feature name and launch point must match; the same feature opened from another
        // launch point counts as not shown.
        return mShown != null && mShown.properties.getFeatureName().equals(featureName)
                && mShown.properties.getLaunchPoint().equals(launchPoint);
    }

    public void dismissBottomSheet() {
        final ShownSheet shown = mShown;
        if (shown == null) {
            return;
        }
        // Cleared before any teardown so a hidden-state callback or listener call set off by the
        // removals finds no sheet and does not dismiss again.
        mShown = null;
        SsnapFeatureLifecycleListeners.getInstance().unregister(shown.properties.getFeatureName());
        // Fragment removal is skipped for a destroyed activity or a fragment that is not added;
        // the overlay view is still detached below.
        if (!shown.activity.isDestroyed() && shown.fragment.isAdded()) {
            shown.activity.getSupportFragmentManager().beginTransaction().remove(shown.fragment).commitNowAllowingStateLoss();
        }
        final ViewGroup parent = (ViewGroup) shown.root.getParent();
        if (parent != null) {
            parent.removeView(shown.root);
        }
        // The collapsed state and callback come from the stored properties, so they hear of the
        // dismissal whichever path closed the sheet.
        final BottomSheetCollapsedState collapsedState = shown.properties.isCollapseStateDisabled()
                ? null : shown.properties.getCollapsedState();
        if (collapsedState != null) {
            collapsedState.notifyBottomSheetVisible(false);
        }
        if (shown.properties.getBottomSheetCallback() != null) {
            shown.properties.getBottomSheetCallback().onSsnapFeatureLaunchDismissed(shown.sheet);
        }
    }

    /** Dismisses the sheet when one shows a feature. */
    public void dismissBottomSheetIfAFeatureIsShowing() {
        // Unlike dismissBottomSheet, this does nothing while the sheet's fragment is not added.
        if (mShown != null && mShown.fragment.isAdded()) {
            dismissBottomSheet();
        }
    }

    /** Hides (or shows again) the sheet on screen, keeping it. */
    public void updateBottomSheetVisibilty(int visibility) {
        if (mShown != null) {
            // Only the overlay's visibility changes; mShown, the fragment and the listener
            // registration stay, so a later dismissal still cleans up.
            mShown.root.setVisibility(visibility);
        }
    }

    @Override
    public void onBottomTabSelected(String stackName) {
        // Goes through the singleton because this listener may be a separate instance whose own
        // mShown is never set.
        getInstance().dismissOnBottomTabTapped();
    }

    @Override
    public void onBottomTabReselected(String stackName) {
        getInstance().dismissOnBottomTabTapped();
    }

    private void dismissOnBottomTabTapped() {
        // Selecting and reselecting a tab are handled alike; only sheets whose properties ask for
        // it are closed.
        if (mShown != null && mShown.properties.shouldAutoDismissOnBottomTabsTapped()) {
            logMetric(BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_TAB_CHANGE_DISMISS);
            dismissBottomSheet();
        }
    }

    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent event) {
        final BottomSheetManager manager = getInstance();
        // No metric is logged on this path, unlike tab taps, dim taps and drags.
        if (manager.mShown != null && manager.mShown.properties.shouldAutoDismissOnLocationChanged()) {
            manager.dismissBottomSheet();
        }
    }

    private void logMetric(String template) {
        // Templates get the shown sheet's suffix; with no sheet recorded the metric is dropped, so
        // a sorry-screen report after dismissal logs nothing.
        if (mShown != null) {
            BottomSheetFrameworkUtil.logMetric(String.format(template, mShown.suffix));
        }
    }
}
