/*
 * Builds and runs the bottom tab bar of the chrome. The first getView call inflates the layout,
 * builds one tab for each visible TabExtension in their declared order, and attaches the
 * selection, layout and accessibility listeners; later calls only re-notify. updateUI handles each
 * navigation event: it moves a hidden counter in the VisibilityManager, picks dark or light
 * coloring from the page type, places the indicator, and selects the tab for the new stack.
 * Visibility changes go out through setVisible to the orchestrator, the view helper, and then the
 * bar controller or the publisher. setChromeExtensionManager must run before the first getView,
 * because rebuildButtons reads extensions from that manager as soon as a context exists.
 */
package com.amazon.mShop.rendering;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.amazon.mShop.appCX.rendering.AppCXOrchestrator;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.appCX.rendering.element.AppCXElement;
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle;
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig;
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig;
import com.amazon.mShop.bottomTabs.BottomTabStack;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.UiRenderingMode;
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService;
import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarUtil;
import com.amazon.mShop.chrome.bottomtabs.BaseTabController;
import com.amazon.mShop.chrome.bottomtabs.BottomTabAnimationController;
import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.extensions.BottomTabsExtensionComponent;
import com.amazon.mShop.chrome.extensions.ChromeExtensionManager;
import com.amazon.mShop.chrome.extensions.ChromePageTypeHelper;
import com.amazon.mShop.chrome.extensions.MashEventBroadcastReceiverExtension;
import com.amazon.mShop.chrome.extensions.SoftKeyboardStateListenerV2;
import com.amazon.mShop.chrome.extensions.StandardChromeExtension;
import com.amazon.mShop.chrome.extensions.TabExtension;
import com.amazon.mShop.chrome.extensions.UpdateNotificationAggregatedListener;
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource;
import com.amazon.mShop.chrome.extensions.VisibleChromeExtension;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.chrome.util.AccessibilityUtils;
import com.amazon.mShop.chrome.util.ChromeDeeplinkUtil;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigNotFoundException;
import com.amazon.mShop.runtimeconfig.api.RuntimeConfigService;
import com.amazon.mShop.service.ChromeEventsPublisher;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.VisibilityManager;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.android.material.tabs.AmazonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom Tabs Bar for Chrome.
 */
@Keep
public class BottomTabsBarV2 implements BarExtension.BottomFixed, UIController, UpdateNotificationSource, MashEventBroadcastReceiverExtension, ChromeExtensionManager.ChromeExtensionManagerAware, UpdateNotificationAggregatedListener<TabExtension>, SoftKeyboardStateListenerV2, BottomTabsBarSavXDelegate, AppCXElement {
    // ---------- Constants ----------

    public static final String AL_COMPANION_EXPERIENCE = "al-companion-experience";
    /**
     * Tag for debugging.
     */
    private static final String TAG = "BottomTabsBarV2";
    /**
     * Event names matched in onReceiveMashEvent; each hide/show pair moves the same hidden counter
     * down or up.
     */
    static final String APP_OVERLAYS_HIDE = "appOverlays.Hide";
    static final String APP_OVERLAYS_SHOW = "appOverlays.Show";
    static final String APP_OVERLAYS_RESET_COUNTER = "appOverlays.Reset";
    static final String NATIVE_BOTTOM_NAV_HIDE = "nativeBottomNav.Hide";
    static final String NATIVE_BOTTOM_NAV_SHOW = "nativeBottomNav.Show";
    /**
     * Stack name that gets its own indicator drawable when the bottom search bar is enabled.
     */
    static final String CART_STACK = "CART";

    // ---------- Members ----------

    /**
     * The view containing the bottom navigation bar.
     */
    private ViewGroup bottomTabsView;

    /**
     * Mapping of the tabs to the extensions linked to the tab. This is used to notify
     * the extension when it's tab has been pressed.
     */
    private Map<TabLayout.Tab, TabExtension> mTabButtonExtensionMap;

    /**
     * The actual tab layout object.
     */
    protected AmazonTabLayout mTabLayout;

    /**
     * Attached to the tab layout in getView, so every relayout runs updateTabsOnLayoutChange; that
     * method does nothing unless its weblab is on.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
        updateTabsOnLayoutChange();

    /**
     * {@link UpdateNotificationSource.Publisher} object used to publish updates to the tabs.
     */
    private UpdateNotificationSource.Publisher mPublisher;

    /**
     * Whether this element is visible or not.
     */
    private boolean mVisible;

    /**
     * Whether this element is in dark mode.
     */
    private boolean mIsDarkModeEnabled = false;

    /**
     * Visibility manager controlled via tab visibility.
     */
    private VisibilityManager<NavigationLocation> mVisibilityManager = new VisibilityManager<>(this);

    /**
     * Mapping of the stack name and the tab button.
     */
    protected Map<String, TabLayout.Tab> mStackNameTabMap = new HashMap<>();

    /**
     * Aggregated update notification listener for the Bottom Tabs
     */
    private final UpdateNotificationAggregatedListener<BarExtension.BottomFixed> mBottomFixedBarController;

    /**
     * Supplies one of the tab selection listeners and receives every notifyTabsUpdated with the
     * icon width, bar height and stack-to-tab map.
     */
    private final BottomTabsExtensionComponent mBottomTabsExtensionComponent;

    /**
     * Set by the first getView or by setContext; until then rebuildButtons and setupAccessibility
     * return early, and onExtensionUpdated skips notifying.
     */
    protected Context mContext;

    /**
     * Read without a null check by rebuildButtons, so it must be set before a context exists.
     */
    private ChromeExtensionManager mChromeExtensionManager;

    /**
     * Stays DISABLED unless initializeLabels finds a label for every tab; only SHOW_LABELS selects
     * the taller height in getHeightInPixels.
     */
    protected LabelStrategy currentLabelStrategy = LabelStrategy.DISABLED;

    /**
     * Keyed by tab count and caches the decision of applyCorrectLabelStrategy. A count with no
     * entry returns null, which skips measuring; because null never equals currentLabelStrategy,
     * labels are then hidden.
     */
    public Map<Integer, LabelStrategy> mLabelStrategyMap = new HashMap<>();

    /**
     * Told about each prepared and selected tab; updateLabelVisibility stops it before tabs are
     * re-prepared.
     */
    private final BottomTabAnimationController mTabAnimationController;

    /**
     * Replaced whenever the skin listener fires; supplies the light and dark indicator colors.
     */
    private SkinConfig mSkinConfig;

    private SkinConfigService skinConfigService;

    private SkinConfigListener mSkinConfigListener;

    /**
     * Both label lookups check this for null; when it is null, labels stay disabled.
     */
    private RuntimeConfigService runtimeConfigService;

    /**
     * Told about visibility changes and tab rebuilds, and sets up its own listeners on the tab
     * layout in getView.
     */
    private final ChromeBottomTabsViewHelper mChromeBottomTabsViewHelper;
    // The selected tab indicator stack name.
    private String mSelectedStack;

    // Helper class responsible to implement SavX specific logic.
    private BottomTabsBarSavXController mBottomTabsBarSavXController;

    /**
     * The value in currentLabelStrategy and in mLabelStrategyMap; UNDEFINED there means the count
     * has not been measured yet.
     */
    public enum LabelStrategy {
        // Labels are visible
        SHOW_LABELS,
        // Labels aren't visible
        HIDE_LABELS,
        // Unknown size label is truncated
        UNDEFINED,
        // Labels disabled
        DISABLED
    }

    /**
     * Constructor.
     * @param bottomTabsExtensionComponent extension compoent provided tab press event listeners.
     * @param tabAnimationController tab animation controller.
     * @param bottomFixedBarController provides bar render decision logic.
     * @param chromeBottomTabsViewHelper provides chrome specific view visibility changes.
     * */
    public BottomTabsBarV2(final BottomTabsExtensionComponent bottomTabsExtensionComponent,
                           final @NonNull BottomTabAnimationController tabAnimationController,
                           final UpdateNotificationAggregatedListener<BarExtension.BottomFixed> bottomFixedBarController,
                           ChromeBottomTabsViewHelper chromeBottomTabsViewHelper) {
        mBottomTabsExtensionComponent = bottomTabsExtensionComponent;
        // Marks one-tab and two-tab bars as not yet measured, so applyCorrectLabelStrategy can
        // test label truncation for them.
        mLabelStrategyMap.put(1, LabelStrategy.UNDEFINED);
        mLabelStrategyMap.put(2, LabelStrategy.UNDEFINED);
        runtimeConfigService = ShopKitProvider.getService(RuntimeConfigService.class);

        skinConfigService = ShopKitProvider.getService(SkinConfigService.class);
        mSkinConfig = skinConfigService.getSkinConfig();
        // Keeps mSkinConfig current and, once the tab layout exists, recolors the indicator with
        // the dark or light color that matches mIsDarkModeEnabled.
        mSkinConfigListener = new SkinConfigListener() {
            @Override
            public void skinConfigChanged(SkinConfig skinConfig) {
                mSkinConfig = skinConfig;

                if (mTabLayout != null) {
                    if (mIsDarkModeEnabled) {
                        mTabLayout.setSelectedTabIndicatorColor(mSkinConfig.getDarkModeSelectedTabIndicatorColor());
                    } else {
                        mTabLayout.setSelectedTabIndicatorColor(mSkinConfig.getSelectedTabIndicatorColor());
                    }
                }
            }
        };
        skinConfigService.addSkinConfigListener(mSkinConfigListener);

        mTabAnimationController = tabAnimationController;
        mBottomFixedBarController = bottomFixedBarController;
        mChromeBottomTabsViewHelper = chromeBottomTabsViewHelper;
        // The controller gets this object and reads bar state through the getters at the end of
        // the class.
        mBottomTabsBarSavXController = new BottomTabsBarSavXController(this);
    }

    public BottomTabsBarV2(BottomTabsExtensionComponent bottomTabsExtensionComponent,
                           @NonNull BottomTabAnimationController tabAnimationController,
                           ChromeBottomTabsViewHelper chromeBottomTabsViewHelper) {
        // Passing a null bar controller makes setVisible fall back to mPublisher.
        this(bottomTabsExtensionComponent, tabAnimationController, null, chromeBottomTabsViewHelper);
    }

    /**
     * Testing purposes.
     * @param manager
     */
    void setVisibilityManager(final VisibilityManager<NavigationLocation> manager) {
        mVisibilityManager = manager;
    }

    public void hideBottomNavBar(boolean hidden) {
        // Inverts the flag, so hideBottomNavBar(true) equals setVisible(false).
        setVisible(!hidden);
    }

    @Override
    public void setPublisher(final UpdateNotificationSource.Publisher publisher) {
        // Used by setVisible only when no bar controller was given.
        mPublisher = publisher;
    }

    @Override
    public void updateUI(final NavigationStateChangeEvent event) {
        final NavigationLocation location = event.getFinalNavigationState().getLocation();
        final Navigable navigable = location.getNavigable();
        // Parameters are read only from a FragmentGenerator navigable; otherwise the empty bundle
        // below makes the hidden flag false and the style PAGE.
        Bundle parameters = (navigable instanceof FragmentGenerator) ? ((UiGenerator)navigable).getParameters() : null;

        // Runs for every navigation event, before any visibility or color work.
        ChromeDeeplinkUtil.INSTANCE.handleDeeplink(navigable);

        if ( parameters == null ) {
            parameters = new Bundle();
        }

        // Set current tracked object for the visibility manager.
        mVisibilityManager.setCurrentTrackedObject(location);

        // Handle visibility (pages may request the bar hidden; modal pages lock the visibility)
        if (event.getEventType().equals(NavigationStateChangeEvent.EventType.PUSH) ||
                event.getEventType().equals(NavigationStateChangeEvent.EventType.STACK_SELECTION_UPDATE)) {
            // Only PUSH and STACK_SELECTION_UPDATE events add a hide request, so other event types
            // leave the counter as it is.
            if (parameters.getBoolean("ui.bottomnav.hidden")) {
                mVisibilityManager.increaseHiddenCount();
            }

            // UiParams falls back to PAGE here, so only an explicit MODAL style locks the
            // visibility.
            if ( UiParams.getStyle(parameters, UiContentStyle.PAGE).equals(UiContentStyle.MODAL) ) {
                // Lock visibility.
                mVisibilityManager.lockChanges();
            }
        }

        // Make sure visibility is updated.
        mVisibilityManager.updateVisibilityNow();

        // Get the current page type from context
        final String pageType = ChromePageTypeHelper.getPageTypeFromContext(mContext);

        // Three cases. A page of the dark type switches to dark. Leaving that page while dark is
        // on switches back to light, which also restores the background. Any other page only
        // refreshes the background drawable.
        if(isDarkModeEnabledByPageType(pageType)) {
            switchColorMode(UiRenderingMode.DarkMode, navigable);
        } else if(mIsDarkModeEnabled) {
            switchColorMode(UiRenderingMode.LightMode, navigable);
        } else {
            applyBottomTabsBackgroundResources(navigable);
        }

        // If the bottom search bar is enabled, tab indicator should stick to bottom
        // of Bottom Navigation bar.
        final BottomSearchBarService bottomSearchBarService = ShopKitProvider.getService(BottomSearchBarService.class);
        // Checked on every event, so the indicator is moved again after each navigation while the
        // search bar is enabled.
        if (bottomSearchBarService.isBottomSearchBarEnabled()) {
            moveTabIndicatorToBottom();
        }

        final String stackName = location.getNavigationStackInfo().getStackName();
        // Sets the indicator drawable before selectTab, so the newly selected tab shows the
        // drawable for its stack.
        applyBottomTabIndicatorResources(stackName);

        selectTab(stackName);
    }

    private boolean isDarkModeEnabledByPageType(final String pageType) {
        // Case-insensitive match against a single page type.
        return AL_COMPANION_EXPERIENCE.equalsIgnoreCase(pageType);
    }

    @VisibleForTesting
    void setDarkModeEnabledForTesting(boolean mIsDarkModeEnabled) {
        this.mIsDarkModeEnabled = mIsDarkModeEnabled;
    }

    void switchColorMode(UiRenderingMode uiRenderingMode, Navigable navigable) {
        // Returns before touching mIsDarkModeEnabled, so calls made before getView leave the mode
        // flag unchanged.
        if (bottomTabsView == null || mTabLayout == null) {
            return;
        }

        if (uiRenderingMode == UiRenderingMode.DarkMode) {
            this.mIsDarkModeEnabled = true;
            final int bottomTabsBarBackgroundColor = ContextCompat.getColor(mContext, R.color.bottom_tabs_dark_mode_background);
            bottomTabsView.setBackgroundColor(bottomTabsBarBackgroundColor);
            // In dark mode the indicator color comes from the skin config when this weblab check
            // passes, and from a fixed color resource otherwise.
            if(WeblabHelper.isConfigChromeOrFailsafeEnabled()) {
                mTabLayout.setSelectedTabIndicatorColor(mSkinConfig.getDarkModeSelectedTabIndicatorColor());
            }else{
                int selectedItemColor = ContextCompat.getColor(mContext, R.color.bottom_tabs_dark_mode_item_selected);
                mTabLayout.setSelectedTabIndicatorColor(selectedItemColor);
            }
        } else {
            // Light mode always takes the indicator color from the skin config and restores the
            // navigable-specific background.
            this.mIsDarkModeEnabled = false;
            applyBottomTabsBackgroundResources(navigable);
            mTabLayout.setSelectedTabIndicatorColor(mSkinConfig.getSelectedTabIndicatorColor());
        }

        // Each current tab recolors its item for the new mode; the map is filled by rebuildButtons
        // during getView.
        for(TabExtension tabButton : mTabButtonExtensionMap.values()) {
            tabButton.updateTabItemColors(uiRenderingMode);
        }

        // Other components are told the new mode after the bar itself is recolored.
        ChromeEventsPublisher.INSTANCE.publishBottomTabsColorModeUpdate(uiRenderingMode);
    }

    public void applyBottomTabsBackgroundResources(Navigable navigable) {
        if(bottomTabsView == null) {
            return;
        }

        // The border variant is chosen from the navigable, so it can change on every navigation.
        if (BottomSearchBarUtil.shouldHideBottomTabsUpperBorder(navigable)) {
            bottomTabsView.setBackgroundResource(R.drawable.bottom_tab_border_background_jumper);
        } else {
            bottomTabsView.setBackgroundResource(R.drawable.bottom_tab_border_background);
        }
    }

    /**
     * Only acts when the search bar is enabled: the CART stack gets its own indicator drawable and
     * every other stack gets the shared one.
     */
    protected void applyBottomTabIndicatorResources(final String stackName) {
        // If the bottom search bar is enabled, tab indicator should stick to bottom
        // of Bottom Navigation bar.
        if (mTabLayout != null && stackName != null) {
            final BottomSearchBarService bottomSearchBarService = ShopKitProvider.getService(BottomSearchBarService.class);
            if (bottomSearchBarService.isBottomSearchBarEnabled()) {
                if (stackName.equals(CART_STACK)) {
                    mTabLayout.setSelectedTabIndicator(R.drawable.cart_tab_bottom_indicator_jumper);
                } else {
                    mTabLayout.setSelectedTabIndicator(R.drawable.bottom_indicator_jumper);
                }
            }
        }
    }

    @Override
    public int getHeightInPixels(final Resources resources) {
        // HIDE_LABELS, UNDEFINED and DISABLED all give the narrow height; only SHOW_LABELS makes
        // the bar taller.
        if (currentLabelStrategy == LabelStrategy.SHOW_LABELS) {
            return resources.getDimensionPixelSize(R.dimen.bottom_tab_height_with_label);
        }
        return resources.getDimensionPixelSize(R.dimen.bottom_tab_height_narrow);
    }

    @Override
    public View getView(final Context context) {
        // The view is built once; the context from this first call is kept, and later calls only
        // re-send the tab update.
        if (bottomTabsView == null) {
            bottomTabsView = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.bottom_tabs_bar_v2, null);
            mContext = context;
            mTabLayout = (AmazonTabLayout) bottomTabsView.findViewById(R.id.bottom_tab_nav_bar);
            // Tabs are rebuilt before notifyTabsUpdated so the stack map it sends is filled.
            rebuildButtons();
            notifyTabsUpdated(mContext.getResources());
            // Internal extension callbacks, the extension component listener and the controller
            // listener all receive every selection change.
            mTabLayout.addOnTabSelectedListener(new BottomTabsSelectListener());
            mTabLayout.addOnTabSelectedListener(mBottomTabsExtensionComponent.getOnTabSelectedListener());
            mTabLayout.addOnTabSelectedListener(mBottomTabsBarSavXController.getOnTabSelectedListener());

            mTabLayout.addOnLayoutChangeListener(layoutChangeListener);

            mChromeBottomTabsViewHelper.setupBottomTabListeners(mTabLayout);

            // Runs after the tabs exist because it walks the tab views that were just created.
            setupAccessibility();
            // Register this element with the AppCXOrchestrator.
            if (AppCXWeblabConfig.isUIOrchestratorEnabled()) {
                // The bar registers with the orchestrator only when the orchestrator flag is on
                // and a retail program supplies one.
                final AppCXOrchestrator orchestrator = getAppCXOrchestrator();
                if (orchestrator != null) {
                    orchestrator.addUIElement(this);
                }
            }
        } else {
            // Later calls re-send sizes so listeners pick up resource changes.
            notifyTabsUpdated(mContext.getResources());
        }
        return bottomTabsView;
    }

    void setContext(final Context context) {
        mContext = context;
    }

    void updateFocusBorder(final View tabView, final boolean touchExplorationEnabled) {
        // A focused tab shows the selector border only while touch exploration is off; in every
        // other case the background is cleared.
        if (tabView.isFocused() && !touchExplorationEnabled) {
            tabView.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.cxi_chrome_action_bar_icon_selector));
        } else {
            tabView.setBackground(null);
        }
    }

    /**
     * Makes each tab reachable by keyboard and draws a focus border; it returns early if the
     * context, accessibility service, tab layout or tab strip is missing.
     */
    void setupAccessibility() {
        if (mContext == null) {
            return;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) mContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null || mTabLayout == null) {
            return;
        }

        // The first child of the tab layout holds the tab views, so child i lines up with tab i in
        // the loop below.
        ViewGroup tabLayoutChild = (ViewGroup) mTabLayout.getChildAt(0);
        if (tabLayoutChild == null) {
            return;
        }

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View tabView = tabLayoutChild.getChildAt(i);
            if (tabView != null) {
                tabView.setFocusable(true);
                tabView.setClickable(true);
                tabView.setOnKeyListener((v, keyCode, event) -> {
                    // Enter on key-down clicks the tab, then posts requestFocus so it runs after
                    // the click is handled; other keys and key-up are left to the view.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            v.performClick();
                            v.post(v::requestFocus);
                            return true;
                        }
                    }
                    return false;
                });
                // The border is only updated when focus is gained; onAccessibilityStateChanged
                // recomputes it for every tab.
                tabView.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        updateFocusBorder(view,
                                accessibilityManager.isTouchExplorationEnabled());
                    }
                });
            }
        }

        // Reapplies focus borders whenever touch exploration is turned on or off.
        accessibilityManager.addTouchExplorationStateChangeListener(this::onAccessibilityStateChanged);
    }

    @VisibleForTesting
    void setTabLayoutForTesting(AmazonTabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    void onAccessibilityStateChanged(boolean isTouchExplorationEnabled) {
        // Recomputes the border of each tab for the new touch exploration state.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            ViewGroup parent = (ViewGroup) mTabLayout.getChildAt(0);
            View tabView = parent.getChildAt(i);
            updateFocusBorder(tabView, isTouchExplorationEnabled);
        }
    }

    /**
     * Sends a notification to tab extensions, stating that the tabs have been updated.
     * This notification happens when the width has changed or tab buttons have changed.
     * @param resources - The app's {@link Resources}.
     */
    protected void notifyTabsUpdated(final Resources resources) {
        // Tab sizes come from a fixed icon width and the current height, so a label strategy
        // change reaches listeners through this call.
        final int width = resources.getDimensionPixelSize(R.dimen.bottom_tab_icon_width_size_v2);
        final int height = getHeightInPixels(resources);
        mBottomTabsExtensionComponent.notifyTabsUpdated(width, height, mStackNameTabMap, mTabLayout);
        // The helper is told after the extension component, using the same view and layout.
        mChromeBottomTabsViewHelper.onBottomTabsUpdate(bottomTabsView, mTabLayout);
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(final boolean visible) {
        // The flag changes only when the value differs, but everything below runs on every call.
        if (visible != mVisible) {
            mVisible = visible;
        }

        // The orchestrator is notified only after the view has been built.
        if (AppCXWeblabConfig.isUIOrchestratorEnabled() && bottomTabsView != null) {
            final AppCXOrchestrator orchestrator = getAppCXOrchestrator();
            if (orchestrator != null) {
                orchestrator.notifyVisibilityChange(this, mVisible);
            }
        }

        mChromeBottomTabsViewHelper.onVisibilityUpdate(mVisible);

        // The aggregated controller takes priority; the publisher is used only when no controller
        // was given.
        if (mBottomFixedBarController != null) {
            mBottomFixedBarController.onExtensionUpdated(this);
        } else if (mPublisher != null) {
            // If any of the above don't exist, then just do it manually if possible.
            mPublisher.notifyUpdated();
        }
    }

    @Override
    public void setChromeExtensionManager(ChromeExtensionManager chromeExtensionManager) {
        mChromeExtensionManager = chromeExtensionManager;
    }

    @Override
    public Runnable onSoftKeyboardOpened() {
        // Hide with keyboard.
        mVisibilityManager.increaseHiddenCount().updateVisibilityNow();

        // Pass along the reference of the tracked object from it's current step.
        // Since this call can happen and the tracked object may change right after.
        final WeakReference<NavigationLocation> location = new WeakReference<>(mVisibilityManager.getCurrentTrackedObject());
        // The runnable shows the bar again when the keyboard closes. It holds the location weakly,
        // so once the location is collected, closing the keyboard does nothing.
        return () -> {
            final NavigationLocation temp = location.get();
            if (temp != null) {
                // Show when keyboard hides.
                mVisibilityManager.decreaseHiddenCount(temp).updateVisibilityNow();
            }
        };
    }

    void selectTab(final String stackName) {
        // Select tab.
        mSelectedStack = stackName;
        // mSelectedStack is recorded even when no tab matches, and getSelectedStack exposes it to
        // the controller.
        if (mStackNameTabMap != null && mSelectedStack != null) {
            TabLayout.Tab tab = mStackNameTabMap.get(stackName);

            // Do not select the Tab when Rufus invokes a new stack
            if (tab != null
                    && !mSelectedStack.equals(BottomTabStack.RUFUS_INGRESS)) {
                // RUFUS_INGRESS stacks never move the selection, so the previously selected tab
                // stays highlighted.
                mTabLayout.selectTab(tab, true, true);
            }
        }
    }

    @Override
    public void onReceiveMashEvent(String mEvent, String mEventPayload) {
        // A null event returns here, and unknown event names fall through the switch without
        // effect.
        if (mEvent == null) {
            return;
        }

        switch (mEvent) {
            case APP_OVERLAYS_HIDE:
            case NATIVE_BOTTOM_NAV_HIDE:
                mVisibilityManager.increaseHiddenCount().updateVisibilityNow();
                break;
            case APP_OVERLAYS_SHOW:
            case NATIVE_BOTTOM_NAV_SHOW:
                // Each show undoes one hide; for example two hides and one show still leave the
                // bar hidden.
                mVisibilityManager.decreaseHiddenCount().updateVisibilityNow();
                break;
            case APP_OVERLAYS_RESET_COUNTER:
                // Reset clears every pending hide at once, whatever the count.
                mVisibilityManager.resetHiddenCount().updateVisibilityNow();
                break;
        }
    }

    /*
     *  ----------  TabExtension section.  ----------
     */

    @Override
    public Class<TabExtension> getNotificationSourceClass() {
        // Registers this bar for updates from TabExtension sources, which arrive in
        // onExtensionUpdated.
        return TabExtension.class;
    }

    @Override
    public void onExtensionUpdated(final TabExtension extension) {
        // Rebuild buttons.
        rebuildButtons();

        // Before getView the context is null, so the rebuild above has already returned and there
        // is nothing to notify.
        if (mContext != null) {
            // Tabs updated.
            notifyTabsUpdated(mContext.getResources());
        }
    }

    @Override
    public String toString() {
        return StandardChromeExtension.BOTTOM_TABS_BAR_V2.toString();
    }

    /**
     * Example for two tabs with current HIDE_LABELS: the stored UNDEFINED shows labels and
     * returns. On the next call, with SHOW_LABELS current, truncation is measured and HIDE_LABELS
     * or SHOW_LABELS is cached, so later calls skip measuring.
     */
    public void applyCorrectLabelStrategy(int numTabs){
        LabelStrategy bottomTabsLabelStrategy = mLabelStrategyMap.get(numTabs);
        if(bottomTabsLabelStrategy == LabelStrategy.UNDEFINED) {
            if(currentLabelStrategy != LabelStrategy.SHOW_LABELS) {
                // if current is not showing we should show it as a baseline
                updateLabelVisibility(true);
                return;
            }else {
                if(labelsTruncated()){
                    // if currently the labels are truncated, the strategy should be to hide them
                    mLabelStrategyMap.put(numTabs, LabelStrategy.HIDE_LABELS);
                    bottomTabsLabelStrategy = LabelStrategy.HIDE_LABELS;
                } else {
                    // if not truncated, the strategy is to show them
                    mLabelStrategyMap.put(numTabs, LabelStrategy.SHOW_LABELS);
                    bottomTabsLabelStrategy = LabelStrategy.SHOW_LABELS;
                }
            }
        }

        //mark our new decision
        if(currentLabelStrategy != bottomTabsLabelStrategy) {
            updateLabelVisibility(bottomTabsLabelStrategy == LabelStrategy.SHOW_LABELS);
        }
    }

    @NonNull
    @Override
    public View getView() {
        // Null until getView has run.
        return bottomTabsView;
    }

    @NonNull
    @Override
    public AppCXUIManagementConfig getUiManagementConfig() {
        // Identifies this element to the orchestrator with the bottom navigation bar style.
        return new AppCXUIManagementConfig(AppCXElementStyle.BOTTOM_NAV_BAR);
    }

    /**
     * Get orchestrator from service.
     */
    @Nullable
    private AppCXOrchestrator getAppCXOrchestrator() {
        final AppCXService appCXService = ShopKitProvider.getService(AppCXService.class);
        // Returns null when the app has no retail program, and callers then skip orchestrator
        // work.
        final AppCXTabbedProgram program = appCXService.getApp().getRetailProgram();
        if (program != null) {
            return program.getOrchestrator();
        } else {
            return null;
        }
    }

    /**
     * Runs on every relayout of the tab layout; its work is handed to the controller only while
     * the landscape weblab is on.
     */
    void updateTabsOnLayoutChange() {
        if(WeblabHelper.isSavXLandscapeWeblabEnabled()) {
            mBottomTabsBarSavXController.updateRufusTail();
        }
    }

    /**
     * Forwards selection changes to the matching tab extension and updates accessibility state for
     * the tab.
     */
    class BottomTabsSelectListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {
            // The map is null until the first rebuild; tabs missing from it still get the
            // accessibility update.
            if (mTabButtonExtensionMap != null) {
                final TabExtension extension = mTabButtonExtensionMap.get(tab);
                if (extension != null) {
                    // Tell extension tab has been selected.
                    extension.onTabSelected();

                    // Selection also drives the tab animation; unselect and reselect do not.
                    mTabAnimationController.onTabSelected(extension);
                }
            }

            //make the tab selection accessible
            AccessibilityUtils.updateAccessibility(mContext, tab, true);
        }

        @Override
        public void onTabUnselected(final TabLayout.Tab tab) {
            if (mTabButtonExtensionMap != null) {
                final TabExtension extension = mTabButtonExtensionMap.get(tab);
                if (extension != null) {
                    // Tell extension tab has been unselected.
                    extension.onTabUnselected();
                }
            }

            //make the tab unselection accessible
            AccessibilityUtils.updateAccessibility(mContext, tab, false);
        }

        /**
         * Reselect passes true, so the tab stays marked selected for accessibility.
         */
        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
            if (mTabButtonExtensionMap != null) {
                final TabExtension extension = mTabButtonExtensionMap.get(tab);
                if (extension != null) {
                    // Tell extension tab has been reselected.
                    extension.onTabReselected();
                }
            }

            //make the tab reselection accessible
            AccessibilityUtils.updateAccessibility(mContext, tab, true);
        }
    }

    /**
     * Order matters: the strategy is set first, so updateBottomTabsBarHeight reads the new height
     * before tabs recompute their widths.
     */
    protected void updateLabelVisibility(final boolean labelsVisible) {
        currentLabelStrategy = labelsVisible ? LabelStrategy.SHOW_LABELS : LabelStrategy.HIDE_LABELS;
        updateBottomTabsBarHeight();

        //Update the tabs so their width recalculate. This new width gets used to place the tab indicator
        mTabAnimationController.stopTabAnimation();
        // Casts each extension to BaseTabController, so every tab extension placed in the bar must
        // be one.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            BaseTabController bottomTabsButton = (BaseTabController) mTabButtonExtensionMap.get(tab);
            if (bottomTabsButton != null) {
                bottomTabsButton.updateLabelVisibility(tab, labelsVisible);
                mTabAnimationController.onTabPrepared(bottomTabsButton);
                // Bold labels apply only for the T2 and T4 treatments, and only to the selected
                // tab when labels are visible; this loop never clears bold.
                String BottomTabLabelsTreatment = WeblabHelper.getBottomTabLabelsTreatment();
                boolean useBoldFontStyle = BottomTabLabelsTreatment.equals("T2") || BottomTabLabelsTreatment.equals("T4");
                if (useBoldFontStyle && labelsVisible && tab.isSelected()) {
                    mTabLayout.setLabelFontStyle(tab, true);
                }
            }
        }
    }

    /**
     * Replaces the layout params with LinearLayout params of full width and the strategy height,
     * then re-notifies with that height.
     */
    protected void updateBottomTabsBarHeight() {
        final Resources resources = mContext.getResources();
        int bottomTabsHeight = getHeightInPixels(resources);
        bottomTabsView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomTabsHeight));
        notifyTabsUpdated(resources);
    }

    /**
     * Returns true as soon as any tab reports truncation; an empty layout returns false.
     */
    private boolean labelsTruncated() {
        boolean labelsTruncated = false;
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (mTabLayout.isLabelTruncated(i)) {
                labelsTruncated = true;
                break;
            }
        }
        return labelsTruncated;
    }

    /**
     * Recreates every tab from the visible extensions and replaces both maps, so references to the
     * old maps or tabs become stale.
     */
    private void rebuildButtons() {
        if (mContext == null) {
            return;
        }

        // Get tab extensions.
        List<TabExtension> tabExtensions = new ArrayList<>();
        // Only extensions visible at rebuild time get a tab; a later visibility change needs
        // another rebuild.
        for (final VisibleChromeExtension tab: mChromeExtensionManager.getExtensions(TabExtension.class)) {
            if (tab.isVisible()) {
                tabExtensions.add((TabExtension) tab);
            }
        }

        // Labels are assigned before sorting because lookup goes by stack name, not position.
        if (isBottomTabLabelsEnabledForLocale()) {
            initializeLabels(tabExtensions);
        }

        // Sort with correct order.
        Collections.sort(tabExtensions, (l, r) -> l.getOrder() - r.getOrder());

        // Remove all old tabs.
        mTabLayout.removeAllTabs();
        // Create mapping of buttons just in case.
        mTabButtonExtensionMap = new HashMap<>();
        // New map objects are created instead of clearing the old ones, so a caller still holding
        // an old map from getStackNameTabMap keeps the previous tabs.
        mStackNameTabMap = new HashMap<>();

        // Each extension gets its zero-based position and the total count, for example positions 0
        // to 3 of 4.
        int position = 0;

        // Loop over tab extensions.
        for (final TabExtension tabExtension: tabExtensions) {

            final TabLayout.Tab tab = mTabLayout.newTab();

            // The tag holds the stack name, the same key used in mStackNameTabMap.
            tab.setTag(tabExtension.getStackName());

            tabExtension.prepareTab(tab, mContext, position, tabExtensions.size());
            // The animation controller sees each tab after prepareTab and before addTab.
            mTabAnimationController.onTabPrepared(tabExtension);
            mTabLayout.addTab(tab);

            mStackNameTabMap.put(tabExtension.getStackName(), tab);
            mTabButtonExtensionMap.put(tab, tabExtension);

            position++;
        }

        // Each rebuild resets the indicator to the light-mode skin color.
        mTabLayout.setSelectedTabIndicatorColor(mSkinConfig.getSelectedTabIndicatorColor());
    }

    /**
     * All or nothing: for example, with four tabs and names for only three stacks, labels become
     * DISABLED and no tab gets a name.
     */
    protected void initializeLabels(List<TabExtension> tabList) {
        final Map<String, String> locale = getLabelsForCurrentLocale();
        if(locale == null) {
            currentLabelStrategy = LabelStrategy.DISABLED;
            return;
        }

        for(TabExtension tab : tabList) {
            String name = locale.get(tab.getStackName());
            // A null or empty name counts as missing.
            if(name != null && !name.isEmpty()) {
                continue;
            }
            //if any labels are not set, labels disabled
            currentLabelStrategy = LabelStrategy.DISABLED;
            return;
        }

        //This will only be reached if every label is found
        for(TabExtension tab : tabList) {
            String name = locale.get(tab.getStackName());
            ((BaseTabController)tab).setLabel(name);
        }

        currentLabelStrategy = LabelStrategy.SHOW_LABELS;
        // The bar is given to the tab layout only when every label was set.
        mTabLayout.setBottomTabsBar(this);
    }

    public boolean labelsEnabled(){
        // True for SHOW_LABELS, HIDE_LABELS and UNDEFINED.
        return currentLabelStrategy != LabelStrategy.DISABLED;
    }

    /**
     * The config JSON is keyed by marketplace designator and then by language tag, with a boolean
     * value. A true value defers to the weblab flag; a missing config or key, or a non-boolean
     * value, gives false.
     */
    protected boolean isBottomTabLabelsEnabledForLocale() {
        if (runtimeConfigService != null) {
            try {
                JSONObject runtimeConfig = new JSONObject(runtimeConfigService
                        .getConfig("com.amazon.mshop.bottomtabs.labels.supported.locales"));
                final Localization localization = ShopKitProvider.getService(Localization.class);
                final String languageTag = localization.getCurrentApplicationLocale().toLanguageTag();
                if(runtimeConfig.getJSONObject(localization.getCurrentMarketplace().getDesignator()).getBoolean(languageTag)) {
                    return WeblabHelper.isBottomTabLabelsEnabled();
                }
            } catch (RuntimeConfigNotFoundException | JSONException e) { }
        }
        return false;
    }

    protected Map<String, String> getLabelsForCurrentLocale() {
        // The treatment name, lower-cased, selects the config key. The object for the current
        // language tag is parsed into a map from stack name to label, and any lookup or parse
        // failure returns null.
        String BottomTabLabelsTreatment = WeblabHelper.getBottomTabLabelsTreatment().toLowerCase();
        if (runtimeConfigService != null) {
            try {
                JSONObject runtimeConfig = new JSONObject(runtimeConfigService
                        .getConfig(String.format("com.amazon.mshop.bottomtabs.labels.%s", BottomTabLabelsTreatment)));
                final Localization localization = ShopKitProvider.getService(Localization.class);
                final String languageTag = localization.getCurrentApplicationLocale().toLanguageTag();
                runtimeConfig = runtimeConfig.getJSONObject(languageTag);
                Map<String, String> map = new Gson().fromJson(
                        runtimeConfig.toString(),
                        new TypeToken<Map<String, String>>(){}.getType()
                );
                return map;
            } catch (RuntimeConfigNotFoundException | JSONException | JsonSyntaxException e) { }
        }
        return null;
    }

    /**
     * Adds the top and bottom margins and puts the indicator at the bottom. The cast needs the tab
     * layout to sit inside a ConstraintLayout.
     */
    protected void moveTabIndicatorToBottom() {
        if (mTabLayout != null) {
            if (mContext != null && mContext.getResources() != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTabLayout.getLayoutParams();
                layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.bottom_tab_indicator_margin_jumper_top), 0, mContext.getResources().getDimensionPixelSize(R.dimen.bottom_tab_indicator_margin_jumper_bottom));
                mTabLayout.setSelectedTabIndicator(R.drawable.bottom_indicator_jumper);
                mTabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
            }
        }
    }

    /**
     * The getters below return live fields rather than copies, so the controller always sees the
     * current mode, view, layout and map.
     */
    @Override
    public boolean getIsDarkModeEnabled() {
        return mIsDarkModeEnabled;
    }

    @Override
    public SkinConfig getSkinConfig() {
        return mSkinConfig;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ViewGroup getBottomTabsView() {
        return bottomTabsView;
    }

    @Override
    public AmazonTabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public Map<String, TabLayout.Tab> getStackNameTabMap() {
        return mStackNameTabMap;
    }

    @Override
    public String getSelectedStack() {
        return mSelectedStack;
    }

    @VisibleForTesting
    public Context getContextForTesting() {
        return mContext;
    }

    @Override
    public boolean couldBeHidden() {
        // Tells the chrome that this bar may be hidden.
        return true;
    }

    @Override
    public int getContentAffinity() {
        // Returns a content affinity of 0.
        return 0;
    }
}
