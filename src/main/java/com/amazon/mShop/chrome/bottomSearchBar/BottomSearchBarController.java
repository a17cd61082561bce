/*
 * Runs a search bar fixed to the bottom of the screen. It inflates and caches the bar's view once,
 * wires its back, voice, camera and search-box taps, and decides visibility through a hidden-count
 * VisibilityManager. That manager is fed by navigation updates, mash overlay events and the soft
 * keyboard. Real visibility changes are reported through setVisible, either to the aggregated
 * listener or, when there is none, to the publisher. Hint and keyword text are always written on
 * the main looper, so those updates may come from any thread.
 */
package com.amazon.mShop.chrome.bottomSearchBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.actionBar.AppChromeMetricsLogger;
import com.amazon.mShop.actionBar.TopNavBarService;
import com.amazon.mShop.chrome.ChromeComponentProvider;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.ChromeExtensionService;
import com.amazon.mShop.chrome.extensions.MashEventBroadcastReceiverExtension;
import com.amazon.mShop.chrome.extensions.SoftKeyboardStateListenerV2;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.chrome.extensions.UpdateNotificationAggregatedListener;
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.chrome.visibility.BottomSearchBarVisibilityChangeNotification;
import com.amazon.mShop.gno.FontUtils;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.mShop.searchentry.api.LiveAnimationState;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.util.VisibilityManager;
import com.amazon.mShop.voice.api.VoiceAssistantService;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.mshop.sentry.api.SearchEntryViewService;
import com.amazon.mshopsearch.api.ScopedSearch;
import com.amazon.mshopsearch.api.SearchIntentBuilder;
import com.amazon.mshopsearch.api.SearchService;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationLocationUpdateEvent;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

/**
 * BottomSearchBarController handles the Search box rendering in the Bottom
 * Search Bar. As well as Back Navigation and Voice Icon.
 *
 */

public class BottomSearchBarController implements BarExtension.BottomFixedSecondary,
                                                  MashEventBroadcastReceiverExtension,
                                                  UIController,
                                                  UpdateNotificationSource,
                                                  ChromeExtensionManager.ChromeExtensionManagerAware,
                                                  SoftKeyboardStateListenerV2 {

    /**
     * Last visibility applied by setVisible; it starts false and lets setVisible drop repeated
     * requests for the same state.
     */
    private boolean mVisible;
    /**
     * Set through setPublisher; setVisible uses it only when mBottomFixedSecondaryController is
     * null.
     */
    private UpdateNotificationSource.Publisher mPublisher;

    /**
     * Logged from the delayed runnable in getView, so it fires once per getView call, not once per
     * inflation.
     */
    private static final String BOTTOM_SEARCH_IMPRESSION = "c_bottom_search";
    /**
     * In milliseconds: 1000 means the search box gets accessibility focus one second after getView
     * runs.
     */
    private static final long ACCESSIBILITY_EVENT_SEND_DELAY = 1000L;
    /**
     * Event names matched in onReceiveMashEvent; each Hide has a matching Show that takes the
     * opposite step on the hidden count.
     */
    static final String APP_OVERLAYS_HIDE = "appOverlays.Hide";
    static final String APP_OVERLAYS_SHOW = "appOverlays.Show";
    static final String APP_OVERLAYS_RESET_COUNTER = "appOverlays.Reset";
    static final String NATIVE_BOTTOM_NAV_HIDE = "nativeBottomNav.Hide";
    static final String NATIVE_BOTTOM_NAV_SHOW = "nativeBottomNav.Show";


    /**
     * Views assigned only on first inflation in getView and null until then, which is why the UI
     * setters check for null; cameraIcon stays null when isCameraSupported is false.
     */
    private View voiceIcon;
    private View cameraIcon;
    private ViewGroup bottomSearchBar;
    private TextView searchKeyWordTextView;
    private ImageView backIcon;
    private View searchBarView;


    /**
     * May be null through the no-arg constructor; when present, setVisible notifies it instead of
     * mPublisher.
     */
    private final UpdateNotificationAggregatedListener<BarExtension.BottomFixedSecondary> mBottomFixedSecondaryController;

    /**
     * Kept here and also handed on to the action bar manager in setChromeExtensionManager.
     */
    private ChromeExtensionManager mChromeExtensionManager;

    // Weak reference to the scoped search of the current page
    private WeakReference<ScopedSearch> scopedSearch = new WeakReference<>(null);

    /**
     * Holds the hidden count per tracked NavigationLocation; tests or callers in the package can
     * replace it via setVisibilityManager.
     */
    private VisibilityManager<NavigationLocation> mVisibilityManager;

    public BottomSearchBarController(
            UpdateNotificationAggregatedListener<BarExtension.BottomFixedSecondary> bottomFixedSecondaryController) {
        // The manager is given this controller as its target before the listener field is
        // assigned.
        mVisibilityManager = new VisibilityManager<>(this);

        //Triggers bottom search weblabs
        WeblabHelper.triggerSearchBarAtBottomAASessionBasedWeblab();
        // The three weblab triggers run on every construction, not once per process.
        WeblabHelper.triggerSearchBarAtBottomAACustomerBasedWeblab();
        WeblabHelper.triggerSearchBarAtBottomWeblab();

        // Null here means visibility changes fall back to the publisher path in setVisible.
        mBottomFixedSecondaryController = bottomFixedSecondaryController;
    }

    public BottomSearchBarController() {
        // Without an aggregated listener, visibility updates go through the publisher.
        this(null);
    }

    @Override
    public int getHeightInPixels(Resources resources) {
        // The height comes from a fixed dimension and does not depend on whether the bar is
        // currently visible.
        return resources.getDimensionPixelSize(R.dimen.cxi_search_height_default);
    }

    @Override
    public View getView(Context context) {
        // Inflation and click wiring happen only the first time; later calls reuse the cached view
        // but still refresh content descriptions and schedule a new accessibility post.
        if (bottomSearchBar == null) {
            // Inflated with a null root, so layout params come from whoever attaches the returned
            // view.
            bottomSearchBar = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bottom_search_bar, null);
            // This impression marker is logged only on first inflation, unlike
            // BOTTOM_SEARCH_IMPRESSION.
            LogMetricsUtil.getInstance().logRefMarker("bottom_search_imp",
                    AppChromeMetricsLogger.getContentTypeFromContext(context), true);

            backIcon = bottomSearchBar.findViewById(R.id.bottom_chrome_bar_back_icon_image);
            backIcon.setOnClickListener(view -> {
                // Back goes to the current activity from ContextService rather than the view's own
                // context; if there is no current activity, the tap does nothing and logs nothing.
                Activity activity = ShopKitProvider.getService(ContextService.class).getCurrentActivity();
                if (activity != null) {
                    LogMetricsUtil.getInstance().logRefMarker("nav_c_back",
                            AppChromeMetricsLogger.getContentTypeFromContext(activity), true);
                    activity.onBackPressed();
                }
            });

            voiceIcon = bottomSearchBar.findViewById(R.id.bottom_chrome_search_voice_icon);
            // The bar's context is cast to Activity, so the view must have been inflated with an
            // Activity context for voice to start.
            voiceIcon.setOnClickListener(
                    view -> ShopKitProvider.getService(VoiceAssistantService.class)
                            .startVoice((Activity) bottomSearchBar.getContext(), false, "ActionBar", "InActionBar", "hm_vos_in"));

            // Camera is shown and wired only when flow or auth scan is enabled; otherwise the icon
            // keeps its layout visibility and has no listener.
            if (isCameraSupported(context)) {
                cameraIcon = bottomSearchBar.findViewById(R.id.bottom_chrome_search_camera_icon);
                cameraIcon.setVisibility(View.VISIBLE);
                cameraIcon.setOnClickListener(view -> ShopKitProvider.getService(VoiceAssistantService.class)
                        .startScanIt(bottomSearchBar.getContext(), "nav_c_sc"));
            }

            searchBarView = bottomSearchBar.findViewById(R.id.bottom_chrome_bar_search_box);
            searchBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = bottomSearchBar.getContext();
                    // Asks the search service for an intent flagged to show the search entry view.
                    Intent searchIntent = ShopKitProvider.getService(SearchService.class)
                            .buildSearchIntent(new SearchIntentBuilder(context).showSearchEntryView(true));
                    ShopKitProvider.getService(SearchEntryViewService.class)
                            .showSearchEntry(context, searchIntent, scopedSearch.get(), new NavigationOrigin(getClass()));
                    LogMetricsUtil.getInstance().logRefMarker
                            ("nav_c_sf", AppChromeMetricsLogger.getContentTypeFromContext(context), true);
                }
            });

            searchKeyWordTextView = (TextView) bottomSearchBar.findViewById(R.id.bottom_chrome_bar_search_text_view);
            setViewTypeFace();
            // The T3 treatment is applied only during inflation, so a treatment read later has no
            // effect on an existing view.
            if ("T3".equals(WeblabHelper.getSearchBarAtBottomTreatment())) {
                applyJumperT3TreatmentChanges();
            }
        }

        // Runs on every getView call, so marketplace strings are reapplied each time the view is
        // requested.
        setViewContentDescription();

        // Posted to the main looper after ACCESSIBILITY_EVENT_SEND_DELAY; the runnable keeps the
        // controller and searchBarView referenced until it runs.
        new Handler(context.getMainLooper()).postDelayed(() -> {
                    searchBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    searchBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    LogMetricsUtil.getInstance().logRefMarker(BOTTOM_SEARCH_IMPRESSION);
                },
                ACCESSIBILITY_EVENT_SEND_DELAY);

        return bottomSearchBar;
    }

    private boolean isCameraSupported(Context context) {
        return ActivityUtils.isFlowEnabled() || ActivityUtils.isAuthScanEnabled(context);
    }

    //  Treatment to change visuals as per jumper UI.
    protected void applyJumperT3TreatmentChanges() {
        // Views are looked up directly rather than from fields, so the camera image is set even
        // when cameraIcon was never assigned.
        ImageView camera = (ImageView) bottomSearchBar.findViewById(R.id.bottom_chrome_search_camera_icon);
        ImageView voice = (ImageView) bottomSearchBar.findViewById(R.id.bottom_chrome_search_voice_icon);
        LinearLayout search_edit_frame = bottomSearchBar.findViewById(R.id.bottom_chrome_bar_search_edit_frame);
        ImageView searchIcon = bottomSearchBar.findViewById(R.id.bottom_chrome_bar_search_icon);

        // All four views must exist; if any is missing, every icon and frame change is skipped,
        // but the back icon background below is still applied.
        if (null != search_edit_frame && null != voice && null != camera && null != searchIcon) {
            // Camera
            camera.setImageResource(R.drawable.ic_camera_search_jumper);

            //Voice
            voice.setImageResource(R.drawable.ic_voice_search_jumper);

            //Search edit frame background
            search_edit_frame.setBackgroundResource(R.drawable.search_bg_jumper);

            applySearchIconChanges_jumperT3(searchIcon);
        }

        //Back
        // Setting the back icon background according to what is set in SkinConfig
        int backNavIconBg = ShopKitProvider.getService(SkinConfigService.class).getSkinConfig().getBackNavIconBackground();
        // Zero means the skin supplies no back background, so the layout default stays; backIcon
        // is non-null because getView assigns it before calling this.
        if (backNavIconBg != 0) {
            backIcon.setBackgroundResource(backNavIconBg);
        }
    }

    // Resizes the search icon and sets the jumper background on it.
    protected void applySearchIconChanges_jumperT3(ImageView searchIcon) {
        Resources res = searchIcon.getContext().getResources();
        // The cast requires the search icon's parent to be a LinearLayout; it resizes the icon and
        // sets both start and end margins from jumper dimensions.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
        layoutParams.width = res.getDimensionPixelSize(R.dimen.bottom_search_icon_layout_width_jumper);
        layoutParams.height = res.getDimensionPixelSize(R.dimen.bottom_search_icon_layout_height_jumper);
        layoutParams.setMarginStart(res.getDimensionPixelSize(R.dimen.bottom_search_icon_margin_start_jumper));
        layoutParams.setMarginEnd(res.getDimensionPixelSize(R.dimen.bottom_search_icon_margin_end_jumper));
        searchIcon.setBackgroundResource(R.drawable.ic_search_btn_bg_jumper);
    }

    protected void setViewTypeFace() {
        Optional<Typeface> amazonEmberRegularFont = FontUtils.getAmazonEmberRegularFont();
        // The font is applied only when it is available and the text view exists; otherwise the
        // layout typeface remains.
        if (null != searchKeyWordTextView && amazonEmberRegularFont.isPresent()) {
            searchKeyWordTextView.setTypeface(amazonEmberRegularFont.get());
        }
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        // When the service reports the bar disabled, nothing changes and mVisible keeps its value.
        if (!ShopKitProvider.getService(BottomSearchBarService.class).isBottomSearchBarEnabled()) {
            return;
        }
        // Repeated requests for the current state return early, so listeners hear only real
        // changes.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        // The global visibility notification is sent before the chrome listener or publisher is
        // told.
        BottomSearchBarVisibilityChangeNotification.notifyBottomSearchVisibilityChanged(visible);

        // The aggregated listener takes precedence; the publisher is used only when no listener
        // was given.
        if (mBottomFixedSecondaryController != null) {
            mBottomFixedSecondaryController.onExtensionUpdated(this);
        } else if (mPublisher != null) {
            mPublisher.notifyUpdated();
        }
    }

    @Override
    public void updateUI(NavigationStateChangeEvent navState) {
        // Visibility is settled first, then the back button, voice icon and search text are
        // refreshed for the new page.
        updateBottomSearchUI(navState);
        setBackButtonVisibility(getTopNavBarService().shouldShowBackButton(navState));
        setVoiceIconVisibility();
        setSearchHintAndKeyword();
    }

    @Override
    public void updateUIForIntraPage(NavigationLocationUpdateEvent navState) {
        // Intra-page updates only re-evaluate the back button; hidden count, voice icon and text
        // are left as they were.
        setBackButtonVisibility(getTopNavBarService().shouldShowBackButton(navState));
    }

    @Override
    public void setPublisher(Publisher publisher) {
        mPublisher = publisher;
    }

    /**
     * This method handle all the mash event sent via MashEventBroadcastReceiverExtension
     * to control the hidden state of the bottom search bar.
     *
     * @param event The event name
     * @param data Data from the mash event
     */
    @Override
    public void onReceiveMashEvent(String event, String data) {
        // A null event is ignored before the data is parsed.
        if (event == null) {
            return;
        }
        // Parsed for every event, but only the Hide cases read it.
        boolean isBottomOverlay = BottomSearchBarUtil.getSearchBarVisibilityFromAppOverlayMashEvent(data);

        switch (event) {
            case APP_OVERLAYS_HIDE:
            case NATIVE_BOTTOM_NAV_HIDE:
                // When true, a Hide leaves the hidden count unchanged, so the bar stays as it is.
                if (isBottomOverlay) {
                    // The event data asks to keep the search bar visible, so do not hide it.
                    break;
                }
                // Hide and Show step the same counter in opposite directions, and each step
                // applies the visibility immediately.
                mVisibilityManager.increaseHiddenCount().updateVisibilityNow();
                break;
            case APP_OVERLAYS_SHOW:
            case NATIVE_BOTTOM_NAV_SHOW:
                mVisibilityManager.decreaseHiddenCount().updateVisibilityNow();
                break;
            case APP_OVERLAYS_RESET_COUNTER:
                // Reset clears the count in one step, regardless of how many Hide events came
                // before.
                mVisibilityManager.resetHiddenCount().updateVisibilityNow();
                break;
            // Unrecognized events are ignored.
            default:
        }
    }

    @Override
    public String toString() {
        // The string form is the standard extension identifier, used to identify this controller
        // among chrome extensions.
        return StandardChromeExtension.BOTTOM_SEARCH_BAR_CONTROLLER.toString();
    }

    @Override
    public void setChromeExtensionManager(final ChromeExtensionManager chromeExtensionManager) {
        mChromeExtensionManager = chromeExtensionManager;
        // Give action bar manager the info of the chrome extension
        ShopKitProvider.getService(ChromeExtensionService.class).getChromeActionBarManager()
                      .setChromeExtensionManager(mChromeExtensionManager);
    }

    private void updateBottomSearchUI(NavigationStateChangeEvent navState) {
        // Parameters are taken from the final navigation state, after any redirects in the event.
        NavigationLocation location = navState.getFinalNavigationState().getLocation();
        Bundle params = null;
        Navigable destination = location.getNavigable();

        // Only FragmentGenerator destinations supply parameters; any other destination, or a null
        // result, gets an empty Bundle, so shouldBeHidden sees only its defaults.
        if (destination instanceof FragmentGenerator) {
            UiGenerator generator = (UiGenerator) destination;
            params = generator.getParameters();
        }

        if (params == null) {
            params = new Bundle();
        }

        // The new location is tracked first, so any increase below is made while that location is
        // current.
        mVisibilityManager.setCurrentTrackedObject(location);
        if (shouldBeHidden(params) || isHiddenOnPage(destination)) {
            // Raised once if either the page params or the per-page rule hides the bar.
            mVisibilityManager.increaseHiddenCount();
        }
        // Visibility is always re-applied here, even when the count was not raised.
        mVisibilityManager.updateVisibilityNow();
    }

    /**
     * Returns true if the bottom search bar should be hidden based on the page parameters
     */
    private boolean shouldBeHidden(Bundle params) {
        // The bar is hidden for MODAL content style or when ui.topnav.hidden is true; a missing
        // style counts as PAGE and a missing flag counts as false, so an empty Bundle returns
        // false.
        return UiParams.getStyle(params, UiContentStyle.PAGE).equals(UiContentStyle.MODAL)
                || params.getBoolean("ui.topnav.hidden");
    }

    private boolean isHiddenOnPage(Navigable navigation) {
        // Delegates the per-destination hide rule to BottomSearchBarUtil.
        return BottomSearchBarUtil.isBottomSearchBarHiddenForPage(navigation);
    }

    /**
     * set back button visibility
     */
    private void setBackButtonVisibility(boolean isVisible) {
        // Before getView the icon is null and the call does nothing; GONE rather than INVISIBLE
        // lets the search box take the freed space.
        if (backIcon != null) {
            if (isVisible) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the visibility of voice icon on bottom chrome
     */
    private void setVoiceIconVisibility() {
        VoiceAssistantService voiceService
                = ShopKitProvider.getService(VoiceAssistantService.class);
        boolean isVoiceLauncherAvailable = voiceService.isVoiceLauncherAvailable();
        boolean isVoiceSearchBarTreatmentEnable = voiceService.isVoiceInSearchBarTreatmentEnabled();
        if (voiceIcon != null) {
            // Voice shows only when a launcher is available and the search-bar voice treatment is
            // on; either being false hides it with GONE.
            if (isVoiceLauncherAvailable && isVoiceSearchBarTreatmentEnable) {
                voiceIcon.setVisibility(View.VISIBLE);
            } else {
                voiceIcon.setVisibility(View.GONE);
            }
        }
    }

    private TopNavBarService getTopNavBarService() {
        return ShopKitProvider.getService(TopNavBarService.class);
    }

    /**
     * Method to update Search Box
     */
    public void updateSearchBox() {
        // Public entry that refreshes hint and keyword from BottomSearchBarUtil.
        setSearchHintAndKeyword();
    }

    /**
     * Set search hint and keyword(if stamped in URL)
     * Search hint changes depending on current scopedSearch on the page
     */
    private void setSearchHintAndKeyword() {
        // Before inflation this does nothing; otherwise both text updates are posted to the main
        // looper, so callers may be on any thread.
        if (searchKeyWordTextView != null) {
            createMainThreadHandler().post(() -> {
                searchKeyWordTextView.setHint(BottomSearchBarUtil.getHintForSearchView());
                searchKeyWordTextView.setText(BottomSearchBarUtil.getSearchKeyword());
            });
        }
    }

    public void setTextToKeywordSearchView(final String keyword) {
        if (searchKeyWordTextView != null) {
            createMainThreadHandler().post(() -> {
                // The keyword is captured at call time and written later on the main thread, so a
                // later setSearchHintAndKeyword post can replace it.
                searchKeyWordTextView.setText(keyword);
            });
        }
    }

    public void updateScopedSearch(ScopedSearch scopedSearch) {
        // Metadata is registered before the reference is replaced, then the hint is refreshed for
        // the new scope.
        BottomSearchBarUtil.registerScopedSearchMetadataToContext(scopedSearch);
        // A weak reference, so this controller does not keep a page's scoped search from being
        // collected.
        this.scopedSearch = new WeakReference<>(scopedSearch);
        setSearchHintAndKeyword();
    }

    Handler createMainThreadHandler() {
        // Package-private and returns a new handler on each call, so callers can override it.
        return new Handler(Looper.getMainLooper());
    }

    void setVisibilityManager(VisibilityManager<NavigationLocation> visibilityManager) {
        // Replaces the manager outright; counts held by the previous manager are not carried over.
        mVisibilityManager = visibilityManager;
    }

    protected void setViewContentDescription() {
        // Back Icon
        setContentDescription(R.id.bottom_chrome_bar_back_icon_image, "com.amazon.mShop.android.lib:string/back");

        // Search Box
        setContentDescription(R.id.bottom_chrome_bar_search_icon,
                "com.amazon.mShop.android.lib:string/search_action_bar_accessibility");

        setContentDescription(R.id.bottom_chrome_bar_search_text_view,
                "com.amazon.mShop.android.lib:string/search_action_bar_accessibility");

        // camera icon
        setContentDescription(R.id.bottom_chrome_search_camera_icon,
                "com.amazon.mShop.android.lib:string/ingress_scan_it_content_desc");

        // Voice
        setContentDescription(R.id.bottom_chrome_search_voice_icon,
                "com.amazon.mShop.android.lib:string/open_voice_search");
    }

    /*
     * setting the content description to the given resource id
     */
    private void setContentDescription(int resId, String resourceString) {
        // Missing ids and an uninflated bar are skipped; the view is looked up twice, once to test
        // and once to set.
        if (bottomSearchBar != null && bottomSearchBar.findViewById(resId) != null) {
            bottomSearchBar.findViewById(resId).setContentDescription(
                    ResourcesUtils.getMarketplaceSpecificString(resourceString));
        }
    }

    public void updateLiveAnimationState(final LiveAnimationState liveAnimationState) {
        // bottomSearchBar is null if this runs before getView; the animation controller receives
        // whatever value is current.
        ChromeComponentProvider.getComponent().getBottomSearchBarAnimationController()
                .updateLiveAnimationState(liveAnimationState, bottomSearchBar);
    }

    @Override
    public Runnable onSoftKeyboardOpened() {
        // An open keyboard hides the bar by raising the hidden count; the returned runnable is the
        // matching undo for when it closes.
        mVisibilityManager.increaseHiddenCount().updateVisibilityNow();

        WeakReference<NavigationLocation> navigationLocationWeakReference
                = new WeakReference<>(mVisibilityManager.getCurrentTrackedObject());
        return () -> {
            NavigationLocation navigationLocation = navigationLocationWeakReference.get();
            if (navigationLocation != null) {
                mVisibilityManager.decreaseHiddenCount(navigationLocation).updateVisibilityNow();
            }
        };
    }

    @Override
    public boolean couldBeHidden() {
        // Always true, so this extension is always treated as hideable.
        return true;
    }

    /**
     * Indicates how the content of this extension relates to the rest of the application.
     *
     * @return     the content affinity of this extension
     */
    @Override
    public int getContentAffinity() { return 0; }
}
