/*
 * Holds the string keys under which store settings are put into and read from a store config map,
 * grouped by UI area: sub nav, glow bar, bottom nav, search bar, mode nav, modal nav, status bar
 * and general. Alongside the keys it keeps a few literal values, such as the egress reason names,
 * and a one-element default list of egress reasons. StoreConfig.getValue looks entries up by these
 * strings, StoreConfig.toString and StoreConfigRDC.equals read STORE_NAME, and StoreConfigDefault
 * writes STORE_NAME and STORE_FRONT_PAGE_URI. The class keeps no mutable state.
 */
package com.amazon.mShop.storemodes.configurations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class defining all of the keys for mapping into the store config
 * objects.
 */
public final class StoreConfigConstants {

    /**
     * Private and empty, so the class cannot be instantiated; with the final modifier it also
     * cannot be subclassed, which leaves only static access to the constants.
     */
    private StoreConfigConstants() {
    }

    /**
     * Holds values for Search Display
     */
    public enum StoreSearchDisplayType {
        /**
         * Three display options for store search; Java compares enum constants by identity, and
         * valueOf needs the exact name and case, e.g. "IconOnly", not "ICON_ONLY".
         */
        IconOnly,
        SearchBarOnly,
        HideAll
    }

    /**
     * Each String constant here has a literal initializer, so it is a compile-time constant that
     * the compiler copies into every class that uses it; after changing a value, recompile those
     * classes too, or they keep the old string.
     */
    public final static String BOTTOM_NAV_ITEM_RESOURCE_TAG = "bottomNavItemResourceTag";

    public final static String FRESH_STORE_IDENTIFIER = "f";

    public final static String STORE_MODES = "storeModes";

    public final static String BOTTOM_NAV_ITEM_TARGET_URI = "bottomNavItemTargetUrl";

    public final static String BOTTOM_NAV_ITEM_REMOTE_IMAGE_URL = "bottomNavItemRemoteImageUrl";

    public final static String BOTTOM_NAV_ITEM_IMAGE = "bottomNavItemImage";

    public final static String BOTTOM_NAV_ITEM_TYPE = "bottomNavItemType";

    public final static String BOTTOM_NAV_ITEM_IDENTIFIER = "bottomNavItemIdentifier";

    public static final String URL_PATH_RULES = "urlPathRules";

    // Sub Nav Bar
    public final static String SUB_NAV_BAR_DISABLED = "subNavFunctionDisabled";
    /**
     * With the base class's HashMap, lookups match the exact string, so a key that differs only in
     * case or spelling from the one used when storing, e.g. "subnavvisibleurls", finds nothing and
     * getValue returns null.
     */
    public final static String SUB_NAV_BAR_VISIBLE_URLS = "subNavVisibleUrls";
    public final static String SUB_NAV_BAR_BACKGROUND_COLOR = "subNavBackgroundColor";
    public final static String SUB_NAV_BAR_TEXT_COLOR = "subNavTextColor";
    /**
     * Constant names and key strings differ in places, as here, where the key carries an extra
     * suffix; code refers to the constant, but stored configs match on the string, so the string
     * is what must stay stable.
     */
    public final static String SUB_NAV_BAR_REFMARKER = "subNavItemRefmarkerAndroid";
    public final static String SUB_NAV_BAR_ITEMS = "subNavItems";
    public final static String SUB_NAV_BAR_ITEM_ID = "subNavItemId";
    public final static String SUB_NAV_BAR_ITEM_TEXT = "subNavItemTitle";
    public final static String SUB_NAV_BAR_ITEM_TARGET_URL = "subNavItemTargetUrl";

    // Glow Bar
    public final static String GLOW_BAR_BACKGROUND_COLOR = "glowBarBackgroundColor";
    public final static String GLOW_BAR_TEXT_COLOR = "glowBarTextColor";
    public final static String GLOW_BAR_ICON_COLOR = "glowBarIconColor";
    /**
     * getValue casts unchecked to whatever type the caller expects, so a value must be read as the
     * type it was stored with; one stored as a Boolean but assigned to a String throws
     * ClassCastException at the caller's assignment, not inside getValue.
     */
    public final static String GLOW_BAR_DISABLED = "glowBarFunctionDisabled";

    //Bottom Nav Bar
    //Top level
    public final static String BOTTOM_NAV_ITEMS = "bottomNavItems";
    public final static String BOTTOM_NAV_CUSTOM_CART_COUNTER = "bottomNavCustomCartCounter";
    public final static String BOTTOM_NAV_BACKGROUND_COLOR = "bottomNavBackgroundColor";
    public final static String BOTTOM_NAV_ACTIVE_TAB_HIGHLIGHT_COLOR = "bottomNavActiveTabHighlightColor";
    public final static String BOTTOM_NAV_ICON_COLOR = "bottomNavIconColor";
    public final static String BOTTOM_NAV_ACTIVE_TAB_TOP_BAR_ENABLED = "bottomNavActiveTabTopBarEnabled";

    //ITEM LEVEL
    public final static String BOTTOM_NAV_ITEM_TITLE = "bottomNavItemTitle";
    public final static String BOTTOM_NAV_ITEM_ICON_COLOR_DISABLED = "bottomNavItemIconColorDisabled";
    public final static String BOTTOM_NAV_ITEM_URI_REGEX_TO_MATCH = "bottomNavItemRegexToMatch";

    //Search Bar
    public final static String SEARCH_BAR_INVISIBILE_URLS = "searchBarInvisibleUrls";
    public final static String SEARCH_BAR_DEFAULT_VISIBILITY = "searchBarVisibleByDefault";
    public final static String SEARCH_BAR_VISIBILE_URLS = "searchBarVisibleUrls";
    public final static String STORE_SEARCH_FUNCTION_DISABLED = "searchFunctionDisabled";
    public final static String SEARCH_BAR_VISUAL_SEARCH_ENABLED = "searchBarVisualSearchEnabled";
    public final static String SEARCH_BAR_VOICE_SEARCH_ENABLED = "searchBarVoiceSearchEnabled";
    public final static String SEARCH_BAR_BACKGROUND_COLOR = "searchBarBackgroundColor";
    public final static String SEARCH_BAR_ICON_COLOR = "searchBarIconColor";
    public final static String SEARCH_BAR_BORDER_IMAGE = "searchBarBorderImageAndroid";
    public final static String SEARCH_BAR_STORE_SCOPE_DISPLAY = "searchScopeDisplay";

    public final static String SCOPE_SEARCH_URL = "searchScopeUrlParam";
    public final static String SEARCH_SCOPE_CATEGORY_NAME = "searchScopeCategoryName";
    public final static String SEARCH_PAGE_URI = "searchPageUrl";

    public final static String BOTTOM_NAV_CART_ITEM_FULL_IMAGE = "bottomNavCartItemFullImage";
    public final static String BOTTOM_NAV_CART_ITEM_EMPTY_IMAGE = "bottomNavCartItemEmptyImage";
    public final static String BOTTOM_NAV_CART_ITEM_FULL_REMOTE_IMAGE_URL = "bottomNavCartItemFullRemoteImageUrl";
    public final static String BOTTOM_NAV_CART_ITEM_EMPTY_REMOTE_IMAGE_URL = "bottomNavCartItemEmptyRemoteImageUrl";

    //Counters and Cart
    public final static String BOTTOM_NAV_CART_COUNTER_COLOR = "bottomNavCartCounterColor";
    public final static String BOTTOM_NAV_CART_COUNTER_DOUBLE_DIGIT_FONT_SIZE = "bottomNavCartCounterDoubleDigitFontSize";
    public final static String BOTTOM_NAV_CART_COUNTER_SINGLE_DIGIT_FONT_SIZE = "bottomNavCartCounterSingleDigitFontSize";
    public final static String BOTTOM_NAV_CART_COUNTER_99_LESS_OFFSET_X = "bottomNavCartCounter99LessOffsetX";
    public final static String BOTTOM_NAV_CART_COUNTER_99_PLUS_OFFSET_X = "bottomNavCartCounter99PlusOffsetX";
    public final static String BOTTOM_NAV_CART_COUNTER_99_PLUS_OFFSET_Y = "bottomNavCartCounter99PlusOffsetY";
    public final static String BOTTOM_NAV_CART_COUNTER_DOUBLE_DIGIT_OFFSET_Y = "bottomNavCartCounterDoubleDigitOffsetY";
    public final static String BOTTOM_NAV_CART_COUNTER_SINGLE_DIGIT_OFFSET_Y = "bottomNavCartCounterSingleDigitOffsetY";

    //Mode Nav Bar
    public final static String MODE_NAV_BACKGROUND_COLOR = "modeNavBackgroundColor";
    public final static String MODE_NAV_ICON_COLOR = "modeNavIconColor";
    public final static String MODE_NAV_BACK_ICON_COLOR = "modeNavBackIconColor";
    public final static String MODE_NAV_SEARCH_ICON_COLOR = "modeNavSearchIconColor";
    public final static String MODE_NAV_CLOSE_ICON_COLOR = "modeNavCloseIconColor";
    public final static String MODE_NAV_LOGO_IMAGE = "modeNavLogoImage";
    public final static String MODE_NAV_LOGO_HIGHTLIGHT_COLOR = "modeNavLogoHighlightColor";

    public final static String MODE_NAV_OPTIONAL_ACTION_BUTTON_TYPE = "modeNavOptionalActionButtonType";
    public final static String MODE_NAV_OPTIONAL_ACTION_VISUAL = "visualSearch";
    public final static String MODE_NAV_OPTIONAL_ACTION_VOICE = "voiceSearch";

    //Modal mode nav bar
    public final static String MODAL_MODE_NAV_BACKGROUND_COLOR = "modalBackgroundColor";
    public final static String MODAL_MODE_NAV_BUTTON_ICON_COLOR = "modalButtonIconColor";
    public final static String MODAL_MODE_NAV_TEXT_COLOR = "modalTextColor";

    //Status bar
    public final static String STATUS_BAR_STYLE = "statusBarStyle";
    public final static String STATUS_BAR_STYLE_LIGHT_CONTENT = "light";

    //General
    public final static String FRAGMENT_GENERATOR = "fragmentGenerator";
    /**
     * STORE_NAME is the key that the other code shown here reads directly: StoreConfig.toString
     * prints its value, and StoreConfigRDC.equals treats two RDC configs as equal when their
     * values match under StringUtils.equals, which also counts two missing names (both null) as
     * equal.
     */
    public final static String STORE_NAME = "storeName";
    public final static String STORE_STACK_NAME = "HOME";
    public final static String STORE_REFMARKER = "storeRefmarker";
    /**
     * StoreConfigDefault stores a full https URL string under this key, so readers should expect a
     * String value.
     */
    public final static String STORE_FRONT_PAGE_URI = "storeFrontPageUrl";
    public final static String STORE_BOTTOM_NAV_FUNCTION_DISABLED = "bottomNavFunctionDisabled";
    public final static String STORE_BOTTOM_TABS_BEHAVIOR = "bottomTabsBehavior";
    public final static String BOTTOM_NAV_DEFAULT_BUTTON = "default";
    public final static String BOTTOM_NAV_CONTEXT_SWITCHER_BUTTON = "cs";
    public final static String BOTTOM_NAV_CART_BUTTON = "cart";
    public final static String NATIVE_FRAGMENTS = "nativeFragments";
    public final static String NO_BOTTOM_NAV_URLS = "noBottomNavUrls";
    public final static String NO_SEARCH_URLS = "noSearchUrls";
    public final static String LINKTREE_CONFIG_VERSION = "configFileVersion";
    /**
     * These three keys name rule sets; StoreConfigRDC takes its ingress, egress and bottom-tabs
     * rules as constructor arguments rather than reading them from the map.
     */
    public final static String STORE_RULES_BOTTOM_TABS_BEHAVIOR_URL = "bottomTabsBehaviorRules";
    public final static String STORE_RULES_INGRESS = "ingresses";
    public final static String STORE_RULES_EGRESS = "egresses";
    public final static String STORE_CARTID = "storeCartId";
    public final static String STORE_CART_URL_PATTERN = "storeCartUrlPattern";

    public final static String EGRESS_REASON_TYPE_CLOSE_BUTTON = "egressReasonTappedOnCloseButton";
    public final static String EGRESS_REASON_TRACKING_CLOSE_BUTTON_URL = "egressReasonTrackingTypeTappedOnCloseButton";
    public final static String EGRESS_REASON_TYPE_CART_CLICK = "egressReasonTappedOnCart";
    public final static String EGRESS_REASON_TYPE_OTHER = "egressReasonOther";
    public final static String EGRESS_REASON_TRACKING_CART_URL = "egressReasonTrackingTypeGlobalCartUrl";
    public final static String EGRESS_REASON_TRACKING_NEW_STORE_URL = "egressReasonTrackingTypeReplacedByNewStore";
    public final static String EGRESS_REASON_TRACKING_BACK_BUTTON_URL = "egressReasonTrackingTypeByPhysicalBackButton";
    public final static String EGRESS_REASON_TRACKING_REFRESH_APP = "egressReasonTrackingTypeRefreshApp";
    public final static String EGRESS_REASON_TRACKING_GLOBAL_URL = "egressReasonTrackingTypeGlobalRetailUrl";
    public final static String EGRESS_REASON_TRACKING_CONFIG_URL = "egressReasonTrackingTypeConfigUrl";
    public final static String EGRESS_REASON_TRACKING_DEEPLINK_URL = "egressReasonTrackingTypeDeeplinkUrl";
    /**
     * Built by double-brace initialization: an anonymous ArrayList subclass whose instance
     * initializer adds one element, wrapped by Collections.unmodifiableList, so add, remove or set
     * throw UnsupportedOperationException. No other reference to the inner list exists, so its
     * single element, EGRESS_REASON_TYPE_OTHER, cannot change.
     */
    public final static List<String> DEFAULT_ONE_TAP_INGRESS_BAR_EGRESS_REASONS = Collections.unmodifiableList(new ArrayList<String>() {{
        add(EGRESS_REASON_TYPE_OTHER);
    }});
    /**
     * These keys follow the same rule as the rest: when a key is absent, getValue returns null, so
     * a caller that unboxes the result into a primitive boolean gets a NullPointerException.
     */
    public final static String STORE_ENABLE_ON_TABLETS = "enableOnTablets";
    public final static String STORE_RE_INGRESS_BAR_ENABLED = "reIngressBarEnabled";
    public final static String AMAZON_PAY_STORE_NAME = "amazon_pay";
    public final static String STORE_RE_INGRESS_ACCESSIBILITY_LABEL = "reIngressAccessibilityLabel";
    public final static String STORE_REASONS_TO_SHOW_RE_INGRESS_BAR = "reasonsToShowReIngressBar";
    public final static String STORE_SWITCHER_ENABLED = "storeSwitcherEnabled";
}
