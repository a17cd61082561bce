/*
 * Builds and maintains a horizontally scrolling bar of tab buttons for web pages, filled from menu
 * pages that a remote data controller supplies. The constructor chooses the data source and the
 * bar type. createSubnav and createCXISubnav load items through updateSubnavItems and inflate the
 * view only when more than one item exists; inflation then applies the skin and background, adds
 * the buttons and attaches the listeners. The shared items list drives the buttons, and its
 * indices are assumed to line up with the holder's children and with currentTabIndex. Skin changes
 * and a local refresh broadcast both re-read the menu data and rebuild the buttons. Sibling-based
 * bars track a selected tab with an underline and bold text; quick-link bars do not.
 */
package com.amazon.mShop.chrome.subnav;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.core.services.context.ContextService;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.chrome.appbar.AppBar;
import com.amazon.mShop.chrome.appbar.SubnavAppBar;
import com.amazon.mShop.chrome.subnav.view.GlowSubNavItemViewController;
import com.amazon.mShop.chrome.util.AccessibilityUtils;
import com.amazon.mShop.gno.GNOUtils;
import com.amazon.mShop.gno.LogMetricsUtil;
import com.amazon.mShop.menu.platform.NavMenuRequiredServicesConfig;
import com.amazon.mShop.menu.platform.config.NavMenuBundledConfig;
import com.amazon.mShop.menu.platform.config.NavMenuRemoteFetchConfig;
import com.amazon.mShop.menu.platform.config.SubnavMetricsListener;
import com.amazon.mShop.menu.rdc.RemoteDataController;
import com.amazon.mShop.menu.rdc.config.RDCConfig;
import com.amazon.mShop.menu.rdc.model.Item;
import com.amazon.mShop.menu.rdc.model.Page;
import com.amazon.mShop.menu.rdc.model.Section;
import com.amazon.mShop.menu.rdc.service.NavMenuRDCOverrideService;
import com.amazon.mShop.metrics.ChromeNexusMetricsLoggerParams;
import com.amazon.mShop.navigation.NavigationService;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.rendering.api.FragmentContainer;
import com.amazon.mShop.skin.SkinConfig;
import com.amazon.mShop.skin.SkinConfigListener;
import com.amazon.mShop.skin.SkinConfigService;
import com.amazon.mShop.ui.EmberTextView;
import com.amazon.mShop.util.ResourcesUtils;
import com.amazon.mShop.util.WebUtils;
import com.amazon.mShop.web.MShopWebMigrationContext;
import com.amazon.mShop.weblab.WeblabHelper;
import com.amazon.mobile.mash.api.NavigationParameters;
import com.amazon.platform.service.ShopKitProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SubnavModuleController {

    static final String CART_URL_ID = "/gp/cart/view.html";
    static final String PAY_CODE_URL_ID = "pay.amazon.com";
    static final String SUBNAV_CLICK_PREFIX = "nav_s_";
    private static final String CHROME_SUBNAV_REFRESH_RECEIVER_INTENT = "com.amazon.mShop.ChromeSubnavRefreshReceiverIntent";
    /**
     * Prefix passed to the impression metric that is logged each time the bar view is attached to
     * a window.
     */
    private static final String SUBNAV_IMP_PREFIX = "nav_simp_";
    /**
     * Menu id handled differently from all others: its main page lists items whose ids point to
     * further pages, and the current page URL picks which of those pages is shown.
     */
    private static final String SBD_MENU_ID = "sbd2";
    private static final String TAG = SubnavServiceImpl.class.getSimpleName();
    /**
     * The bar is inflated only when the item count is strictly greater than this, so a bar with a
     * single item is never shown.
     */
    private static final int LOWER_LIMIT_OF_SUBNAV_ITEMS = 1;
    static final String TAB_INDEX_SUFFIX = "_tab_";
    /**
     * Item ids compared against SubnavItem.getId() by isPrimeItem and isJoinPrimeItem.
     */
    static final String PRIME_ITEM_ID = "prime";
    static final String JOIN_PRIME_ITEM_ID = "join_prime";
    static final String JOIN_PRIME_UNREC_ITEM_ID = "join_prime_unrec";
    /**
     * Keys looked up in an item's data and parsed with Color.parseColor in getSubNavButtonColor,
     * for example a value of "#1A98FF".
     */
    static final String SUBNAV_BACKGROUND_COLOR = "subNavBackgroundColor";
    static final String SUBNAV_TEXT_COLOR = "subNavTextColor";
    static final String SUBNAV_BACKGROUND_PRESS_COLOR = "subNavBackgroundPressColor";

    private Dependencies dependencies;
    private boolean autoHideOnScroll;
    private SkinConfig skinConfig;
    /**
     * Container that receives one inflated button per item, plus spacer views on quick-link bars
     * when transparent chrome is on.
     */
    ViewGroup holder;
    /**
     * Current items, or null when there is no menu data or no page matches; list order is the
     * order in which the buttons are added.
     */
    List<SubnavItem> items;

    private RemoteDataController subnavRDCDataProcessor;
    /**
     * Page lookup used by getCurrentActiveMenuPage: for the special menu it holds one entry per
     * item that has a unique URL id, otherwise it holds a single entry keyed by menuId.
     */
    private Map<String, Page> subnavRDCPages;
    private BroadcastReceiver chromeSubnavRefreshEventReceiver;
    private final LogMetricsUtil logMetricsUtil = LogMetricsUtil.getInstance();
    private final String BOOKS_CLASS_NAME = "AmazonBooks";

    private int subnavHeight;
    private Context context;
    private String barTag;

    private SubnavAppBar subnavAppBar;
    private View subnavAppBarView;
    /**
     * -1 means no tab is selected; sibling-based bars use it to choose the visible underline and
     * the scroll target.
     */
    private Integer currentTabIndex;
    private String menuId;

    /**
     * Ref markers of the buttons currently shown, logged as per-item impressions when
     * logPerItemImpressions is set.
     */
    private Collection<String> impressionRefMarkers;
    private HorizontalScrollView scrollableContainer;

    // internal enum for SubnavType
    enum SubnavType {
        SIBLING_BASED_SUBNAV,
        QUICK_LINK_SUBNAV,
    }

    /**
     * Non-null only when the mini-glow check in the constructor passes; when it is non-null,
     * strategic bars get an extra item at index 0.
     */
    GlowSubNavItemViewController glowSubNavItemViewController;
    private boolean logPerItemImpressions;
    /**
     * Chosen in the constructor from barTag, and read by every styling and click-handling branch.
     */
    SubnavType subnavType;
    private MShopWebMigrationContext currentWebContext;

    /**
     * Registered in initializeSubnavAppBarView; on a skin change it stores the new config,
     * rebuilds the buttons and then reapplies the background.
     */
    private SkinConfigListener mSkinConfigListener = new SkinConfigListener() {
        @Override
        public void skinConfigChanged(SkinConfig config) {
            skinConfig = config;
            refreshSubnavItems();
            resetSubnavBarBackground();
        }
    };

    /**
     * Sets only dependencies and barTag, so the item list, page map, impression list and data
     * controller remain null under this constructor.
     */
    SubnavModuleController(Dependencies dependencies, String barTag) {
        this.dependencies = dependencies;
        this.barTag = barTag;
    }

    SubnavModuleController(String barTag, String rdcIdentifier, String menuId, Dependencies dependencies, boolean logPerItemImpressions) {
        // Starts with no selected tab until createSubnav or focusTab sets an index.
        currentTabIndex = -1;
        subnavType = SubnavType.QUICK_LINK_SUBNAV;
        this.barTag = barTag;
        this.menuId = menuId;
        this.dependencies = dependencies;
        this.context = AndroidPlatform.getInstance().getApplicationContext();
        impressionRefMarkers = new ArrayList<>();
        subnavRDCPages = new HashMap<>();
        this.logPerItemImpressions = logPerItemImpressions;
        // Rebuilds the buttons when the local refresh intent arrives; it is registered only while
        // a strategic bar is attached on the gateway page.
        chromeSubnavRefreshEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSubnavItems();
                resetSubnavBarBackground();
            }
        };

        // The data source is chosen in priority order: an override config for this barTag, then
        // the shared singleton for "subnav", otherwise a new controller built from rdcIdentifier.
        NavMenuRDCOverrideService overrideService = ShopKitProvider.getServiceOrNull(NavMenuRDCOverrideService.class);
        if (overrideService != null && overrideService.isOverriddenMenu(barTag)
                && overrideService.getSubnavRDCConfig(context, barTag) != null) {
            subnavRDCDataProcessor = new RemoteDataController(overrideService.getSubnavRDCConfig(context, barTag));
        } else if ("subnav".equals(rdcIdentifier)) {
            subnavRDCDataProcessor = SubnavRemoteDataController.getInstance();
        } else {
            subnavRDCDataProcessor = new RemoteDataController(new RDCConfig(context, rdcIdentifier, "AppNav", rdcIdentifier,
                    new NavMenuRequiredServicesConfig(), new NavMenuBundledConfig(0, rdcIdentifier),
                    new NavMenuRemoteFetchConfig(rdcIdentifier, "mshopAppnavAndroid"), new SubnavMetricsListener()));
        }

        // CartSubnav and PantrySubnav are the only tags switched to sibling-based tabs; every
        // other tag keeps quick links.
        if (barTag.equals("CartSubnav")) {
            subnavType = SubnavType.SIBLING_BASED_SUBNAV;
        }

        if ("PantrySubnav".equals(barTag)) {
            subnavType = SubnavType.SIBLING_BASED_SUBNAV;
        }

        // The weblab is triggered before eligibility is read; the glow controller exists only for
        // eligible users.
        WeblabHelper.triggerMiniGlowWeblab();
        if (WeblabHelper.isMiniGlowEligible(context)) {
            glowSubNavItemViewController = new GlowSubNavItemViewController();
        }
    }

    /**
     * Creates the subnav bar based on configurations
     */
    public AppBar createSubnav(Context context, int height, boolean autoHide, boolean forceInflate) {
        this.context = context;

        // Non-web contexts get no bar; for web contexts the cast context is later used for URL and
        // class-name lookups.
        this.currentWebContext = WebUtils.isWebContext(context) ? (MShopWebMigrationContext) context : null;
        if (currentWebContext == null) {
            return null;
        }

        subnavHeight = height;
        autoHideOnScroll = autoHide;
        // Reads the cached menu data without a forced refresh.
        updateSubnavItems(false);

        if (items != null && items.size() > LOWER_LIMIT_OF_SUBNAV_ITEMS) {
            // forceInflate skips every barTag and page check, leaving only the minimum item count.
            if (forceInflate) {
                return inflateSubnavView();
            }

            // A strategic bar is shown only on the gateway page; on other pages the method falls
            // through and returns null.
            if (barTag.equals("StrategicSubnav")) {
                if (WebUtils.isGatewayContext(context)) {
                    return inflateSubnavView();
                }
            } else {
                // Sub Pantry page selected tab index default is -1
                if ("PantrySubnav".equals(barTag)) {
                    // Pantry bars are never created through this path, even when they have enough
                    // items.
                    return null;
                }

                // For other tags the bar appears only when the current page URL matches an item;
                // for example, a pending URL "/gp/cart/view.html?ref=x" matches an item whose
                // unique URL id is "/gp/cart/view.html" and selects that item's index.
                currentTabIndex = getTabIndexFromFragment();
                if (currentTabIndex != -1) {
                    // Inflate the subnav defaulting to currentTabIndex
                    return inflateSubnavView();
                }
            }
        }
        return null;
    }

    /**
     * Creates the subnav bar for CXI Pages
     */
    public AppBar createCXISubnav(Context context, int height) {
        // Skips the web-context and barTag checks and never auto-hides; currentWebContext is left
        // as it was, so a multi-page menu lookup uses the context from an earlier createSubnav
        // call, or finds no page if there was none.
        this.context = context;
        subnavHeight = height;
        autoHideOnScroll = false;
        updateSubnavItems(false);

        if (items != null && items.size() > LOWER_LIMIT_OF_SUBNAV_ITEMS) {
            return inflateSubnavView();
        }

        return null;
    }


    /**
     * Order matters here: the view has to exist before initialization reads its children, and the
     * app bar wraps the fully populated view.
     */
    AppBar inflateSubnavView() {
        subnavAppBarView = View.inflate(context, R.layout.appnav_scrollable_subnav, null);
        initializeSubnavAppBarView();
        subnavAppBar = new SubnavAppBarClass(context, barTag, subnavAppBarView, subnavHeight, autoHideOnScroll);
        return subnavAppBar;
    }

    private void initializeSubnavAppBarView() {
        // Both views are looked up first because the background, width and population steps that
        // follow write to them.
        scrollableContainer = subnavAppBarView.findViewById(R.id.subnav_scrollable_container);
        holder = subnavAppBarView.findViewById(R.id.subnav_scrollable_holder);
        SkinConfigService skinConfigService = dependencies.skinConfigService();
        // The skin is fetched before resetSubnavBarBackground and populateSubnavTabs, because both
        // read skinConfig.
        skinConfig = skinConfigService.getSkinConfig();
        skinConfigService.addSkinConfigListener(mSkinConfigListener);
        resetSubnavBarBackground();
        ViewGroup.LayoutParams lp = holder.getLayoutParams();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Uses the shorter screen side so the width stays the same in either orientation; for
        // example, 1080x2340 gives 1080 px.
        final int screenWidth = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
        lp.width = screenWidth;
        holder.setLayoutParams(lp);

        populateSubnavTabs();

        // Receiver and glow listener registration follow attach and detach, so the bar listens
        // only while it is on screen.
        subnavAppBarView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (isStrategicSubnavOnGatewayFragment()) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(chromeSubnavRefreshEventReceiver,
                            new IntentFilter(CHROME_SUBNAV_REFRESH_RECEIVER_INTENT));
                }
                if (glowSubNavItemViewController != null && isMiniGlowItemAdded()) {
                    GlowBarUpdateListeners.getInstance().add(barTag, glowSubNavItemViewController);
                }
                // When per-item logging is off, one impression is logged with the page id;
                // otherwise the list of button ref markers is logged instead.
                Page currentPage = getCurrentActiveMenuPage();
                if (currentPage != null) {
                    currentPage.notifyPageDisplayed();
                    if (!logPerItemImpressions) {
                        logMetricsUtil.logMetrics(SUBNAV_IMP_PREFIX, ChromeNexusMetricsLoggerParams.MetricType.IMPRESSION,
                                ChromeNexusMetricsLoggerParams.Category.CHROME, Collections.singleton(currentPage.getPageId()));
                    }
                }
                if (logPerItemImpressions) {
                    logMetricsUtil.logMetrics(SUBNAV_IMP_PREFIX, ChromeNexusMetricsLoggerParams.MetricType.IMPRESSION,
                            ChromeNexusMetricsLoggerParams.Category.CHROME, impressionRefMarkers);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The receiver is unregistered whether or not it was registered; the glow listener
                // removal sits inside the same try, so it is skipped if unregistering throws.
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(chromeSubnavRefreshEventReceiver);
                    if (glowSubNavItemViewController != null && isMiniGlowItemAdded()) {
                        GlowBarUpdateListeners.getInstance().remove(barTag);
                    }
                } catch (Exception e) {
                    // silently ignore the unregisterReceiver fail
                }
            }
        });
    }

    /**
     * Adds a stroke (search bar border width, top nav bottom border color) to the skin's action
     * bar drawable, which must be a GradientDrawable, then stacks an inset-wrapped layer and the
     * same drawable instance into a LayerDrawable.
     */
    protected LayerDrawable getCartSubnavBackgroundWithBorder() {
        GradientDrawable bg = (GradientDrawable) skinConfig.getActionBarBackgroundDrawable();
        int strokeWidth = (int) skinConfig.getSearchBarBorderWidth();
        int strokeColor = skinConfig.getTopNavBottomBorderColor();
        bg.setStroke(strokeWidth, strokeColor);

        final Resources res = context.getResources();

        final InsetDrawable inset = new InsetDrawable(bg,
                res.getDimensionPixelSize(R.dimen.left_border_inset),
                res.getDimensionPixelSize(R.dimen.top_border_inset),
                res.getDimensionPixelSize(R.dimen.right_border_inset),
                res.getDimensionPixelSize(R.dimen.bottom_border_inset));

        return new LayerDrawable(new Drawable[]{inset, bg});
    }

    private boolean isStrategicSubnavOnGatewayFragment() {
        return "StrategicSubnav".equals(barTag) &&
                WebUtils.isGatewayContext(context);
    }

    /**
     * Ref markers are cleared first so that a rebuild does not log markers twice.
     */
    private void populateSubnavTabs() {
        impressionRefMarkers.clear();
        if (items != null) {
            if (subnavType != SubnavType.SIBLING_BASED_SUBNAV) {
                // On quick-link bars the spacers bracket the buttons, so when transparent chrome
                // is on each button's child index is its item index plus one.
                addSubnavScrollPadding();
            }

            for (SubnavItem item : items) {
                prepareSubnavAppBarButton(holder, item, context, impressionRefMarkers, skinConfig);
            }

            if (subnavType != SubnavType.SIBLING_BASED_SUBNAV) {
                addSubnavScrollPadding();
            }

            if (subnavType == SubnavType.SIBLING_BASED_SUBNAV) {
                // Sibling bars have no spacers, so the child index equals the item index; with -1,
                // getChildAt returns null and focusOnButton does nothing.
                focusOnButton(holder.getChildAt(currentTabIndex));
            }
        }
    }

    /**
     * Adds a spacer 1 px tall with the configured start/end width, and only when transparent
     * chrome on the homepage is enabled.
     */
    private void addSubnavScrollPadding() {
        if (WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            ViewGroup.MarginLayoutParams homepageTabsPaddingLayoutParam = new ViewGroup.MarginLayoutParams(context.getResources()
                    .getDimensionPixelSize(R.dimen.subnav_transp_start_end_padding), 1);
            final View leftTabsPadding = new View(context);
            leftTabsPadding.setLayoutParams(homepageTabsPaddingLayoutParam);
            holder.addView(leftTabsPadding);
        }
    }

    /**
     * Bolds only the child at the given index and sets every other label to normal; -1 leaves all
     * styles unchanged.
     */
    public void updateTabBoldStatus(int newTabLabelIndex) {
        if (subnavType != SubnavType.SIBLING_BASED_SUBNAV) {
            // do nothing for quick links which doesn't have a selected tab
            return;
        }
        if (newTabLabelIndex != -1) {
            for (int i = 0; i < holder.getChildCount(); i++) {
                View button = holder.getChildAt(i);
                EmberTextView tabLabelTextView = button.findViewById(R.id.subnav_button_text);
                if (tabLabelTextView != null) {
                    tabLabelTextView.setTypefaceStyle(i == newTabLabelIndex ? Typeface.BOLD : Typeface.NORMAL, false);
                }
            }
        }
    }

    public void focusTab(int index) {
        if (subnavType != SubnavType.SIBLING_BASED_SUBNAV) {
            // do nothing for quick links which doesn't have a selected tab
            return;
        }
        // The index is stored even when it is -1, so later buttons built by createListener capture
        // it.
        currentTabIndex = index;
        if (index != -1) {
            for (int i = 0; i < holder.getChildCount(); i++) {
                SubnavItem item = items.get(i);
                View button = holder.getChildAt(i);
                // Click handlers are rebound because each SiblingClickHandler captures
                // currentTabIndex when it is created; this loop assumes the holder has exactly as
                // many children as there are items.
                button.setOnClickListener(new SubnavButtonOnClickListener(barTag, i, item.getRefMarker(),
                        LogMetricsUtil.getInstance(), new SiblingClickHandler(context, barTag,
                        items, item, currentTabIndex, dependencies.chromeNavigationService())));
                View underline = button.findViewById(R.id.subnav_button_underline);
                underline.setVisibility( i == index ? View.VISIBLE : View.INVISIBLE);
                if (i == currentTabIndex) {
                    focusOnButton(button);
                }
            }
        }
    }

    /**
     * With more than one mapped page the page is chosen by the current URL; with zero or one entry
     * it is looked up directly by menuId.
     */
    @Nullable
    private Page getCurrentActiveMenuPage() {
        if (subnavRDCPages.size() > 1) {
            return getMenuRDCPageForCurrentActivity();
        } else {
            return subnavRDCPages.get(menuId);
        }
    }

    /**
     * Updates the local subnav items based on input
     */
    void updateSubnavItems(boolean skipWebLabGate) {
        Map<String, Page> menuData;
        // The refresh path passes true and reads freshly fetched data; the create paths read the
        // cached data.
        if (skipWebLabGate) {
            menuData = subnavRDCDataProcessor.getRefreshedMenuDataNow();
        } else {
            menuData = subnavRDCDataProcessor.getMenuDataNow();
        }
        if(menuData != null && !menuData.isEmpty()) {
            //For SBD_MENU_ID, generate additional mapping between page ID --> Page object
            if (menuId.equals(SBD_MENU_ID)) {
                // The special menu replaces the whole map; for all other menus a put keeps the
                // map, and a missing page stores null, which then gives null items.
                subnavRDCPages = generateSBDPageMapping(menuData);
            } else {
                // For all other use cases, there is only 1 page per menu.
                subnavRDCPages.put(menuId, menuData.get(menuId));
            }
            Page currentActivePage = getCurrentActiveMenuPage();
            if (currentActivePage == null) {
                items = null;
                return;
            }
            List<SubnavItem> rdcSubnavItems = new ArrayList<>();
            if (glowSubNavItemViewController != null && "StrategicSubnav".equals(barTag)) {
                // The glow item is inserted at index 0, which is the position isMiniGlowItemAdded
                // checks.
                rdcSubnavItems.add(0, glowSubNavItemViewController.getGlowSubNavItem());
            }
            for (Section section : currentActivePage.getSections()) {
                for (Item item: section.getItems()) {
                    // Items missing text or a URI are dropped, so the item count can be lower than
                    // the number of items in the sections.
                    if (TextUtils.isEmpty(item.getText()) || TextUtils.isEmpty(item.getUri())) {
                        continue;
                    }
                    rdcSubnavItems.add(new SubnavItem(item.getItemId(), item.getRefmarker(), item.getText(),
                            item.getUri(), item.getUniqueUrlId(), item.getData()));
                }
            }
            items = rdcSubnavItems;
        } else {
            items = null;
        }
    }

    /**
     * Relies on updateSubnavItems placing the glow item first.
     */
    boolean isMiniGlowItemAdded() {
        if (items == null || items.isEmpty()) {
            return false;
        }
        return isMiniGlowItem(items.get(0));
    }

    /**
     * Writes to subnavAppBarView, so it can only run after inflation; transparent chrome clears
     * the background entirely.
     */
    void resetSubnavBarBackground() {
        if (!WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            if (barTag.equals("CartSubnav") && WeblabHelper.isConfigurableChromeEnabled()) {
                subnavAppBarView.setBackground(getCartSubnavBackgroundWithBorder());
            }  else {
                subnavAppBarView.setBackground(skinConfig.getActionBarBackgroundDrawable());
            }
        } else {
            subnavAppBarView.setBackground(null);
        }
    }

    /**
     * Forces a fresh fetch; when that yields no items, the existing buttons are left in place
     * rather than cleared.
     */
    private void refreshSubnavItems() {
        updateSubnavItems(true);
        if (items != null && !items.isEmpty()) {
            holder.removeAllViews();
            populateSubnavTabs();
        }
    }

    void prepareSubnavAppBarButton(
            final ViewGroup holder, final SubnavItem item, final Context context,
            Collection<String> impressionRefMarkers, SkinConfig config) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The ref marker is recorded for every item, glow included, before the button is built.
        impressionRefMarkers.add(item.getRefMarker());
        View button;
        if (isMiniGlowItem(item)) {
            // The glow item uses the controller's own layout, and the controller is registered as
            // a glow listener right away as well as on attach.
            button = inflater.inflate(glowSubNavItemViewController.getLayoutId(), holder, false);
            glowSubNavItemViewController.initImageViews(button);
            GlowBarUpdateListeners.getInstance().add(barTag, glowSubNavItemViewController);
            // Clears the button's accessibility delegate; the glow label's content description is
            // set later by the controller.
            button.setAccessibilityDelegate(null);
        } else {
            button = inflater.inflate(R.layout.appnav_subnav_button_w_underline, holder, false);
        }
        final TextView tabLabel = button.findViewById(R.id.subnav_button_text);

        if (!isMiniGlowItem(item) && WeblabHelper.isSubnavListAccessibilityEnabled()) {
            String formattedItemDescription = ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.chrome:string/subnav_item_description");
            String formattedItemHint = ResourcesUtils.getMarketplaceSpecificString("com.amazon.mShop.chrome:string/subnav_button_description");
            // Position and total come from the items list; for example, the third of five items is
            // announced with index 2 and size 5.
            AccessibilityUtils.setSubnavButtonAccessibility(button, item.getLabel(), items.indexOf(item), items.size(), formattedItemDescription, formattedItemHint);
        }

        // Transparent quick-link styling: pill backgrounds, padding, margins and text size, plus a
        // top margin on the scroll container that is reapplied for every item.
        if (subnavType != SubnavType.SIBLING_BASED_SUBNAV && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            final int padding = context.getResources()
                    .getDimensionPixelSize(R.dimen.subnav_transp_pill_text_padding);
            if (isJoinPrimeItem(item)) {
                // Join-prime pills are tinted from the item's own data; a missing or unparsable
                // color hides the button.
                setJoinPrimeBackground(context, button, item, GNOUtils.getDrawable(R.drawable.subnav_join_prime_transparent_background_default_state),
                        GNOUtils.getDrawable(R.drawable.subnav_join_prime_transparent_background_pressed_state));
            } else {
                button.setBackgroundResource(R.drawable.subnav_transp_item_background);
            }
            if (!isMiniGlowItem(item)) {
                tabLabel.setPadding(padding, 0, padding, 0);
                tabLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                ViewGroup.LayoutParams lp = button.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                    layoutParams.leftMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.subnav_transp_pill_horizontal_margin);
                    layoutParams.rightMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.subnav_transp_pill_horizontal_margin);
                    button.setLayoutParams(layoutParams);
                }
            }
            tabLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.subnav_transp_button_text_size));
            ViewGroup.LayoutParams lpScrollContainer = scrollableContainer.getLayoutParams();
            if (lpScrollContainer instanceof FrameLayout.LayoutParams) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lpScrollContainer;
                layoutParams.topMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.subnav_transp_pill_top_margin_adjust);
                scrollableContainer.setLayoutParams(layoutParams);
            }
        } else if (isJoinPrimeItem(item) && "StrategicSubnav".equals(barTag)) {
            setJoinPrimeBackground(context, button, item, GNOUtils.getDrawable(R.drawable.subnav_join_prime_background_default_state),
                    GNOUtils.getDrawable(R.drawable.subnav_join_prime_background_pressed_state));
        } else {
            // Default branch: the skin's standard button background.
            button.setBackgroundResource(config.getActionBarButtonBackground());
        }
        String label = item.getLabel();

        if (isMiniGlowItem(item)) {
            glowSubNavItemViewController.setTextView(tabLabel);
            tabLabel.setText(glowSubNavItemViewController.getSpannableString());
            glowSubNavItemViewController.setAccessibilityContentDescription(tabLabel);
            glowSubNavItemViewController.adjustGlowMarginWhenTransparentNavEnabled(context);
        } else {
            tabLabel.setText(label);
        }
        tabLabel.setMaxLines(1);
        tabLabel.setEllipsize(TextUtils.TruncateAt.END);
        tabLabel.setGravity(Gravity.CENTER);
        // Text color priority: join-prime data color on strategic bars, then the
        // transparent-chrome color, then the skin's app bar text color.
        if (isJoinPrimeItem(item) && "StrategicSubnav".equals(barTag)) {
            setJoinPrimeItemTextColor(context, button, tabLabel, item);
        } else if (subnavType != SubnavType.SIBLING_BASED_SUBNAV && WeblabHelper.isTransparentChromeOnHomepageEnabled()) {
            tabLabel.setTextColor(Color.parseColor(context.getResources().getString(R.string.gradient_appBar_text_color)));
        } else {
            tabLabel.setTextColor(config.getAppBarTextColorV2());
        }

        View underline = button.findViewById(R.id.subnav_button_underline);
        // Sibling bars show the underline only under the selected index; quick-link bars remove it
        // from layout with GONE.
        if (subnavType == SubnavType.SIBLING_BASED_SUBNAV) {
            if (items.indexOf(item) != currentTabIndex) {
                underline.setVisibility(View.INVISIBLE);
            } else {
                underline.setVisibility(View.VISIBLE);
            }
        } else {
            underline.setVisibility(View.GONE);

        }
        // Quick-link buttons share the shorter screen side evenly, except on the homepage when
        // transparent WW chrome is on; for example, 1080 px and 4 items give each button at least
        // 270 px, and the glow item counts toward that total.
        if (subnavType == SubnavType.QUICK_LINK_SUBNAV
                && (!WeblabHelper.isHomePage(context) || !WeblabHelper.isTransparentChromeWWEnabled())) {
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            final int screenWidth = Math.min(displaymetrics.widthPixels, displaymetrics.heightPixels);
            button.setMinimumWidth(screenWidth / items.size());
        }

        final View.OnClickListener listener = createListener(item);
        button.setOnClickListener(listener);

        // The button is added after styling; the underline always takes the skin text color, even
        // on join-prime and transparent buttons.
        holder.addView(button);
        underline.setBackgroundColor(config.getAppBarTextColorV2());
    }

    public boolean isMiniGlowItem(SubnavItem item) {
            return GlowSubNavItemViewController.MINI_GLOW_ITEM_ID.equals(item.getId());
    }

    /**
     * Both join-prime ids share the same tinted pill styling.
     */
    public boolean isJoinPrimeItem(SubnavItem item) {
        return JOIN_PRIME_ITEM_ID.equals(item.getId()) || JOIN_PRIME_UNREC_ITEM_ID.equals(item.getId());
    }

    public boolean isPrimeItem(SubnavItem item) {
        return PRIME_ITEM_ID.equals(item.getId());
    }

    /**
     * The glow item always gets its own handler regardless of bar type; sibling handlers capture
     * the items list and currentTabIndex as they are at this moment.
     */
    View.OnClickListener createListener(SubnavItem item) {
        final SubnavButtonOnClickListener.ClickHandler handler;
        if (isMiniGlowItem(item)) {
            handler = new GlowSubNavItemClickListener();
        } else if (subnavType == SubnavType.QUICK_LINK_SUBNAV) {
            handler = new QuickLinkClickHandler(item, context, new SubNavRouter(dependencies));
        } else if (subnavType == SubnavType.SIBLING_BASED_SUBNAV) {
            handler = new SiblingClickHandler(context, barTag, items, item, currentTabIndex,
                    dependencies.chromeNavigationService());
        } else {
            handler = () -> {
                // no-op
            };
        }
        // The position passed along is items.indexOf(item), which is the first equal element in
        // the list.
        return new SubnavButtonOnClickListener(barTag, items.indexOf(item), item.getRefMarker(),
                LogMetricsUtil.getInstance(), handler);
    }

    /**
     * Returns -1 on the gateway page and for contexts whose class name contains "amazonbooks"
     * (case-insensitive), so those pages never select a tab.
     */
    private int getTabIndexFromFragment() {
        if (WebUtils.isGatewayContext((Context) currentWebContext)) {
            return -1;
        }
        MShopWebMigrationContext mShopWebMigrationContext = currentWebContext;
        if (mShopWebMigrationContext.getClass().getSimpleName().toLowerCase().contains(BOOKS_CLASS_NAME.toLowerCase())) {
            return -1;
        }
        String url = null;
        Fragment fragment = getFragment();
        if (fragment != null && fragment.getArguments() != null) {
            BaseBundle fragmentArguments = fragment.getArguments();
            Uri uri = null;
            // Only a NavigationParameters stored under "pendingLoad" supplies a URL; any other
            // argument layout leaves url null and gives -1.
            if (fragmentArguments.get("pendingLoad") instanceof NavigationParameters) {
                uri = ((NavigationParameters) fragmentArguments.get("pendingLoad")).getTargetUri();
            }
            url = uri != null ? uri.toString() : null;
        }

        if (url != null && items != null) {
            for (SubnavItem subnavItem : items) {
                final String uniqueIdentifier = subnavItem.getUniqueURLIdentifier();
                // Case-insensitive substring match in which the first matching item wins, so a
                // shorter identifier listed earlier can shadow a more specific one further down.
                if (uniqueIdentifier != null && url.toLowerCase().contains(uniqueIdentifier.toLowerCase())) {
                    return items.indexOf(subnavItem);
                }
            }
        }
        return -1;
    }

    /**
     * Same matching rule as getTabIndexFromFragment, but it uses the given URI instead of the
     * fragment's pending load.
     */
    public int getTabIndexForUri(Uri tabUri) {
        if (tabUri == null)
            return -1;

        String urlString = tabUri.toString();

        if (urlString != null && items != null) {
            for (SubnavItem subnavItem : items) {
                final String uniqueIdentifier = subnavItem.getUniqueURLIdentifier();
                if (uniqueIdentifier != null && urlString.toLowerCase().contains(uniqueIdentifier.toLowerCase())) {
                    return items.indexOf(subnavItem);
                }
            }
        }
        return -1; //We did not find on the page, return default. Will show no item on a sibling navigation
    }

    /**
     * A missing web context or an empty URL yields null, which makes updateSubnavItems set items
     * to null.
     */
    @Nullable
    private Page getMenuRDCPageForCurrentActivity() {
        String currentActivityUrl = (currentWebContext !=  null) ? currentWebContext.getUrl() : StringUtils.EMPTY;
        if (StringUtils.isEmpty(currentActivityUrl)) {
            return null;
        }
        return findMatchingPageforIdentifier(currentActivityUrl);
    }

    /**
     * HashMap iteration order is unspecified, so when several pages' identifiers all occur in the
     * URL, which of them is returned is not fixed.
     */
    @Nullable
    private Page findMatchingPageforIdentifier(final String currentActivityUrl) {
        // matches the URL against the unique URL id of each page's first item
        for (String key: subnavRDCPages.keySet()) {
            Page page = subnavRDCPages.get(key);
            if (page != null && page.getSections().size() > 0 && page.getSections().get(0).getItems().size() > 0) {
                String identifier = page.getSections().get(0).getItems().get(0).getUniqueUrlId();
                if (identifier != null && currentActivityUrl.toLowerCase().contains(identifier.toLowerCase())) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * Iterates over main menu's pages items, to identify items that have a uniqueUrlId.
     * These items should represent pages, They key this page on itemId (source item ID) , and value is the new Page object
     * @param menuData
     * @return Generates a mapping between page ID and their respective page objects (RDC Page Id and RDC Page Object)
     */
    @NonNull
    private Map<String, Page> generateSBDPageMapping(Map<String, Page> menuData) {
        // Item ids that have no page in menuData map to null values, which still count toward the
        // map size that getCurrentActiveMenuPage checks; a duplicate item id overwrites the
        // earlier entry.
        Map<String, Page> menuRDData = new HashMap<>();
        if (menuData != null) {
            Page sbdMainPage = menuData.get(SBD_MENU_ID);
            if (sbdMainPage != null) {
                for (Section sectionRDCSection : sbdMainPage.getSections()) {
                    for (Item pageItem : sectionRDCSection.getItems()) {
                        if (pageItem.getUniqueUrlId() != null) {
                            menuRDData.put(pageItem.getItemId(), menuData.get(pageItem.getItemId()));
                        }
                    }
                }
            }
        }
        return menuRDData;
    }

    /**
     * Posted so that the scroll runs after pending layout, when getLeft is valid; new Handler()
     * binds to the calling thread's looper, so this has to be called on a looper thread.
     */
    void focusOnButton(final View button) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (button != null && scrollableContainer != null) {
                    scrollableContainer.scrollTo(button.getLeft(), 0);
                }
            }
        });
    }

    private Fragment getFragment() {
        // The top activity has to be a FragmentContainer; otherwise an error is logged and no
        // fragment URL is available for tab matching.
        Activity topActivity = dependencies.contextService().getCurrentActivity();
        if (topActivity instanceof FragmentContainer) {
            return ((FragmentContainer) topActivity).getFragment();
        } else {
            Log.e(TAG, "Could not get top fragment from activity when trying to create subnav bar " + barTag);
            return null;
        }
    }

    /**
     * Hides the whole button when the item has no valid text color.
     */
    public void setJoinPrimeItemTextColor(Context context, View button, TextView tabLabel, SubnavItem item) {
        try {
            int textColor = getSubNavButtonColor(item,SUBNAV_TEXT_COLOR);
            tabLabel.setTextColor(textColor);
        } catch (SubNavDataValidationException e) {
            button.setVisibility(View.GONE);
        }
    }

    public void setJoinPrimeBackground(Context context, View button, SubnavItem item, Drawable backgroundDefault,
                                       Drawable backgroundPressed) {
        try {
            int backgroundColorDefault = getSubNavButtonColor(item, SUBNAV_BACKGROUND_COLOR);
            int backgroundColorPressed = getSubNavButtonColor(item, SUBNAV_BACKGROUND_PRESS_COLOR);
            backgroundDefault.setTint(backgroundColorDefault);
            backgroundPressed.setTint(backgroundColorPressed);
            StateListDrawable listDrawable = new StateListDrawable();
            // The pressed state is added first because StateListDrawable uses the first matching
            // entry, and the empty state set matches every state.
            listDrawable.addState(new int[] {android.R.attr.state_pressed}, backgroundPressed);
            listDrawable.addState(new int[] {}, backgroundDefault);
            button.setBackground(listDrawable);
        } catch (SubNavDataValidationException e) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Throws for a missing or empty value and for anything Color.parseColor rejects; for example,
     * "#1A98FF" parses, but "12" throws.
     */
    int getSubNavButtonColor(SubnavItem item, String key) throws SubNavDataValidationException {
        String colorValue = item.getData().getAsString(key);
        if (colorValue == null || colorValue.isEmpty()) {
            throw new SubNavDataValidationException("No color data found for key: " + key + " in item: " + item.getRefMarker());
        }
        try {
            return Color.parseColor(colorValue);
        } catch (IllegalArgumentException iae) {
            throw new SubNavDataValidationException("Failed to parse Color value for key: " + key + " in item: " + item.getRefMarker());
        }
    }

    /**
     * Services supplied by the owner: context for the top activity, skin for styling, and
     * navigation for click handlers and routing.
     */
    public interface Dependencies extends SubNavRouter.SubNavRouterDependency {
        ContextService contextService();

        SkinConfigService skinConfigService();

        NavigationService chromeNavigationService();

        com.amazon.platform.navigation.api.NavigationService navigationService();

        WeblabService weblabService();
    }

    /**
     * Checked exception raised by getSubNavButtonColor and caught by the join-prime setters, which
     * hide the button.
     */
    static class SubNavDataValidationException extends Exception {
        public SubNavDataValidationException(String message) {
            super(message);
        }
    }

}
