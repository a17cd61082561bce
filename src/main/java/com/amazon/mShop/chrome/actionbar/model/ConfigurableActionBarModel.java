/*
 * Holds the models of the action bar's child widgets, keyed by widget type, and drives what the
 * bar shows and how the window around it is styled. A container config decides which child widgets
 * are visible; the skin config supplies the background and the status and navigation bar styling;
 * on a search page, the screen orientation hides or shows the whole bar. onAttachedToWindow must
 * run before skin changes and top-most-view broadcasts reach the model, and onDetachedFromWindow
 * undoes that wiring. Visibility, background and padding changes are pushed to the registered
 * action bar listeners. The non-CXI logo-only mode shifts the start padding and hides most icons,
 * and showAllActionBarItemsNonCXI undoes it.
 */
package com.amazon.mShop.chrome.actionbar.model;

import static com.amazon.mShop.chrome.ChromeWidgetType.BURGER_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.CAMERA_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.CART_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.GEAR_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.LOGO;
import static com.amazon.mShop.chrome.ChromeWidgetType.NOTIFICATION_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.SEARCH_BOX;
import static com.amazon.mShop.chrome.ChromeWidgetType.SEARCH_ICON;
import static com.amazon.mShop.chrome.ChromeWidgetType.VOICE_ICON;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.appCX.rendering.AppCXApp;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.chrome.ChromeContainerWidgetConfig;
import com.amazon.mShop.chrome.ChromeWidgetType;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.actionbar.ActionBarUtils;
import com.amazon.mShop.chrome.actionbar.WidgetAttributes;
import com.amazon.mShop.searchentry.api.display.SearchEntry;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * model to hold the configurable action bar widget data
 */
public class ConfigurableActionBarModel extends ChromeWidgetModel {

    private static final String TAG = ConfigurableActionBarModel.class.getSimpleName();

    private SkinConfigService skinConfigService;
    /**
     * Replaced by the skin listener and by updateSearchBarStyleForOrientationChange, and read by
     * updateResources, the status bar styling and the logo-only padding, so those always use the
     * latest stored skin.
     */
    private SkinConfig currentSkinConfig;
    /**
     * Last non-null config applied; a null config passed to updateActionBarItem leaves it
     * unchanged.
     */
    private ChromeContainerWidgetConfig currentContainerConfig;
    /**
     * Null until setPaddingRelative first runs; afterwards it is the same object the listeners
     * received.
     */
    private PaddingRelative paddingRelative;
    /**
     * Non-null only from registration in onAttachedToWindow until onDetachedFromWindow, and that
     * null check stops a second attach from registering a second receiver.
     */
    private TopMostViewChangedReceiver topMostViewChangedReceiver;
    /**
     * Pixel start padding of the view at construction, the base for both the logo-only padding and
     * its restore.
     */
    private int actionBarBaseStartPadding;

    /**
     * Stores the new skin config and refreshes the resources of the action bar and all its child widgets.
     */
    private SkinConfigListener skinConfigListener = new SkinConfigListener() {
        @Override
        public void skinConfigChanged(@NonNull SkinConfig skinConfig) {
            // Stored first because updateResources reads currentSkinConfig.
            currentSkinConfig = skinConfig;
            updateResources();
            // The container is refreshed before its children, each through its own
            // updateResources.
            for (ChromeWidgetModel model : widgetModels.values()) {
                model.updateResources();
            }
        }
    };

    /**
     * Cleared in the constructor when the container attributes bring their own background.
     */
    private boolean useDefaultBackground = true;

    /**
     * A type absent from the map yields null, which is why every lookup in this class is guarded;
     * the constructor replaces this default with the caller's map.
     */
    Map<ChromeWidgetType, ChromeWidgetModel> widgetModels = new HashMap<>();

    /**
     * Backed by a WeakHashMap, so a listener with no other strong reference can drop out without
     * removeListener, and notification order is unspecified.
     */
    private Set<ConfigurableActionBarModelListener> configurableActionBarModelListeners =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Stays null when no container config is given.
     */
    private WidgetAttributes widgetAttrs;

    public ConfigurableActionBarModel(@NonNull AmazonActivity amazonActivity,
                                      @NonNull View view,
                                      @NonNull Map<ChromeWidgetType, ChromeWidgetModel> widgetModels,
                                      @Nullable ChromeContainerWidgetConfig chromeContainerWidgetConfig) {
        // The container attributes, or null when there is no config, go to the base model.
        super(amazonActivity, view, chromeContainerWidgetConfig == null ? null : chromeContainerWidgetConfig.getContainerAttrs());

        WeblabHelper.triggerTNStatusBarDarkModeWeblab();

        // Both the config and its attributes may be null, so each is checked before the background
        // is read.
        if (chromeContainerWidgetConfig != null
                && chromeContainerWidgetConfig.getContainerAttrs() != null) {
            if (chromeContainerWidgetConfig.getContainerAttrs().getBackground() != null) {
                useDefaultBackground = false;
            }
        }

        // Kept in a field so the same service is used to add and remove the skin listener.
        skinConfigService = ShopKitProvider.getService(SkinConfigService.class);
        currentSkinConfig = skinConfigService.getSkinConfig();
        currentContainerConfig = chromeContainerWidgetConfig;
        if (currentContainerConfig != null) {
            widgetAttrs = currentContainerConfig.getContainerAttrs();
        }

        // Capture actionbar padding start so it can be restored after the padding has been changed
        actionBarBaseStartPadding = view.getPaddingStart();

        // The caller's map object itself is stored, so later changes to it are seen here.
        this.widgetModels = widgetModels;
    }

    /**
     *  add listener to action bar
     */
    @Override
    public void addListener(Listener listener) {
        // Action bar listeners go to the weak set and other listeners to the inherited list; null
        // fails both tests and is ignored.
        if (listener instanceof ConfigurableActionBarModelListener) {
            configurableActionBarModelListeners.add((ConfigurableActionBarModelListener) listener);
        } else if (listener != null) {
            this.listeners.add((Listener) listener);
        }
    }

    /**
     *  remove listener from action bar
     */
    @Override
    public void removeListener(Listener listener) {
        // Mirrors addListener, so a listener is removed from the same collection it was added to.
        if (listener instanceof ConfigurableActionBarModelListener) {
            this.configurableActionBarModelListeners.remove(listener);
        } else if (listener != null) {
            this.listeners.remove((Listener) listener);
        }
    }

    /**
     * control the visibility of action all action bar widgets
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the action bar listeners get onVisibilityUpdated here, after the base model has
        // applied the visibility.
        for (ConfigurableActionBarModelListener listener :
                configurableActionBarModelListeners) {
            listener.onVisibilityUpdated(visibility);
        }
    }

    /**
     * updating action bar widgets if skin config is set by model
     */
    @Override
    public void onAttachedToWindow() {
        // Order matters: register the receiver, then the skin listener, apply the current skin
        // (which also refreshes every child), and only then apply the stored config to the current
        // view.
        super.onAttachedToWindow();
        if (topMostViewChangedReceiver == null) {
            registerTopMostViewReceiver();
        }
        skinConfigService.addSkinConfigListener(skinConfigListener);
        // Apply the current skin config right away
        skinConfigListener.skinConfigChanged(skinConfigService.getSkinConfig());
        // With a null stored config, only the search page orientation handling runs.
        updateActionBarItem(amazonActivity.getCurrentView(), currentContainerConfig);

    }

    /**
     * applies the given container config to the action bar
     */
    public void updateActionBar(ChromeContainerWidgetConfig containerConfig) {
        // Child visibility and the stored config are updated first, then the attributes, resources
        // and listeners; a null config keeps the stored config but still passes null attributes
        // on.
        updateActionBarItem(amazonActivity.getCurrentView(), containerConfig);
        updateWithNewWidgetAttrs(containerConfig == null ? null : containerConfig.getContainerAttrs());
        updateResources();
        updateListeners();
    }

    /**
     * updating new widget attributes
     */
    @Override
    public void updateWithNewWidgetAttrs(@Nullable WidgetAttributes attrs) {
        super.updateWithNewWidgetAttrs(attrs);
    }

    /**
     * cleaning up by unregistering the receiver and removing the skin config listener
     */
    @Override
    public void onDetachedFromWindow() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is logged and not rethrown, so detaching still finishes.
        if (topMostViewChangedReceiver != null) {
            try {
                amazonActivity.unregisterReceiver(topMostViewChangedReceiver);
            } catch (IllegalArgumentException e) {
                DebugUtil.Log.e(TAG, "Can't unregister receiver", e);
            }
        }
        // Cleared in every case so the next attach registers a fresh receiver.
        this.topMostViewChangedReceiver = null;
        skinConfigService.removeSkinConfigListener(skinConfigListener);
    }

    /**
     * Sets the background and forwards it to the action bar listeners.
     */
    @Override
    public void setBackground(@Nullable Drawable background) {
        // updateResources calls this with the skin drawable or with null, and either value is
        // forwarded through onBackgroundUpdated.
        super.setBackground(background);
        for (Listener listener :
                configurableActionBarModelListeners) {
            listener.onBackgroundUpdated(background);
        }
    }

    /**
     * Addressing on V2 for non cxi only when logo is set to visible
     * @return true if only logo is visible else false
     */
    public boolean isOnlyShowLogoNonCXI() {
        // True only when all five models exist, the logo is VISIBLE and the other four are GONE; a
        // missing model, or an icon that is INVISIBLE rather than GONE, gives false.
        return widgetModels.get(LOGO) != null && widgetModels.get(LOGO).getVisibility() == View.VISIBLE &&
                widgetModels.get(BURGER_ICON) != null && widgetModels.get(BURGER_ICON).getVisibility() == View.GONE &&
                widgetModels.get(CART_ICON) != null && widgetModels.get(CART_ICON).getVisibility() == View.GONE &&
                widgetModels.get(SEARCH_ICON) != null && widgetModels.get(SEARCH_ICON).getVisibility() == View.GONE &&
                widgetModels.get(VOICE_ICON) != null && widgetModels.get(VOICE_ICON).getVisibility() == View.GONE;
    }

    /**
     * This method is only for non CXI, where the main action bar
     * is restored to its defaults
     */
    public void showAllActionBarItemsNonCXI() {
      // Undoes onlyShowHomeLogoNonCXI: with a base start padding of 16, listeners receive (16, 0,
      // 0, 0).
      setPaddingRelative(new PaddingRelative(actionBarBaseStartPadding,
              0, 0, 0));
      if (widgetModels.get(BURGER_ICON) != null) {
          widgetModels.get(BURGER_ICON).setVisibility(View.VISIBLE);
      }
      if (widgetModels.get(LOGO) != null) {
          widgetModels.get(LOGO).setVisibility(View.VISIBLE);
      }

      if (widgetModels.get(CART_ICON) != null) {
          widgetModels.get(CART_ICON).setVisibility(View.VISIBLE);
      }
      if (widgetModels.get(SEARCH_ICON) != null) {
          widgetModels.get(SEARCH_ICON).setVisibility(View.VISIBLE);
      }
      // The voice icon is not simply made visible; it refreshes itself, and instanceof also skips
      // a missing model.
      if (widgetModels.get(VOICE_ICON) instanceof ChromeVoiceIconModel) {
          ((ChromeVoiceIconModel) widgetModels.get(VOICE_ICON)).updateActionBarVoiceIcon();
      }
    }

    @Nullable
    public PaddingRelative getPaddingRelative() {
        return paddingRelative;
    }

    private void registerTopMostViewReceiver() {
        this.topMostViewChangedReceiver = new TopMostViewChangedReceiver();
        // Below API 33 the two-argument overload is used, because the RECEIVER_NOT_EXPORTED
        // constant only exists from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            amazonActivity.registerReceiver(this.topMostViewChangedReceiver, new IntentFilter(TopMostViewChangedReceiver.ACTION_TOP_MOST_VIEW_CHANGED));
        } else {
            // The RECEIVER_NOT_EXPORTED flag keeps this broadcast receiver private to the app
            amazonActivity.registerReceiver(this.topMostViewChangedReceiver,
                    new IntentFilter(TopMostViewChangedReceiver.ACTION_TOP_MOST_VIEW_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Pixel padding pushed to the action bar listeners; the package-private constructor keeps
     * creation inside this package, and as an inner class each instance refers to its model.
     */
    public class PaddingRelative {
        int start, top, end, bottom;

        PaddingRelative(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        /**
         * Read-only accessors; nothing in this class changes a padding after creating it.
         */
        public int getStart() { return start; }

        public int getTop() { return top; }

        public int getEnd() { return end; }

        public int getBottom() { return bottom; }
    }

    /**
     * Inner class, so it can reapply the model's stored config when the broadcast arrives.
     */
    private class TopMostViewChangedReceiver extends BroadcastReceiver {

        /**
         * The filter already limits delivery to this action, and onReceive checks it again.
         */
        private static final String ACTION_TOP_MOST_VIEW_CHANGED = "com.amazon.mShop.TopMostViewChangedReceiverIntent";

        /**
         * checking the intent and updating the action bar accordingly
         *
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on the constant also copes with an intent that has no action.
            if (ACTION_TOP_MOST_VIEW_CHANGED.equals(intent.getAction())) {
                updateOnTopMostViewChanged();
            }
        }
    }

    /**
     * Reapplies the stored config to whichever view is now current in the activity.
     */
    private void updateOnTopMostViewChanged() {
        updateActionBarItem(amazonActivity.getCurrentView(), currentContainerConfig);
    }

    /**
     * listener for updates of the relative padding of the action bar
     */
    public interface ConfigurableActionBarModelListener extends ChromeWidgetModel.Listener {

        /**
         * Called by setPaddingRelative with the new padding, both in logo-only mode and on
         * restore.
         */
        void onPaddingRelativeUpdated(PaddingRelative paddingRelative);
    }

    /**
     * updating the action bar background and status bar/nav bar color related to skin config
     */
    @Override
    protected void updateResources() {
        AppCXService cxService = ShopKitProvider.getService(AppCXService.class);
        AppCXApp cxApp = cxService.getApp();
        // When the app cannot render UI for its default program, nothing is restyled: background,
        // navigation bar and status bar all stay as they are.
        if (!cxApp.isValidStateToRenderUI(cxApp.getDefaultProgram(), null)) {
            return;
        }
        // With transparent chrome enabled, the background is cleared to null instead of taking the
        // skin drawable.
        if (!WeblabHelper.isTransparentChromeOnHomepageEnabled()){
           setBackground(this.currentSkinConfig.getActionBarBackgroundDrawable());
        } else {
            setBackground(null);
        }
        setNavigationBarColor(amazonActivity);
        setCustomStatusBarColor(this.amazonActivity);
    }

    private void setCustomStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Business users get a solid status bar color from the skin's color resource; other users
        // get a transparent status bar with the skin's drawable as the window background showing
        // through.
        if (isBusinessUser()) {
            int statusBarColor = this.currentSkinConfig.getStatusBarColor().get();
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
            window.setBackgroundDrawable(this.currentSkinConfig.getStatusBarBackgroundDrawable());
        }

        final String statusBarStyle;
        // only on the home page with transparent chrome and the dark mode weblab enabled
        // the status bar style is forced to dark, otherwise the skin config style is used
        if (WeblabHelper.isHomePage(window.getContext()) &&
                WeblabHelper.isTransparentChromeOnHomepageEnabled() &&
                WeblabHelper.isTNStatusBarDarkModeEnabled()) {
            statusBarStyle = "dark";
        } else {
            statusBarStyle = this.currentSkinConfig.getStatusBarStyle();
        }

        // Android only honours a status bar color when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both are applied in either branch.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A skin with no style leaves the status bar icons unchanged.
        if (statusBarStyle != null) {
            setStatusBarTheme(activity.getWindow(), statusBarStyle);
        }
    }

    /**
     * Applies a light navigation bar background with dark icons and a divider color, regardless of
     * the skin.
     */
    void setNavigationBarColor(Activity activity) {
        Window window = activity.getWindow();
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());

        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }

        window.setNavigationBarColor(ContextCompat.getColor(activity, android.R.color.background_light));
        window.setNavigationBarDividerColor(ContextCompat.getColor(activity, R.color.pinned_bottom_tab_border_color));
    }

    private void setStatusBarTheme(Window window, String statusBarStyle) {
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        if ((statusBarStyle != null) && (windowInsetsController != null)) {
            // A light status bar appearance means dark icons, so both booleans measure the same
            // thing: with style "light" the wanted value is false, and it is only written when the
            // controller reports true.
            boolean isDarkStatusBarIcons = "dark".equals(statusBarStyle);
            boolean isCurrentlyDark = windowInsetsController.isAppearanceLightStatusBars();
            if (isCurrentlyDark != isDarkStatusBarIcons) {
                windowInsetsController.setAppearanceLightStatusBars(isDarkStatusBarIcons);
            }
        }
    }

    /**
     * setting the updated containerConfig and updating data from updated config and view
     *
     */
    private void updateActionBarItem(View view, ChromeContainerWidgetConfig containerConfig) {
        // Child visibility is only recomputed when there is a config to read it from.
        if (containerConfig != null) {
            updateTopNavFromChromeConfig(containerConfig);
            // Compared by reference, so an equal but distinct config object still becomes the
            // stored one.
            if (containerConfig != currentContainerConfig) {
                currentContainerConfig = containerConfig;
            }
        }
        // Orientation handling only runs when the current view is a search entry.
        if (view instanceof SearchEntry) {
            onOrientationChanged(amazonActivity, (SearchEntry)view);
        }
    }

    /**
     * Extracts the top nav specific data from the container config and updates the visibility
     * of the child widgets and of the top nav itself.
     */
    void updateTopNavFromChromeConfig(ChromeContainerWidgetConfig containerConfig) {
        // Precondition: containerConfig is non-null, as it is dereferenced below; each child that
        // has a model gets the visibility derived for its type, and absent types are skipped.
        if (widgetModels.get(SEARCH_ICON) != null) {
            widgetModels.get(SEARCH_ICON).setVisibility(getWidgetVisibilityFromConfig(SEARCH_ICON, containerConfig));
        }
        if (widgetModels.get(SEARCH_BOX) != null) {
            widgetModels.get(SEARCH_BOX).setVisibility(getWidgetVisibilityFromConfig(SEARCH_BOX, containerConfig));
        }
        if (widgetModels.get(BURGER_ICON) != null) {
            widgetModels.get(BURGER_ICON).setVisibility(getWidgetVisibilityFromConfig(BURGER_ICON, containerConfig));
        }
        if (widgetModels.get(LOGO) != null) {
            widgetModels.get(LOGO).setVisibility(getWidgetVisibilityFromConfig(LOGO, containerConfig));
        }
        // The voice icon is also disabled while hidden and enabled while shown, so it is never
        // left hidden but still enabled.
        if (widgetModels.get(VOICE_ICON) != null) {
            if (getWidgetVisibilityFromConfig(VOICE_ICON, containerConfig) == View.GONE) {
                widgetModels.get(VOICE_ICON).setDisabled(true);
                widgetModels.get(VOICE_ICON).setVisibility(View.GONE);
            } else {
                widgetModels.get(VOICE_ICON).setDisabled(false);
                widgetModels.get(VOICE_ICON).setVisibility(View.VISIBLE);
            }
        }
        if (widgetModels.get(CART_ICON) != null) {
            widgetModels.get(CART_ICON).setVisibility(getWidgetVisibilityFromConfig(CART_ICON, containerConfig));
        }
        if (widgetModels.get(NOTIFICATION_ICON) != null) {
            widgetModels.get(NOTIFICATION_ICON).setVisibility(getWidgetVisibilityFromConfig(NOTIFICATION_ICON, containerConfig));
        }
        if (widgetModels.get(GEAR_ICON) != null) {
            widgetModels.get(GEAR_ICON).setVisibility(getWidgetVisibilityFromConfig(GEAR_ICON, containerConfig));
        }
        if (widgetModels.get(CAMERA_ICON) != null) {
            widgetModels.get(CAMERA_ICON).setVisibility(getWidgetVisibilityFromConfig(CAMERA_ICON, containerConfig));
        }
        // Whole-bar visibility changes only when the config has TOP_NAV attributes; on a search
        // entry view, onOrientationChanged runs afterwards and its result wins.
        if (containerConfig.getWidgetAttributes(ChromeWidgetType.TOP_NAV) != null) {
            setVisibility(containerConfig.getWidgetAttributes(ChromeWidgetType.TOP_NAV).getVisibility()
                    ? View.VISIBLE : View.GONE);
        }
    }

    private int getWidgetVisibilityFromConfig(ChromeWidgetType widgetType, ChromeContainerWidgetConfig containerConfig) {
        // Defaults to GONE: missing attributes, a null visibility or false all give GONE, and only
        // an explicit true gives VISIBLE.
        int widgetVisibility = View.GONE;

        // Per-type attributes come from the config's map, not from getWidgetAttributes with a type
        // argument as the TOP_NAV check does.
        WidgetAttributes attributes = containerConfig.getWidgetAttributes().get(widgetType);
        // A widget is only visible when its attributes explicitly mark it as visible
        if (attributes != null) {
            if (attributes.getVisibility() != null) {
                if (attributes.getVisibility()) {
                    widgetVisibility = View.VISIBLE;
                }
            }
        }
        return widgetVisibility;
    }

    /**
     * Handles determining search bar visibility based on page orientation
     * (only when search page is present). On a landscape search page
     * the search bar is hidden, otherwise it is shown.
     */
    private void onOrientationChanged(AmazonActivity amazonActivity, SearchEntry searchEntry) {
        // Starts as VISIBLE, so outside a search page the bar is always shown, whatever the
        // container config said.
        visibility = View.VISIBLE;
        // Only handle this when we explicitly have search page in memory
        if (ActionBarUtils.activityIsSearchContextOnSearchPage(amazonActivity)) {
            Configuration config = amazonActivity.getResources().getConfiguration();
            boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

            if (isLandscape) {
                visibility = View.GONE;
            }
            // Restyling only happens on a search page, with the same orientation flag that hid the
            // bar.
            updateSearchBarStyleForOrientationChange(amazonActivity, searchEntry, isLandscape);
        }
        setVisibility(visibility);
    }

    /**
     * Checks for new skin config and styles the search bar
     * based on orientation (landscape vs portrait)
     *
     * @param amazonActivity activity used to style the search bar
     * @param searchEntry search entry searched from the page
     * @param isLandscape boolean flag to identify the page orientation
     */
    private void updateSearchBarStyleForOrientationChange(AmazonActivity amazonActivity,
                                                          SearchEntry searchEntry,
                                                          boolean isLandscape) {
        // If skin has changed, reset skin field
        SkinConfig latestSkinConfigFromMShop = skinConfigService.getSkinConfig();
        // Stored without calling updateResources, so the background and system bars keep the older
        // skin until the next refresh.
        if (latestSkinConfigFromMShop != this.currentSkinConfig) {
            this.currentSkinConfig = latestSkinConfigFromMShop;
        }

        // A skin with no hidden search bar style skips styling in both orientations.
        if ((searchEntry == null) || (latestSkinConfigFromMShop.getActionBarHiddenSearchBarStyle().isPresent() == false)) {
            return;
        }

        // Landscape uses the hidden style and portrait the regular search bar style.
        searchEntry.styleSearchBar(amazonActivity, isLandscape ? latestSkinConfigFromMShop.getActionBarHiddenSearchBarStyle().get() : latestSkinConfigFromMShop.getSearchBarStyle());
    }

    /**
     * Creates a padding to accomodate correct spacing for Non Cxi Ingress Modal Action Bar
     * only with logo : ends here.
     */
    void onlyShowHomeLogoNonCXI() {
        // Spacing is a dimension resource id from the skin, read in pixels; with a base start
        // padding of 16 and a spacing of 24, listeners receive (40, 0, 0, 0).
        int spacing = this.amazonActivity.getResources()
                .getDimensionPixelSize(this.currentSkinConfig.getModalActionBarStartPadding());
        setPaddingRelative(new PaddingRelative(
                actionBarBaseStartPadding + spacing,
                0, 0, 0));

        // After these changes isOnlyShowLogoNonCXI returns true, as long as all five models exist;
        // the voice icon is only hidden here, not disabled.
        if (widgetModels.get(BURGER_ICON) != null) {
            widgetModels.get(BURGER_ICON).setVisibility(View.GONE);
        }
        if (widgetModels.get(LOGO) != null) {
            widgetModels.get(LOGO).setVisibility(View.VISIBLE);
        }

        if (widgetModels.get(CART_ICON) != null) {
            widgetModels.get(CART_ICON).setVisibility(View.GONE);
        }
        if (widgetModels.get(VOICE_ICON) != null) {
            widgetModels.get(VOICE_ICON).setVisibility(View.GONE);
        }
        if (widgetModels.get(SEARCH_ICON) != null) {
            widgetModels.get(SEARCH_ICON).setVisibility(View.GONE);
        }
    }

    /**
     * Stored before notifying, so a listener that calls getPaddingRelative sees the new value.
     */
    private void setPaddingRelative(PaddingRelative paddingRelative) {
        this.paddingRelative = paddingRelative;
        for (ConfigurableActionBarModelListener listener : configurableActionBarModelListeners) {
            listener.onPaddingRelativeUpdated(paddingRelative);
        }
    }
}
