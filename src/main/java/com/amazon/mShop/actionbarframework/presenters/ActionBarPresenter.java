package com.amazon.mShop.actionbarframework.presenters;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.actionbarapi.ActionBarFeatureConfig;
import com.amazon.mShop.actionbarapi.ActionBarPageConfig;
import com.amazon.mShop.actionbarapi.ActionBarService;
import com.amazon.mShop.actionbarframework.ActionBarEventDispatcher;
import com.amazon.mShop.actionbarframework.delegateInterfaces.ActionBarViewDelegate;
import com.amazon.mShop.actionbarframework.extensionpoint.ActionBarEventsSenderImpl;
import com.amazon.mShop.actionbarframework.models.ActionBarModel;
import com.amazon.mShop.actionbarframework.utilities.ActionBarFrameworkUtil;
import com.amazon.mShop.actionbarframework.utilities.metrics.ActionBarFrameworkLogger;
import com.amazon.mShop.actionbarframework.utilities.weblab.ActionBarFrameworkMetricsRefMarkers;
import com.amazon.mShop.actionbarframework.views.ActionBarContainerView;
import com.amazon.mShop.actionbarframework.views.ActionBarUIOrchestrator;
import com.amazon.mShop.actionbarframework.views.ActionBarUIOrchestratorDelegate;
import com.amazon.mShop.ui.OnScrollChangeListenerCompat;
import com.amazon.mShop.web.MShopWebBaseFragment;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.mash.event.AmazonMASHNotificationReceiver;
import com.amazon.mobile.mash.weblab.WebLabUtil;
import com.amazon.mobile.ssnap.api.SsnapFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is the mediator between the action bar framework and its UI components.
 *
 */
public class ActionBarPresenter extends BroadcastReceiver implements ActionBarViewDelegate, OnScrollChangeListenerCompat, ActionBarUIOrchestratorDelegate, ActionBarService{
    private ActionBarContainerView mActionBarContainerView;

    private ActionBarModel mActionBarModel;

    private ActionBarUIOrchestrator mActionBarUIOrchestrator;

    private ActionBarEventsSenderImpl mActionBarEventsSender;

    private static final String TAG = "ActionBarPresenter";

    // The dispatcher dispatches the events from the ActionBar to is registered delegates
    private ActionBarEventDispatcher mActionBarEventDispatcher;
    // The page config of the currently shown action bar.
    ActionBarPageConfig mActionBarPageConfig;
    //Mapping between the view model tag to the latest asin propagated from the VC
    Map<String, String> mVcToCurrentAsinStatePayloadMap;
    //Mapping between the view model tag to the latest merchantId propagated from the VC
    Map<String, String> mVcToCurrentMerchantStatePayloadMap;
    //Mapping between the view model tag to the latest OfferId propagated from the VC
    Map<String, String> mVcToCurrentOfferIdStatePayloadMap;
    //Assuming there is one current tag or state at a time to simplify the problem.
    String mCurrentFragmentTag;

    /**
     * The value is null until the first currency event is received.
     */
    String mCurrencyOfPrefCode;

    boolean mCurrentPageImpressionTriggered = false;

    boolean mCurrentPageDismissTriggered = false;
    /**
     * This holds the value from the latest asin update event.
     */
    boolean isMod = false;

    String mCurrentActionBarPageConfigMetricSuffix;

    MShopWebView mCurrentShopWebView;
    SsnapFragment ssnapFragment;

    public static final String offerListingId = "offerListingId";
    public static final String isModAsin = "isModAsin";

    public ActionBarPresenter(final ActionBarContainerView actionBarView, ActionBarModel actionBarModel,
                              ActionBarUIOrchestrator actionBarUIOrchestrator, ActionBarEventsSenderImpl actionBarEventsSender, ActionBarEventDispatcher actionBarEventDispatcher) {
        this.mActionBarContainerView = actionBarView;
        this.mActionBarModel = actionBarModel;
        this.mActionBarUIOrchestrator = actionBarUIOrchestrator;
        this.mActionBarEventsSender = actionBarEventsSender;
        this.mActionBarEventDispatcher = actionBarEventDispatcher;
        this.mVcToCurrentAsinStatePayloadMap = new HashMap<>();
        this.mVcToCurrentMerchantStatePayloadMap = new HashMap<>();
        this.mVcToCurrentOfferIdStatePayloadMap = new HashMap<>();
    }

    /**
     * This function makes the presenter to be the BroadcastReceiver of MASH event
     * @param context
     */
    public void registerPresenterToBroadcastReceiver(Context context) {
        // A null context registers nothing, so asin and currency events never reach this
        // presenter.
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(
                            this,
                            AmazonMASHNotificationReceiver.MASH_EVENT_INTENT_FILTER);
        }
    }
    public void setActionBarContainerView(ActionBarContainerView actionBarContainerView) {
        this.mActionBarContainerView = actionBarContainerView;
    }

    public ActionBarContainerView getActionBarContainerView() {
        return this.mActionBarContainerView;
    }
    // Delegate methods for ActionBarView
    @Override
    public void actionBarWillAppearWithPageConfig(ActionBarPageConfig pageConfig,int[] subtreeBounds) {
        // Bounds with fewer than two entries drop the event, so extension points receive nothing.
        if (subtreeBounds==null || subtreeBounds.length<2){
            return;
        }

        // dispatch action bar events to the extension points
        mActionBarEventsSender.actionBarWillAppearWithPageConfig(pageConfig,subtreeBounds);

    }

    @Override
    public void actionBarDidAppearWithPageConfig(ActionBarPageConfig pageConfig,int[] subtreeBounds) {
        if (subtreeBounds==null || subtreeBounds.length<2){
            return;
        }
        // The impression is logged once per page, until onNavigation resets the flag.
        if(!mCurrentPageImpressionTriggered) {
            logImpressionMetrics(pageConfig);
            //This ensures We log unique impressions only on page impressions
            mCurrentPageImpressionTriggered = true;
        }
        // dispatch action bar events to the extension points
        mActionBarEventsSender.actionBarDidAppearWithPageConfig(pageConfig,subtreeBounds);
    }

    /**
     *  Logs the Impressions Sheep counters and the depth impression sheep counters
     * @param pageConfig
     */
    public void logImpressionMetrics(ActionBarPageConfig pageConfig){
        //Emit Unique Impression Sheep counter
        ActionBarFrameworkLogger.getInstance().
                logRefMarker(formatActionBarRefMarkerWithPageId(pageConfig.getPageId(), ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_FRAMEWORK_UNIQUE_IMPRESSION, pageConfig.getMetricSuffix()));
        if(mCurrentShopWebView != null){
            //Emitting Impression Depth Sheep Counter
            String pageImpressionDepth = String.format(ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_IMPRESSION_DEPTH, computeScrollDepth(mCurrentShopWebView.getContext(), mCurrentShopWebView.getContentHeight(), mCurrentShopWebView.getScrollY()));
            if(!TextUtils.isEmpty(pageImpressionDepth)) {
                ActionBarFrameworkLogger.getInstance().
                        logRefMarker(formatActionBarRefMarkerWithPageId(pageConfig.getPageId(), pageImpressionDepth, pageConfig.getMetricSuffix()));
            }
        }
    }

    /**
     * Computes the scroll depth in terms of 0,10,20,30...100
     * @param context
     * @param contentHeight
     * @param scrollY
     * @return
     */
    public int computeScrollDepth(Context context, int contentHeight, int scrollY){
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null){
            return 0;
        }
        // Worked example: scrollY 1350, contentHeight 1000, density 3.0 gives 1350 / 3000 = 0.45.
        // Then 0.45 * 100 / 10 = 4.5, floored to 4, times 10 gives 40. WebView content height is
        // in CSS pixels and scrollY is in screen pixels, which is why the density multiplier is
        // applied. If contentHeight is 0, the float division gives NaN when scrollY is 0, and the
        // int cast turns that into 0. It gives Infinity when scrollY is positive, and the cast
        // turns that into Integer.MAX_VALUE.
        float scrollDepthFraction = scrollY/(contentHeight*context.getResources().getDisplayMetrics().density);
        return (int)(Math.floor(scrollDepthFraction*100.0F/10.0F)*10.0);
    }
    @Override
    public void actionBarWillDisappearWithPageConfig(ActionBarPageConfig pageConfig,int[] subtreeBounds) {
        if (subtreeBounds==null || subtreeBounds.length<2){
            return;
        }
        // dispatch action bar events to the extension points
        mActionBarEventsSender.actionBarWillDisappearWithPageConfig(pageConfig,subtreeBounds);
    }

    @Override
    public void actionBarDidDisappearWithPageConfig(ActionBarPageConfig pageConfig,int[] subtreeBounds) {
        // An invalid bounds array also skips the dismiss metric.
        if (subtreeBounds==null || subtreeBounds.length<2){
            return;
        }
        logUniqueDismissMetric(pageConfig);
        // dispatch action bar events to the extension points
        mActionBarEventsSender.actionBarDidDisappearWithPageConfig(pageConfig,subtreeBounds);
    }

    private void logUniqueDismissMetric(ActionBarPageConfig pageConfig){
        //Emit Unique Dismiss Sheep counter
        if(!mCurrentPageDismissTriggered && mCurrentPageImpressionTriggered) {
            ActionBarFrameworkLogger.getInstance().
                    logRefMarker(formatActionBarRefMarkerWithPageId(pageConfig.getPageId(), ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_FRAMEWORK_UNIQUE_DISMISS, pageConfig.getMetricSuffix()));
            //This ensures We log unique dismiss only once on page dismissal
            mCurrentPageDismissTriggered = true;
        }
    }

    public void onNavigation(Fragment fragment) {
        // When the navigation happen, correctly display or hide the action bar.
        mActionBarContainerView.resetToStart();
        //Reset to null. When a new view model is created, we construct a new SSNAP instance
        ssnapFragment = null;
        // The dismiss is logged before the flags are reset below. A page left without a disappear
        // event is therefore still counted once, and only if its impression was logged.
        if(mActionBarPageConfig != null){
            logUniqueDismissMetric(mActionBarPageConfig);
        }

        // When the navigation happen, we remove the scroll listener from the previous WebView and attach to the current WebView
        if(mCurrentShopWebView != null) {
            mCurrentShopWebView.removeOnScrollChangeListenerCompat(this);
            mCurrentShopWebView = null;
        }
        //Resetting all state from the previous Page
        mCurrentPageImpressionTriggered = false;
        mCurrentPageDismissTriggered = false;
        // The tag is set before any new show, because it is the key for the asin, merchant and
        // offer maps.
        mCurrentFragmentTag = fragment.getTag();
        attachScrollListener(fragment);
        // dispatch action bar events to the extension points
        mActionBarEventDispatcher.actionBarDidNavigateToContainerView(mActionBarPageConfig);
        mActionBarEventsSender.actionBarDidNavigateToContainerView(fragment.getView(), mActionBarModel.getActionBarConfig());
    }

    public void attachScrollListener(Fragment fragment){
        // Only a web fragment with a container and a WebView sets mCurrentShopWebView. For
        // other fragments it stays as onNavigation cleared it, so no depth metrics are read.
        if(fragment instanceof MShopWebBaseFragment){
            MShopWebBaseFragment mShopWebBaseFragment = (MShopWebBaseFragment)fragment;
            if(mShopWebBaseFragment.getContainer() != null) {
                if(mShopWebBaseFragment.getContainer().getWebView() != null) {
                    mCurrentShopWebView = mShopWebBaseFragment.getContainer().getWebView();
                    // The listener callback does nothing; attaching it ties this presenter to the
                    // WebView that is read for depth metrics.
                    mCurrentShopWebView.setOnScrollChangeListenerCompat(this);
                } else {
                    Log.d(TAG, "WebView is null, not attaching the scroll listner");
                }
            } else {
                Log.d(TAG, "mShopWebBaseFragment container is null, not attaching the scroll listner");
            }

        }
    }

    @Override
    public void onActionBarPageSorryScreen(ActionBarPageConfig currentPageConfig) {
        //Log the sorry screen metrics
        if(currentPageConfig != null) {
            ActionBarFrameworkLogger.getInstance().logRefMarker(formatActionBarRefMarkerWithPageId(currentPageConfig.getPageId(), ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_SORRY_SCREEN, currentPageConfig.getMetricSuffix()));
        }
        //When we get a sorryScreen we need to remove and hide the current PandaActionBar
        if (mActionBarContainerView != null) {
            // Passing false hides the bar.
            mActionBarContainerView.showOrHideActionBar(false, null);
        }
    }
    // when tapping on the feature item
    @Override
    public void actionBarDidReceiveTapOn(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig) {
        mActionBarEventDispatcher.actionBarDidReceiveTapOnActionBarFeature(pageConfig, featureConfig);
        mActionBarEventsSender.actionBarDidReceiveTapOnActionBarFeature(featureConfig, pageConfig);
        // Both dispatchers are notified of the tap before the bar is hidden, and metrics are
        // logged last.
        if(featureConfig.isDismissActionBarOnTap()) {
            mActionBarContainerView.hideActionBarWithPageConfig(pageConfig);
        }
        logTapMetrics(featureConfig, pageConfig);
    }

    /**
     * Log the impression for the feature
     * @param featureConfig
     * @param pageConfig
     */
    public void logTapMetrics(ActionBarFeatureConfig featureConfig, ActionBarPageConfig pageConfig){
        //Emit Tap Sheep counter
        String featureTapSheepCounter = formatActionBarRefMarkerWithPageIdAndFeatureId(pageConfig.getPageId(), featureConfig.getWidgetId(), ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_FEATURE_TAPPED, featureConfig.getMetricSuffix());
        ActionBarFrameworkLogger.getInstance().logRefMarker(featureTapSheepCounter);
        //Emit Tap Depth Sheep Counter
        if(mCurrentShopWebView != null){
            String pageTapDepth = String.format(ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_TAP_DEPTH, computeScrollDepth(mCurrentShopWebView.getContext(), mCurrentShopWebView.getContentHeight(), mCurrentShopWebView.getScrollY()));
            if(!TextUtils.isEmpty(pageTapDepth)) {
                ActionBarFrameworkLogger.getInstance().
                        logRefMarker(formatActionBarRefMarkerWithPageId(pageConfig.getPageId(), pageTapDepth, pageConfig.getMetricSuffix()));
            }
        }
    }
    @Override
    public void onActionBarPageFeatureLaunchComplete(ActionBarPageConfig currentPageConfig) {
        //On LaunchComplete we emit this sheep counter
        if(currentPageConfig != null) {
            ActionBarFrameworkLogger.getInstance().logRefMarker(formatActionBarRefMarkerWithPageId(currentPageConfig.getPageId(), ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_FEATURE_LAUNCH_COMPLETE, currentPageConfig.getMetricSuffix()));
        }
    }

    /**
     * Formats the refMarker with a pageId
     * @param pageId
     * @param refMarker
     * @param pageConfigMetricSuffix
     * @return
     */
    public String formatActionBarRefMarkerWithPageId(String pageId, String refMarker,  String pageConfigMetricSuffix){
        // A null suffix becomes "", because %s would otherwise print "null".
        return String.format(ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_PAGE_FORMAT, pageId,refMarker,(pageConfigMetricSuffix == null?"":pageConfigMetricSuffix));
    }

    /**
     * Format refMarker with pageId and FeatureId
     * @param pageId
     * @param refMarker
     * @param featureId
     * @param pageConfigMetricSuffix
     * @return
     */
    public String formatActionBarRefMarkerWithPageIdAndFeatureId(String pageId, String featureId, String refMarker, String pageConfigMetricSuffix){
        // Argument order is pageId, featureId, refMarker, suffix; callers must pass the feature id
        // before the marker.
        return String.format(ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_PAGE_FEATURE_FORMAT, pageId, featureId,refMarker,(pageConfigMetricSuffix == null?"":pageConfigMetricSuffix));
    }
    // Delegate methods for onboarding ActionBar
    @Override
    public ActionBarOnboardingResult onboardActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        return mActionBarModel.onboardActionBarPage(pageConfig);
    }

    // configure page config and show
    @Override
    public void showActionBarWithPageConfig(final ActionBarPageConfig pageConfig) {
        String newAsinValue;
        String newMerchantValue;
        String newOfferValue;
        boolean resetSSNAPInstance = false;
        //MetricSuffix Divergence Check
        //mCurrentActionBarPageConfigMetricSuffix would have been empty for first few instances where the Page config is loaded for the first time
        if (mCurrentActionBarPageConfigMetricSuffix!=null && pageConfig.getMetricSuffix() != null && !pageConfig.getMetricSuffix().equals(mCurrentActionBarPageConfigMetricSuffix)) {
            resetSSNAPInstance = true;
        }
        //Stashing it for comparison everytime the ActionBar is shown
        mCurrentActionBarPageConfigMetricSuffix = pageConfig.getMetricSuffix();
        mActionBarPageConfig = pageConfig;
        // With no tag, empty strings are used. With a tag that has no stored update yet, get
        // returns null.
        newAsinValue = TextUtils.isEmpty(mCurrentFragmentTag)? "": mVcToCurrentAsinStatePayloadMap.get(mCurrentFragmentTag);
        newMerchantValue = TextUtils.isEmpty(mCurrentFragmentTag)? "":mVcToCurrentMerchantStatePayloadMap.get(mCurrentFragmentTag);
        newOfferValue = TextUtils.isEmpty(mCurrentFragmentTag)? "":mVcToCurrentOfferIdStatePayloadMap.get(mCurrentFragmentTag);
        // This is always false here, so a show never marks a twister refresh.
        boolean isMweBSorryPage = false;
        // load the SSNAP content when there is none or the metric suffix changed, otherwise update its props
        if(mActionBarUIOrchestrator != null && (resetSSNAPInstance || ssnapFragment == null)){
            // New content is loaded and added to the container. The else branch only pushes new
            // props to the content already shown.
            ssnapFragment = mActionBarUIOrchestrator.loadActionBarSSNAPContent(pageConfig, newAsinValue, this.mCurrencyOfPrefCode, newMerchantValue, isMweBSorryPage, newOfferValue, isMod);
            mActionBarContainerView.addSSNAPSubViewToActionBarContainer(ssnapFragment);
        }else{
            updatePageConfigOrAsin(newAsinValue, pageConfig, this.mCurrencyOfPrefCode, newMerchantValue, isMweBSorryPage, newOfferValue, isMod);
        }
        // Width is adjusted before showing, so the bar appears at the final width.
        updateActionBarContainerWidthIfNeeded(pageConfig);
        mActionBarContainerView.showActionBarWithPageConfig(pageConfig);
    }

    private void updateActionBarContainerWidthIfNeeded(ActionBarPageConfig pageConfig) {
        int rightMargin = 0;
        JSONObject extraData = pageConfig.getExtraData();
        if(extraData != null) {
            // A missing or non-numeric margin falls back to 0.
            rightMargin = pageConfig.getExtraData().optInt("actionBarRightMargin", 0);
        }
        if (mActionBarUIOrchestrator != null) {
            int bottomTabWidth = mActionBarUIOrchestrator.getBottomTabWidthPx(rightMargin);
            // updateWidth is called only when the computed width differs from the current one.
            if(bottomTabWidth != mActionBarContainerView.getWidth()) {
                mActionBarContainerView.updateWidth(bottomTabWidth);
            }
        }
    }

    // hide action bar with page config
    @Override
    public void hideActionBarWithPageConfig(ActionBarPageConfig pageConfig) {
        mActionBarContainerView.hideActionBarWithPageConfig(pageConfig);
    }

    public void actionBarSetupHasCompleted() {
        //Emit Setup Hit event
        mActionBarEventDispatcher.actionBarDidCompleteSetupWithConfig(mActionBarPageConfig);
        mActionBarEventsSender.actionBarDidCompleteSetupWithConfig(mActionBarModel.getActionBarConfig());
    }

    //Broadcast Receiver functionality for MASH_EVENT
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two event types are handled; other types, and an empty "detail", are ignored.
        String mashEventName = intent.getStringExtra("type");
        if ("appx:axf:actionBar:detailPageAsinUpdate".equals(mashEventName)) {
            String detailString = intent.getStringExtra("detail");
            if (!TextUtils.isEmpty(detailString)) {
                handlePageAsinUpdateEvent(detailString);
            }
        } else if ("ax:cop:event:dispatcher:id".equals(mashEventName)) {
            String payload = intent.getStringExtra("detail");
            if (!TextUtils.isEmpty(payload)) {
                handleCurrencyOfPreferenceUpdate(payload);
            }
        }
    }

    /**
     * Handles the currency of preference update and stashes the value
     * @param mashPayload
     */
    public void handleCurrencyOfPreferenceUpdate(String mashPayload){
        try {
            JSONObject mashAlexaInfo = new JSONObject(mashPayload);
            // A missing key stores "". A parse failure keeps the previous currency code.
            mCurrencyOfPrefCode = mashAlexaInfo.optString("prefsCurrencyCode", "");
        } catch (Exception e) {
            Log.d(TAG, "Exception occurred with CoP parsing");
        }
    }

    /**
     * This method handles the page asin update event, stashes its values and forwards them to the SSNAP fragment.
     * @param mashEventPayload
     */
    public void handlePageAsinUpdateEvent(String mashEventPayload){
        String newAsinValue = "", newMerchantValue = "",newOfferValue = "";
        boolean isTwisterRefresh = false, isTwisterAsin = false, isFullySelected = false, isModValue = false;
        try {
            JSONObject mashAlexaInfo = new JSONObject(mashEventPayload);
            isTwisterAsin = mashAlexaInfo.optBoolean("isTwisterAsin", false);
            isFullySelected = mashAlexaInfo.optBoolean("isFullySelected", false);
            isTwisterRefresh = mashAlexaInfo.optBoolean("isTwisterRefresh", false);
            isModValue = mashAlexaInfo.optBoolean(isModAsin, false);
            // The field is written before the asin is read, so the stored flag survives a later
            // parse failure. It is also reused by the next SSNAP load in
            // showActionBarWithPageConfig.
            isMod = isModValue;
            newMerchantValue =  mashAlexaInfo.optString("merchantId", "");
            newOfferValue = mashAlexaInfo.optString("offerListingId", "");
            // The asin is read only for a non-twister page or a twister page whose selection is
            // complete; otherwise it stays "". getString throws if "asin" is missing. The catch
            // below then keeps "" for the asin, but the fields parsed above keep their values.
            if((isTwisterAsin && isFullySelected ) || (!isTwisterAsin)){
                newAsinValue = mashAlexaInfo.getString("asin");
            }
        } catch (Exception e) {
            Log.d(TAG, "Error parsing asin update");
        }
        // The asin is always stored, even when empty, so it replaces the previous value. Merchant
        // and offer ids are stored only when non-empty, so they keep their last values. A null tag
        // is accepted as a key by HashMap.
        mVcToCurrentAsinStatePayloadMap.put(mCurrentFragmentTag, newAsinValue);
        if(!newMerchantValue.isEmpty()) {
            mVcToCurrentMerchantStatePayloadMap.put(mCurrentFragmentTag, newMerchantValue);
        }
        if(!newOfferValue.isEmpty()) {
            mVcToCurrentOfferIdStatePayloadMap.put(mCurrentFragmentTag, newOfferValue);
        }
        if(ssnapFragment != null) {
            // When the first treatment is not "C" and the second is "C", dropping the fragment
            // forces a fresh SSNAP load on the next showActionBarWithPageConfig. The props update
            // below is still sent.
            if(!WebLabUtil.isWeblabEqualToTreatment("AXIOM_ACTION_BAR_CTX_DP_V4_ANDRIOD_GATING_1083834", "C") &&
                WebLabUtil.isWeblabEqualToTreatment("AXIOM_ACTION_BAR_CTX_DP_V4_ANDROID_MOD_1171346", "C")){
                ssnapFragment = null;
            }
            // isTwisterRefresh goes into the isMwebSorryPage parameter and is sent under the
            // "isTwisterRefresh" key.
            updatePageConfigOrAsin(newAsinValue, mActionBarPageConfig, this.mCurrencyOfPrefCode, newMerchantValue, isTwisterRefresh, newOfferValue, isModValue);
        }

    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // No-op
    }

    /**
     * Dispatches a MASH event with the updated props for the action bar SSNAP content
     * @param newAsinValue
     * @param pageConfig
     * @param currencyCode
     * @param merchantId
     * @param isMwebSorryPage
     * @param offerIdValue
     * @param isModValue
     */
    public void updatePageConfigOrAsin(String newAsinValue, ActionBarPageConfig pageConfig, String currencyCode, String merchantId, boolean isMwebSorryPage, String offerIdValue, boolean isModValue) {
        Activity activity = ActionBarFrameworkUtil.getCurrentActivity();
        // Without a current activity no broadcast is sent, and no props-update metric is logged.
        if (activity == null) {
            return;
        }
        JSONObject asinPageProps = new JSONObject();
        try {
            // Any failure in conversion or put is caught, so neither the broadcast nor the metric
            // happens.
            JSONObject pageConfigJson = mActionBarUIOrchestrator.convertPageConfigToJSON(pageConfig);

            asinPageProps.put("pageAsin", newAsinValue);
            asinPageProps.put("prefsCurrencyCode", currencyCode);
            asinPageProps.put("pageConfig", pageConfigJson);
            asinPageProps.put("merchantId", merchantId);
            asinPageProps.put("offerListingId",offerIdValue);
            asinPageProps.put("isTwisterRefresh", isMwebSorryPage);
            asinPageProps.put(isModAsin,isModValue);
            MASHEventPlugin.sendMASHEventBroadcast("axf_action_bar_props_update", asinPageProps, activity);
            ActionBarFrameworkLogger.getInstance().logRefMarker(formatActionBarRefMarkerWithPageId(pageConfig.getPageId(),ActionBarFrameworkMetricsRefMarkers.ACTION_BAR_PROPS_UPDATE ,pageConfig.getMetricSuffix()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
