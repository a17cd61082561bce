/*
 * Hosts the contextual action buttons in a CoordinatorLayout and, when the action bar flag is on,
 * acts as a bottom action bar with an out-of-stock panel, fling metrics and a slide-and-fade
 * show/hide animation. The constructor chooses layout params from ContextualActionsWeblabUtil
 * flags. attachFabsIfNeeded and onBackNavigation take the current page's web view, reset the
 * per-page metric flags and pass the navigation to the share presenter. While attached to a
 * window, the container handles local MASH broadcasts that change its visibility, drive the price
 * and prime badge or change its bottom padding. Depending on flags, each layout pass recomputes a
 * bottom offset from the visible buttons, broadcasts it, and anchors the share button above the
 * save or add-to-cart button.
 */
package com.amazon.mShop.contextualActions.fabView.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.contextualActions.ContextualActionsActivityLifecycleListener;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.contextualActions.actionBar.PriceAndPrimeBadgeManager;
import com.amazon.mShop.contextualActions.fabView.FabView;
import com.amazon.mShop.contextualActions.fabView.FabsAppearanceCoordinator;
import com.amazon.mShop.contextualActions.save.presenter.SaveFabFeatureManager;
import com.amazon.mShop.contextualActions.share.ShareFabPresenter;
import com.amazon.mShop.contextualActions.share.model.ShareFabModel;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.contextualActions.utilities.metrics.ContextualActionsMetricNames;
import com.amazon.mShop.contextualActions.utilities.metrics.ContextualActionsMetricsLogger;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.mfanotification.MFANotificationService;
import com.amazon.mShop.mfanotification.MFANotificationViewVisibilityChangeListener;
import com.amazon.mShop.util.LocalizationUtil;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewContainer;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wrapper class that represents the container for all FAB type buttons for contextual actions;
 */
public class FabContainerLayout extends RelativeLayout implements MFANotificationViewVisibilityChangeListener, FabContainerViewGroup {
    /**
     * Used as the log tag when a MASH event's detail JSON cannot be parsed.
     */
    private static String TAG = FabContainerLayout.class.getName();
    /**
     * Fallback height in pixels, passed straight to the CoordinatorLayout params when no bottom
     * fixed bar height is used.
     */
    private final int FAB_CONTAINER_HEIGHT = 600;
    /**
     * Passed to TextView.setTextSize(float), so it is read in scaled pixels for both out-of-stock
     * texts.
     */
    private static int CURRENTLY_UNAVAILABLE_TEXT_SIZE = 11;
    // Set when the container was hidden by an overlay event and should reappear on the next show event
    boolean shouldReactToOverlayEvents = false;
    /**
     * Both flags are reset by attachFabsIfNeeded and onBackNavigation. The impression is logged at
     * most once per page, and the dismiss at most once and only after an impression.
     */
    boolean mActionBarImpressionHasTriggeredOnCurrentAsin = false;
    boolean mActionBarDismissHasTriggeredOnCurrentAsin = false;
    /**
     * Resting Y of the shown bar. getMoveAnimator reads it from getY() only while it is still 0,
     * so later changes to Y are not picked up.
     */
    float anchorPosition;
    /**
     * Web view of the current page, set on push and pop navigation. It feeds the scroll-depth
     * metric and the badge calls.
     */
    MShopWebView mWebView;
    /**
     * Created only in action bar mode; stays null otherwise, and onTouchEvent checks for that.
     */
    GestureDetector actionBarSwipeListener;
    /**
     * Out-of-stock panel, created only in action bar mode. A null panel makes
     * setShouldShowOutOfStockView a no-op and isOutOfStockViewShown false.
     */
    LinearLayout mOutOfStockLinearLayout;
    /**
     * Set and cleared by the animator set's start and end callbacks. While it is true, new slide
     * requests are dropped.
     */
    private boolean isActionBarAnimating = false;
    /**
     * Minimum vertical distance, in pixels, between the down and up events of a fling before it
     * counts as a swipe.
     */
    private int SWIPE_THRESHOLD = 5;
    /**
     * Null until createAndAttachShareFab builds it under the share flag. Every caller checks for
     * null before using it.
     */
    private ShareFabPresenter shareFabPresenter;
    private FabsAppearanceCoordinator mAppearanceCoordinator;
    /**
     * Keeps this container from being added to MFANotificationService more than once.
     */
    private boolean hasEuMfaVisibilityChangeRegistered;
    // Bottom padding currently added for a shown notification
    private int mNotificationBottomPadding = 0;

    // Cached fab views, looked up lazily by id
    View saveFab;
    View shareFab;
    View atcFab;

    /**
     * Standard params are used when the action bar is on or the jumper search bar is off. Jumper
     * params are used only when the action bar is off and the jumper bar is on. The id is set
     * before any lookups by id. The out-of-stock panel and the swipe detector exist only in action
     * bar mode.
     */
    public FabContainerLayout(Context context) {
        super(context);
        if (ContextualActionsWeblabUtil.isActionBarEnabled() || !ContextualActionsWeblabUtil.isJumperSearchBarEnabled()) {
            setLayoutParamsForContainer();
        } else {
            setLayoutParamsForContainerForJumper();
        }
        setId(R.id.contextual_actions_container);
        if (ContextualActionsWeblabUtil.isActionBarEnabled()) {
            createOutOfStockView();
            createGestureDetector(context);
        }
        mAppearanceCoordinator = new FabsAppearanceCoordinator();
    }

    public ShareFabPresenter getShareFabPresenter() {
        return shareFabPresenter;
    }

    /**
     * onFling subtracts the down event's Y from the up event's Y. Screen Y grows downward, so a
     * positive value is a swipe down. For example, down at 400 and up at 390 gives -10; its
     * absolute value 10 is above 5, so the swipe-up marker is logged. An empty marker, returned
     * for an unknown treatment, logs nothing.
     */
    public void createGestureDetector(Context context) {
        actionBarSwipeListener = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any exception from the marker lookup or the logging is printed and swallowed, so
                // a fling never throws out of touch dispatch.
                try {
                    float diffY = e2.getY() - e1.getY();
                    //check if the swipe up or down was greater then 5 pixels
                    if (Math.abs(diffY) > SWIPE_THRESHOLD) {
                        String marker = null;
                        if (diffY > 0)// diffY is greater than 0, swipe down
                        {
                            marker = getActionBarSwipeDownRefMarker();
                        } else {
                            marker = getActionBarSwipeUpRefMarker();
                        }
                        if (!TextUtils.isEmpty(marker)) {
                            ContextualActionsMetricsLogger.getInstance().logFabMetrics(marker, false);
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // SimpleOnGestureListener's default result is false; the metric has already been
                // logged at this point.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    /**
     * Outside action bar mode, default handling applies. In action bar mode, every event goes to
     * the gesture detector and true is returned, so the container receives the whole gesture
     * needed to spot a fling and consumes the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ContextualActionsWeblabUtil.isActionBarEnabled()) {
            return super.onTouchEvent(event);
        }
        if (actionBarSwipeListener != null) {
            actionBarSwipeListener.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setShouldShowOutOfStockView(boolean shouldShow) {
        // The change is posted to the view's queue, so it runs later on the UI thread whatever
        // thread calls this.
        this.post(new Runnable() {

            @Override
            public void run() {
                if (mOutOfStockLinearLayout != null) {
                    mOutOfStockLinearLayout.setVisibility(shouldShow ? VISIBLE : GONE);
                }
            }
        });

    }

    @Override
    public boolean isOutOfStockViewShown() {
        return mOutOfStockLinearLayout != null && mOutOfStockLinearLayout.getVisibility() == VISIBLE;
    }

    /**
     * Builds the panel hidden and filling the container. It sits beside the back-to-top button:
     * right of it in left-to-right layouts, left of it in right-to-left ones. Two texts share 12dp
     * side padding; the title gets 8dp top padding and the description 1dp, so the description
     * sits just under the title. The panel is added as a child of this container.
     */
    public void createOutOfStockView() {
        mOutOfStockLinearLayout = new LinearLayout(getContext());
        mOutOfStockLinearLayout.setVisibility(View.GONE);
        mOutOfStockLinearLayout.setBackgroundColor(Color.WHITE);
        mOutOfStockLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(!LocalizationUtil.isRtl(getContext()) ? RIGHT_OF : LEFT_OF, R.id.contextual_actions_back_to_top_button);
        mOutOfStockLinearLayout.setLayoutParams(params);
        TextView item_out_of_stock_text = new TextView(getContext());
        item_out_of_stock_text.setText(getContext().getResources().getString(R.string.currently_unavailable_text));
        item_out_of_stock_text.setTextColor(getContext().getColor(android.R.color.holo_red_dark));
        item_out_of_stock_text.setTextSize(CURRENTLY_UNAVAILABLE_TEXT_SIZE);
        item_out_of_stock_text.setPadding(ContextualActionsUtil.dpToPx(getContext(), 12), ContextualActionsUtil.dpToPx(getContext(), 8), ContextualActionsUtil.dpToPx(getContext(), 12), 0);
        mOutOfStockLinearLayout.addView(item_out_of_stock_text);
        TextView item_out_of_stock_description_text = new TextView(getContext());
        item_out_of_stock_description_text.setText(getContext().getResources().getString(R.string.currently_unavailable_description_text));
        item_out_of_stock_description_text.setTextColor(Color.BLACK);
        item_out_of_stock_description_text.setTextSize(CURRENTLY_UNAVAILABLE_TEXT_SIZE);
        item_out_of_stock_description_text.setPadding(ContextualActionsUtil.dpToPx(getContext(), 12), ContextualActionsUtil.dpToPx(getContext(), 1), ContextualActionsUtil.dpToPx(getContext(), 12), 0);
        mOutOfStockLinearLayout.addView(item_out_of_stock_description_text);
        addView(mOutOfStockLinearLayout);

    }

    /*
     * The method to animate the visibility of the FAB container where the updated visibility does not match that of the current status
     */
    @Override
    public void animate(final boolean visibility) {
        // Showing maps to VISIBLE and hiding to INVISIBLE, never GONE. When the target already
        // matches, such as a hide while INVISIBLE, nothing is logged or animated. Metrics are
        // logged at once; only the animation is posted.
        if ((visibility ? View.VISIBLE : View.INVISIBLE) == this.getVisibility()) return;
        if (visibility) {
            logImpressionMetrics();
        } else {
            logDismissMetrics();
        }
        // The slide runs later on the UI thread, reading getY and getHeight at that time.
        this.post(new Runnable() {
            @Override
            public void run() {
                animateSlideUpAndDownWithAlphaChanged(visibility);
            }
        });
    }

    /**
     * A dismiss needs an impression on the same page first. The flag is set only when a marker was
     * actually logged.
     */
    public void logDismissMetrics() {
        if (mActionBarImpressionHasTriggeredOnCurrentAsin && !mActionBarDismissHasTriggeredOnCurrentAsin) {
            String marker = getActionBarDismissRefMarker();
            if (!TextUtils.isEmpty(marker)) {
                ContextualActionsMetricsLogger.getInstance().logFabMetrics(marker, false);
                mActionBarDismissHasTriggeredOnCurrentAsin = true;
            }
        }
    }

    /**
     * Logs the impression marker and, when the web view has content, a depth marker with the
     * computed scroll depth as its single format argument. The flag is set even if no marker was
     * logged, so later shows on the same page log nothing.
     */
    public void logImpressionMetrics() {
        if (mActionBarImpressionHasTriggeredOnCurrentAsin) {
            return;
        }
        String marker = getActionBarImpression();
        if (!TextUtils.isEmpty(marker)) {
            ContextualActionsMetricsLogger.getInstance().logFabMetrics(marker, false);
        }
        if (mWebView != null && mWebView.getContentHeight() > 0) {
            int scrollDepth = ContextualActionsUtil.computeScrollDepth(getContext(), mWebView.getContentHeight(), mWebView.getScrollY());
            String impressionDepthMarker = getImpressionDepthRefMarker();
            if (!TextUtils.isEmpty(impressionDepthMarker)) {
                ContextualActionsMetricsLogger.getInstance().logFabMetrics(String.format(impressionDepthMarker, scrollDepth), false);
            }
        }
        mActionBarImpressionHasTriggeredOnCurrentAsin = true;
    }

    /**
     * This and the next four getters map treatments T1 to T4 of the action bar experiment to the
     * matching metric name. Any other treatment gives an empty string, which every caller takes as
     * "log nothing".
     */
    public String getActionBarDismissRefMarker() {
        String treatmentID = ContextualActionsWeblabUtil.getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
        switch (treatmentID) {
            case "T1":
                return ContextualActionsMetricNames.ACTION_BAR_DISMISS_T1;
            case "T2":
                return ContextualActionsMetricNames.ACTION_BAR_DISMISS_T2;
            case "T3":
                return ContextualActionsMetricNames.ACTION_BAR_DISMISS_T3;
            case "T4":
                return ContextualActionsMetricNames.ACTION_BAR_DISMISS_T4;
        }
        return "";
    }

    public String getImpressionDepthRefMarker() {
        String treatmentID = ContextualActionsWeblabUtil.getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
        switch (treatmentID) {
            case "T1":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_DEPTH_T1;
            case "T2":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_DEPTH_T2;
            case "T3":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_DEPTH_T3;
            case "T4":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_DEPTH_T4;
        }
        return "";
    }

    public String getActionBarImpression() {
        String treatmentID = ContextualActionsWeblabUtil.getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
        switch (treatmentID) {
            case "T1":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_T1;
            case "T2":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_T2;
            case "T3":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_T3;
            case "T4":
                return ContextualActionsMetricNames.ACTION_BAR_IMPRESSION_T4;
        }
        return "";
    }

    public String getActionBarSwipeUpRefMarker() {
        String treatmentID = ContextualActionsWeblabUtil.getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
        switch (treatmentID) {
            case "T1":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_UP_T1;
            case "T2":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_UP_T2;
            case "T3":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_UP_T3;
            case "T4":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_UP_T4;
        }
        return "";
    }

    public String getActionBarSwipeDownRefMarker() {
        String treatmentID = ContextualActionsWeblabUtil.getCurrentTreatment(R.id.AXIOM_ACTION_BAR_DP_ANDROID);
        switch (treatmentID) {
            case "T1":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_DOWN_T1;
            case "T2":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_DOWN_T2;
            case "T3":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_DOWN_T3;
            case "T4":
                return ContextualActionsMetricNames.ACTION_BAR_SWIPE_DOWN_T4;
        }
        return "";
    }

    /*
     * Slides the container down from or up to the bottom together with a change of alpha
     */
    protected void animateSlideUpAndDownWithAlphaChanged(final boolean shouldShow) {
        // A request that arrives while an animation runs is dropped, not queued. Visibility ends
        // as the running animation leaves it.
        if (isActionBarAnimating) {
            return;
        }
        // Movement and fade run together. The busy flag covers the whole set, because the listener
        // sits on the outer set.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(getMoveAnimator(shouldShow),
                getAlphaAnimator(shouldShow));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isActionBarAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isActionBarAnimating = false;
            }
        });
        animatorSet.setTarget(this);
        animatorSet.start();
    }

    /**
     * Y moves between the anchor and one container height below it. For example, with anchor 1800
     * and height 150, showing goes 1950 to 1800 in 300 ms, and hiding goes 1800 to 1950 in 150 ms.
     * Both use an ease-in-out cubic curve.
     */
    ObjectAnimator getMoveAnimator(final boolean shouldShow) {
        if (anchorPosition == 0.0f) {
            anchorPosition = getY();
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(FabContainerLayout.this, "Y",
                shouldShow ? anchorPosition + getHeight() : anchorPosition,
                !shouldShow ? anchorPosition + getHeight() : anchorPosition);
        anim.setDuration(shouldShow ? 300 : 150);
        anim.setInterpolator(PathInterpolatorCompat.create(0.40f, 0.00f, 0.60f, 1.00f));
        return anim;
    }

    /**
     * Only the end alpha is given, so the fade starts from the current alpha. Visibility is set
     * only when the fade ends, so getVisibility, which animate compares against, keeps its old
     * value for the whole animation.
     */
    AnimatorSet getAlphaAnimator(final boolean shouldShow) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(FabContainerLayout.this, View.ALPHA, shouldShow ? 1.0f : 0.0f);
        AnimatorSet alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.setDuration(shouldShow ? 300 : 150);
        alphaAnimatorSet.setInterpolator(PathInterpolatorCompat.create(0.40f, 0.00f, 0.60f, 1.00f));
        alphaAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FabContainerLayout.this.setVisibility(shouldShow ? VISIBLE : INVISIBLE);
                super.onAnimationEnd(animation);
            }
        });
        alphaAnimatorSet.play(alphaAnim);
        alphaAnimatorSet.setTarget(this);
        return alphaAnimatorSet;
    }

    /**
     * In action bar mode, the height is the current height of the bottom fixed bar, which
     * View.getHeight reports as 0 before layout; if that bar is missing, 600 is used. Outside
     * action bar mode, the container is anchored on top of the bottom fixed bar when
     * consult-a-friend is on, otherwise on top of the bottom sheet, but only if that view is
     * found. With neither condition met, no anchor or gravity is set.
     */
    void setLayoutParamsForContainer() {
        int bottomFixedWindowHeight = FAB_CONTAINER_HEIGHT;
        if (ContextualActionsWeblabUtil.isActionBarEnabled() && getContext() != null) {
            if (((Activity) getContext()).findViewById(R.id.bottom_fixed_bar_container) != null) {
                bottomFixedWindowHeight = ((Activity) getContext()).findViewById(R.id.bottom_fixed_bar_container).getHeight();
            }
        }
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomFixedWindowHeight);
        int fixedWindowId;
        if (ContextualActionsWeblabUtil.isConsultAFriendEnabled()) {
            fixedWindowId = R.id.bottom_fixed_bar_container;
        } else {
            fixedWindowId = R.id.bottom_sheet_layout;
        }
        if (getContext() instanceof Activity && ((Activity) getContext()).findViewById(fixedWindowId) != null && !ContextualActionsWeblabUtil.isActionBarEnabled()) {
            // The found view's id equals fixedWindowId. Looking it up first is what makes the
            // anchor depend on the view existing.
            layoutParams.setAnchorId(((Activity) getContext()).findViewById(fixedWindowId).getId());
            layoutParams.anchorGravity = Gravity.TOP;
            layoutParams.gravity = Gravity.TOP;
        } else if (ContextualActionsWeblabUtil.isActionBarEnabled()) {
            layoutParams.gravity = Gravity.BOTTOM;
            setGravity(Gravity.BOTTOM);
            setBackgroundResource(R.drawable.bg_action_bar);
            // Starting INVISIBLE means the first animate(true) sees a mismatch and slides the bar
            // in.
            setVisibility(INVISIBLE);
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Always anchors on top of the secondary bottom container with the fixed 600 pixel height,
     * without checking that the container exists.
     */
    void setLayoutParamsForContainerForJumper() {
        int fixedWindowId = R.id.bottom_fixed_secondary_container;
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FAB_CONTAINER_HEIGHT);
        layoutParams.setAnchorId(fixedWindowId);
        layoutParams.anchorGravity = Gravity.TOP;
        layoutParams.gravity = Gravity.TOP;
        setLayoutParams(layoutParams);
    }

    /**
     * Method which registers a MASH listener to receive all AXF events
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister on detach, so MASH events are handled only while attached,
        // and each re-attach registers again.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mashEventListener, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
    }

    /**
     * Method which unregisters the MASH listener for all AXF events
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mashEventListener);
    }

    /**
     * The Receiver class which listens for all AXF events broadcast
     */
    private final BroadcastReceiver mashEventListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every event goes to both handlers. The sparkle handler reads the type again itself.
            final String eventType = intent.getStringExtra("type");
            handleMashEvent(eventType, intent);
            handleAidsSparkleBarUIEvents(context, intent);
        }
    };

    /**
     * Handle MASH events subscribed for
     *
     * @param eventType   the event type
     * @param intent update
     */
    void handleMashEvent(String eventType, Intent intent) {
        // The overlay hide and show pair acts only outside action bar mode. Hide acts only on a
        // visible container and sets the flag, so show restores only what hide hid. A container
        // hidden for a non-detail page stays hidden on show.
        SaveFabFeatureManager saveFabFeatureManager = SaveFabFeatureManager.getInstance();
        if ("appOverlays.Hide".equals(eventType) && getVisibility() == View.VISIBLE) {
            if (!ContextualActionsWeblabUtil.isActionBarEnabled()) {
                this.setVisibility(View.INVISIBLE);
                saveFabFeatureManager.setVisibilityOnPageState(false);
                shouldReactToOverlayEvents = true;
            }
        } else if ("appOverlays.Show".equals(eventType) && shouldReactToOverlayEvents) {
            if (!ContextualActionsWeblabUtil.isActionBarEnabled()) {
                this.setVisibility(View.VISIBLE);
                saveFabFeatureManager.setVisibilityOnPageState(true);
                shouldReactToOverlayEvents = false;
            }
        } else if ("appx:axf:mitra.prepurchase.widget.availability".equals(eventType) && ContextualActionsWeblabUtil.isMitraPPCUIAdjustmentEnabled()) {
            notifyPrePurchaseWidgetToUpdateUI(computeBottomOffsetForPrePurchaseSupportWidget());
        } else if ("appx:axf:pageUpdate".equals(eventType) && ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBar()) {
            String detail = intent.getStringExtra("detail");
            if (!TextUtils.isEmpty(detail)) {
                try {
                    JSONObject jsonResponse = new JSONObject(detail);
                    // org.json's getBoolean throws JSONException when the key is missing or not a
                    // boolean, and the catch below logs that case.
                    boolean containsItemPriceToBenefitFromPrime = jsonResponse.getBoolean("hasPriceRangeLabel");
                    // The badge is only displayed when the page has no price range label
                    if (containsItemPriceToBenefitFromPrime == false) {
                        displayPriceAndPrimeBadge(mWebView, this);
                    }
                } catch (JSONException exception) {
                    Log.e(TAG, "Unable to parse MASH payload JSON");
                }
            }

        } else if ("appx:axf:buynow.visibility".equals(eventType)) {
            String detail = intent.getStringExtra("detail");
            if (!TextUtils.isEmpty(detail)) {
                try {
                    JSONObject jsonResponse = new JSONObject(detail);
                    boolean buyNowVisibility = jsonResponse.getBoolean("visibility");
                    // Passes the buy-now button's visibility to the badge manager so the badge can
                    // be repositioned.
                    adjustPriceAndPrimeBadgePosition(mWebView, buyNowVisibility);
                } catch (JSONException exception) {
                    Log.e(TAG, "Unable to parse MASH payload JSON");
                }
            }
        }

    }

    /**
     * Called for a pushed page. The metric flags are reset so impression and dismiss can be logged
     * again, the old badge is hidden, the share button is created if needed, and PUSH is
     * forwarded.
     */
    public void attachFabsIfNeeded(Context context, MShopWebView detailPageWebView) {
        mWebView = detailPageWebView;
        mActionBarDismissHasTriggeredOnCurrentAsin = false;
        mActionBarImpressionHasTriggeredOnCurrentAsin = false;
        hidePriceAndPrimeBadge();
        createAndAttachShareFab(context, detailPageWebView);
        notifyPresentersNavigationEventChange(detailPageWebView, NavigationStateChangeEvent.EventType.PUSH);
    }

    /**
     * Same reset as on push, but with no share button creation, and POP is forwarded.
     */
    public void onBackNavigation(MShopWebView detailPageWebView) {
        mWebView = detailPageWebView;
        mActionBarDismissHasTriggeredOnCurrentAsin = false;
        mActionBarImpressionHasTriggeredOnCurrentAsin = false;
        hidePriceAndPrimeBadge();
        notifyPresentersNavigationEventChange(detailPageWebView, NavigationStateChangeEvent.EventType.POP);
    }

    /**
     * Acts only when the badge flag is on and ContextualActionsUtil judges the web view's URL to
     * be a detail page.
     */
    public void displayPriceAndPrimeBadge(MShopWebView webView, FabContainerLayout container) {
        if (ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBar() && ContextualActionsUtil.isDetailPage(webView.getUrl())) {
            PriceAndPrimeBadgeManager instance = PriceAndPrimeBadgeManager.getInstance();
            instance.displayPriceAndPrimeBadge(webView, container);
        }
    }

    public void hidePriceAndPrimeBadge() {
        if (ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBar()) {
            PriceAndPrimeBadgeManager instance = PriceAndPrimeBadgeManager.getInstance();
            instance.hidePriceAndPrimeBadge();
        }
    }

    /**
     * Same flag and detail-page check as displayPriceAndPrimeBadge, then passes the buy-now
     * visibility on.
     */
    public void adjustPriceAndPrimeBadgePosition(MShopWebView webView, boolean isBuyNowVisible) {
        if (ContextualActionsWeblabUtil.isPriceAndPrimeBadgeEnabledForActionBar() && ContextualActionsUtil.isDetailPage(webView.getUrl())) {
            PriceAndPrimeBadgeManager instance = PriceAndPrimeBadgeManager.getInstance();
            instance.adjustPriceAndPrimeBadgePositionOnBuyNowVisibility(isBuyNowVisible);
        }
    }

    /**
     * A presenter is built only when the share flag is on and no view with the share button id is
     * found in this container. It is given its view, model and web view, hooked to the parent's
     * hierarchy changes, and added to the appearance coordinator. With the flag off, the current
     * presenter is removed from the coordinator. The notification listener registration runs on
     * every call and is guarded by its own flag.
     */
    void createAndAttachShareFab(Context context, MShopWebView detailPageWebView) {
        if (ContextualActionsWeblabUtil.isShareExperienceEnabled() && !isFabAlreadyAttached(R.id.contextual_actions_share_button)) {
            shareFabPresenter = new ShareFabPresenter(context, detailPageWebView, this);
            FabView shareFabView = new FabView(context, shareFabPresenter);
            shareFabPresenter.attachView(shareFabView);
            shareFabPresenter.attachModel(new ShareFabModel());
            shareFabPresenter.setWebView(detailPageWebView);
            addHierarchyChangeListener(getParent());
            getAppearanceCoordinator().addListener(shareFabPresenter);
        } else if (!ContextualActionsWeblabUtil.isShareExperienceEnabled()) {
            getAppearanceCoordinator().removeListener(shareFabPresenter);
        }
        registerEUMFaVisibilityChangeListener();
    }

    @Override
    public boolean isFabAlreadyAttached(int id) {
        // findViewById searches this view and all its descendants, so a button nested at any depth
        // counts as attached.
        return findViewById(id) != null;
    }

    /**
     * On a non-detail URL the container is hidden and the presenter is not told. On a detail URL
     * only the presenter is told; the container's visibility is not changed here.
     */
    void notifyPresentersNavigationEventChange(MShopWebView detailPageWebView, NavigationStateChangeEvent.EventType event) {
        if (!ContextualActionsUtil.isDetailPage(detailPageWebView.getUrl())) {
            this.setVisibility(INVISIBLE);
        } else if (getShareFabPresenter() != null) {
            getShareFabPresenter().onNavigationChange(detailPageWebView, event);
        }
    }

    @Override
    public void toggleVisibility(boolean isVisible) {
        // Only hides. A true argument does nothing; showing goes through animate or the overlay
        // show event.
        if (!isVisible) {
            this.setVisibility(INVISIBLE);
        }
    }

    @Override
    public FabsAppearanceCoordinator getAppearanceCoordinator() {
        return mAppearanceCoordinator;
    }

    /**
     * Only FrameLayout parents are hooked, and a new listener replaces any earlier one on that
     * parent. When a web view container is added later and would be drawn over this container,
     * bringToFront keeps the buttons on top.
     */
    void addHierarchyChangeListener(ViewParent parent) {
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parentView, View child) {
                    //When a web view container gets attached, bring FabContainerLayout back to the front
                    if (child instanceof MShopWebViewContainer) {
                        bringToFront();
                    }
                }

                @Override
                public void onChildViewRemoved(View parentView, View child) {

                }
            });
        }
    }

    /**
     * If the service is not available yet, the flag stays false, so the next
     * createAndAttachShareFab call tries again.
     */
    void registerEUMFaVisibilityChangeListener() {
        if (hasEuMfaVisibilityChangeRegistered) {
            return;
        }
        MFANotificationService notificationService = ShopKitProvider.getServiceOrNull(MFANotificationService.class);
        if (notificationService == null) {
            return;
        }
        notificationService.addNotificationViewVisibilityChangeListener(this);
        hasEuMfaVisibilityChangeRegistered = true;
    }

    /**
     * The height is in dp. For example, with 20px base padding, a 50dp notification at density 2
     * gives 20 - 0 + 100 = 120px, and 100 is stored. Hiding later gives 120 - 100 + 0 = 20px.
     * Other padding is kept. Sparkle bar events use this same path, so the notification and the
     * sparkle bar share one padding slot.
     */
    @Override
    public void onNotificationViewVisibilityChange(int height, boolean shouldShow) {
        // A shown notification replaces any earlier notification padding with its height. A call
        // with shouldShow false removes the notification padding.
        int dialogHeight = shouldShow ? ContextualActionsUtil.dpToPx(getContext(), height) : 0;
        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(),
                this.getPaddingRight(), this.getPaddingBottom() - mNotificationBottomPadding + dialogHeight);
        mNotificationBottomPadding = dialogHeight;
        this.requestLayout();
    }

    /**
     * Forwards the activity's lifecycle state to the share presenter, if one exists.
     */
    public void onActivityLifecycleUpdate(ContextualActionsActivityLifecycleListener.ActivityLifecycleState state) {
        ShareFabPresenter shareFabPresenter = getShareFabPresenter();
        if (shareFabPresenter != null) {
            shareFabPresenter.onActivityLifecycleUpdate(state);
        }
    }

    /**
     * Runs after the children are placed, so the visibility checks see the current state. Under
     * its flag, the offset is broadcast on every layout pass. Calling setLayoutParams on the share
     * button asks for another layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (ContextualActionsWeblabUtil.isMitraPPCUIAdjustmentEnabled()) {
            notifyPrePurchaseWidgetToUpdateUI(computeBottomOffsetForPrePurchaseSupportWidget());
        }
        if (ContextualActionsWeblabUtil.isShareExperienceEnabled()) {
            reorderShareFabForSaveFab();
        }
    }

    /**
     * The bottom margin in pixels is converted to dp, then 15 is added, plus 59 for each visible
     * save, share or add-to-cart button. For example, a margin of 0 with save and add-to-cart
     * visible and share hidden gives 15 + 59 + 59 = 133. The cast relies on CoordinatorLayout
     * params being MarginLayoutParams.
     */
    int computeBottomOffsetForPrePurchaseSupportWidget() {
        //computes the padding on the bottom including the margin/positioning values got from layout params and adding the default fab padding
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int bottomPadding = ContextualActionsUtil.pxToDp(getContext(), marginLayoutParams.bottomMargin) + 15;
        // If Save fab is visible then computes the space occupied by the Save fab else doesn't add
        View saveFab = getSaveFab();
        View shareFab = getShareFab();
        View atcFab = getATCFab();
        if (saveFab != null && saveFab.getVisibility() == View.VISIBLE) {
            bottomPadding += 59;
        }
        // If Share fab is visible then computes the space occupied by the share fab else doesn't add
        if (shareFab != null && shareFab.getVisibility() == View.VISIBLE) {
            bottomPadding += 59;
        }
        // If ATC fab is visible then computes the space occupied by the ATC fab else doesn't add
        if (atcFab != null && atcFab.getVisibility() == View.VISIBLE) {
            bottomPadding += 59;
        }
        return bottomPadding;
    }

    /**
     * Notifies the pre-purchase support widget pop-over about the Fabs visibility state.
     *
     * @param bottomPadding Bottom offset to be applied to the widget.
     */
    void notifyPrePurchaseWidgetToUpdateUI(int bottomPadding) {
        // A null result means not even the bottom value could be set, and then no broadcast is
        // sent.
        JSONObject widgetStyleObject = buildMitraStylingParameter(bottomPadding, new JSONObject());
        if (widgetStyleObject != null) {
            MASHEventPlugin.sendMASHEventBroadcast("appx:axf:updatePrePurchaseSupportWidgetUI", widgetStyleObject, getContext());
        }
    }

    //Method to get save fab view
    public View getSaveFab() {
        // The lookup repeats while the field is null, so a missing button is searched for again on
        // each call. Once found, the reference is kept.
        return saveFab != null ? saveFab : (saveFab = findViewById(R.id.contextual_actions_save_fab_button));
    }

    //Method to get share fab view
    public View getShareFab() {
        return shareFab != null ? shareFab : (shareFab = findViewById(R.id.contextual_actions_share_button));
    }
    //Method to get ATC fab view
    public View getATCFab() {
        return atcFab != null ? atcFab : (atcFab = findViewById(R.id.contextual_actions_add_to_cart_button));
    }

    /**
     * A helper method to construct the JSON for Mitra custom styles: width, height, bottom and right offsets.
     * If that fails, only the bottom offset is set.
     *
     * @param bottomPaddingVal Bottom offset.
     * @return JSONObject or null if an exception occurs
     */
    @SuppressLint("DefaultLocale")
    JSONObject buildMitraStylingParameter(int bottomPaddingVal, JSONObject json) {
        // Each value is written as a string with a "px" suffix. An offset of 133 becomes "133px";
        // width and height become "44px" and right becomes "15px". On failure, only the bottom
        // value is retried in the same object, so any keys already put stay in it.
        try {
            int dimens = 44; // Width and height of the Mitra widget.
            int rightVal = 15; // Right offset.
            json.put("width", String.format("%dpx", dimens));
            json.put("height", String.format("%dpx", dimens));
            json.put("bottom", String.format("%dpx", bottomPaddingVal));
            json.put("right", String.format("%dpx", rightVal));
        } catch (JSONException e) {
            try {
                json.put("bottom", String.format("%dpx", bottomPaddingVal));
            } catch (JSONException ex) {
                e.printStackTrace();
                return null;
            }
        }
        return json;
    }

    //Method to reorder the share fab button layout params based on remaining fabs visibility
    public void reorderShareFabForSaveFab() {

        // Acts only when both the save and share buttons are found. Share goes above save when
        // save is visible, otherwise above the add-to-cart id. Adding the ABOVE rule again
        // replaces the earlier one on the same params. The cast needs the share button's params to
        // be RelativeLayout params.
        if (getSaveFab() != null && getShareFab() != null) {
            View mShareFab = getShareFab();
            LayoutParams shareFabLayoutParams = (LayoutParams) mShareFab.getLayoutParams();
            int anchorViewId = getSaveFab().getVisibility() == View.VISIBLE ?
                    R.id.contextual_actions_save_fab_button : R.id.contextual_actions_add_to_cart_button;
            shareFabLayoutParams.addRule(RelativeLayout.ABOVE, anchorViewId);
            mShareFab.setLayoutParams(shareFabLayoutParams);
        }
    }

    /**
     * Invoked from {@link FabContainerLayout#mashEventListener} for Aids sparkle bar and to apply the deducted bottom offset
     *
     * @param context Parent Activity context
     * @param intent Received intent to extract the MASH event detail json
     */
    public void handleAidsSparkleBarUIEvents(Context context, Intent intent) {
        // Runs only under its flag, and matches the type ignoring case, unlike handleMashEvent. A
        // display event's sparkle_height, in dp, goes through the notification padding path. A
        // detail that cannot be parsed, or has no height, removes that padding, as a close event
        // does.
        if (!ContextualActionsWeblabUtil.isAidsSparklesAdjustmentEnabled()) {
            return;
        }

        String eventType = intent.getStringExtra("type");
        if ("sa_sparkle.display".equalsIgnoreCase(eventType)) {
            String detail = intent.getStringExtra("detail");
            try {
                JSONObject detailJson = new JSONObject(detail);
                int height = detailJson.getInt("sparkle_height");
                onNotificationViewVisibilityChange(height, true);
            } catch (JSONException e) {
                onNotificationViewVisibilityChange(0, false);
            }
        } else if ("sa_sparkle.close".equalsIgnoreCase(eventType)) {
            onNotificationViewVisibilityChange(0, false);
        }
    }
}
