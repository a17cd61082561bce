/*
 * Drives the detail-page action bar by calling ActionBarService to show or hide it with the
 * DetailPageActionBarModel's current page config. Input comes from MASH broadcasts received
 * through LocalBroadcastManager, an SSNAP dispatcher event, the action bar service's callbacks,
 * and scroll changes of the bound web view. Several of these run JavaScript in that web view and
 * act on its result on the main thread. State is shared through the lazily created instance from
 * getInstance(): scroll direction, suppression flags, sticky add-to-cart eligibility and per-URL
 * payloads. Setup-complete must create the model and navigation must bind the web view before most
 * paths do anything.
 */
package com.amazon.mShop.contextualActions.actionBarFeatures;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarEventsListener;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarapi.ActionBarService;
import com.amazon.mShop.bottomTabs.BottomTabService;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.contextualActions.R;
import com.amazon.mShop.contextualActions.utilities.ContextualActionsUtil;
import com.amazon.mShop.contextualActions.utilities.metrics.FabMinervaMetricsLogger;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.savX.service.SavXTabBarService;
import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.mShop.ui.OnScrollChangeListenerCompat;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewContainer;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as broadcast receiver, scroll listener, SSNAP listener and action bar events listener at
 * once, so every input path reads and writes the same flags. Several methods reach fields through
 * getInstance() rather than this, so they see the shared instance's state.
 */
public class DetailPageActionBarFeatureHandler extends BroadcastReceiver implements OnScrollChangeListenerCompat, Dispatcher.Listener, ActionBarEventsListener {
    private static String TAG = DetailPageActionBarFeatureHandler.class.getCanonicalName();
    /**
     * Set by getInstance() on its first call; fields that other methods reach through
     * getInstance() live on this object.
     */
    private static DetailPageActionBarFeatureHandler DEFAULT_INSTANCE;
    private Context mContext;
    /**
     * While true, onScrollChange returns early and shouldIgnoreNotification drops availability
     * notifications. Overlays, action bar taps and ASIN updates set it; delayed runnables, some
     * tap paths and navigation clear it.
     */
    boolean mShouldIgnoreScrollingEvent;
    /**
     * Read only when the threshold weblab is on. A short upward scroll in
     * updateScrollDirectionForSatc sets it, and isScrollIgnored then makes onScrollChange return
     * early.
     */
    boolean mShouldIgnoreScrollingUpEvent;
    /**
     * Passed to Handler.postDelayed, which takes milliseconds, so each delayed unlock waits 2500
     * ms, that is 2.5 seconds.
     */
    long mDelayInSeconds = 2500;
    /**
     * Wait before the sticky add-to-cart recheck after an ASIN change. handleStickyAddToCart uses
     * the 1500 ms value below instead when mIsReducedDelayOnStickyAddToCartEnabled is true.
     */
    long mTwisterDelayInSeconds = 2500;
    long mTwisterReducedDelayInSeconds = 1500;
    /**
     * Changes only when the scroll position moves past the offset threshold from
     * mLastKnownScrollPositionY, so small jitter keeps the previous direction. Every show decision
     * requires it to be true.
     */
    boolean mIsScrollingDown = false;
    /**
     * Set by "ax:mbs:show" and cleared by "ax:mbs:hide" or by navigation. While true, both scroll
     * handling and availability notifications are skipped.
     */
    boolean mIsToastMessageOnScreen;
    /**
     * Anchor for direction detection. It starts at 0 and moves only when updateScrollDirection or
     * updateScrollDirectionForSatc accepts a new direction.
     */
    float mLastKnownScrollPositionY;
    /**
     * Key read from asin-update payloads; a true value sends the update straight to
     * handleStickyAddToCart.
     */
    public static final String mIsTwisterRefresh = "isTwisterRefresh";
    /**
     * Main-looper handler used for delayed unlocks and for moving web view and eligibility results
     * back onto the main thread.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last raw buybox availability payload for each web view original URL, written by
     * storeMashPayload. An entry lets shouldShowActionBarOnNavigation replay the page state on a
     * later visit, and shouldNotify requires one for non-T1 groups.
     */
    Map<String, String> vcToMashPayloadMap;
    /**
     * Original URLs whose page sent "appx:axf:blacklistBTTFromPage"; back-to-top is turned off
     * again whenever one of them is revisited.
     */
    Set<String> mBttDisabledSet;
    /**
     * Web view of the current container. Navigation clears it and sets it only for an
     * MShopWebViewContainer, so most JavaScript paths check it for null.
     */
    MShopWebView mShopWebView;
    /**
     * Created only in actionBarDidCompleteSetupWithConfig for the matching detail-page config. It
     * is null until then, and most show and hide paths check it.
     */
    DetailPageActionBarModel mActionBarModel;
    ActionBarService mActionBarService;
    ContextService mContextService;
    SavXTabBarService mSavXTabBarService;
    /**
     * Written from the eligibility check's JavaScript result. mIsModAndEligible becomes true only
     * for an eligible accordion MOD when the MOD gating weblab is on.
     */
    boolean mIsEligibleForAb = false,
            mIsTabularMod = false,
            mIsAccordionMod = false,
            mIsModAndEligible = false,
            mIsService = false,
            mIsGiftCard = false
            ;
    /**
     * Raw JSON from the last eligibility check, or "{}" after a parse failure;
     * showActionBarOnFirstScroll passes it to the model.
     */
    String mEligibilityDetails = "";
    /**
     * Makes checkStickyAddToCartEligibility run once on the first scroll of a page. Navigation and
     * the sticky eligibility resets clear it.
     */
    boolean mIsFirstScrollDetected = false;
    /**
     * When true, toggleActionBarVisibility takes the control flow even if the sticky experiment
     * flag is set. An availability event on the old path sets it, and so does an eligibility check
     * that finds sticky group "C".
     */
    boolean mOldBehavior = false;
    /**
     * Read again from the weblab at setup, at navigation and on each ASIN update. An eligibility
     * check turns it off when the page is ineligible or the group is "C".
     */
    boolean isStickyAddToCartExperimentEnabled = false;
    boolean mIsModOnStickyAddToCartExperimentEnabled = false;
    boolean mIsReducedDelayOnStickyAddToCartEnabled = false;
    String currentAsin = "";
    String newAsin = "";
    /**
     * True after a T1 margin was written into the page config. Sticky show paths strip the margin
     * extras while it is set, and navigation clears it.
     */
    boolean mIsRufusMarginApplied = false;
    /**
     * False for a Twister ASIN that is not fully selected, and before the first update. An
     * add-to-cart tap in that state re-enables scroll handling at once.
     */
    boolean mIsAsinFullSelected = false;
    /**
     * Mirrors the service's appear and disappear callbacks, so show paths can skip a redundant
     * show call.
     */
    boolean isActionBarVisible = false;

    /**
     * Creates the shared instance on the first call from the platform's application context, and
     * returns that same object on every later call.
     */
    public static DetailPageActionBarFeatureHandler getInstance() {
        // Lazily create the shared instance
        if (DEFAULT_INSTANCE == null) {
            DEFAULT_INSTANCE = new DetailPageActionBarFeatureHandler(AndroidPlatform.getInstance()
                    .getApplicationContext());
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Keeps only the application context, so the broadcast registration is tied to the application
     * rather than to one screen.
     */
    public DetailPageActionBarFeatureHandler(Context context) {
        Context appContext = context.getApplicationContext();
        mContext = appContext;
        if (appContext != null) {
            // With no application context nothing is registered, and onReceive never gets MASH
            // events.
            LocalBroadcastManager.getInstance(appContext).
                    registerReceiver(this, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        }
        vcToMashPayloadMap = new HashMap<>();
        mBttDisabledSet = new HashSet<>();
        // Lookups may return null; the SavX and context services are checked before use in
        // setSavXMarginAndRadiusValues.
        mActionBarService = ShopKitProvider.getServiceOrNull(ActionBarService.class);
        mSavXTabBarService = ShopKitProvider.getServiceOrNull(SavXTabBarService.class);
        mContextService = ShopKitProvider.getServiceOrNull(ContextService.class);
        setUpSavXSSNAPEventListener();
    }

    /**
     * Subscribes to "ax:hideActionBar" only when SSNAP is available and has a dispatcher;
     * otherwise onDispatchEvent is never called.
     */
    private void setUpSavXSSNAPEventListener() {
        SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
        if (ssnapService != null && ssnapService.isAvailable()) {
            Dispatcher dispatcher = ssnapService.getDispatcher();
            if (dispatcher != null) {
                dispatcher.subscribeToEvent("ax:hideActionBar", this);
            }
        }
    }

    /**
     * Replays the stored availability payload for the current URL. Back-to-top is turned off first
     * for blacklisted URLs. Eligible pages in the sticky experiment then rerun the sticky script,
     * and all others rerun the FAB status check with group "C". A failure such as no web view, no
     * stored payload or unparsable JSON is caught and only logged, and then no script runs.
     */
    public void shouldShowActionBarOnNavigation() {
        try {
            if (mBttDisabledSet.contains(mShopWebView.getOriginalUrl()) && DetailPageActionBarFeatureHandler.getInstance().mActionBarModel != null) {
                // Blacklist url from disabled BTT urls present in memory
                DetailPageActionBarFeatureHandler.getInstance().mActionBarModel.setIsBackToTopButtonActive(false);
            }
            String previousMashPayload = vcToMashPayloadMap.get(mShopWebView.getOriginalUrl());
            JSONObject payload = new JSONObject(previousMashPayload);
            // getString throws when "widgetID" is missing, which ends the replay in the catch
            // block before any script runs.
            String fabType = payload.getString("widgetID");

            // For eligible items in the sticky Add to Cart experiment, evaluate the sticky Add to Cart JavaScript
            if (isStickyAddToCartExperimentEnabled && mIsEligibleForAb) {
                evaluateStickyAddToCartJavaScript();
            } else {
                // Otherwise, evaluate the FAB status JavaScript with the control treatment
                evaluateJavaScriptForFabStatus(fabType, "C");
            }
        } catch (Exception e) {
            Log.d(TAG, "Error parsing details in back navigation");
        }
    }

    /**
     * Formats the status-check script with the FAB type key and value, runs it, and passes the
     * result with the given group to handleActionBarVisibility. WebView delivers the result on the
     * UI thread.
     */
    void evaluateJavaScriptForFabStatus(String fabType, String treatmentGroup) {

        String js = String.format(ContextualActionsActionBarConstants.buyboxActionsFabStatusCheckJsCode,
                ContextualActionsActionBarConstants.contextualfabType, fabType);

        mShopWebView.evaluateJavascript(js, new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                handleActionBarVisibility(s, treatmentGroup);
            }
        });

    }

    /**
     * Only sticky group "T1" re-evaluates the sticky script here. Any other group clears
     * eligibility and the first-scroll flag and then reruns the eligibility check, whose callback
     * sets the flags again. For example, with group "C" and a still eligible page, mOldBehavior
     * becomes true.
     */
    void evaluateStickyAddToCartJavaScript() {

        // Check the StickyAddToCart on ActionBar treatment group
        String stickyAddToCartTreatm = ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment();

        // If the treatment group is T1
        if ("T1".equals(stickyAddToCartTreatm)) {
            mShopWebView.evaluateJavascript(ContextualActionsActionBarConstants.stickyAddToCartShowActionBarAfterBuyBoxCheckJs, new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // Handle the result of the JavaScript evaluation and update Action Bar visibility
                    handleActionBarVisibility(s, "T1");
                }
            });
        } else {
            mIsEligibleForAb = false;
            mIsFirstScrollDetected = false;
            checkStickyAddToCartEligibility();
        }
    }

    /**
     * For group "C" the Rufus margin is applied once per page, before the notification. The
     * boolean returned by the model's shouldShowActionBarNotification is not used here, and this
     * method makes no service call of its own.
     */
    void handleActionBarVisibility(String jsonString, String abTreatmentGroup) {

        // Apply Rufus-related margin settings for treatment C if the Rufus margin hasn't been applied yet
        if ("C".equals(abTreatmentGroup) && !mIsRufusMarginApplied) {
            applyRufusMargin();
        }

        // Show the action bar if the conditions are met
        if (shouldNotify(jsonString, abTreatmentGroup)) {
            getInstance().mActionBarModel.shouldShowActionBarNotification(jsonString, abTreatmentGroup);
        }
    }

    /**
     * Reads the treatment with the no-trigger getter. setRightMarginForRufusIfEnabled then writes
     * or strips the margin extras and sets or clears mIsRufusMarginApplied.
     */
    private void applyRufusMargin() {
        // Determine Rufus treatment based on experimental weblab results
        String rufusTreatment = ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger();
        // Update action bar UI configuration for Rufus
        getInstance().mActionBarModel.updateUIConfigForRufus(rufusTreatment);
        // Apply right margin for Rufus if enabled
        setRightMarginForRufusIfEnabled(rufusTreatment, getInstance().mActionBarModel.getCurrentPageConfig());
    }

    /**
     * Requires a web view, a non-empty result and a model. Group "T1" needs nothing more. Every
     * other group also needs a stored payload for the current URL, so a "C" result on a page that
     * never sent an availability event is dropped.
     */
    private boolean shouldNotify(String jsonString, String abTreatmentGroup) {
        boolean isNotificationEnabled = mShopWebView != null && !TextUtils.isEmpty(jsonString) && DetailPageActionBarFeatureHandler.getInstance().mActionBarModel != null;

        if ("T1".equals(abTreatmentGroup)) {
            return isNotificationEnabled;
        }

        return isNotificationEnabled && vcToMashPayloadMap.containsKey(mShopWebView.getOriginalUrl());
    }

    /**
     * Routes MASH events by the "type" extra, with the payload in "detail". The buybox
     * availability event has three outcomes. An eligible sticky page in group "C" uses the new
     * sticky handler. A page outside the experiment, or an ineligible one, uses the old handler
     * and sets mOldBehavior. An eligible sticky page in any other group ignores the event, because
     * the scroll path runs its own script there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String eventName = intent.getStringExtra("type");
        String data = intent.getStringExtra("detail");

        if ("appx:axf:buybox.availability".equals(eventName)) {
            if (isStickyAddToCartExperimentEnabled && mIsEligibleForAb && "C".equals(ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment())) {
                toggleActionBarVisibilityBasedOnNotificationForNewStickyExperiment(data);
            } else if (!isStickyAddToCartExperimentEnabled || !mIsEligibleForAb) {
                mOldBehavior = true;
                toggleActionBarVisibilityBasedOnNotification(data);
            }
        } else if ("appOverlays.Show".equals(eventName)) {
            handleAppOverlaysShow();
        } else if ("appOverlays.Hide".equals(eventName) || "ax:sheet:overlayHide".equals(eventName)) {
            handleAppOverlaysHide();
        } else if ("appx:axf:blacklistBTTFromPage".equals(eventName)) {
            // Turns off back-to-top on the current page and records the URL, so later visits to it
            // turn the button off again.
            if (getInstance().mActionBarModel != null) {
                // Blacklist for the particular instance.
                getInstance().mActionBarModel.setIsBackToTopButtonActive(false);
            }
            if (getInstance().mShopWebView != null) {
                // Blacklist for all instances that open the same URL.
                getInstance().mBttDisabledSet.add(getInstance().mShopWebView.getOriginalUrl());
            }
        } else if ("appx:axf:actionBar:detailPageAsinUpdate".equals(eventName)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String selectedAsin = jsonObject.optString("asin");
                final boolean isTwisterAsin = jsonObject.optBoolean("isTwisterAsin", false);
                final boolean isFullySelected = jsonObject.optBoolean("isFullySelected", false);
                final boolean isTwisterReload = jsonObject.optBoolean(mIsTwisterRefresh, false);
                // If it's Twister ASIN, then ATC enabled only when BuyBox is complete (i.e isFullySelected)
                // If it's non Twister ASIN, then ATC always enabled
                mIsAsinFullSelected = (isTwisterAsin && isFullySelected) || !isTwisterAsin;

                // The ASIN is stored here only while the selection is incomplete;
                // handleStickyAddToCart also stores it whenever it runs.
                if (!isFullySelected){
                    currentAsin = selectedAsin;
                }

                // Read again on every ASIN update, so the branch below uses the current experiment
                // state for the new variation.
                isStickyAddToCartExperimentEnabled = ContextualActionsWeblabUtil.isStickyAddToCartExperimentEnabledAndTriggeredOnActionBar();

                if (isStickyAddToCartExperimentEnabled) {
                    // A plain ASIN update drops eligibility until the next check. On an eligible
                    // MOD page that has already scrolled, it goes to handleStickyAddToCart as
                    // well, which suppresses scrolling and checks again after a delay, as it does
                    // for a Twister reload.
                    if (!isTwisterReload) {
                        mIsEligibleForAb = false;
                        if (mIsModAndEligible && mIsFirstScrollDetected) {
                            handleStickyAddToCart(selectedAsin);
                        }
                    } else {
                        handleStickyAddToCart(selectedAsin);
                    }
                }

            } catch (Exception e) {
                Log.d(TAG, "error parsing asin update");
            }
        } else if ("ax:mbs:show".equals(eventName) || "ax:mbs:hide".equals(eventName)) {
            // Both events set the toast flag to whether this is a show, then run the overlay-show
            // handling, which suppresses scroll events for mDelayInSeconds. While the flag is
            // true, scrolls and availability notifications are ignored.
            getInstance().mIsToastMessageOnScreen = "ax:mbs:show".equals(eventName);
            handleAppOverlaysShow();
        } else if ("vsx-update-actionbar-price".equals(eventName)) {
            handleVSXEvents(eventName, data);
        } else if ("ax:showActionBar".equals(eventName)) {
            // Only a "rufus" configId with isAvailable true leads to the Rufus bar; a missing
            // detail does nothing.
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String configId = jsonObject.optString("configId", "");
                    boolean isAvailable = jsonObject.optBoolean("isAvailable", false);
                    if (configId.equals("rufus") && isAvailable) {
                        showRufusActionBarIfWeblabEnabled();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error parsing 'ax:showActionBar' event payload");
                }
            }
        }
    }

    /**
     * Suppresses scroll handling while the page settles after an ASIN change. Pages that are not
     * an eligible accordion MOD have the bar hidden and their first-scroll and eligibility flags
     * cleared. After 1500 ms (reduced-delay weblab) or 2500 ms the eligibility check starts and
     * scrolling is re-enabled. The check runs its script asynchronously, so scrolling resumes
     * before its result sets the flags. The parameter shadows the field newAsin, which stays
     * unchanged.
     */
    void handleStickyAddToCart(String newAsin) {
        mShouldIgnoreScrollingEvent = true;
        currentAsin = newAsin;

        if (!mIsModAndEligible) {
            // Remove the action bar from the screen
            mActionBarService.hideActionBarWithPageConfig(mActionBarModel.getCurrentPageConfig());

            mIsFirstScrollDetected = false;
            mIsEligibleForAb = false;
        }

        // Re-enable the scrolling event after a specified delay determined by the experiment status
        mMainHandler.postDelayed(() -> {
            checkStickyAddToCartEligibility();
            getInstance().mShouldIgnoreScrollingEvent = false;
        }, mIsReducedDelayOnStickyAddToCartEnabled ? mTwisterReducedDelayInSeconds : mTwisterDelayInSeconds);
    }

    /**
     * Needs the service, the model and a detail payload. The parsed object goes to the model's
     * updateUiConfigWithExtraData, and malformed JSON is only logged.
     */
    private void handleVSXEvents(String eventName, String data) {
        if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if ("vsx-update-actionbar-price".equals(eventName)) {
                        getInstance().mActionBarModel.updateUiConfigWithExtraData(jsonObject);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Exception on parsing VSX event");
                }
            }
        }
    }

    /**
     * Replays the stored payload only when scrolling was not already suppressed, then suppresses
     * it for mDelayInSeconds. Each call posts its own timer and none is cancelled, so the flag is
     * cleared 2500 ms after the earliest pending call.
     */
    public void handleAppOverlaysShow() {
        if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
            if (!getInstance().mShouldIgnoreScrollingEvent) {
                getInstance().shouldShowActionBarOnNavigation();
            }
            getInstance().mShouldIgnoreScrollingEvent = true;
            mMainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getInstance().mShouldIgnoreScrollingEvent = false;
                }
            }, mDelayInSeconds);
        }
    }

    /**
     * Sets the suppression flag without scheduling a reset. Scroll handling stays off until
     * another path clears it, such as a delayed unlock, a back-to-top or price tap, or navigation.
     * The outer check already covers the service and model, so both branches end in the same hide
     * call.
     */
    public void handleAppOverlaysHide() {
        if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
            getInstance().mShouldIgnoreScrollingEvent = true;
            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                hideCurrentActionBar();
            }
        }
    }

    /**
     * Old availability handling. After the ignore checks, the payload is stored and the model is
     * set to group "C". The bar shows only when the model accepts the payload and the user is
     * scrolling down; otherwise it is hidden. With Rufus treatment "C" the service is called
     * directly after recording the trigger. Other treatments go through showDetailsPageActionBar,
     * which skips the call when the bar is already visible.
     */
    public void toggleActionBarVisibilityBasedOnNotification(String data) {
        if (shouldIgnoreNotification(data)) {
            return;
        }
        storeMashPayload(data);

        mActionBarModel.setStickyAddToCartTreatment("C");
        if (getInstance().mActionBarModel.shouldShowActionBarNotification(data, "C") && getInstance().mIsScrollingDown) {
            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                triggerRufusCXWeblab();
                getInstance().mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                showDetailsPageActionBar();
            }
        } else {
            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                hideCurrentActionBar();
            }
        }
    }

    /*
     * This function is responsible to handle action bar visibility
     * based on the notification of availability of ATC button
     * for the new Sticky AddToCart experiment.
     * It ignores the notification while scrolling events are ignored or a toast is on screen
     */
    public void toggleActionBarVisibilityBasedOnNotificationForNewStickyExperiment(String data) {
        if (shouldIgnoreNotification(data)) {
            return;
        }

        storeMashPayload(data);

        // Get treatment group and update action bar UI configuration accordingly
        String stickyMenuTreatment = ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment();
        // The model's UI config is set for the sticky group before shouldShowActionBarNotification
        // is called with that same group.
        getInstance().mActionBarModel.updateUIConfigForStickyAddToCartExperiment(stickyMenuTreatment);

        // All four conditions must hold, so landscape always leads to a hide here.
        boolean shouldShowActionBar = mIsEligibleForAb && getInstance().mActionBarModel.shouldShowActionBarNotification(data, stickyMenuTreatment) && getInstance().mIsScrollingDown
                && !isLandscapeOrientation(mContext);

        if (shouldShowActionBar) {
            handleShowActionBar(stickyMenuTreatment);
        } else {
            handleHideActionBar();
        }
    }

    /**
     * Rufus treatment "C" or sticky group "T1" records the Rufus trigger and shows through the
     * page config. "T1" shows even when the bar is already visible, while "C" alone skips a
     * visible bar. Any other pairing, such as Rufus "T1" with a sticky group other than "T1",
     * takes the details-page path.
     */
    private void handleShowActionBar(String stickyMenuTreatment) {
        boolean isRufusWeblabTreatmentC = "C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger());
        boolean isT1SatcTreatment = "T1".equals(stickyMenuTreatment);

        // Check if Rufus weblab or T1 Satc treatment is enabled
        if (isRufusWeblabTreatmentC || isT1SatcTreatment) {
            // Update the weblab to track the user in the treatment
            triggerRufusCXWeblab();

            // If either the action bar is not visible or T1 treatment is enabled, show the action bar
            if (!isActionBarVisible || isT1SatcTreatment) {
                showActionBarWithConfig();
            }
        } else {
            // Show the Details Page version of the action bar otherwise
            showDetailsPageActionBar();
        }
    }

    /**
     * Both branches hide with the current page config; hideCurrentActionBar adds null checks for
     * the service and the model.
     */
    private void handleHideActionBar() {
        if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
            hideActionBarWithConfig();
        } else {
            hideCurrentActionBar();
        }
    }

    private void showActionBarWithConfig() {
        getInstance().mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
    }

    private void hideActionBarWithConfig() {
        getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
    }

    /**
     * True when there is no payload, no service or model, scroll events are suppressed, or a toast
     * is on screen.
     */
    private boolean shouldIgnoreNotification(String data) {
        return TextUtils.isEmpty(data) ||
                getInstance().mActionBarService == null ||
                getInstance().mActionBarModel == null ||
                getInstance().mShouldIgnoreScrollingEvent ||
                getInstance().mIsToastMessageOnScreen;
    }

    /**
     * Keyed by the original URL. A missing web view or empty URL stores nothing, and shouldNotify
     * then rejects non-T1 results for that page.
     */
    private void storeMashPayload(String data) {
        if (getInstance().mShopWebView != null
                && !TextUtils.isEmpty(getInstance().mShopWebView.getOriginalUrl())) {
            getInstance().vcToMashPayloadMap.put(getInstance().mShopWebView.getOriginalUrl(), data);
        }
    }

    /**
     * Handles taps forwarded from the action bar. Scroll handling is suppressed first, so the
     * scroll caused by the action does not toggle the bar, and every element except price hides
     * the bar. Back-to-top and price animate and re-enable scrolling at once. Other ids run the
     * click script, which schedules a delayed unlock. With no web view the flag stays set.
     */
    public void onClickJSEventWithElementId(final String elementId) {
        mShouldIgnoreScrollingEvent = true;
        if (!elementId.equals("ab-price-and-savings")) {
            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                hideCurrentActionBar();
            }
        }
        if (mShopWebView != null) {
            if ("back-to-top".equals(elementId)) {
                backToTopEvent(mShopWebView);
                getInstance().mShouldIgnoreScrollingEvent = false;
            } else if ("ab-price-and-savings".equals(elementId)) {
                scrollToPrice(mShopWebView);
                getInstance().mShouldIgnoreScrollingEvent = false;
            } else {
                // For a Twister ASIN that is not yet fully selected, scrolling is re-enabled
                // immediately; the click script still runs, and its delayed unlock still follows.
                if ("add-to-cart-button".equals(elementId)
                        && !(DetailPageActionBarFeatureHandler.getInstance().mIsAsinFullSelected)) {
                    getInstance().mShouldIgnoreScrollingEvent = false;
                }
                handleAddToCartClick(elementId);
            }
        }
    }

    /**
     * On an eligible accordion MOD page, the script clicks the add-to-cart control inside the
     * active accordion panel, only if that control is rendered (offsetParent not null), and does
     * not use elementId. Otherwise it clicks the element with the given id if one exists.
     */
    private void handleAddToCartClick(String elementId) {
        // Determine if Mod is enabled; if Mod is enabled, provide the atcButtonJS; otherwise, provide the existing default buyToCartButton
        String atcButtonJS = mIsModAndEligible ?
                String.format("var activeTab = document.querySelector('#buyBoxAccordion .a-accordion-active');if (activeTab) {    var atcButton = activeTab.querySelector('#atc-declarative');    if (atcButton && atcButton.offsetParent !== null) {        atcButton.click();    }}") :
                String.format("var e=document.getElementById('%s');void 0===e||null===e||e.click();", elementId);

        // The unlock is scheduled only after the script has returned, so the delay counts from the
        // click.
        mShopWebView.evaluateJavascript(atcButtonJS, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                unlockScrollingAfterExecution();
            }
        });
    }

    /**
     * Clears the shared suppression flag 2500 ms later. Posts are not cancelled, so this unlock
     * can also end a suppression that was set after it was posted.
     */
    public void unlockScrollingAfterExecution() {
        mMainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                DetailPageActionBarFeatureHandler.getInstance().mShouldIgnoreScrollingEvent = false;
            }
        }, mDelayInSeconds);
    }

    /**
     * ObjectAnimator animates the view's scrollY and scrollX properties together from their
     * current values to 0 over 300 ms.
     */
    public void backToTopEvent(MShopWebView shopWebView) {
        ObjectAnimator animatorY = ObjectAnimator.ofInt(shopWebView, "scrollY", 0);
        ObjectAnimator animatorX = ObjectAnimator.ofInt(shopWebView, "scrollX", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.start();
    }

    /**
     * The script returns the element's top relative to the document, its viewport top plus the
     * page offset, as a string. evaluateJavascript hands back the JSON-encoded result, so quotes
     * and other non-numeric characters are stripped before parsing. Example: "\"1234.5\"" becomes
     * 1234.5, is truncated to 1234, and the target is 1234 + 300 = 1534.
     */
    public void scrollToPrice(MShopWebView shopWebView) {
        String jsToGetPosition =
                "(function() {" +
                        "   var element = document.getElementById('apex_mobile_feature_div');" +
                        "   var rect = element.getBoundingClientRect();" +
                        "   var scrollTop = window.pageYOffset || document.documentElement.scrollTop;" +
                        "   return (rect.top + scrollTop).toString();" +
                        "})();";

        shopWebView.evaluateJavascript(jsToGetPosition, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String elementPosition) {
                try {
                    int priceBufferOffset = 300;
                    // If the element is missing, the script fails and the result holds no digits.
                    // Parsing "" then throws NumberFormatException, which is logged, and no scroll
                    // happens.
                    int position = (int) Double.parseDouble(elementPosition.replaceAll("[^\\d.-]", ""));
                    int[] scrollValueY = {position+priceBufferOffset};
                    ObjectAnimator animatorY = ObjectAnimator.ofInt(shopWebView, "scrollY", scrollValueY);
                    ObjectAnimator animatorX = ObjectAnimator.ofInt(shopWebView, "scrollX", 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(300L);
                    animatorSet.playTogether(animatorY, animatorX);
                    animatorSet.start();
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Error scrolling to price", e);
                }
            }
        });
    }


    /**
     * A null context counts as not landscape.
     */
    boolean isLandscapeOrientation(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Scans every page and keeps a model for the last one with page id "app-first-ab-detail-page"
     * owned by "app-first"; if none matches, the model keeps its earlier value. It then logs the
     * setup-complete marker and reads the sticky and reduced-delay flags.
     */
    @Override
    public void actionBarDidCompleteSetupWithConfig(ActionBarConfig config) {
        // Configure the Action Bar page keys.
        for (ActionBarPageConfig pageConfig : config.getPages()) {
            if ("app-first-ab-detail-page".equals(pageConfig.getPageId()) && "app-first".equals(pageConfig.getPageOwnerID())) {
                mActionBarModel = new DetailPageActionBarModel(pageConfig);
            }
        }

        String stopwatch_string = String.format(ContextualActionsActionBarConstants.ACTION_BAR_FORMAT, ContextualActionsActionBarConstants.SetupComplete);
        FabMinervaMetricsLogger.getInstance().logRefMarker(stopwatch_string);

        isStickyAddToCartExperimentEnabled = ContextualActionsWeblabUtil.isStickyAddToCartExperimentEnabledAndTriggeredOnActionBar();
        mIsReducedDelayOnStickyAddToCartEnabled = ContextualActionsWeblabUtil.isReducedDelayOnStickyAddToCartGatingWeblabEnabled();
    }

    /**
     * Ignores taps from other pages. Widgets that need a DOM click map to an element id, which is
     * handled on a later main-thread turn. Go-to-cart switches to the cart tab and exits store
     * modes through a URL. Price-and-prime hides the bar and broadcasts
     * "vsx-show-price-bottomsheet". Unknown widget ids do nothing.
     */
    @Override
    public void actionBarDidReceiveTapOnActionBarFeature(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig) {
        if (!"app-first-ab-detail-page".equals(pageConfig.getPageId())) {
            return;
        }

        String jsCodeElementId = "";
        if ("ab-add-to-cart".equals(featureConfig.getWidgetId())) {
            jsCodeElementId = "add-to-cart-button";
        } else if ("ab-buy-now".equals(featureConfig.getWidgetId())) {
            jsCodeElementId = "buy-now-button";
        } else if ("ab-price-and-savings".equals(featureConfig.getWidgetId())) {
            jsCodeElementId = "ab-price-and-savings";
        } else if ("ab-back-to-top".equals(featureConfig.getWidgetId())) {
            jsCodeElementId = "back-to-top";
        } else if ("ab-go-to-cart".equals(featureConfig.getWidgetId()) || "ab-go-to-cart-icon".equals(featureConfig.getWidgetId())) {
            // Needs both a bound web view and a context. Service lookups that return null, and any
            // exception thrown, are only logged.
            if (mShopWebView != null && mContext != null) {
                // Select the cart tab programmatically
                try {
                    BottomTabService bottomTabService = ShopKitProvider.getServiceOrNull(BottomTabService.class);
                    if (bottomTabService != null) {
                        bottomTabService.selectTab(BottomTabStack.CART);
                    } else {
                        Log.e(TAG, "BottomTabService is null. Cannot select cart tab.");
                    }
                    // Exit store modes by handling the URL.
                    StoreModesService storeModesService = ShopKitProvider.getServiceOrNull(StoreModesService.class);
                    if (storeModesService != null) {
                        storeModesService.handleURL("appx_store=exit", mContext);
                    } else {
                        Log.e(TAG, "StoreModesService is null. Cannot handle URL.");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error executing cart opening logic: ", e);
                }
            }
        } else if ("ab-price-and-prime".equals(featureConfig.getWidgetId())) {
            if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
                // Hide the action bar in both treatment cases.
                if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                    getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
                } else {
                    hideCurrentActionBar();
                }
                MASHEventPlugin.sendMASHEventBroadcast("vsx-show-price-bottomsheet", null, getInstance().mContext);
            }
        }
        if (!TextUtils.isEmpty(jsCodeElementId)) {
            final String finalJsCodeElementId = jsCodeElementId;
            // Posting lets this callback return before the click work starts.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onClickJSEventWithElementId(finalJsCodeElementId);
                }
            });
        }
    }

    /**
     * Resets the per-page flags and the model before binding the new web view, so state from the
     * previous page does not block the replay below. Scroll changes of the new web view go to
     * onScrollChange. A URL with a stored payload is replayed at once, and the Rufus coordinator
     * is reset if one exists.
     */
    @Override
    public void actionBarDidNavigateToContainerView(View containerView, ActionBarConfig config) {
        mShopWebView = null;
        mShouldIgnoreScrollingEvent = false;
        mIsToastMessageOnScreen = false;
        mIsScrollingDown = false;
        mIsFirstScrollDetected = false;
        mIsRufusMarginApplied = false;
        // Read again for each page, so a weblab change applies from the next navigation.
        isStickyAddToCartExperimentEnabled = ContextualActionsWeblabUtil.isStickyAddToCartExperimentEnabledAndTriggeredOnActionBar();
        isActionBarVisible = false;

        if (mActionBarModel != null) {
            mActionBarModel.reset();
        }

        if (containerView instanceof MShopWebViewContainer) {
            mShopWebView = ((MShopWebViewContainer)containerView).getWebView();
            mShopWebView.setOnScrollChangeListenerCompat(this);
        }

        // Check if the BTT button should be shown when navigating back to the URL
        if (mShopWebView != null && vcToMashPayloadMap.containsKey(mShopWebView.getOriginalUrl())) {
            shouldShowActionBarOnNavigation();
        }

        if (RufusAssetPackageEventCoordinator.getInstance() != null) {
            RufusAssetPackageEventCoordinator.getInstance().reset();
        }
    }

    /**
     * Only tracks visibility; the page config and dimensions are not used.
     */
    @Override
    public void actionBarDidAppearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
        isActionBarVisible = true;
    }

    @Override
    public void actionBarDidDisappearWithPageConfig(ActionBarPageConfig pageConfig, int[] dimensions) {
        isActionBarVisible = false;
    }

    /**
     * Shows only when the bar is hidden and a model exists. It uses the trigger variant of the
     * Rufus getter, applies the V3 UI config, and then applies the margin for that treatment
     * before showing.
     */
    private void showDetailsPageActionBar() {
        if (!isActionBarVisible && DetailPageActionBarFeatureHandler.getInstance().mActionBarModel != null) {
            String rufusTreatment = ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithTrigger();
            // Update the action bar UI configuration for the V3 experiment
            getInstance().mActionBarModel.updateUIConfigForExperimentV3ForTreatment();
            // Show the action bar with Rufus margin if enabled
            showActionBarWithRufusMarginIfEnabled(rufusTreatment);
        }
    }

    /**
     * Called only for the effect of the trigger getter; the treatment it returns is discarded.
     */
    private void triggerRufusCXWeblab() {
        ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithTrigger();
    }

    /**
     * Only Rufus treatments "T3" and "T1" show here, and only while the bar is hidden. The margin
     * is added for "T1" and stripped for "T3" if it is present.
     */
    private void showRufusActionBarIfWeblabEnabled() {
        if (!isActionBarVisible && DetailPageActionBarFeatureHandler.getInstance().mActionBarModel != null) {
            String rufusTreatment = ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithTrigger();
            if (("T3".equals(rufusTreatment)) || ("T1".equals(rufusTreatment))) {
                getInstance().mActionBarModel.updateUIConfigForRufus(rufusTreatment);
                showActionBarWithRufusMarginIfEnabled(rufusTreatment);
            }
        }
    }

    // Helper method to show the action bar, optionally with Rufus margin if enabled
    private void showActionBarWithRufusMarginIfEnabled(String rufusTreatment) {
        if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
            ActionBarPageConfig pageConfig = getInstance().mActionBarModel.getCurrentPageConfig();
            setRightMarginForRufusIfEnabled(rufusTreatment, pageConfig);
            getInstance().mActionBarService.showActionBarWithPageConfig(pageConfig);
        }
    }

    // Helper method to hide the current action bar
    private void hideCurrentActionBar() {
        if (getInstance().mActionBarService != null && getInstance().mActionBarModel != null) {
            getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
        }
    }

    /**
     * "T1" writes the SavX margin and marks it applied whether or not SavX values were available.
     * Any other treatment strips the three extras only when one of them is set; otherwise the flag
     * keeps its value.
     */
    void setRightMarginForRufusIfEnabled(String rufusTreatment, ActionBarPageConfig pageConfig) {
        // Check if the weblab treatment allows adding a margin for Rufus (specifically T1)
        if ("T1".equals(rufusTreatment)) {
            // Update the SavX Margin and Radius values
            setSavXMarginAndRadiusValues(pageConfig);
            // Mark the Rufus margin as applied
            mIsRufusMarginApplied = true;
        } else if (pageConfig.getExtraData() != null && (pageConfig.getExtraData().optInt("actionBarRightMargin", 0) > 0
                || pageConfig.getExtraData().optInt("actionBarTopRightRadiusDp", 0) > 0
                || pageConfig.getExtraData().optBoolean("shouldUpdateTopBorderColorOnAnimation", false))) {
            // Otherwise, update the ActionBar extra data to remove the right margin and the Top-Corner Radius properties from extras
            updateRightMarginAndTopCornerRadiusExtras(pageConfig, 0, 0, false);
            // Mark the Rufus margin as removed
            mIsRufusMarginApplied = false;
        }
    }

    /**
     * Runs only with an enabled SavX service and a context service. Without a tab controller
     * delegate the X position is 0 and nothing is written. The margin runs from the right edge of
     * the bottom bar to the Rufus tab: a 1080 px wide bar with the tab at 900 gives 1080 - 900 + 1
     * = 181. The tail width is converted from pixels to dp for the corner radius.
     */
    private void setSavXMarginAndRadiusValues(ActionBarPageConfig pageConfig) {
        if (mSavXTabBarService != null && mSavXTabBarService.isEnabled() && mContextService != null) {
            // Get the calculated X position of the Rufus tab
            Optional<Float> calculatedXPosition = mSavXTabBarService.getTabControllerDelegate() != null
                    ? mSavXTabBarService.getTabControllerDelegate().getRufusTabOriginX()
                    : Optional.of(0f);
            float tailWidth = mSavXTabBarService.getTabControllerDelegate() != null
                    ? mSavXTabBarService.getTabControllerDelegate().getRufusTailWidth()
                    : 0f;

            if (calculatedXPosition.isPresent() && calculatedXPosition.get() > 0 && tailWidth > 0) {
                View view = mContextService.getCurrentActivity() != null
                        ? mContextService.getCurrentActivity().findViewById(R.id.bottom_fixed_bar_container)
                        : null;

                if (view != null) {
                    // Margin from the right edge of the bottom bar to the Rufus tab
                    int margin = view.getWidth() - calculatedXPosition.get().intValue() + 1;
                    updateRightMarginAndTopCornerRadiusExtras(pageConfig, margin, ContextualActionsUtil.pxToDp(mContextService.getCurrentActivity(), (int) tailWidth), true);
                }
            }
        }
    }

    /**
     * A zero or false argument removes the matching key, and any other value writes it; for
     * example (config, 0, 0, false) removes all three keys. A null extra-data object is replaced
     * by a new one, and the result is set back on the config.
     */
    void updateRightMarginAndTopCornerRadiusExtras(ActionBarPageConfig pageConfig, int marginValue, int topCornerRadiusValue, boolean shouldUpdateTopBorderColor) {
        try {
            JSONObject extraData = pageConfig.getExtraData();
            // If the extraData is null, initialize it as a new JSONObject
            if (extraData == null) {
                extraData = new JSONObject();
            }
            // Add the actionBarRightMargin key-value pair
            if (marginValue != 0) {
                extraData.put("actionBarRightMargin", marginValue);
            } else {
                extraData.remove("actionBarRightMargin");
            }

            if (topCornerRadiusValue != 0) {
                extraData.put("actionBarTopRightRadiusDp", topCornerRadiusValue);
            } else {
                extraData.remove("actionBarTopRightRadiusDp");

            }

            if (shouldUpdateTopBorderColor){
                extraData.put("shouldUpdateTopBorderColorOnAnimation", shouldUpdateTopBorderColor);
            } else {
                extraData.remove("shouldUpdateTopBorderColorOnAnimation");
            }

            // Set the updated extraData back to the pageConfig
            pageConfig.setExtraData(extraData);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON when updating right margin and corner radius extras", e);
        }
    }

    /**
     * With the threshold weblab on, direction is tracked before the ignore checks, so it stays
     * current while events are suppressed; otherwise toggleActionBarVisibility tracks it after
     * them. Landscape hides the bar and stops here. A direction that is not downward hides the bar
     * before the toggle, which may then re-evaluate and show it.
     */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(ContextualActionsWeblabUtil.isHideAbBasedOnThresholdWeblabEnabled()) {
            updateScrollDirection(scrollY);
        }

        if (shouldIgnoreScroll()) {

            return;
        }

        if (isLandscapeOrientation(mContext)) {

            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {

                mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                hideCurrentActionBar();
            }
            return;
        }

        // Don't show action bar in screen if scrolling up
        if (!mIsScrollingDown) {

            if ("C".equals(ContextualActionsWeblabUtil.getATCRufusCXTreatmentWithoutTrigger())) {
                mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                hideCurrentActionBar();
            }
        }

        toggleActionBarVisibility(scrollY);
    }

    /**
     * Scroll is ignored with no service or model, with a toast on screen, or while suppressed.
     */
    private boolean shouldIgnoreScroll() {
        return getInstance().mActionBarService == null ||
                getInstance().mActionBarModel == null ||
                getInstance().mIsToastMessageOnScreen ||
                isScrollIgnored();
    }

    /**
     * Only with the threshold weblab are scrolls also ignored after a short upward movement.
     */
    private boolean isScrollIgnored() {
        if (ContextualActionsWeblabUtil.isHideAbBasedOnThresholdWeblabEnabled()) {
            return getInstance().mShouldIgnoreScrollingEvent || getInstance().mShouldIgnoreScrollingUpEvent;
        }
        return getInstance().mShouldIgnoreScrollingEvent;
    }

    /**
     * Picks one of three flows. An eligible sticky page in group "T1" reruns the sticky script on
     * every accepted scroll. Another sticky page uses the model-driven sticky flow. Everything
     * else, including any page once mOldBehavior is set, uses the control flow.
     */
    public void toggleActionBarVisibility(int scrollY) {
        // Update the scroll direction if weblab not enabled
        if(!ContextualActionsWeblabUtil.isHideAbBasedOnThresholdWeblabEnabled()) {
            updateScrollDirection(scrollY);
        }

        // Check Sticky Add to Cart eligibility on the first scroll if the experiment is enabled
        if (isStickyAddToCartExperimentEnabled && !mIsFirstScrollDetected) {
            mIsFirstScrollDetected = true;
            checkStickyAddToCartEligibility();
        }

        // Determine if certain conditions are met to use the shouldShowActionBarAfterBuyBoxCheck JavaScript evaluation
        // If all conditions are true, handle the action bar visibility based on the notification for the SAC experiment
        if (isStickyAddToCartExperimentEnabled && mIsEligibleForAb && "T1".equals(ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment()) && !mOldBehavior) {
            if (mShopWebView != null) {
                // The result is moved back to the main thread and treated as an availability
                // payload. Applied Rufus margin extras are removed first.
                mShopWebView.evaluateJavascript(ContextualActionsActionBarConstants.stickyAddToCartShowActionBarAfterBuyBoxCheckJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        mMainHandler.post(() -> {
                            try {
                                // If the bottom margin of the action bar is need to fixed then reset the right margin values.
                                if(mIsRufusMarginApplied){
                                    updateRightMarginAndTopCornerRadiusExtras(getInstance().mActionBarModel.getCurrentPageConfig(), 0,0, false);
                                }
                                toggleActionBarVisibilityBasedOnNotificationForNewStickyExperiment(result);

                            } catch (Exception e) {
                                Log.e(TAG, "Error parsing JSON for Sticky Add to Cart eligibility check", e);
                            }
                        });
                    }
                });
            } else {
                Log.e(TAG, "mShopWebView is null; cannot evaluate JavaScript");
            }
        } else if (isStickyAddToCartExperimentEnabled && !mOldBehavior) {
            // Check the action bar visibility based on the new sticky Add to Cart experiment behavior
             handleStickyAddToCartNewExperimentActionBarShowingBehavior();
        } else {
            handleOldFlowOfShowingActionBar();
        }
    }

    /*
     * This function updates the direction of the scroll (up/down) in response to changes in the scroll position.
     * It ignores smaller scroll changes (less than an offset) to ensure smooth scroll detection and avoids tracking minor adjustments.
     * For larger scrolls (greater than an offset), it sets the scroll direction to up or down based on the comparison to the last known position
     * and updates the last known position.
     */
    private void updateScrollDirection(int scrollY) {
        if(ContextualActionsWeblabUtil.isHideAbBasedOnThresholdWeblabEnabled()) {
            updateScrollDirectionForSatc(scrollY);
        } else {
            // If the offset were 50 and the anchor 1000, a scroll to 1040 changes nothing, while
            // 1060 sets the direction down and moves the anchor to 1060; a later 990 then sets it
            // up.
            float currentPosition = scrollY;
            if (Math.abs(currentPosition - getInstance().mLastKnownScrollPositionY) > ContextualActionsActionBarConstants.scrollOffsetToShowActionBar) {
                mIsScrollingDown = currentPosition > getInstance().mLastKnownScrollPositionY;
                getInstance().mLastKnownScrollPositionY = currentPosition;
            }
        }
    }

    /**
     * Downward movement must exceed scrollOffsetToShowActionBar to count, and it clears the
     * up-ignore flag. Upward movement shorter than scrollUpOffsetToShowActionBar only sets that
     * flag, which makes onScrollChange return early. A longer one sets the direction up and moves
     * the anchor. An unchanged position changes nothing, and a short downward movement leaves the
     * up-ignore flag as it was.
     */
    private void updateScrollDirectionForSatc(int scrollY) {
        float currentPosition = scrollY;
        float lastKnownPosition = getInstance().mLastKnownScrollPositionY;
        float scrollDistance = Math.abs(currentPosition - lastKnownPosition);

        // User is scrolling down
        if (currentPosition > lastKnownPosition) {
            // If the scroll distance exceeds the scroll offset, update direction to down
            if (scrollDistance > ContextualActionsActionBarConstants.scrollOffsetToShowActionBar) {
                mIsScrollingDown = true;
                getInstance().mLastKnownScrollPositionY = currentPosition;
                getInstance().mShouldIgnoreScrollingUpEvent = false; // Enable scroll-up event handling
            }
        // User is scrolling up
        } else if (currentPosition < lastKnownPosition) {
            // If the scroll distance is below the threshold, ignore the scroll-up event
            if (scrollDistance < ContextualActionsActionBarConstants.scrollUpOffsetToShowActionBar) {
                getInstance().mShouldIgnoreScrollingUpEvent = true;
            } else {
                // Update direction to up and handle the scroll-up event
                mIsScrollingDown = false;
                getInstance().mLastKnownScrollPositionY = currentPosition;
                getInstance().mShouldIgnoreScrollingUpEvent = false; // Enable scroll-up event handling
            }
        }
    }

    /**
     * Does nothing when the model reports that the bar should not be visible for the group.
     * Otherwise an eligible page scrolling down gets the group's UI config, loses any Rufus margin
     * extras and is shown if hidden; every other case hides the bar.
     */
    private void handleStickyAddToCartNewExperimentActionBarShowingBehavior() {

        String stickyMenuTreatment = ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment();

        // Check if the action bar visibility should be managed for the experiment
        if (getInstance().mActionBarModel.shouldActionBarBeVisible(stickyMenuTreatment)) {
            if (mIsEligibleForAb && mIsScrollingDown) {
                // Update UI configuration for the sticky menu treatment
                getInstance().mActionBarModel.updateUIConfigForStickyAddToCartExperiment(stickyMenuTreatment);
                // If the bottom margin of the action bar is need to fixed then reset the right margin values.
                if(mIsRufusMarginApplied){
                    updateRightMarginAndTopCornerRadiusExtras(getInstance().mActionBarModel.getCurrentPageConfig(), 0,0, false);
                }
                // Show the action bar if it is not already visible
                showActionBarIfNotAlreadyVisible();
            } else {
                // Hide the action bar if it should not be visible according to the experiment conditions
                mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            }
        }
    }

    private void showActionBarIfNotAlreadyVisible() {
        if (!isActionBarVisible) {
            mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
        }
    }

    /**
     * Control flow: when the model allows the bar for group "C", scrolling down shows it and any
     * other direction hides it. When the model does not allow it, no service call is made.
     */
    void handleOldFlowOfShowingActionBar() {
        // Check if the action bar should be visible for the control treatment
        if (getInstance().mActionBarModel.shouldActionBarBeVisible("C")) {
            // Show or hide the action bar based on scrolling direction
            if (mIsScrollingDown) {
                mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            }
        }

    }

    /**
     * Runs after the check's flags are set. An eligible page gets the first-scroll notification
     * and its sticky group on the model, and group "C" sets mOldBehavior and turns the sticky flag
     * off. An ineligible page is hidden and the sticky flag is turned off, so later scrolls use
     * the control flow until navigation or an ASIN update reads the weblab again.
     */
    public void checkStickyAddToCartEligibility() {
        executeEligibilityCheckBasedOnTheAvailabilityOfTheAtcButton(new Runnable() {
            @Override
            public void run() {
                if (mIsEligibleForAb) {
                    // Show action bar on first scroll
                    showActionBarOnFirstScroll();

                    String satcTreatment = ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment();

                    // Determine if old behavior should be used based on treatment
                    mOldBehavior = "C".equals(satcTreatment);
                    getInstance().mActionBarModel.setStickyAddToCartTreatment(satcTreatment);
                    if (mOldBehavior) {
                        isStickyAddToCartExperimentEnabled = false;
                    }
                } else {
                    // Remove the action bar from the screen and disable sticky ATC experiment
                    mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
                    isStickyAddToCartExperimentEnabled = false;

                }
            }
        });
    }

    /**
     * Sends the raw eligibility JSON to the model for groups other than "T1" and "C"; the return
     * value is not used.
     */
    public void showActionBarOnFirstScroll() {
        String satcTreatment = ContextualActionsWeblabUtil.getStickyAddToCartOnActionBarTreatment();

        // T1 and C are handled elsewhere
        if (!"T1".equals(satcTreatment) && !"C".equals(satcTreatment)) {
            mActionBarModel.shouldShowActionBarNotification(mEligibilityDetails, satcTreatment);
        }
    }

    /* Runs the eligibility check script in the web view, stores the MOD and eligibility flags
     * from its result and then runs the callback on the main thread. */
    public void executeEligibilityCheckBasedOnTheAvailabilityOfTheAtcButton(Runnable callback) {
        if (mShopWebView != null) {

            mShopWebView.evaluateJavascript(ContextualActionsActionBarConstants.stickyAddToCartMODEligibilityCheckJsCode, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonResult = new JSONObject(value);
                                mIsAccordionMod = jsonResult.optBoolean("isAccordionMod", false);
                                mIsService = jsonResult.optBoolean("isVasBuyboxExist", false);
                                mIsTabularMod = jsonResult.optBoolean("isTabularMod", false);
                                mIsGiftCard = jsonResult.optBoolean("isGiftCard", false);
                                mIsEligibleForAb = jsonResult.optBoolean("eligible", false);
                                if(mIsEligibleForAb) {
                                    // The MOD gating weblab is read only for eligible results;
                                    // otherwise the flag keeps its value from an earlier check.
                                    mIsModOnStickyAddToCartExperimentEnabled = ContextualActionsWeblabUtil.isModOnStickyAddToCartGatingWeblabEnabled();
                                }

                                // With MOD gating on, service, tabular and gift-card MOD pages
                                // become ineligible, and only an eligible accordion MOD sets
                                // mIsModAndEligible. With it off, any MOD type makes the page
                                // ineligible and mIsModAndEligible stays unchanged. Example:
                                // {"eligible":true,"isAccordionMod":true} is eligible and
                                // MOD-eligible with gating on, but ineligible with it off.
                                if (mIsModOnStickyAddToCartExperimentEnabled) {
                                    // Disable ab for Service, Tabular or GiftCard MOD
                                    if (mIsService || mIsTabularMod || mIsGiftCard) {
                                        mIsEligibleForAb = false;
                                    }

                                    // Handle Sticky ATC behavior for MOD only if the item is eligible and an Accordion MOD
                                    mIsModAndEligible = mIsEligibleForAb && mIsAccordionMod;
                                    getInstance().mActionBarModel.setmIsModAndEligible(mIsModAndEligible);
                                } else if (mIsAccordionMod || mIsService || mIsTabularMod || mIsGiftCard) {
                                    mIsEligibleForAb = false;
                                }
                                mEligibilityDetails = value;
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing JSON for eligibility check", e);
                                // A result that is not a JSON object clears every flag and leaves
                                // "{}" as the details, so the callback treats the page as
                                // ineligible.
                                mIsEligibleForAb = false;
                                mIsTabularMod = false;
                                mIsAccordionMod = false;
                                mIsModAndEligible = false;
                                mIsService = false;
                                mIsGiftCard = false;
                                mEligibilityDetails = "{}";
                            }

                            // The callback runs on the main thread after all flags are written.
                            if (callback != null) {
                                callback.run();
                            }
                        }
                    });
                }
            });
        } else {
            // If WebView is null, proceed with the callback immediately
            if (callback != null) {
                // Without a web view, the callback runs synchronously with the flags from the
                // previous check.
                callback.run();
            }
        }
    }

    /**
     * Hides only for configId "rufus", only while the bar is visible, and only when the current
     * config id starts with "RufusActionBar.". The hide is posted to a main-thread handler.
     */
    @Override
    public void onDispatchEvent(Dispatcher.Event event) {
        if (event.getName().equals("ax:hideActionBar")) {
            JSONObject eventData = event.getData();

            String configId = eventData.optString("configId", "");
            if (configId.equals("rufus")) {
                if (isActionBarVisible && (mActionBarModel != null
                        && mActionBarModel.getCurrentPageConfig().getConfigId() != null
                        && mActionBarModel.getCurrentPageConfig().getConfigId().startsWith("RufusActionBar."))) {
                    ContextualActionsUtil.createMainThreadHandler().post(() -> hideCurrentActionBar());
                }
            }
        }
    }
}
