package com.amazon.mShop.contextualActions.actionBarFeatures;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.actionbarapi.ActionBarConfig;
import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarapi.ActionBarService;
import com.amazon.mShop.contextualActions.utilities.metrics.MinervaLogger;
import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.ui.OnScrollChangeListenerCompat;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mShop.web.MShopWebViewContainer;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * This class handles the display behaviour of the app 1st action bar
 */
public class ContextualActionsActionBarFeatureHandler extends BroadcastReceiver implements OnScrollChangeListenerCompat {


    private static String TAG = ContextualActionsActionBarFeatureHandler.class.getName();

    /**
     *  Default instance of the handler used to perform all action
     *  activities throughout the app.
     */
    private static ContextualActionsActionBarFeatureHandler DEFAULT_INSTANCE;

    /**
     * Context used to register for mash events.
     */
    private Context mContext;

    /**
     * Indicates if the scrolling was down in previous action.
     */
    boolean mIsScrollingDown = false;

    /**
     * Main thread handler used for tap actions and delayed resets of the scroll ignore flag.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Current WebView that is in focus for currently visible action bar
     */
    private MShopWebView mShopWebView;

    /**
     * Action bar model that is going to be used for performing all ui activities
     */
    ContextualActionsActionBarModel mActionBarModel;
    /**
     * True after a click script is sent for buy now or add to cart. While true, scroll events and
     * overlay refreshes leave the bar alone. It is cleared on navigation, and 500 ms after an
     * overlay show event.
     */
    boolean mShouldIgnoreScrollingEvent;
    boolean mIsAsinFullSelected = false;
    /**
     * The first mash event after a navigation uses the triggering weblab check. Later events use
     * the check that does not trigger.
     */
    boolean mHasWeblabTriggeredYet;
    /**
     * Scroll Y at which the direction was last recorded, not the latest scroll position.
     */
    float mLastKnownScrollPositionY;
    /**
     * Last buybox availability payload for each page URL, so a page can be re-measured when it is
     * shown again.
     */
    Map<String,String> vcToMashPayloadMap;
    /**
     * URLs whose page asked for back-to-top to be disabled. The flag is reapplied when a cached
     * page is re-measured.
     */
    Set<String> mBttDisabledSet;
    ActionBarService mActionBarService;

    /**
     * Mash events arrive only when a context is supplied. With a null context, onReceive is never
     * called.
     */
    public ContextualActionsActionBarFeatureHandler(Context context){
        mContext = context;
        if(context != null) {
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);

        }
        vcToMashPayloadMap = new HashMap<>();
        mBttDisabledSet = new HashSet<>();
        mActionBarService = ShopKitProvider.getServiceOrNull(ActionBarService.class);
    }

    /**
     * creates a default instance of this class.
     */
    public static ContextualActionsActionBarFeatureHandler getInstance(){
        // Created on first use with the application context, and reused for the life of the
        // process.
        if(DEFAULT_INSTANCE == null){
            DEFAULT_INSTANCE = new ContextualActionsActionBarFeatureHandler(AndroidPlatform.getInstance().getApplicationContext());
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * This function is called asynchronously once the action bar is initialized and ready to use.
     * This method preloads the model to be used for performing action bar activities.
     * @param actionBarConfig
     */
    public void actionBarDidCompleteSetupWithConfig(ActionBarConfig actionBarConfig) {

        // If several pages match, the last one wins. If none match, the previous model is kept,
        // which may be null, and most handlers do nothing while it is null.
        for (ActionBarPageConfig actionBarPageConfig : actionBarConfig.getPages()){
            if(ContextualActionsActionBarConstants.ContextualActionPageId.equals(actionBarPageConfig.getPageId())&&"app-first".equals(
                actionBarPageConfig.getPageOwnerID())){
                mActionBarModel = new ContextualActionsActionBarModel(actionBarPageConfig);
            }
        }
        // The setup marker is logged whether or not a matching page was found.
        String ref = String.format(ContextualActionsActionBarConstants.ACTION_BAR_FORMAT, ContextualActionsActionBarConstants.SetupComplete);
        MinervaLogger.getInstance().logRefMarker(ref);
    }

    /**
     * This is the callback fired when a button on the action bar is tapped.
     * This method checks for the page on which the tap was performed and forwards the element to be clicked
     * to onClickJSEventWithElementId. This needs to be performed on a main thread.
     * @param actionBarFeatureConfig
     * @param actionBarPageConfig
     */
    public void actionBarDidReceiveTapOnActionBarFeature(ActionBarFeatureConfig actionBarFeatureConfig, ActionBarPageConfig actionBarPageConfig) {
        if(!ContextualActionsActionBarConstants.ContextualActionPageId.equals(actionBarPageConfig.getPageId())){
            return;
        }
        // An unknown widget id maps to an empty element id, which is still passed on to the click
        // script.
        String finalElementId = ContextualActionsActionBarConstants.ContextualWidgetAddToCartId.equals(actionBarFeatureConfig.getWidgetId()) ?
            ContextualActionsActionBarConstants.addToCartElementId :
            ContextualActionsActionBarConstants.ContextualWidgetBuyNowId.equals(actionBarFeatureConfig.getWidgetId())
                ? ContextualActionsActionBarConstants.buyNowElementId
                : ContextualActionsActionBarConstants.ContextualWidgetBackToTopId.equals(actionBarFeatureConfig.getWidgetId())
                    ? ContextualActionsActionBarConstants.backToTopElementId :
                    "";
        // WebView calls must run on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onClickJSEventWithElementId(finalElementId);
            }
        });
    }

    /**
     * Called when the action bar navigates to a container view.
     * This method resets the state, attaches the scroll listener to the web view and, if a buybox
     * payload is already known for the page, refreshes the model without waiting for mash events.
     * @param containerView
     * @param actionBarConfig
     */
    public void actionBarDidNavigateToContainerView(View containerView, ActionBarConfig actionBarConfig) {

        // Clear the previous web view first, so a container that is not a web view leaves it null.
        // Taps and refreshes then do nothing.
        mShopWebView = null;
        mHasWeblabTriggeredYet = false;
        mShouldIgnoreScrollingEvent = false;
        mIsScrollingDown = false;

        if(mActionBarModel != null){
            mActionBarModel.reset();
        }
        if(containerView instanceof MShopWebViewContainer){
            mShopWebView = ((MShopWebViewContainer)containerView).getWebView();
            mShopWebView.setOnScrollChangeListenerCompat(this);
        }

        // Re-measure only pages that already sent a buybox payload. Other pages wait for the next
        // buybox mash event.
        if(mShopWebView != null && vcToMashPayloadMap.containsKey(mShopWebView.getUrl())){
            shouldShowActionBarOnNavigation();
        }

    }


    /**
     * This method fetches the element info about buynow and add to cart button for a page with a known buybox payload.
     * It further invokes shouldShowActionBarNotification on the model to update its state.
     */
    public void shouldShowActionBarOnNavigation(){

        try {

            // Any failure in this block is caught and only logged. This includes a null web view,
            // no cached payload, or a payload without widgetID.
            if (mBttDisabledSet.contains(mShopWebView.getUrl()) ) {
                if (getInstance().mActionBarModel != null) {
                    getInstance().mActionBarModel.setIsBackToTopButtonActive(false);
                }
            }
            String payload = vcToMashPayloadMap.get(mShopWebView.getUrl());
            JSONObject jsonObject = new JSONObject(payload);
            String widgetID = jsonObject.getString("widgetID");

            // The widget id comes from the cached payload, but the flags are measured again from
            // the live page.
            String jsCode = String.format(ContextualActionsActionBarConstants.buyboxActionsFabStatusCheckJsCode,
                ContextualActionsActionBarConstants.contextualfabType, widgetID);
            mShopWebView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The callback runs later, so it checks again that the current web view still
                    // shows a cached page. The returned visibility is not applied here. Only the
                    // model state is updated.
                    if (mShopWebView != null && vcToMashPayloadMap.containsKey(mShopWebView.getUrl())
                        && !TextUtils.isEmpty(value)) {
                        if (getInstance().mActionBarModel != null) {
                            getInstance().mActionBarModel.shouldShowActionBarNotification(value);
                        }
                    }
                }
            });

        }catch (Exception e){
            Log.d(TAG,"error parsing defail in back navigation");
        }

    }

    /**
     * This is the mash event listener. This method performs the necessary action bar
     * actions upon receiving the desired notifications.
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String msg = intent.getStringExtra("type");
        final String payload = intent.getStringExtra("detail");
        boolean shouldConsiderTriggerForWeblab = getInstance().mHasWeblabTriggeredYet ? ContextualActionsWeblabUtil.isContextualActionsEnabledOnActionBar()
            : ContextualActionsWeblabUtil.isContextualActionsEnabledAndTriggeredOnActionBar();
        // The flag is set even when the event is dropped, so later events use the non-triggering
        // check.
        if(!shouldConsiderTriggerForWeblab){
            getInstance().mHasWeblabTriggeredYet = true;
            return;
        }
        getInstance().mHasWeblabTriggeredYet = true;
        if ( "appx:axf:buybox.availability".equals(msg)) {
            toggleActionBarVisibilityBasedOnNotification(payload);

        } else if ( "appOverlays.Show".equals(msg) || "ax:sheet:overlayShow".equals(msg)) {
            handleAppOverlaysShow();

        } else if("appOverlays.Hide".equals(msg)|| "ax:sheet:overlayHide".equals(msg)){
            handleAppOverlaysHide();

        } else if ( "appx:axf:blacklistBTTFromPage".equals(msg)) {
            if(getInstance().mActionBarModel != null){
                getInstance().mActionBarModel.setIsBackToTopButtonActive(false);
            }
            if(getInstance().mShopWebView != null){
                getInstance().mBttDisabledSet.add(getInstance().mShopWebView.getUrl());
            }

        } else if ("appx:axf:actionBar:detailPageAsinUpdate".equals(msg)) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                boolean isTwisterAsin = jsonObject.optBoolean("isTwisterAsin", false);
                boolean isFullySelected = jsonObject.optBoolean("isFullySelected", false);

                // This is true by default. Only a twister ASIN that is not fully selected makes it
                // false.
                mIsAsinFullSelected = true;
                if (isTwisterAsin && isFullySelected) {
                    mIsAsinFullSelected = true;
                } else if (isTwisterAsin && !isFullySelected) {
                    mIsAsinFullSelected = false;
                }
            } catch (Exception e) {
                Log.d(TAG,"error parsing asin update");
            }
        }
    }

    /**
     * This refreshes the model from the cached payload but does not show the bar itself. The 500
     * ms reset always runs, even when the refresh was skipped.
     */
    public void handleAppOverlaysShow(){
        if(getInstance().mActionBarService != null && getInstance().mActionBarModel != null ){

            if(!getInstance().mShouldIgnoreScrollingEvent){
                getInstance().shouldShowActionBarOnNavigation();
            }

            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getInstance().mShouldIgnoreScrollingEvent = false;
                }
            },500);

        }
    }

    public void handleAppOverlaysHide(){
        if(getInstance().mActionBarService != null && getInstance().mActionBarModel != null ){
            getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
        }
    }


    /**
     * This method is called on receiving buybox notification. It stores the payload for the current page,
     * asks the model if the actionbar should be shown and shows it only while scrolling down,
     * otherwise hides it.
     */
    public void toggleActionBarVisibilityBasedOnNotification(String payload){

        // Nothing happens without a payload, an action bar service and a model. The payload is
        // cached only when the current page has a non-empty URL.
        if(!TextUtils.isEmpty(payload) && getInstance().mActionBarService != null && getInstance().mActionBarModel != null ) {
            if (getInstance().mShopWebView !=null && !TextUtils.isEmpty(getInstance().mShopWebView.getUrl()) ) {
                getInstance().vcToMashPayloadMap.put(getInstance().mShopWebView.getUrl(), payload);
            }
            boolean shouldShowActionBar = getInstance().mActionBarModel.shouldShowActionBarNotification(payload);
            // The bar is shown only when the buybox is off screen, the cart button is active, no
            // click suppression is set, and the last recorded scroll was downward.
            if (shouldShowActionBar && !getInstance().mShouldIgnoreScrollingEvent && getInstance().mIsScrollingDown) {
                getInstance().mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            } else {
                getInstance().mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
            }
        }

    }

    /**
     * This method executes the necessary action on the webview based on the element id received.
     * If the element id is backtotop, then custom backToTopEvent is triggered, else js is triggered.
     * @param widgetId
     */
    public void onClickJSEventWithElementId(String widgetId){
        // A tap is ignored when no web view has been attached by navigation.
        if(mShopWebView != null){
            if(ContextualActionsActionBarConstants.backToTopElementId.equals(widgetId)){
                backToTopEvent(mShopWebView);
            }else {
                // Scroll-driven show and hide are paused after the click. For add to cart on an
                // ASIN that is not fully selected, they stay active.
                getInstance().mShouldIgnoreScrollingEvent = true;
                if(ContextualActionsActionBarConstants.addToCartElementId.equals(widgetId) && !getInstance().mIsAsinFullSelected){
                    getInstance().mShouldIgnoreScrollingEvent = false;
                }
                String jsCode = String.format(ContextualActionsActionBarConstants.jsCodeToClickOnElement, widgetId);
                mShopWebView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }

        }
    }

    /**
     * This method performs smooth scroll action on the web view to get back to y = 0 & x = 0.
     * @param mShopWebView
     */
    public void backToTopEvent(MShopWebView mShopWebView){
        // Both axes animate to 0 together over BACK_TO_TOP_ANIMATION_DURATION.
        ObjectAnimator scrollYAnimator = ObjectAnimator.ofInt(mShopWebView, "scrollY", 0);
        ObjectAnimator scrollXAnimator = ObjectAnimator.ofInt(mShopWebView, "scrollX", 0);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(ContextualActionsActionBarConstants.BACK_TO_TOP_ANIMATION_DURATION);
        set.playTogether(scrollYAnimator,scrollXAnimator);
        set.start();
    }


    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(getInstance().mActionBarService != null && getInstance().mActionBarModel != null ){
            if(getInstance().mShouldIgnoreScrollingEvent){
                return;
            }

            // Direction changes only after moving more than scrollOffsetToShowActionBar from the
            // last recorded Y. For example, with a recorded Y of 200, scrolling to 230 keeps the
            // old direction. Scrolling to 240 records a downward direction and sets the recorded Y
            // to 240.
            if(Math.abs(scrollY - getInstance().mLastKnownScrollPositionY) > ContextualActionsActionBarConstants.scrollOffsetToShowActionBar){
                mIsScrollingDown = (scrollY - getInstance().mLastKnownScrollPositionY) > 0.0f;
                getInstance().mLastKnownScrollPositionY = scrollY;
            }

            // When the model says the bar should not be visible, it is neither shown nor hidden
            // here.
            if(getInstance().mActionBarModel.shouldActionBarBeVisible()){
                if (!mIsScrollingDown) {
                    mActionBarService.hideActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
                } else {
                    mActionBarService.showActionBarWithPageConfig(getInstance().mActionBarModel.getCurrentPageConfig());
                }
            }

        }
    }

}
