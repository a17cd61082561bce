/*
 * Builds and drives a store-specific bottom navigation bar. getView inflates a
 * BottomNavigationView once from the store config model, adding one menu item and one custom
 * button view per bar item, and reports bar dimensions to the bottom tabs service on every call.
 * On each navigation state change, updateUI recomputes two disable flags, one from UI params and
 * one from store config, then shows or hides the bar and can recolor the tab that matches the
 * current URI. Keyboard and MASH events record requests in a show/hide helper, which
 * showBottomNavBar consults together with the disable flags. A tab tap maps the menu item's order
 * to a bar item index, logs a ref marker and routes that item's target URI through the navigation
 * rules, falling back to a web view.
 */
package com.amazon.mShop.storemodes.bottomnav;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.appCX.rendering.AppCXOrchestrator;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.appCX.rendering.element.AppCXElement;
import com.amazon.mShop.appCX.rendering.element.AppCXElementStyle;
import com.amazon.mShop.appCX.rendering.element.AppCXUIManagementConfig;
import com.amazon.mShop.appCX.weblab.AppCXWeblabConfig;
import com.amazon.mShop.bottomTabs.BottomTabsBarService;
import com.amazon.mShop.chrome.extensions.BarExtension;
import com.amazon.mShop.chrome.extensions.MashEventBroadcastReceiverExtension;
import com.amazon.mShop.chrome.extensions.SoftKeyboardStateListener;
import com.amazon.mShop.chrome.extensions.UpdateNotificationSource;
import com.amazon.mShop.chrome.layout.UIController;
import com.amazon.mShop.mash.urlrules.NavigationRuleConfiguration;
import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.api.UiContentStyle;
import com.amazon.mShop.rendering.api.UiGenerator;
import com.amazon.mShop.rendering.api.UiParams;
import com.amazon.mShop.storemodes.R;
import com.amazon.mShop.storemodes.config.StoreModesConfigManager;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.extension.StoreModesBottomNavEventDispatcher;
import com.amazon.mShop.storemodes.metrics.StoreModesMetricsLogger;
import com.amazon.mShop.storemodes.utils.StoreConfigUtils;
import com.amazon.mShop.storemodes.utils.StoreDrawableUtils;
import com.amazon.mShop.storemodes.utils.WeblabUtils;
import com.amazon.mShop.ui.EmberTextView;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.navigation.api.state.Navigable;
import com.amazon.platform.navigation.api.state.NavigationLocation;
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent;
import com.amazon.platform.service.ShopKitProvider;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Controller preparing the navigation bar.
 */
@Keep
public class StoreModesBottomNavBarController extends StoreModesBottomNavBarButtonAnimationController implements BarExtension.BottomFixed, UIController,
        UpdateNotificationSource, MashEventBroadcastReceiverExtension, SoftKeyboardStateListener, AppCXElement {
    private static final String TAG = StoreModesBottomNavBarController.class.getSimpleName();
    /**
     * Ref marker suffixes passed to logRefMarkerForNavBar, which logs them as "b_s" and "b_h".
     */
    private static final String REF_MARKER_SHOW_BAR = "s";
    private static final String REF_MARKER_HIDE_BAR = "h";
    // MASH API names
    private static final String NATIVE_BOTTOM_NAV_HIDE = "nativeBottomNav.Hide";
    /**
     * MASH event names matched in onReceiveMashEvent; the show event and the overlays show event
     * take the same path.
     */
    private static final String NATIVE_BOTTOM_NAV_SHOW = "nativeBottomNav.Show";
    private static final String APP_OVERLAYS_HIDE = "appOverlays.Hide";
    private static final String APP_OVERLAYS_SHOW = "appOverlays.Show";
    private static final String APP_OVERLAYS_RESET_COUNTER = "appOverlays.Reset";
    /**
     * Weblab name read by both highlight checks: isActiveBottomTabHighlightEnabled reads it with a
     * trigger and isActiveBottomTabHighlightWithTopBarEnabled reads it without one.
     */
    private static final String WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT =
            "WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924";
    /**
     * Filled lazily by getStoreConfig and reused afterwards; logRefMarkerForNavBar reads this
     * field directly instead of going through getStoreConfig.
     */
    protected StoreConfig storeConfig;
    /**
     * Built in setUpBottomNavigationView; its bar item list order matches both the menu item order
     * and the menu view's child order, and the recoloring and click handling rely on that match.
     */
    StoreBottomNavBarModel bottomNavBarModel;
    /**
     * Stays null until getView builds it, and several methods return early while it is null.
     */
    BottomNavigationView bottomNavigationView;
    private final StoreModesBottomNavEventDispatcher bottomNavEventDispatcher = new StoreModesBottomNavEventDispatcher();

    /**
     * Supplied through setPublisher and notified when visibility changes. With the keyboard fix
     * treatment off, setVisible calls it without a null check, so it must be set before the first
     * visibility change.
     */
    private UpdateNotificationSource.Publisher mPublisher;
    /**
     * Last location seen by updateUI, passed to the show/hide helper so that keyboard and MASH
     * requests are tracked against it.
     */
    private NavigationLocation mCurrentLocation;
    /**
     * Last visibility applied by setVisible; it is compared against each new value to decide
     * whether a change happened.
     */
    private boolean isVisible;
    /**
     * Recomputed on every updateUI and cleared only by checkAndShowBottomNavBar.
     */
    private boolean disabledByUiParams;
    private boolean disabledByStoreConfig;
    /**
     * Records hide and show requests coming from the keyboard and from MASH events;
     * showBottomNavBar asks it whether the bar is hidden for the current location.
     */
    private StoreModesBottomNavBarShowHideController storeModesBottomNavBarShowHideController
            = new StoreModesBottomNavBarShowHideController();
    /**
     * Last tab selected while the Do More tab is enabled; it is used to delay navigation after
     * leaving a "cs" tab.
     */
    StoreBottomNavBarItem prevBarItem = null;

    /**
     * Shows or hides the bottom navigation bar for the new location based on its UI parameters
     * and the store config, and updates the active tab highlight.
     * @param event a NavigationStateChangeEvent containing the NavigationState being
     *              transitioned to
     */
    @Override
    public void updateUI(NavigationStateChangeEvent event) {
        NavigationLocation location = event.getFinalNavigationState().getLocation();
        // Get the navigable, and params if one exists.
        Navigable navigable = location.getNavigable();
        // Params are read only when the navigable is a FragmentGenerator; any other navigable
        // yields null params.
        Bundle uiParams = navigable instanceof FragmentGenerator
                ? ((UiGenerator) navigable).getParameters() : null;

        // Stored before showBottomNavBar runs, because that method passes mCurrentLocation to the
        // show/hide helper.
        mCurrentLocation = location;
        disabledByUiParams = isBottomNavBarDisabledBasedOnUiParams(uiParams);
        disabledByStoreConfig = isBottomNavBarDisabledBasedOnStoreConfig(navigable);
        // Either flag hides the bar. Otherwise showBottomNavBar still keeps it hidden if the
        // keyboard or a MASH event has asked for that.
        if (disabledByUiParams || disabledByStoreConfig) {
            hideBottomNavBar();
        } else {
            showBottomNavBar();
        }

        // Highlighting runs whether or not the bar ended up visible.
        if (isActiveBottomTabHighlightEnabled()) {
            updateBottomNavBarItemsColor(navigable);
        }
    }

    /**
     * Updates the color of the active bottom navigation bar item and resets the color
     * for the rest of the items.
     *
     * @param navigable the navigable corresponding to the current controller.
     */
    public void updateBottomNavBarItemsColor(Navigable navigable) {

        if (bottomNavBarModel == null || bottomNavigationView == null) {
            return;
        }

        if (bottomNavBarModel.getBarItems() == null) {
            return;
        }

        final Menu menu = bottomNavigationView.getMenu();
        if (menu == null) {
            return;
        }

        final String targetUri = StoreConfigUtils.targetUriStringFromNavigable(navigable);
        if (targetUri == null) {
            return;
        }

        // Menu position i and bar item i are treated as the same tab, because addBarItemsToMenu
        // adds menu items in list order.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem == null) {
                continue;
            }

            StoreBottomNavBarItem currentBarItem = bottomNavBarModel.getBarItems().get(i);
            if (currentBarItem == null || currentBarItem.getTargetUri() == null) {
                continue;
            }

            List<String> uriRegexToMatch = currentBarItem.getUriRegexToMatch();
            final String baseTargetUri = getBaseUri(targetUri);
            final String baseBarItemUri = getBaseUri(currentBarItem.getTargetUri());
            boolean matchesBaseUri = baseTargetUri != null && baseBarItemUri != null
                                              && baseTargetUri.equals(baseBarItemUri);

            // The second way to match: the item's regex list is checked against the full target
            // URI, query included.
            boolean matchesRegex = uriRegexToMatch != null &&
                                           StoreConfigUtils.matchUriToList(targetUri, uriRegexToMatch);

            // With no highlight color configured, no item counts as active, and every item gets
            // the plain icon color and a transparent top bar.
            boolean isItemActive = bottomNavBarModel.getActiveTabHighlightColor() != null
                                           && (matchesBaseUri || matchesRegex);

            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
            // both configured colors must be valid color strings.
            int activeColor = isItemActive ? Color.parseColor(
                    bottomNavBarModel.getActiveTabHighlightColor())
                                      : Color.parseColor(bottomNavBarModel.getIconColor());
            int topBarColor = isItemActive ? Color.parseColor(
                    bottomNavBarModel.getActiveTabHighlightColor()) : Color.TRANSPARENT;
            // skip coloring for items with icon color disabled while the APay gating weblab is on
            if (!WeblabUtils.isApayBottomNavGatingWeblabEnabled() ||
                        !currentBarItem.isIconColorDisabled()) {
                setMenuItemTextAndIconColor(menuItem, activeColor, topBarColor);
            }
        }
    }

    /**
     * Removes query parameters from the target URI to extract the base URI.
     *
     * @param uriString The target URI which may include query parameters.
     * @return The base URI without query parameters.
     */
    private static String getBaseUri(String uriString) {
        // Rebuilt from scheme, host and path only, which drops any user info, port, query and
        // fragment. A null or malformed string is caught, logged and turned into null, which makes
        // the base URI comparison false.
        try {
            URI uri = new URI(uriString);
            return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        } catch (Exception e) {
            Log.e(TAG, "Failed to get base URI " + uriString, e);
            return null;
        }
    }

    /**
     * Sets the color for a given MenuItem in the BottomNavigationView.
     *
     * @param menuItem  The MenuItem to change the color
     * @param textColor color to be applied for text and icon
     * @param topBarColor color to be applied for top bar above icons
     */
    private void setMenuItemTextAndIconColor(MenuItem menuItem,
            @ColorInt int textColor, @ColorInt int topBarColor) {
        // The title is wrapped in a span covering its whole length, so the text color follows
        // textColor regardless of the view's default text color.
        SpannableString colorText = new SpannableString(menuItem.getTitle().toString());
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(textColor);
        colorText.setSpan(foregroundSpan, 0, colorText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(colorText);

        // The BottomNavigationView's first child is taken to be its menu view, whose children are
        // the per-item views in menu order.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        if (menuView == null) {
            return;
        }
        // The item view is located by comparing titles with the item just retitled, and the search
        // stops at the first match.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            MenuItem currentItem = bottomNavigationView.getMenu().getItem(i);
            if (currentItem != null && currentItem.getTitle() != null &&
                        currentItem.getTitle().equals(menuItem.getTitle())) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                // The plain icon and the cart icon are both tinted with SRC_IN, which keeps each
                // icon's shape and replaces its color; cart items also get their count and plus
                // text recolored.
                ImageView iconView = itemView.findViewById(R.id.bottom_nav_bar_item_image);
                if (iconView != null) {
                    iconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                }
                ImageView cartIconView = itemView.findViewById(R.id.bottom_tab_cart_icon);
                if (cartIconView != null) {
                    cartIconView.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                    EmberTextView cartCount = itemView.findViewById(
                            R.id.cart_count_id);
                    if (cartCount != null)
                        cartCount.setTextColor(textColor);
                    EmberTextView cartPlus = itemView.findViewById(
                            R.id.cart_plus_id);
                    if (cartPlus != null)
                        cartPlus.setTextColor(textColor);
                }

                // The top bar view is added only when the T2 treatment is active and the model
                // enables the top bar; for inactive items it is transparent.
                if (isActiveBottomTabHighlightWithTopBarEnabled()) {
                    if (bottomNavBarModel.isActiveTabTopBarEnabled()) {
                        itemView.addView(
                                StoreDrawableUtils.getBottomTabTopBar(itemView, topBarColor));
                    }
                }
                break;
            }
        }
    }

    /**
     * Any one of three conditions disables the bar: the explicit flag, a config without
     * bottomNavItems, or a navigable whose URI is in noBottomNavUrls.
     */
    boolean isBottomNavBarDisabledBasedOnStoreConfig(Navigable navigable) {
        StoreConfig storeConfig = getStoreConfig();
        final boolean storeConfigBottomNavDisabled = StoreConfigUtils.getBooleanForKey(
                "bottomNavFunctionDisabled", storeConfig, false);
        return storeConfigBottomNavDisabled
                || isMissingBottomNavItems(storeConfig)
                || StoreConfigUtils.navigableMatchesUriList(navigable,
                storeConfig,
                "noBottomNavUrls");
    }

    boolean isMissingBottomNavItems(StoreConfig storeConfig) {
        // A null config returns false here, so a missing config is not counted as missing items.
        return storeConfig != null && storeConfig.getValue(
                "bottomNavItems") == null;
    }

    boolean isBottomNavBarDisabledBasedOnUiParams(Bundle uiParams) {
        // An explicit hidden flag wins; Bundle.getBoolean returns false when the key is absent.
        if (uiParams != null && uiParams.getBoolean("ui.bottomnav.hidden")) {
            return true;
        }
        // Otherwise the bar is disabled only for content styled as modal, with PAGE passed as the
        // default style.
        return UiParams.getStyle(uiParams, UiContentStyle.PAGE).equals(UiContentStyle.MODAL);
    }

    /**
     * Sets the bottom navigation bar visibility to gone.
     */
    public void hideBottomNavBar() {
        setVisible(false);
        // The hide marker is logged on every call, even when the bar was already hidden.
        logRefMarkerForNavBar(REF_MARKER_HIDE_BAR);
    }

    private boolean isBottomBarDisabled() {
        return disabledByUiParams || disabledByStoreConfig;
    }

    /**
     * Set the bottom navigation bar visibility to visible depending on previous visibility
     * status, disabledByStoreConfig flag and disabledByUiParams flag.
     */
    public void showBottomNavBar() {
        // In the hidden or disabled case, the bar is explicitly set invisible only when the
        // keyboard fix treatment is on; otherwise its current visibility is left as it is.
        if (storeModesBottomNavBarShowHideController.isBottomNavBarHidden(mCurrentLocation) || isBottomBarDisabled()) {
            if (isBottomTabKeyboardFixEnabled()) {
                setVisible(false);
            }
        } else {
            setVisible(true);
            // The show marker is logged on every successful show, including repeats while the bar
            // is already visible.
            logRefMarkerForNavBar(REF_MARKER_SHOW_BAR);
        }
    }

    /**
     * Reset {@link #disabledByUiParams} property.
     * Used to show navbar after closing popup.
     */
    public void checkAndShowBottomNavBar() {
        // Only the UI params flag is cleared, so a store config that disables the bar still keeps
        // it hidden.
        disabledByUiParams = false;
        showBottomNavBar();
    }

    /**
     * Gets the @see {@link StoreConfig}
     * @return the storeconfig
     */
    public StoreConfig getStoreConfig() {
        // Once a config is cached it is never refreshed. If the manager returns null, the lookup
        // is retried on the next call.
        if (storeConfig == null) {
            StoreModesConfigManager storeModesConfigManager = StoreModesConfigManager.getInstance();
            storeConfig = storeModesConfigManager.getCurrentStoreConfig();
        }
        return storeConfig;
    }

    void setUpBottomNavigationView(Context context) {

        // The model must be built first, because getBottomNavigationView reads bottomNavBarModel
        // to choose a layout.
        bottomNavBarModel = getStoreBottomNavBarModel();

        LayoutInflater inflater = LayoutInflater.from(context);

        bottomNavigationView = getBottomNavigationView(context);

        // Color.WHITE is passed as the fallback for the configured background color; the border
        // color is a fixed literal.
        LayerDrawable bg = StoreDrawableUtils.getBackgroundAndBorders(StoreConfigUtils.getColorValue(
                bottomNavBarModel.getBackgroundColor(), Color.WHITE), Color.parseColor("#D2D2D2"), 0, 1, 0, 0);

        bottomNavigationView.setItemTextColor(ColorStateList.valueOf(Color.parseColor(bottomNavBarModel.getIconColor())));
        bottomNavigationView.setBackground(bg);

        // The returned list is the model's own list, so the loop index below lines up with the
        // menu items just added.
        List<StoreBottomNavBarItem> bottomNavBarItems = addBarItemsToMenu(bottomNavigationView.getMenu(),
                bottomNavBarModel);

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int index = 0; index < bottomNavBarItems.size(); index++) {
            StoreBottomNavBarItem bottomNavBarItem = bottomNavBarItems.get(index);
            // Menu view child index equals the bar item index, since both follow the order of menu
            // additions.
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(index);

            // Clear the padding of the large label.
            View largeLabelTextView = itemView.findViewById(R.id.largeLabel);
            if (largeLabelTextView instanceof TextView) {
                int paddingValue = 0;
                largeLabelTextView.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            }
            // Every item view gets the same tag string.
            itemView.setTag("store_modes_bottom_nav_item_view");
            StoreBottomNavBarButton button;
            if (WeblabUtils.isApayBottomNavGatingWeblabEnabled()) {
                 button = (StoreBottomNavBarButton) inflater
                                     .inflate(getBottomNavBarButtonView(bottomNavBarItem), null);
            } else {
                button = (StoreBottomNavBarButton) inflater
                                     .inflate(R.layout.bottom_nav_bar_default_button, null);
            }
            button.setUpButton(bottomNavBarItem, bottomNavBarModel.getIconColor(),
                    bottomNavBarItem.getRemoteImageUrl(),
                    bottomNavBarModel.getStoreIdentifier());
            // The view that is actually attached to the item view depends on the item's button
            // type.
            addButtonForItemType(itemView, inflater, bottomNavBarItem);
            // With the Do More tab enabled, the dispatcher receives each item view along with its
            // button type, the store name and its index.
            if (isDoMoreTabEnabled()) {
                bottomNavEventDispatcher.notifyTabUpdated(itemView, bottomNavBarItem.getButtonType(), (String) getStoreConfig().getValue(
                        "storeName"), index);
            }
        }
        // The click listener is attached last, after every item view has been set up.
        setUpBottomNavBarClickListener(context);
    }

    BottomNavigationView getBottomNavigationView(Context context) {
        // The extended layout is chosen only when the T2 treatment and the model's top bar flag
        // are both on and the store name differs from the excluded literal.
        int layoutId = (isActiveBottomTabHighlightWithTopBarEnabled() &&
                bottomNavBarModel.isActiveTabTopBarEnabled() && !getStoreConfig()
                .getValue("storeName")
                .equals("amazon_pay")) ?
                R.layout.store_bottom_nav_bar_extended : R.layout.store_bottom_nav_bar;
        return (BottomNavigationView) LayoutInflater.from(context)
                .inflate(layoutId, null);
    }

    private int getBottomNavBarButtonView(StoreBottomNavBarItem bottomNavBarItem) {
        // Items flagged as no-text get a layout without a label; all other items get the default
        // button layout.
        return bottomNavBarItem.isNoTextIcon() ?
                R.layout.bottom_nav_bar_no_text_button
                : R.layout.bottom_nav_bar_default_button;
    }

    List<StoreBottomNavBarItem> addBarItemsToMenu(Menu menu, StoreBottomNavBarModel barModel) {
        List<StoreBottomNavBarItem> barItems = barModel.getBarItems();
        for (int i = 0; i < barItems.size(); i++) {
            // Every item is added with Menu.NONE as its id, so its order value i is the only thing
            // that identifies it; the click listener reads that order back as the position.
            menu.add(Menu.NONE, Menu.NONE, i, barItems.get(i).getTitle());
        }
        return barItems;
    }

    private void addButtonForItemType(ViewGroup itemView, LayoutInflater inflater, StoreBottomNavBarItem bottomNavBarItem) {
        // "cart" items get a cart button wired to the store's cart identifier; every other type
        // gets a regular button, and only that regular button is passed to onTabPrepared.
        switch (bottomNavBarItem.getButtonType()) {
            case "cart":
                StoreBottomNavBarCartButton cartButton = (StoreBottomNavBarCartButton) inflater
                                                                  .inflate(R.layout.bottom_nav_bar_cart_button, null);
                cartButton.setUpButton(bottomNavBarItem, bottomNavBarModel.getIconColor(),
                        bottomNavBarModel.getStoreCartIdentifier(), bottomNavBarModel.getStoreIdentifier());
                itemView.addView(cartButton);
                break;
            default:
                StoreBottomNavBarButton button;
                if (WeblabUtils.isApayBottomNavGatingWeblabEnabled()) {
                    button = (StoreBottomNavBarButton) inflater
                                      .inflate(getBottomNavBarButtonView(bottomNavBarItem), null);
                } else {
                    button = (StoreBottomNavBarButton) inflater
                                      .inflate(R.layout.bottom_nav_bar_default_button, null);
                }
                button.setUpButton(bottomNavBarItem, bottomNavBarModel.getIconColor(),
                        bottomNavBarItem.getResourceTag(), bottomNavBarItem.getRemoteImageUrl(),
                        bottomNavBarModel.getStoreIdentifier());
                itemView.addView(button);
                onTabPrepared(button);
                break;
        }
    }

    /**
     * Adds a MASH ref marker for bottom nav bar events such as show/hide or item selection.
     * Used as a metrics logging.
     * This logs in the following format: "b_{marker}"
     * @param showHide the marker to log
     */
    void logRefMarkerForNavBar(String showHide) {
        // Nothing is logged until the model exists. The marker is prefixed with "b_", so a hide
        // logs "b_h".
        if (bottomNavBarModel != null) {
            String suffix = "b_" + showHide;
            StoreModesMetricsLogger.logMetrics(storeConfig, suffix);
        }
    }

    /**
     * Gets the {@link StoreBottomNavBarModel} built from the {@link StoreConfig}.
     * Items of button type "cs" are removed unless the Do More tab is enabled.
     * @return the {@link StoreBottomNavBarModel}
     */
    public StoreBottomNavBarModel getStoreBottomNavBarModel() {
        StoreBottomNavBarModel bottomNavBarModel = new StoreBottomNavBarModel(getStoreConfig());
        // Items of type "cs" are removed before the menu is built, so every menu position refers
        // to a remaining item.
        if (!isDoMoreTabEnabled()) {
            bottomNavBarModel.getBarItems().removeIf(bnavItem -> "cs".equals(bnavItem.getButtonType()));
        }
        return bottomNavBarModel;
    }

    /**
     * Prepare and return bottom navigation view for existing and well formatted store config and null otherwise
     * @param context the android context
     * @return the bottom nav view if store config is valid else null
     */
    @Override
    public View getView(Context context) {
        // The view is built only once. With a null config, or with the function disabled in
        // config, the view stays null and null is returned, but tab dimensions are still reported.
        if (bottomNavigationView == null) {
            StoreConfig storeConfig = getStoreConfig();
            if (storeConfig != null && !StoreConfigUtils.getBooleanForKey(
                    "bottomNavFunctionDisabled", storeConfig, false)) {
                setUpBottomNavigationView(context);
                // When the UI orchestrator is enabled, this element is registered with the
                // orchestrator of its store's program, if one exists.
                if (AppCXWeblabConfig.isUIOrchestratorEnabled()) {
                    AppCXOrchestrator orchestrator = getAppCXOrchestrator();
                    if (orchestrator != null) {
                        orchestrator.addUIElement(this);
                    }
                }
            }
        }
        // Dimensions are reported on every call, whether or not the view was built.
        notifyTabsUpdated(context.getResources());
        return bottomNavigationView;
    }

    /**
     * Notifies the bottom tabs service of the icon width and bar height.
     * @param resources android app resources to calculate dimensions.
     */
    protected void notifyTabsUpdated(Resources resources) {
        int iconWidth = resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_icon_width_size);
        int barHeight = resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_height);
        // The reported height becomes the base bar height plus the extended bottom padding only
        // when the extended top bar layout would be in use.
        if (isActiveBottomTabHighlightWithTopBarEnabled() && bottomNavBarModel != null &&
                    bottomNavBarModel.isActiveTabTopBarEnabled()) {
            barHeight += resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_padding_bottom_extended);
        }
        ShopKitProvider.getService(BottomTabsBarService.class)
                .onTabsUpdated(iconWidth, barHeight, Collections.emptyMap());
    }

    @Override
    public boolean couldBeHidden() {
        return false;
    }

    @Override
    public int getContentAffinity() {
        return 0;
    }

    @Override
    public int getHeightInPixels(Resources resources) {
        // Returns the WRAP_CONTENT constant instead of a pixel count, leaving the measured height
        // to layout.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The treatment is read once, so both branches below see the same value.
        final boolean isBottomTabKeyboardFixEnabled = isBottomTabKeyboardFixEnabled();
        // The publisher is notified only on a real change when the fix treatment is off; when it
        // is on, it is notified on every call further down, as long as it is set.
        if (this.isVisible != isVisible) {
            this.isVisible = isVisible;
            if (!isBottomTabKeyboardFixEnabled) {
                mPublisher.notifyUpdated();
            }
        }
        // Once the view exists, the orchestrator hears about every call, including calls that did
        // not change visibility.
        if (AppCXWeblabConfig.isUIOrchestratorEnabled() && bottomNavigationView != null) {
            AppCXOrchestrator orchestrator = getAppCXOrchestrator();
            if (orchestrator != null) {
                orchestrator.notifyVisibilityChange(this, this.isVisible);
            }
        }
        if (isBottomTabKeyboardFixEnabled) {
            if (mPublisher != null) {
                mPublisher.notifyUpdated();
            }
        }
    }

    @Override
    public void setPublisher(UpdateNotificationSource.Publisher publisher) {
        mPublisher = publisher;
    }

    @Override
    public void onSoftKeyboardOpened() {
        // The helper records the keyboard state before the bar is hidden, so later show attempts
        // stay blocked while the keyboard is open.
        storeModesBottomNavBarShowHideController.hideBottomNavBarByKeyboardOpen();
        hideBottomNavBar();
    }

    @Override
    public void onSoftKeyboardClosed() {
        storeModesBottomNavBarShowHideController.showBottomNavBarByKeyboardClosed();
        // After the keyboard closes, the bar can still stay hidden if a MASH event or a disable
        // flag keeps it hidden.
        showBottomNavBar();
    }

    void setUpBottomNavBarClickListener(Context context) {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavBarOnClickListener(context));
    }

    @Override
    public void onReceiveMashEvent(String eventName, String eventData) {
        // MASH events are ignored entirely while either disable flag is set, so the helper's state
        // is not updated for them either.
        if (isBottomBarDisabled()) {
            return;
        }
        if (NATIVE_BOTTOM_NAV_SHOW.equals(eventName)) {
            storeModesBottomNavBarShowHideController.showBottomNavBarByMASHEvent(mCurrentLocation);
            showBottomNavBar();
        } else if (APP_OVERLAYS_HIDE.equals(eventName) || NATIVE_BOTTOM_NAV_HIDE.equals(eventName)) {
            storeModesBottomNavBarShowHideController.hideBottomNavBarByMASHEvent(mCurrentLocation);
            hideBottomNavBar();
        } else if (APP_OVERLAYS_SHOW.equals(eventName)) {
            storeModesBottomNavBarShowHideController.showBottomNavBarByMASHEvent(mCurrentLocation);
            showBottomNavBar();
        } else if (APP_OVERLAYS_RESET_COUNTER.equals(eventName)) {
            // A reset clears the helper's counter for the current location and then tries to show
            // the bar.
            storeModesBottomNavBarShowHideController.resetBottomNavBarByMASHEvent(mCurrentLocation);
            showBottomNavBar();
        }
    }

    boolean handleNavigationRequest(Context context, NavigationRequest navigationRequest) {
        // Returns true when a navigation rule handled the request.
        return NavigationRuleConfiguration.getNavigationRuleEngine(context).handle(navigationRequest);
    }

    void openWebView (Context context, String uri) {
        WebUtils.openWebview(context, uri);
    }

    void navigateToTargetUri(String itemTargetUri, Context context) {
        // The request is a user navigation with 0L and a new MASHWebView. If no rule claims it,
        // the URI is opened in a web view instead.
        if (!handleNavigationRequest(context, new NavigationRequest(Uri.parse(itemTargetUri),
                NavigationType.USER_NAV, 0L, new MASHWebView(context)))) {
            openWebView(context, itemTargetUri);
        }
    }

    /**
     * The return value tells BottomNavigationView whether to mark the tapped item as selected;
     * "cs" tabs return false, so the selection does not move to them.
     */
    boolean onBottomNavBarItemSelected(int position, Context context) {
        onTabSelected();
        // position is the menu item's order, which addBarItemsToMenu set to the index in this same
        // list.
        StoreBottomNavBarItem bottomNavBarItem = bottomNavBarModel.getBarItems()
                                                         .get(position);
        logRefMarkerForNavBar(bottomNavBarItem.getItemIdentifier());

        // Without the Do More tab, navigation happens at once and prevBarItem is left unchanged.
        if (!isDoMoreTabEnabled()) {
            navigateToTargetUri(bottomNavBarItem.getTargetUri(), context);
            return true;
        }

        bottomNavEventDispatcher.notifyTabSelected(position);

        // A "cs" tab only records itself as the previous item and does not navigate.
        if ("cs".equals(bottomNavBarItem.getButtonType())) {
            prevBarItem = bottomNavBarItem;
            return false;
        }

        // When leaving a "cs" tab, navigation is posted to the main looper 500 ms later, using the
        // captured item and context.
        if (prevBarItem != null && "cs".equals(prevBarItem.getButtonType())) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToTargetUri(bottomNavBarItem.getTargetUri(), context);
                }
            }, 500L);
        } else {
            navigateToTargetUri(bottomNavBarItem.getTargetUri(), context);
        }

        prevBarItem = bottomNavBarItem;
        return true;
    }

    /**
     * Returns whether the BottomTabKeyboardFix is enabled
     *
     * @return true if BottomTabKeyboardFix is enabled, false otherwise
     */
    public boolean isBottomTabKeyboardFixEnabled() {
        // Only treatment "T1" enables the fix; reading it also triggers the weblab.
        return "T1".equals(Weblabs.getWeblab(R.id.NAVX_ANDROID_BOTTOM_TAB_KEYBOARD_FIX).triggerAndGetTreatment());
    }

    /**
     * Returns whether the ActiveBottomTabHighlight is enabled
     *
     * @return true if ActiveBottomTabHighlight is enabled, false otherwise
     */
    public boolean isActiveBottomTabHighlightEnabled() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        // Reading with a trigger and the default "C"; both T1 and T2 enable highlighting.
        String treatment = weblabService.getTreatmentWithTrigger(WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT, "C");
        return "T1".equals(treatment)
                       || "T2".equals(treatment);
    }

    public boolean isActiveBottomTabHighlightWithTopBarEnabled() {
        WeblabService weblabService = ShopKitProvider.getService(WeblabService.class);
        // Read without a trigger. Only T2 enables the top bar, so T2 turns on both the highlight
        // and the top bar.
        String treatment = weblabService.getTreatmentWithoutTrigger(WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT, "C");
        return "T2".equals(treatment);
    }

    public boolean isDoMoreTabEnabled() {
        // Requires marketplace "in" and one of the two listed app flavors.
        return "in".equals(StoreModesConfigManager.getInstance().getCurrentMarketplace())
                && Arrays.asList("blendersPride", "betaProgram").contains(StoreConfigUtils.getCurrentFlavor());
    }

    /**
     * Holds the context handed to setUpBottomNavigationView and reuses it for every navigation.
     */
    private class BottomNavBarOnClickListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        private Context context;

        public BottomNavBarOnClickListener(Context context) {
            this.context = context;
        }
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            // getOrder returns the index assigned in addBarItemsToMenu, not a menu id.
            return onBottomNavBarItemSelected(menuItem.getOrder(), context);
        }
    }
    @Override
    public View getView() {
        // Returns null until getView(Context) has built the bar.
        return bottomNavigationView;
    }

    @Override
    public AppCXUIManagementConfig getUiManagementConfig() {
        return new AppCXUIManagementConfig(AppCXElementStyle.BOTTOM_NAV_BAR);
    }

    @Nullable
    private AppCXOrchestrator getAppCXOrchestrator() {
        StoreConfig storeConfig = getStoreConfig();
        if (storeConfig == null) {
            return null;
        }
        String navigationGroupId = StoreConfigUtils.generateNavigationGroupName(
                (String) storeConfig.getValue("storeName"));
        AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class)
                .getApp().getProgramById(navigationGroupId);
        return program != null ? program.getOrchestrator() : null;
    }
}
