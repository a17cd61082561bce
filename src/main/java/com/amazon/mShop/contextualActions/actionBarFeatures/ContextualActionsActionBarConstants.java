/*
 * Holds the string keys, widget ids, metric-name formats, scroll thresholds and JavaScript
 * snippets that the detail-page and buy-again action bar code shares. Each status-check script is
 * run in the page and ends by calling its own function, so its result is an object literal. The
 * property names of that object match the key constants here, which lets the Java side read the
 * result as JSON by those keys; DetailPageActionBarModel reads isBuyboxOnScreen,
 * isCartButtonActive, isBuyNowButtonActive and eligible this way. The format constants are filled
 * through String.format, one argument per %s.
 */
package com.amazon.mShop.contextualActions.actionBarFeatures;

public class ContextualActionsActionBarConstants {

    /**
     * One placeholder: String.format(ACTION_BAR_FORMAT, "x") gives "axf-ab-x".
     */
    public static String ACTION_BAR_FORMAT = "axf-ab-%s";
    /**
     * Built once at class initialisation from the value ACTION_BAR_FORMAT has at that moment,
     * giving "axf-ab-%s-%s.%s" with three placeholders; for example ("a", "b", "c") gives
     * "axf-ab-a-b.c".
     */
    public static String ACTION_BAR_PAGE_FORMAT = ACTION_BAR_FORMAT + "-%s.%s";
    /**
     * Four placeholders, one more than ACTION_BAR_PAGE_FORMAT; for example ("a", "b", "f", "c")
     * gives "axf-ab-a-b-f.c".
     */
    public static String ACTION_BAR_PAGE_FEATURE_FORMAT = "axf-ab-%s-%s-%s.%s";
    public static String SetupComplete = "setup-cmpt";
    public static String TapSuccess = "tap-succ";
    public static String TapError = "tap-err";
    public static String contextualfabType = "atc";
    /**
     * Widget ids with the "ab-" prefix name action bar widgets. DetailPageActionBarModel compares
     * them with ActionBarFeatureConfig.getWidgetId() to choose each widget's visibility and
     * horizontal slot.
     */
    public static final String ContextualWidgetBackToTopId = "ab-back-to-top";
    public static final String ContextualWidgetAddToCartId = "ab-add-to-cart";
    public static final String BuyAgainActionBarPageId = "app-first-ab-ba-page";
    public static final String ContextualActionPageId = "app-first-ab-detail-page";
    public static final String ActionBarWidgetPriceSavings = "ab-price-and-savings";
    public static final String ContextualWidgetPastPurchasesId = "ab-pp-ba";
    public static final String ContextualWidgetFilterId = "ab-ft-ba";
    public static final String ContextualWidgetBackToTopTextId = "ab-back-to-top-text";
    public static final String ContextualWidgetPriceAndPrime = "ab-price-and-prime";
    public static final String ContextualWidgetBuyNowId = "ab-buy-now";
    public static final String ContextualWidgetGoToCartIcon = "ab-go-to-cart-icon";
    public static final String ContextualWidgetGoToCartId = "ab-go-to-cart";
    /**
     * The one %s takes a DOM element id, such as backToTopElementId. The short-circuit chain calls
     * click() only when getElementById found something, so a missing element does nothing and
     * raises no script error.
     */
    public static final String jsCodeToClickOnElement = "var e=document.getElementById('%s');void 0===e||null===e||e.click();";
    /**
     * These are ids of elements in the page DOM, not action bar widget ids. add-to-cart-button and
     * buy-now-button are also the ids the status-check scripts below look up.
     */
    public static final String backToTopElementId = "back-to-top";
    public static final String addToCartElementId = "add-to-cart-button";
    public static final String buyNowElementId = "buy-now-button";
    /**
     * Takes two %s values; the second is the anchor id e. The anchor is looked up first by
     * cel_widget_id attribute and then by element id. Its offsetTop is compared with the scroll
     * position, which is window.scrollY or, when the dp-pr-top-scrollable container exists, that
     * container's scrollTop. For "buybox" the anchor's height is added, so it counts as on screen
     * until its bottom passes. Example: offsetTop 800, height 400, scroll 1000 gives 1200 > 1000,
     * so on screen. A button counts as active when it exists and has an offsetParent. With no
     * anchor the result is on screen with both buttons inactive.
     */
    public static String buyboxActionsFabStatusCheckJsCode =
            "var statusChecker=function(t,e){var n=document.getElementById(\"add-to-cart-button\"),o=document.getElementById(\"buy-now-button\"),p=document.getElementById(\"dp-pr-top-scrollable\"),u=document.querySelector('[cel_widget_id=\"'+e+'\"]')||document.getElementById(e);if(void 0!==typeof u&&null!=u){var r=window.scrollY,i=u.offsetTop;if(null!=p){r=p.scrollTop};return\"buybox\"==e&&(i+=u.offsetHeight),{isBuyboxOnScreen:i>r,isCartButtonActive:n&&null!=n.offsetParent,isBuyNowButtonActive:o&&null!=o.offsetParent}}"
                    + "return{isBuyboxOnScreen:!0,isCartButtonActive:!1,isBuyNowButtonActive:!1}};statusChecker('%s','%s');";
    /**
     * These names match the properties the status script returns; the model reads them with
     * JSONObject.optBoolean.
     */
    public static final String buyboxKeyIsBuyboxOnScreen = "isBuyboxOnScreen";
    public static final String buyboxKeyIsCartButtonActive = "isCartButtonActive";
    public static final String buyboxKeyIsBuyNowButtonActive = "isBuyNowButtonActive";
    /**
     * Clicks the add-to-cart button only inside the currently expanded row of the buy-box
     * accordion, and only when that button is rendered (offsetParent not null). With no active row
     * or no rendered button, the script does nothing.
     */
    public static final String jsCodeToClickOnActiveAccordianAtc =
            "var activeTab = document.querySelector('#buyBoxAccordion .a-accordion-active');"
                    + "if (activeTab) {"
                    + "    var atcButton = activeTab.querySelector('#atc-declarative');"
                    + "    if (atcButton && atcButton.offsetParent !== null) {"
                    + "        atcButton.click();"
                    + "    }"
                    + "}";

    public static float scrollUpOffsetToShowActionBar = 150f;
    /**
     * The total distance we need to scroll before showing the action bar.
     */
    public static float scrollOffsetToShowActionBar = 35.0f;

    public static final int BACK_TO_TOP_ANIMATION_DURATION = 300;

    /* Buy Again Action bar variables */
    public static String jsCodeToBuyAgainFeatureAvailability =
            "var buttonChecker=function(){var t=document.querySelector(\"#filter-button-display-name\"),e=document.querySelector(\"#search-orders-query\");return{isFiltersButtonActive:t !== null,isPastPurchasesButtonActive:e !== null}};buttonChecker();";
    /**
     * The filter button id is the same one the buy-again availability script above queries for its
     * isFiltersButtonActive flag.
     */
    public static final String filterButtonElementId = "filter-button-display-name";
    public static final String searchPastPurchasesElementId = "search-past-purchases";
    /**
     * isFiltersButtonActive and isPastPurchasesButtonActive match the property names returned by
     * jsCodeToBuyAgainFeatureAvailability.
     */
    public static final String isBackToTopButtonActive = "isBackToTopButtonActive";
    public static final String isFiltersButtonActive = "isFiltersButtonActive";
    public static final String isPastPurchasesButtonActive = "isPastPurchasesButtonActive";
    public static final String isInlineSearchActive = "isInlineSearchActive";


    /**
     * Matches the isGiftCard property set by stickyAddToCartMODEligibilityCheckJsCode.
     */
    public static final String isGiftCard = "isGiftCard";

    public static final String horizantalPosition = "horizontalPosition";

    // Sticky Add to Cart

    public static final String isAccordionMod = "isAccordionMod";
    /**
     * These key names match the layout flags returned by the two sticky add-to-cart eligibility
     * scripts.
     */
    public static final String isTabularMod = "isTabularMod";
    public static final String isMixedMod = "isMixedMod";
    public static final String isVasBuyboxExist = "isVasBuyboxExist";

    /**
     * DetailPageActionBarModel reads this "eligible" property as its cart-active flag when the MOD
     * gating weblab is on and the treatment is not "C".
     */
    public static final String isEligible = "eligible";
    /**
     * Reports whether the add-to-cart button is rendered and which buy-box layouts exist, judged
     * only by element ids. isMixedMod is true only when both the tabbed offer group and the
     * accordion exist. This script returns no eligible property.
     */
    public static String stickyAddToCartEligibilityCheckJsCode = "var statusChecker = function() {"
            + "    var cartButton = document.getElementById('add-to-cart-button');"
            + "    var isCartButtonActive = cartButton && cartButton.offsetParent !== null;"
            + "    var isTabularMod = !!document.getElementById('offerDisplayGroupTabSet');"
            + "    var isAccordionMod = !!document.getElementById('buyBoxAccordion');"
            + "    var isVasBuyboxExist = !!document.getElementById('vasBuybox');"
            + "    var isMixedMod = isTabularMod && isAccordionMod;"
            + "    return {"
            + "        isCartButtonActive: isCartButtonActive,"
            + "        isTabularMod: isTabularMod,"
            + "        isAccordionMod: isAccordionMod,"
            + "        isMixedMod: isMixedMod,"
            + "        isVasBuyboxExist: isVasBuyboxExist"
            + "    };"
            + "};"
            + "statusChecker();";

    /**
     * Without an accordion, eligible is simply whether the cart button is rendered. With one, the
     * script first walks the offers in the twister price JSON, taking buyingOptionType, then
     * offerType, else 'UNKNOWN', upper-cased; eligible only if every type is allowed. So [NEW,
     * USED] is eligible and [NEW, UNKNOWN] is not, and an empty list is eligible because every()
     * is true on it. Any exception in that walk is recorded in error, and the script falls back to
     * the accordion's direct child row names, compared in lower case with the allowed rows. The
     * source property records which path decided.
     */
    public static String stickyAddToCartMODEligibilityCheckJsCode =
            "var statusChecker = function() {" +
                    "    var result = {};" +
                    "    var cartButton = document.getElementById('add-to-cart-button');" +
                    "    var isCartButtonActive = cartButton && cartButton.offsetParent !== null;" +
                    "    var isAccordionMod = !!document.getElementById('buyBoxAccordion');" +
                    "    var isVasBuyboxExist = !!document.getElementById('vasBuybox');" +
                    "    var isTabularMod = !!document.getElementById('offerDisplayGroupTabSet');"
                    +
                    "    var isGiftCard = !!document.getElementById('giftcardcustomtwister_feature_div');"
                    +
                    "    result.isCartButtonActive = isCartButtonActive;" +
                    "    result.isAccordionMod = isAccordionMod;" +
                    "    result.isVasBuyboxExist = isVasBuyboxExist;" +
                    "    result.isGiftCard = isGiftCard;" +
                    "" +
                    "    if (!isAccordionMod) {" +
                    "        result.source = 'old-check (non-MOD)';" +
                    "        result.eligible = isCartButtonActive;" +
                    "        return result;" +
                    "    }" +
                    "" +
                    "    var twisterElem = document.querySelector('#twisterPlusBelowOD_feature_div .twister-plus-buying-options-price-data');"
                    +
                    "    if (twisterElem) {" +
                    "        try {" +
                    "            var twisterData = JSON.parse(twisterElem.textContent);"
                    +
                    "            var offerTypes = [];" +
                    "            for (var key in twisterData) {" +
                    "                if (twisterData.hasOwnProperty(key)) {"
                    +
                    "                    var offers = twisterData[key];" +
                    "                    for (var i = 0; i < offers.length; i++) {"
                    +
                    "                        var type = offers[i].buyingOptionType || offers[i].offerType || 'UNKNOWN';"
                    +
                    "                        offerTypes.push(type.toUpperCase());" +
                    "                    }" +
                    "                }" +
                    "            }" +
                    "            result.offerTypes = offerTypes;" +
                    "            result.source = 'twister';" +
                    "" +
                    "            var allowedTwister = ['NEW', 'USED', 'LIGHTNING_DEAL', 'RENEWED_TIER_1', 'RENEWED_TIER_2', 'RENEWED_TIER_3', 'RENEWED_TIER_4'];"
                    +
                    "            var allAllowed = offerTypes.every(function(t) {" +
                    "                return allowedTwister.indexOf(t) !== -1;" +
                    "            });" +
                    "            result.eligible = allAllowed;" +
                    "            return result;" +
                    "        } catch (e) {" +
                    "            result.error = 'Twister parse error: ' + e.toString();" +
                    "        }" +
                    "    }" +
                    "" +
                    "    var accordion = document.getElementById('buyBoxAccordion');" +
                    "    if (accordion) {" +
                    "        var children = accordion.children;" +
                    "        var rowNames = [];" +
                    "        for (var j = 0; j < children.length; j++) {" +
                    "            var rowName = children[j].getAttribute('data-a-accordion-row-name');"
                    +
                    "            if (rowName) {" +
                    "                rowNames.push(rowName);" +
                    "            }" +
                    "        }" +
                    "        result.offerTypes = rowNames;" +
                    "        result.source = 'accordion';" +
                    "" +
                    "        var allowedRows = ['newaccordionrow', 'usedaccordionrow', 'mobileapp_renewedtier2accordionrow',"
                    +
                    "                           'mobileapp_renewedtier3accordionrow', 'mobileapp_renewedtier4accordionrow',"
                    +
                    "                           'mobileapp_renewedtier5accordionrow', 'dealsaccordionrow'];" +
                    "        var allAllowedRows = rowNames.every(function(r) {" +
                    "            return allowedRows.indexOf(r.toLowerCase()) !== -1;" +
                    "        });" +
                    "        result.eligible = allAllowedRows;" +
                    "        return result;" +
                    "    }" +
                    "" +
                    "    result.offerTypes = [];" +
                    "    result.source = 'none';" +
                    "    result.eligible = false;" +
                    "    return result;" +
                    "};" +
                    "statusChecker();";

    /**
     * The one %s takes the treatment letter, so "T3" gives "StickyAddToCart.T3" or, for the MOD
     * variant, "StickyAddToCart-MOD.T3". DetailPageActionBarModel picks between the two by its
     * mIsModAndEligible flag.
     */
    public static String stickyAddToCartMetricSuffix = "StickyAddToCart.%s";
    public static String stickyAddToCartModMetricSuffix = "StickyAddToCart-MOD.%s";


    // Sticky Add to Cart with Buy Now
    public static String stickyAddToCartShowActionBarAfterBuyBoxCheckJs =
            "var BUY_BOX_ID = 'buybox';" +
                    "var ADD_TO_CART_ID = 'add-to-cart-button';" +
                    "var BUY_BOX_BUY_NOW_ID = 'buy-now-button';" +
                    "var wasAboveViewport = false;" +
                    "var isScrolledPast = function(element) {" +
                    "    var rect = element.getBoundingClientRect();" +
                    "    return rect.bottom < 0;" +
                    "};" +
                    "var isVisibleAndActive = function(element) {" +
                    "    return element && element.offsetParent !== null;" +
                    "};" +
                    "var checkCurrentBuyActionsStatus = function () {" +
                    "    var buyNowButton = document.getElementById(BUY_BOX_BUY_NOW_ID);" +
                    "    var atcButton = document.getElementById(ADD_TO_CART_ID);" +
                    "    var buybox = document.getElementById(BUY_BOX_ID);" +
                    "" +
                    "    var elements = [buyNowButton, atcButton, buybox];" +
                    "" +
                    "    var targetElement = elements.find(isVisibleAndActive);" +
                    "" +
                    "    if (targetElement) {" +
                    "        var isAboveViewport = isScrolledPast(targetElement);" +
                    "        wasAboveViewport = isAboveViewport;" +
                    "" +
                    "        return {" +
                    "            isBuyboxOnScreen: !wasAboveViewport" +
                    "        };" +
                    "    } else {" +
                    "        return {" +
                    "            isBuyboxOnScreen: false" +
                    "        };" +
                    "    }" +
                    "};" +
                    "" +
                    "checkCurrentBuyActionsStatus();";
}
