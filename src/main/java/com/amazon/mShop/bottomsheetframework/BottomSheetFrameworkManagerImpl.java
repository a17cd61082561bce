/*
 * Singleton that binds bottom tabs to bottom-sheet features and reacts to app events for them. The
 * register methods build BottomSheetProperties and pass them, with a gesture type and the shared
 * tooltip manager, to the GestureBindingEventManager; some first prewarm an SSNAP fragment once
 * the tab has been laid out. As a navigation listener it dismisses tooltips and provide-feedback
 * sheets, tracks moves onto and off the web cart page, and shows a cart tooltip when the user
 * leaves it. As a BroadcastReceiver it routes events by their "type" extra to consult-a-friend
 * flows and PFState handling, and records tab visibility, overlay and rufusPosition state that the
 * nested screenshot callback reads through getInstance(). Several paths read or write through
 * getInstance() instead of this, so another instance built with a constructor shares only the
 * static fields with the singleton.
 */
package com.amazon.mShop.bottomsheetframework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.mShop.AmazonChooserActivity;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.bottomsheetframework.caf.ConsultAFriendTooltipsManager;
import com.amazon.mShop.bottomsheetframework.caf.provideFeedback.PFState;
import com.amazon.mShop.bottomsheetframework.caf.pushNotifications.PushNotificationSettingsHelper;
import com.amazon.mShop.bottomsheetframework.screenshot.ScreenshotHelper;
import com.amazon.mShop.bottomsheetframework.utilities.BottomSheetFrameworkUtil;
import com.amazon.mShop.bottomsheetframework.utilities.metrics.BottomSheetFrameworkMetricsRefMarkers;
import com.amazon.mShop.bottomsheetframework.utilities.weblab.BottomsheetFrameworkWeblabUtil;
import com.amazon.mShop.cart.web.WebCartFragmentGenerator;
import com.amazon.mShop.contextualActions.BottomSheetTooltipsRemoteConfigService;
import com.amazon.mShop.contextualActions.CartPreviewService;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.rendering.api.ContentTypeProvider;
import com.amazon.mShop.util.ScanItUtils;
import com.amazon.mShop.web.MShopWebFragmentGenerator;
import com.amazon.mShop.web.MShopWebView;
import com.amazon.mobile.mash.api.MASHEventPlugin;
import com.amazon.mobile.ssnap.api.Dispatcher;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocationsRemovedEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation class for BottomSheet Framework Manager
 */
public class BottomSheetFrameworkManagerImpl extends BroadcastReceiver implements NavigationStateChangeEventListener {

    private final String TAG = BottomSheetFrameworkManagerImpl.class.getName();
    /**
     * Created lazily by getInstance() and null until then. Several methods check it before they
     * read mTabView or mBottomSheetVisible through it.
     */
    private static BottomSheetFrameworkManagerImpl INSTANCE = null;
    /**
     * Looked up once, when the object is constructed. It is null when the service is not
     * registered, so every use is guarded.
     */
    private final BottomSheetTooltipsRemoteConfigService remoteConfigService = ShopKitProvider.getServiceOrNull(BottomSheetTooltipsRemoteConfigService.class);
    GestureBindingEventManager mGestureBindingEventManager;
    BottomSheetTooltipManagerImpl mBottomSheetTooltipManagerImpl;
    /**
     * Set to LONG_PRESS by registerCartPreview once the CartPreviewService exists, even if a
     * weblab check later returns early. createAndShowToolTip reads it and gets null if
     * registerCartPreview never got that far.
     */
    private BottomSheetFrameworkConstants.GestureType gestureType = null;
    /**
     * Static. Records whether the previous navigation ended on the web cart page;
     * isLeavingCartPage compares it with navigatingToCartPage.
     */
    private static boolean currentAtCartPage = false;
    /**
     * True between the cart preview sheet's launch-complete and dismissed callbacks. While it is
     * true, isBSFInstanceAvailable blocks the leaving-cart tooltip.
     */
    private boolean mBottomSheetVisible = false;
    /**
     * Shared by the whole instance, so once any feature has been prewarmed, later preload
     * listeners only unregister themselves.
     */
    private boolean warmDone = false; // Flag to prevent multiple fragment preloads from global layout events
    /**
     * Static and public. Recomputed on each location change while cart preview is not INACTIVE,
     * and true only when the destination reports content type WEB_CART.
     */
    public static boolean navigatingToCartPage = false;
    /**
     * Tab view from the last registerCartPreview call that passed every gate. It anchors the cart
     * tooltip and is tested with isShown on navigation.
     */
    ViewGroup mTabView;
    /**
     * Set through setIsPause. While it is true, a successful HMP share only raises
     * mIsHMPTooltipsNeeded and does not show tooltips.
     */
    boolean mIsPaused = false;
    boolean mIsHMPTooltipsNeeded = false;
    /**
     * Provide-feedback state of the current sheet. A provideFeedback broadcast creates it, and
     * location changes and removed locations clear it on the singleton.
     */
    PFState mPFStateCurrent;
    /**
     * Payload replayed by checkIfHMPTooltipsNeedToReshow. org.json accepts the unquoted key, so
     * isHMPShared reads isHmp as true.
     */
    private static String HMP_SHARE_COMPLETE_DETAIL = "{isHmp:true}";
    private boolean bottomTabsVisible = true; // default to true, screenshot detection only cares when false
    /**
     * Last position string from on_bottom_sheet_position_change. The screenshot callback skips
     * when it is "half" or "expanded".
     */
    private String rufusPosition = "hidden";
    /**
     * Becomes true on appOverlays.Hide and false on appOverlays.Show, only when screenshot
     * detection is on. The screenshot callback skips while it is true.
     */
    private boolean blockingOverlay = false;
    /**
     * Simple class name compared with the current activity's simple class name in the screenshot
     * callback.
     */
    private static String mTargetActivity = "MainActivity";

    /**
     * Set through setCurrentWebView. bottomBarsUpdate events are acted on only while it is
     * non-null and has focus.
     */
    private MShopWebView mCurrentWebview;

    public GestureBindingEventManager getGestureBindingEventManager() {
        return mGestureBindingEventManager;
    }

    /**
     * Creates the singleton on the first call and returns the same object on every later call.
     */
    public static BottomSheetFrameworkManagerImpl getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new BottomSheetFrameworkManagerImpl();
        }

        return INSTANCE;
    }

    /**
     * Builds a fresh GestureBindingEventManagerImpl but shares the tooltip manager singleton. It
     * does not assign INSTANCE.
     */
    public BottomSheetFrameworkManagerImpl() {
        this.mGestureBindingEventManager = new GestureBindingEventManagerImpl();
        this.mBottomSheetTooltipManagerImpl = BottomSheetTooltipManagerImpl.getInstance();
    }

    /**
     * Package-private constructor that takes both collaborators from the caller. It does not
     * assign INSTANCE either.
     */
    BottomSheetFrameworkManagerImpl(GestureBindingEventManagerImpl gestureBindingEventManagerImpl,
                                    BottomSheetTooltipManagerImpl bottomSheetTooltipManagerImpl) {
        this.mGestureBindingEventManager = gestureBindingEventManagerImpl;
        this.mBottomSheetTooltipManagerImpl = bottomSheetTooltipManagerImpl;
    }

    /**
     * @param value true while the app is paused
     */
    public void setIsPause(boolean value) {
        mIsPaused = value;
    }

    /**
     * HMP share completed is triggered while the app is paused
     * HMP tooltips still need to show
     */
    public void checkIfHMPTooltipsNeedToReshow() {
        // Runs only when an activity exists and a share made while paused set the flag. The flag
        // is cleared after the attempt, so each flagged share asks for tooltips at most once.
        if(BottomSheetFrameworkUtil.getCurrentActivity() != null && mIsHMPTooltipsNeeded) {
            showHMPTooltipsIfNeeded(HMP_SHARE_COMPLETE_DETAIL);
            mIsHMPTooltipsNeeded = false;
        }
    }

    /**
     * Method to register Bottom Tab - context switcher
     */
    public void registerContextSwitcherAsFifthTab(final ViewGroup mTabView) {
        // Does nothing unless the fifth-tab context switcher is enabled. The preload comes first
        // so the listener is in place before the tab is laid out.
        if (BottomSheetFrameworkUtil.isContextSwitcherAsFifthTabEnabled()) {
            final String featureId = "context-switcher-home-tab-rn";

            preloadSSNAPFeature(mTabView, featureId);

            // Tap-bound sheet that dims the background, auto-dismisses (also when another bottom
            // tab is tapped), shows the grapple, uses a white tail, and sets ShouldActivatePrevTab
            // to true.
            BottomSheetProperties contextSwitcherBottomSheetProperties = new BottomSheetProperties(BottomTabStack.CONTEXT_SWITCHER, mTabView, "context-switcher-home-tab-rn", "csht", "context-switcher-home-tab-rn");
            contextSwitcherBottomSheetProperties.setShouldAutoDismiss(true);
            contextSwitcherBottomSheetProperties.setShouldDimBackground(true);
            contextSwitcherBottomSheetProperties.setShouldActivatePrevTab(true);
            contextSwitcherBottomSheetProperties.setShouldAutoDismissOnBottomTabsTapped(true);
            contextSwitcherBottomSheetProperties.setShouldShowGrapple(true);
            contextSwitcherBottomSheetProperties.setTailColor(BottomSheetFrameworkConstants.RoundTailColor.WHITE);

            mGestureBindingEventManager.bindTabWithGesture(BottomSheetFrameworkConstants.GestureType.TAP,
                    mBottomSheetTooltipManagerImpl, contextSwitcherBottomSheetProperties);

            // Anchors the sheet to the tab view under the same feature name and launch point as
            // the properties above.
            mGestureBindingEventManager.anchorBottomSheetWithTab(mTabView, "context-switcher-home-tab-rn", "context-switcher-home-tab-rn");
        }
    }

    /**
     * Registers the context switcher launched on store mode at bottom sheet
     */
    public void registerContextSwitcherOnStoreMode(final ViewGroup mTabView, String storeMode) {
        // Same setup as registerContextSwitcherAsFifthTab, except that ShouldActivatePrevTab is
        // false, storeMode goes into the bundle as storeModeName, and the sheet also
        // auto-dismisses on location change.
        if (BottomSheetFrameworkUtil.isContextSwitcherAsFifthTabEnabled()) {
            final String featureId = "context-switcher-home-tab-rn";

            preloadSSNAPFeature(mTabView, featureId);

            BottomSheetProperties contextSwitcherBottomSheetProperties = new BottomSheetProperties(BottomTabStack.CONTEXT_SWITCHER, mTabView, "context-switcher-home-tab-rn", "csht", "context-switcher-home-tab-rn");
            contextSwitcherBottomSheetProperties.setShouldAutoDismiss(true);
            contextSwitcherBottomSheetProperties.setShouldDimBackground(true);
            contextSwitcherBottomSheetProperties.setShouldActivatePrevTab(false);
            contextSwitcherBottomSheetProperties.setShouldAutoDismissOnBottomTabsTapped(true);
            contextSwitcherBottomSheetProperties.setShouldShowGrapple(true);
            contextSwitcherBottomSheetProperties.setTailColor(BottomSheetFrameworkConstants.RoundTailColor.WHITE);
            // Collections.singletonMap gives an immutable map with exactly one entry and accepts a
            // null storeMode value.
            contextSwitcherBottomSheetProperties.setAdditionalBundleData(Collections.singletonMap("storeModeName", storeMode));
            contextSwitcherBottomSheetProperties.setShouldAutoDismissOnLocationChanged(true);

            mGestureBindingEventManager.bindTabWithGesture(BottomSheetFrameworkConstants.GestureType.TAP,
                    mBottomSheetTooltipManagerImpl, contextSwitcherBottomSheetProperties);

            mGestureBindingEventManager.anchorBottomSheetWithTab(mTabView, "context-switcher-home-tab-rn", "context-switcher-home-tab-rn");
        }
    }

    /**
     * Method to lazy load SSNAP component once the tab view is shown
     */
    public void preloadSSNAPFeature(final ViewGroup tabView, final String featureName) {
        // A null tab view skips preloading altogether.
        if (tabView != null) {
          // Global layout fires repeatedly. The listener checks visibility on each pass and stays
          // registered until the tab is actually shown.
          tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              if (tabView.isShown()) {
                  if (!warmDone) {
                      preWarmSSNAPFragmentForFeature(featureName);
                      warmDone = true;
                  }
                  // Removed on the first pass where the tab is shown, whether or not a prewarm
                  // ran, so listeners do not pile up on the view tree observer.
                  tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            }
          });
        }
    }

    /**
     * Prewarms the feature, then puts a new SSNAP fragment into bottom_sheet_container with
     * replace and adds it to the back stack. It returns silently if the activity, the container,
     * the service or the launch manager is missing. A non-FragmentActivity gets the prewarm but no
     * fragment.
     */
    public void preWarmSSNAPFragmentForFeature(String featureName) {
        final Activity currentActivity = BottomSheetFrameworkUtil.getCurrentActivity();
        if (currentActivity != null && currentActivity.findViewById(R.id.bottom_sheet_container) != null) {
            final SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
            if (ssnapService != null && ssnapService.isAvailable()) {
                final LaunchManager ssnapServiceLaunchManager = ssnapService.getLaunchManager();
                if (ssnapServiceLaunchManager != null) {
                    // Preload
                    ssnapServiceLaunchManager.prewarmFeature(featureName);
                    SsnapFragment fragment = ssnapServiceLaunchManager.fragmentForFeature(new FeatureLaunchParameters.Builder().featureName(featureName).launchPoint(featureName).build());
                    if (currentActivity instanceof FragmentActivity) {
                        FragmentManager fragmentManager = ((FragmentActivity) currentActivity).getSupportFragmentManager();
                        // commit only schedules the transaction. executePendingTransactions below
                        // runs it at once, so the fragment is attached before this method returns.
                        fragmentManager.beginTransaction().replace(R.id.bottom_sheet_container, fragment).addToBackStack(null).commit();
                        try {
                            // Errors while running the transaction are caught, logged and reported
                            // as BOTTOM_SHEET_SSNAP_PRELOADING_ERROR instead of reaching the
                            // layout callback.
                            fragmentManager.executePendingTransactions();
                        } catch (Exception e) {
                            Log.e(TAG, "Unable to preload SSNAP component");
                            // Log metric if preloading failed
                            BottomSheetFrameworkUtil.logMinervaMetric(featureName, BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_SSNAP_PRELOADING_ERROR);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds a long-press cart preview sheet to the cart tab. It returns early when the
     * CartPreviewService is missing, when either weblab gate is off, or when the treatment is
     * INACTIVE.
     */
    public void registerCartPreview(final ViewGroup mTabView) {
        CartPreviewService cartPreviewService = ShopKitProvider.getServiceOrNull(CartPreviewService.class);
        if (cartPreviewService == null) {
            return;
        }

        CartPreviewService.TreatmentType cartPreviewTreatment = cartPreviewService.isCartPreviewEnabledWithTreatmentType();

        gestureType = BottomSheetFrameworkConstants.GestureType.LONG_PRESS;
        if (!BottomsheetFrameworkWeblabUtil.isCartPreviewEnabledBasedOnDismissWeblab()
                || !BottomsheetFrameworkWeblabUtil.isCartPreviewEnabledBasedOnMinisheetWeblab()
                || cartPreviewTreatment == CartPreviewService.TreatmentType.INACTIVE) {
            return;
        }

        // Starts the tooltip variable fetch. createAndShowToolTip later uses the config only if it
        // is non-null by then.
        if(remoteConfigService != null){
            remoteConfigService.fetchBottomSheetTooltipsVariables();
        }

        // Both managers get the same treatment. onCurrentLocationChanged reads it back from the
        // tooltip manager to decide whether to track cart navigation at all.
        mBottomSheetTooltipManagerImpl.setCartPreviewToolTipGestureType(cartPreviewTreatment);
        mGestureBindingEventManager.setCartPreviewToolTipGestureType(cartPreviewTreatment);

        mGestureBindingEventManager.anchorBottomSheetWithTab(mTabView,
                "axfcartpreview",
                "axfcartpreview");

        final CartPreviewService finalCartPreviewService = cartPreviewService;
        // These callbacks keep mBottomSheetVisible in step with the sheet and pass launch and
        // dismiss on to the service.
        final BottomSheetCallback bottomSheetCallback = new BottomSheetCallback() {
            @Override
            public void onSsnapFeatureLaunchComplete() {
                mBottomSheetVisible = true;
                finalCartPreviewService.featureLaunched();
            }

            @Override
            public void onSsnapFeatureLaunchDismissed(View view) {
                mBottomSheetVisible = false;
                finalCartPreviewService.featureDismiss();
            }
        };

        // The collapsed state takes its peek height from the service and reports visibility
        // changes to web content as a MASH broadcast.
        final BottomSheetCollapsedState collapsedState = new BottomSheetCollapsedState() {
            @Override
            public int getPeekHeight() {
                return finalCartPreviewService.getBottomSheetPeekHeight();
            }

            @Override
            public void  notifyBottomSheetVisible(boolean isVisible) {
                Activity currentActivity = BottomSheetFrameworkUtil.getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }

                // The payload is {"height": peek} when visible and {"height": 0} when hidden; for
                // example, a peek of 120 sends height 120. A JSON error is only logged, so the
                // broadcast still goes out.
                JSONObject heightPayload = new JSONObject();
                try {
                    heightPayload.put("height", isVisible ? finalCartPreviewService.getBottomSheetPeekHeight() : 0);
                } catch (JSONException e) {
                    Log.e(TAG, "Height change JSON could not be built", e);
                }
                MASHEventPlugin.sendMASHEventBroadcast("appx:axf:cartpreview.visibility", heightPayload, currentActivity);
            }

            @Override
            public void onBottomSheetStateChange(int newState) {
                finalCartPreviewService.onBottomSheetStateChanged(newState);
            }
        };


        // Stored only after every gate has passed, so mTabView keeps its old value when
        // registration returns early.
        this.mTabView = mTabView;
        String dismissTreatment = BottomsheetFrameworkWeblabUtil.getCurrentTreatment(R.id.APPX_ANDROID_CARTPREVIEW_DISMISS);
        String collapseTreatment = BottomsheetFrameworkWeblabUtil.getCurrentTreatment(R.id.APPX_CART_PREVIEW_MINISHEET_ANDROID);

        BottomSheetProperties cartPreviewBottomSheetProperties =
                new BottomSheetProperties(BottomTabStack.CART, mTabView, "axfcartpreview",
                        "cp", "axfcartpreview");
        cartPreviewBottomSheetProperties.setTailColor(BottomSheetFrameworkConstants.RoundTailColor.GREY);
        cartPreviewBottomSheetProperties.setShouldDimBackground(false);
        cartPreviewBottomSheetProperties.setShouldShowGrapple(false);
        cartPreviewBottomSheetProperties.setDismissTreatment(dismissTreatment);
        // The collapse treatment is applied only while the minisheet is enabled.
        // setIsCollapseStateDisabled below records the same weblab flag.
        if(!BottomsheetFrameworkWeblabUtil.isMinisheetDisabled()) {
            cartPreviewBottomSheetProperties.setCollapseStateTreatment(collapseTreatment);
        }
        cartPreviewBottomSheetProperties.setBottomSheetCallback(bottomSheetCallback);
        cartPreviewBottomSheetProperties.setCollapsedState(collapsedState);
        cartPreviewBottomSheetProperties.setIsCollapseStateDisabled(BottomsheetFrameworkWeblabUtil.isMinisheetDisabled());

        mGestureBindingEventManager.bindTabWithGesture(gestureType, mBottomSheetTooltipManagerImpl, cartPreviewBottomSheetProperties);
    }

    /**
     * On each navigation it dismisses the tooltip if the stored tab view is off screen and
     * dismisses a showing provide-feedback sheet. While cart preview is not INACTIVE, it also
     * records the destination URL, dispatches the page type, shows the cart tooltip when leaving
     * the cart, stores the new cart state and clears the PFState.
     */
    @Override
    public void onCurrentLocationChanged(NavigationStateChangeEvent navigationStateChangeEvent) {
        // Dismiss visible tooltips when the tab view is not shown
        if (INSTANCE != null
                && INSTANCE.mTabView != null
                && !INSTANCE.mTabView.isShown()) {
            mBottomSheetTooltipManagerImpl.dismissTooltip();
        }

        dismissProvideFeedbackOnNavigation();

        // A null tooltip manager or an INACTIVE treatment skips cart tracking and leaves the
        // PFState untouched.
        if (mBottomSheetTooltipManagerImpl != null && mBottomSheetTooltipManagerImpl.getCartPreviewToolTipGestureType() != CartPreviewService.TreatmentType.INACTIVE) {
            // Reset first, so any destination that is not a ContentTypeProvider, or has another
            // content type, counts as not the cart.
            navigatingToCartPage = false;
            Navigable navigable = navigationStateChangeEvent.getFinalNavigationState().getLocation().getNavigable();
            // Null for any navigable other than the two web generators handled by
            // getDestinationURL.
            String destinationPageURL = getDestinationURL(navigable);
            mBottomSheetTooltipManagerImpl.setDestinationPageURL(destinationPageURL);
            if (navigable instanceof ContentTypeProvider) {
                navigatingToCartPage = ("WEB_CART").equals(((ContentTypeProvider) navigable).getContentType());
            }
            dispatchCurrentPageType(navigatingToCartPage);

            // Order matters: the previous currentAtCartPage is compared before it is overwritten.
            // For example, previous true and new false shows the tooltip, unless the cart preview
            // sheet is visible.
            if(isLeavingCartPage() && isBSFInstanceAvailable()) {
                createAndShowToolTip();
            }
            currentAtCartPage = navigatingToCartPage;
            // Cleared through getInstance() and not through this, after the cart comparison has
            // run.
            BottomSheetFrameworkManagerImpl.getInstance().mPFStateCurrent = null;
        }
    }

    @Override
    public void onNavigationLocationsRemoved(NavigationLocationsRemovedEvent navigationLocationsRemovedEvent) {
        // Removing locations dismisses provide feedback and clears the singleton's PFState, with
        // no cart tracking.
        dismissProvideFeedbackOnNavigation();
        BottomSheetFrameworkManagerImpl.getInstance().mPFStateCurrent = null;
    }

    /**
     * Dismisses the sheet BottomSheetManager is showing, but only when axfconsultafriend with
     * launch point providefeedback is already shown.
     */
    void dismissProvideFeedbackOnNavigation() {
        if (getGestureBindingEventManager().isFeatureAlreadyShown("axfconsultafriend", "providefeedback")) {
            BottomSheetManager.getInstance().dismissBottomSheet();
        }
    }

    /**
     * Builds the cart tooltip with the current gestureType. It ignores taps and outside touches
     * and uses a duration of 5000, which the remote config replaces, together with a max display
     * count, once that config is loaded.
     */
    public void createAndShowToolTip() {
        BottomSheetTooltipProperties tooltipProperties = new BottomSheetTooltipProperties(gestureType, BottomTabStack.CART, "cp");
        // Without a stored tab view, no bottom tab view is set on the tooltip.
        if (INSTANCE != null && INSTANCE.mTabView != null) {
            tooltipProperties.setBottomTabView(INSTANCE.mTabView);
        }
        tooltipProperties.setShouldDismissOnTap(false);
        tooltipProperties.setShouldDismissOnTouchOutside(false);
        tooltipProperties.setDisplayDuration(5000);
        if(remoteConfigService != null && remoteConfigService.getBottomSheetTooltipsConfig() != null) {
            tooltipProperties.setDisplayDuration(remoteConfigService.getBottomSheetTooltipsConfig().getDisplayDuration());
            tooltipProperties.setMaxDisplayCount(remoteConfigService.getBottomSheetTooltipsConfig().getMaxDisplayCount());
        }
        mBottomSheetTooltipManagerImpl.showBottomSheetTooltip(tooltipProperties);
    }

    /**
     * Sends axf_nav_location_did_update through the SSNAP dispatcher with screenType 2 for the
     * cart page and 0 otherwise. Nothing is sent when SSNAP is unavailable.
     */
    private void dispatchCurrentPageType(boolean navigatingToCartPage) {
        SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
        if (ssnapService != null && ssnapService.isAvailable()) {
            Dispatcher.Event event = new Dispatcher.Event() {
                @Override
                public String getName() {
                    return "axf_nav_location_did_update";
                }

                @Override
                public JSONObject getData() {
                    // A new object is built on every getData call. If put fails, an empty object
                    // is returned.
                    JSONObject data = new JSONObject();
                    try {
                        int screenType = navigatingToCartPage ? 2 : 0;
                        data.put("screenType", screenType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return data;
                }
            };

            Dispatcher dispatcher = ssnapService.getDispatcher();
            dispatcher.dispatchEvent(event);
        }
    }

    /**
     * Checked in this order: a web fragment gives its target URI, the web cart gives the static
     * cart URL, and any other navigable gives null.
     */
    public String getDestinationURL(Navigable navigable){
        if(navigable instanceof MShopWebFragmentGenerator){
            MShopWebFragmentGenerator mShopWebFragmentGenerator = (MShopWebFragmentGenerator) navigable;
            String destinationPageURL = mShopWebFragmentGenerator.getNavigationParameters().getTargetUri().toString();
            return destinationPageURL;
        }
        if(navigable instanceof WebCartFragmentGenerator){
            String destinationPageURL = WebCartFragmentGenerator.getCartUrl().toString();
            return destinationPageURL;
        }
        return null;
    }

    /**
     * True only when the singleton exists and the cart preview sheet is not marked visible.
     */
    public boolean isBSFInstanceAvailable() {
        return INSTANCE != null && !INSTANCE.mBottomSheetVisible;
    }

    /**
     * Example: moving from the cart (currentAtCartPage true) to a product page
     * (navigatingToCartPage false) returns true; moving from cart to cart returns false.
     */
    public boolean isLeavingCartPage() {
        return !navigatingToCartPage && currentAtCartPage;
    }

    /**
     * Reads the type extra and exits early in safe mode after logging a metric. On phones it
     * routes consult-a-friend types and then separately handles bottomBarsUpdate and position
     * changes for provide feedback. Independently, when screenshot detection without trigger is
     * on, it records tab visibility, rufusPosition and overlay state for the screenshot callback.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");

        // Safe mode disables consult a friend prefab integration

        ApplicationInformation appInfo =  ShopKitProvider.getServiceOrNull(ApplicationInformation.class);
        // Returns before any branch, so screenshot state is not updated in safe mode either.
        if (appInfo != null && appInfo.isSafeMode()) {
            BottomSheetFrameworkUtil.logMinervaMetric("axfconsultafriend", BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_SAFE_MODE_TRIGGERED);
            return;
        }

        // Only phones get consult-a-friend handling; tablets go straight to the screenshot block.
        if (bottomSheetConsultAFriendEnabled()) {
            String payload = intent.getStringExtra("detail");

            if ("axf:consultAFriend:feedbackResult".equals(type)) {
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        // getString throws when asin is missing. The catch turns that into a log
                        // line, and nothing is launched.
                        String asin = jsonObject.getString("asin");
                        triggerCAFViewFeedbackBySSNAPURL(asin);
                    } catch (Exception e) {
                        Log.e(TAG, "Unable to parse MASH payload JSON");
                    }
                }

            } else if("axf:consultAFried:shareFeedbackRequestURL".equals(type)) {
                if (!TextUtils.isEmpty(payload)) {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        String cafFeedbackRequestURL = jsonObject.getString("url");
                        // Removes every backslash from the URL; the Java literal "\\\\" is a regex
                        // that matches a single backslash.
                        cafFeedbackRequestURL = cafFeedbackRequestURL.replaceAll("\\\\", "");
                        // Any showing feature is dismissed before the share chooser opens.
                        BottomSheetManager.getInstance().dismissBottomSheetIfAFeatureIsShowing();
                        presentNativeShareSheet(cafFeedbackRequestURL);
                    } catch (Exception e) {
                        Log.e(TAG, "Unable to parse MASH payload JSON");
                    }
                }
            } else if("axf:consultAFried:provideFeedback".equals(type)) {
                if (!TextUtils.isEmpty(payload)) {
                    // Cleared before parsing, so a payload without cafId or asin leaves no old
                    // state behind; the catch clears it again.
                    mPFStateCurrent = null;
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        String cafId = jsonObject.getString("cafId");
                        String asin = jsonObject.getString("asin");

                        // The PFState is kept so that overlay and bottom bar events can hide and
                        // later reshow the same sheet.
                        mPFStateCurrent = new PFState(asin, cafId);
                        triggerCAFProvideFeedback(mPFStateCurrent);
                    } catch (Exception e) {
                        mPFStateCurrent = null;
                        Log.e(TAG, "Unable to parse MASH payload JSON");
                    }
                }
            }  else if (("axf:consultAFried:createFeedbackRequestFailed".equals(type))) {
                // Dismisses the current sheet without checking which feature it holds.
                BottomSheetManager.getInstance().dismissBottomSheet();
            } else if("axf:consultAFriend:shareCompletedSuccessfully".equals(type)) {
                // If Hmp share completed event is broadcasted when app is paused,
                // then only show HMP tooltips when app resumes
                // Further check will be performed once the app returns from background
                BottomSheetFrameworkManagerImpl bottomSheetFrameworkManagerImpl =  BottomSheetFrameworkManagerImpl.getInstance();
                // Deferred only when paused and the payload has isHmp true. Otherwise the push
                // settings prompt runs on every successful share, and showHMPTooltipsIfNeeded does
                // its own isHmp check.
                if(bottomSheetFrameworkManagerImpl.mIsPaused && isHMPShared(payload)) {
                    mIsHMPTooltipsNeeded = true;
                } else {
                    didCompleteShareActivity();
                    showHMPTooltipsIfNeeded(payload);
                }
            } else if ("appOverlays.Hide".equals(type)) {
                // Dismiss provide feedback while a blocking overlay is shown
                // and keep its state to reshow it later.
                PFState mPFStateCurrent = this.mPFStateCurrent;
                // Only an active sheet is dismissed and marked for reshow. The PFState object
                // stays, so appOverlays.Show can relaunch it.
                if(mPFStateCurrent != null && mPFStateCurrent.isProvideFeedbackActive()) {
                    BottomSheetManager.getInstance().dismissBottomSheet();
                    mPFStateCurrent.setReshowProvideFeedback(true);
                }
            } else if ("appOverlays.Show".equals(type)) {
                PFState mPFStateCurrent = this.mPFStateCurrent;
                // Relaunches through the deferred handler and clears the reshow flag, so a
                // repeated Show does nothing.
                if(mPFStateCurrent != null && mPFStateCurrent.shouldReshowProvideFeedback()) {
                    triggerCAFProvideFeedback(mPFStateCurrent);
                    mPFStateCurrent.setReshowProvideFeedback(false);
                }
            }

            if("caf_not_enable_feedback_notification".equals(type)) {
                ConsultAFriendTooltipsManager.getInstance().showCafPushNotificationTooltipIfNeeded();
            }

            // This chain is separate from the type dispatch above, so bottomBarsUpdate and
            // position events are handled here.
            if ("bottomBarsUpdate".equals(type)
                    && mCurrentWebview != null
                    && mCurrentWebview.hasFocus()) {
                // Hidden means visibleHeight is 0. The sheet is made INVISIBLE instead of
                // dismissed and becomes VISIBLE again when the tabs return; the reshow flag pairs
                // the two steps.
                boolean isBottomTabsHidden = isBottomTabsHidden(payload);
                if (isBottomTabsHidden  && mPFStateCurrent != null && mPFStateCurrent.isProvideFeedbackActive()) {
                    BottomSheetManager.getInstance().updateBottomSheetVisibilty(View.INVISIBLE);
                    mPFStateCurrent.setReshowProvideFeedback(true);
                } else if (!isBottomTabsHidden && mPFStateCurrent != null && mPFStateCurrent.shouldReshowProvideFeedback()) {
                    BottomSheetManager.getInstance().updateBottomSheetVisibilty(View.VISIBLE);
                    mPFStateCurrent.setReshowProvideFeedback(false);
                }
            } else if ("on_bottom_sheet_position_change".equals(type) && payload != null) {
                if (mPFStateCurrent != null && mPFStateCurrent.isProvideFeedbackActive()) {
                    try {
                        JSONObject jsonObject = new JSONObject(payload);
                        // A missing position reads as an empty string, which is not "hidden", so
                        // it also reports the conflict.
                        String position = jsonObject.optString("position", "");
                        if (!"hidden".equalsIgnoreCase(position)) {
                            // RUFUS has become visible, report the conflict with provide feedback
                            BottomSheetFrameworkUtil.emitMASHEventForPFConflict("bottomsheet:willPresent");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Exception on parsing SAVX payload");
                    }
                }
            }
        }

        // Uses the no-trigger weblab variant, and runs even for an event the consult-a-friend
        // block has already handled.
        if (screenshotDetectionEnabled(false)) {
            String payload = intent.getStringExtra("detail");
            if ("bottomBarsUpdate".equals(type)
                    && mCurrentWebview != null
                    && mCurrentWebview.hasFocus()) {
                // A null payload leaves bottomTabsVisible unchanged. An empty or unparsable
                // payload counts as visible because isBottomTabsHidden then returns false.
                if (payload != null) {
                    if (isBottomTabsHidden(payload)) {
                        getInstance().bottomTabsVisible = false;
                    } else {
                        getInstance().bottomTabsVisible = true;
                    }
                }
            } else if ("on_bottom_sheet_position_change".equals(type) && payload != null) {
                try {
                    JSONObject json = new JSONObject(payload);
                    // A missing position becomes an empty string, which the screenshot callback
                    // treats as neither half nor expanded.
                    rufusPosition = json.optString("position", "");
                } catch (JSONException e) {
                    BottomSheetFrameworkUtil.logMinervaMetric("axfconsultafriend", BottomSheetFrameworkMetricsRefMarkers.BOTTOM_SHEET_RUFUS_JSON_EXCEPTION);
                }
            } else if ("appOverlays.Show".equals(type)) {
                blockingOverlay = false;
            } else if ("appOverlays.Hide".equals(type)) {
                blockingOverlay = true;
            }
        }
    }

    /**
     * Needs both the HMP weblab and isHmp true in the payload.
     */
    public void showHMPTooltipsIfNeeded(String payload) {
        if (BottomsheetFrameworkWeblabUtil.isHMPWeblabEnabled()) { //prevent unnecessary tooltips' invocation
            if(isHMPShared(payload)) {
                // invoke tooltips while user has shared with contact through HMP sharing
                ConsultAFriendTooltipsManager.getInstance().showHMPTooltipIfNeeded();
            }
        }
    }

    /**
     * Returns false for an empty payload and for any parse error, including a missing isHmp key or
     * a value org.json cannot read as a boolean.
     */
    public boolean isHMPShared(String payload){
        boolean isHMPShare = false;
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                isHMPShare = jsonObject.getBoolean("isHmp");
            } catch (Exception e) {
                Log.e(TAG, "Unable to parse MASH payload JSON");
            }
        }
        return isHMPShare;
    }

    /**
     * True only when visibleHeight is exactly 0. For example, {"visibleHeight":0} gives true,
     * {"visibleHeight":56} gives false, and an empty or malformed payload gives false.
     */
    public boolean isBottomTabsHidden(String payload) {
        boolean isBottomTabHidden = false;
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                isBottomTabHidden = jsonObject.getInt("visibleHeight") == 0;
            } catch (Exception e) {
                Log.e(TAG, "Unable to parse MASH payload JSON");
            }
        }
        return isBottomTabHidden;
    }


    /**
     * Puts the asin into a fixed ssnap view-feedback URI and launches it on the current activity.
     * Nothing happens without an activity, an available SSNAP service or a launch manager.
     */
    void triggerCAFViewFeedbackBySSNAPURL(String asin) {
        String cafFeedbackViewURL = String.format("ssnap://www.shop.example/axfcaf/viewfeedback?asin=%s", asin);

        Activity currentActivity = BottomSheetFrameworkUtil.getCurrentActivity();

        SsnapService ssnapService = ShopKitProvider.getServiceOrNull(SsnapService.class);
        if (currentActivity != null && ssnapService != null && ssnapService.isAvailable()) {
            final LaunchManager launchManager = ssnapService.getLaunchManager();
            Uri cafFBURI = Uri.parse(cafFeedbackViewURL);
            if (launchManager != null) {
                launchManager.launchFeatureByUri(currentActivity, cafFBURI);
            }
        }
    }

    /**
     * Posts to a Handler on the calling thread's looper, so the launch runs after the current
     * broadcast handling returns. At run time the PFState must have a non-empty asin and cafId; a
     * conflict event is then emitted before the sheet opens.
     */
    void triggerCAFProvideFeedback(final PFState pfState) {
        // defer triggering provide feedback in bottom sheet
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(pfState.getAsin()) && !TextUtils.isEmpty(pfState.getCafId())) {
                    BottomSheetFrameworkUtil.emitMASHEventForPFConflict("bottomsheet:willPresent");
                    // The false argument turns off both dimming and auto-dismiss. The PFState's
                    // own callback receives the sheet events.
                    triggerFeatureInBottomSheet("axfconsultafriend", "providefeedback",
                            "cafpf", "", pfState.getCafId(), pfState.getAsin(), false,
                            pfState.getProvideFeedbackBottomSheetCallback());
                }
            }
        });
    }

    /**
     * Wraps a plain-text ACTION_SEND that carries the URL in the app's chooser activity and starts
     * it from the current activity.
     */
    void presentNativeShareSheet(String cafFeedbackRequestURL) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s", cafFeedbackRequestURL));

        Intent shareIntent = AmazonChooserActivity.getIntentToStart(BottomSheetFrameworkUtil.getCurrentActivity(), sendIntent);

        BottomSheetFrameworkUtil.getCurrentActivity().startActivity(shareIntent);
    }

    /**
     * Uses the application context's default shared preferences, not the activity-scoped ones.
     */
    void didCompleteShareActivity() {
        PushNotificationSettingsHelper.promptEnablePushSettings(getApplicationSharedPreferences());
    }

    /**
     * Tablets return false, which skips all consult-a-friend handling in onReceive.
     */
    public boolean bottomSheetConsultAFriendEnabled() {
        // Hide consult a friend feature for tablets
        return ScanItUtils.isPhoneDevice();
    }

    /**
     * Needs API 34 or higher, where Activity.ScreenCaptureCallback is available, and a phone.
     * withTrigger picks one of two screenshot weblabs; onReceive passes false.
     */
    public static boolean screenshotDetectionEnabled(boolean withTrigger) {
        return Build.VERSION.SDK_INT >= 34 && ScanItUtils.isPhoneDevice()
                && (withTrigger
                    ? BottomsheetFrameworkWeblabUtil.isScreenshotDetectionEnabled()
                    : BottomsheetFrameworkWeblabUtil.isScreenshotDetectionEnabledWithoutTrigger());
    }

    public static class ScreenshotDetection {
        /**
         * Each guard returns early. ScreenshotHelper runs only on the target activity with bottom
         * tabs visible, no blocking overlay, and rufusPosition neither half nor expanded; all of
         * this state is read from the singleton.
         */
        public static final Activity.ScreenCaptureCallback screenCaptureCallback = new Activity.ScreenCaptureCallback() {
            @Override
            public void  onScreenCaptured() {
                final Activity activity = BottomSheetFrameworkUtil.getCurrentActivity();
                if (activity == null) {
                    // couldn't check current activity, don't trigger
                    return;
                } else if (!mTargetActivity.equals(activity.getClass().getSimpleName())) {
                    // ignore if not on the target activity
                    return;
                } else if (getInstance().bottomTabsVisible == false) {
                    // ignore if tabs are not visible
                    return;
                } else if (getInstance().blockingOverlay == true) {
                    // ignore if a blocking overlay is shown
                    return;
                } else if ("half".equals(getInstance().rufusPosition)
                        || "expanded".equals(getInstance().rufusPosition)) {
                    // ignore these active RUFUS types, we want peek to trigger
                    return;
                } else {
                    ScreenshotHelper.onScreenshot();
                }
            }
        };
    }

    /**
     * @param featureName - Name of the BSF feature that needs to be launched
     * @param dimAndAutoDismiss - determines if bottomsheet allows interaction with other parts of the app
     */
    public void triggerFeatureInBottomSheet(final String featureName, final String launchPoint, String shortName,
                                            String detailPageUrl, String cafId, String asin, boolean dimAndAutoDismiss,
                                            final BottomSheetCallback ssnapBottomSheetCallback) {
        // With no tab stack and no tab view, the sheet is not tied to a bottom tab. Collapse is
        // disabled and the sheet opens from the screen bottom.
        BottomSheetProperties bottomSheetProperties = new BottomSheetProperties(null , null, featureName, shortName, launchPoint);
        // One flag controls both dimming and auto-dismiss.
        bottomSheetProperties.setShouldDimBackground(dimAndAutoDismiss);
        bottomSheetProperties.setShouldAutoDismiss(dimAndAutoDismiss);
        bottomSheetProperties.setIsCollapseStateDisabled(true);
        bottomSheetProperties.setShouldOpenBottomSheetFromScreenBottom(true);
        bottomSheetProperties.setAsin(asin);
        bottomSheetProperties.setDetilPageUrl(detailPageUrl);
        bottomSheetProperties.setCafId(cafId);
        bottomSheetProperties.setBottomSheetCallback(ssnapBottomSheetCallback);

        // Shown directly as a dialog with no gesture, unlike the tab registrations.
        getGestureBindingEventManager().showBottomSheetDialog(null, bottomSheetProperties);
    }

    /**
     * Checks whether the user has already used the contextSwitcher feature in the fifthTab
     * and marks the user as a repeat user.
     *
     * @return true if the user has used the contextSwitcher feature in the fifthTab already
     */
    public boolean isRepeatedContextSwitcherCustomer(SharedPreferences sharedPrefs) {
        // Returns the value read before writing. The first call returns false and marks the user,
        // and later calls return true; apply writes to disk asynchronously.
        boolean isRepeatUser = sharedPrefs.getBoolean("context_switcher_fifth_tab_repeat_customer", false);
        if (!isRepeatUser) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("context_switcher_fifth_tab_repeat_customer", true);
            editor.apply();
        }

        return isRepeatUser;
    }

    public static SharedPreferences getApplicationSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AndroidPlatform.getInstance().getApplicationContext());
    }

    /**
     * Uses the preferences of whichever activity is current, so stored values differ between
     * activities. Returns null when there is no current activity.
     */
    public static SharedPreferences getSharedPreferences() {
        Activity activity = BottomSheetFrameworkUtil.getCurrentActivity();
        if (activity != null) {
            return activity.getPreferences(Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }

    PFState getCurrentPFState() {
        return mPFStateCurrent;
    }

    public MShopWebView getCurrentWebView() {
        return mCurrentWebview;
    }

    public void setCurrentWebView(MShopWebView webview) {
        this.mCurrentWebview = webview;
    }

}
