/*
 * Builds the lookup table that maps keys to Weblab objects made by a WeblabFactory, then lets
 * pluggable providers add their own entries to the same table. A key is either a weblab name
 * string or an Android R.id int field, autoboxed to Integer. initializeWeblabs first fills a
 * HashMap with the fixed entries from getWeblabMap. Then, for each provider from
 * getWeblabProviders, it wraps that same map and factory in a WeblabRegistrarImpl, lets the
 * provider register through it, and closes it. The registrar's closed flag makes any registration
 * after onCreateWeblabs returns fail, and its key check makes a provider fail on a key that the
 * fixed table or an earlier provider already holds. Every Weblab, fixed or registered, is obtained
 * through createWeblab, which refuses a null from the factory.
 */
package com.amazon.shopkit2;

import com.amazon.mShop.httpUrlDeepLink.R;
import com.amazon.platform.extension.weblab.Weblab;
import com.amazon.platform.extension.weblab.WeblabFactory;
import com.amazon.platform.extension.weblab.WeblabInitializer;
import com.amazon.platform.extension.weblab.WeblabProvider;
import com.amazon.platform.extension.weblab.WeblabRegistrar;
import com.amazon.platform.util.Preconditions;
import com.amazon.platform.util.ResourceIdParser;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WeblabInitializer with no fields of its own, so an instance carries nothing from one
 * call to the next: each initializeWeblabs call builds a new map, new provider instances and new
 * registrars. The static helpers createWeblab and createWeblabProvider are package-private, and
 * both the fixed table and WeblabRegistrarImpl use createWeblab. A change to its null handling or
 * its error message therefore affects both the fixed path and the provider path at once.
 */
public class WeblabInitializerImpl implements WeblabInitializer {

    /**
     * Returns one map holding the fixed entries plus whatever the providers register. Nothing here
     * catches, so any exception ends the call with no map returned. That covers a null from the
     * factory, a provider class that cannot be loaded, a provider's own failure, or a refused
     * duplicate key. The factory is called once per fixed put, and once more per registrar
     * addition that passes its key check.
     */
    @Override
    public Map<Object, Weblab> initializeWeblabs(WeblabFactory factory) {
        // The fixed table is filled before any provider runs. This order lets addToWeblabs refuse
        // a provider key that the fixed table already uses. If the order were reversed, a later
        // fixed put would silently replace the provider's entry instead of failing.
        final Map<Object, Weblab> map = getWeblabMap(factory);
        // getWeblabProviders is called once per run and returns a new immutable list, so providers
        // run in the order they were added there. Because that method reflects each provider class
        // again, every run of initializeWeblabs works with newly constructed provider instances
        // rather than reusing earlier ones.
        for (WeblabProvider provider : this.getWeblabProviders()) {
            // create a WeblabRegistrarImpl and pass it to the WeblabProvider.
            WeblabRegistrarImpl weblabProviderRegistry = new WeblabRegistrarImpl(map, factory);
            // The provider may call addWeblab any number of times, including zero, but only while
            // this call is running. Each addition writes straight into map, so entries exist as
            // soon as they are added. If the provider keeps the registrar and calls it afterwards,
            // the close below makes that call throw IllegalStateException.
            provider.onCreateWeblabs(weblabProviderRegistry);

            // finally, close the registry.
            weblabProviderRegistry.close();
        }
        // Hands back the very HashMap subclass instance built by getWeblabMap, now also holding
        // the provider entries. Nothing wraps it read-only, so callers can still put into or
        // remove from it. A lookup for a key that neither the fixed table nor a provider added
        // returns null from the map.
        return map;
    }

    /**
     * Builds the fixed key-to-Weblab table from a long run of put calls inside an instance
     * initializer. A key is either a String or an R.id int autoboxed to Integer. A String never
     * equals an Integer, so a name key and a resource-id key never overwrite each other, even when
     * both lead to the same weblab name. Each put asks rootFactory for a new weblab, using the
     * name and default treatment written beside it. Unlike the registrar path, neither string goes
     * through ResourceIdParser here.
     */
    private Map<Object, Weblab> getWeblabMap(final WeblabFactory rootFactory) {
        // Uses double-brace initialization: an anonymous HashMap subclass whose initializer block
        // runs every put below as soon as it is constructed. Because it is an anonymous class
        // created in an instance method, it keeps a reference to the enclosing
        // WeblabInitializerImpl for as long as the returned map lives. rootFactory is final so
        // that the initializer block may read it.
        return new HashMap<Object, Weblab>() {{
            // Each createWeblab call here runs while the map is being built. If the factory
            // returns null for any name, the NullPointerException thrown there stops the
            // initializer part-way. getWeblabMap and initializeWeblabs then return nothing, rather
            // than a partly filled table.
            put("MSHOP_DEEPLINKING_HOOK_AVOID_CRASH_716993", createWeblab("MSHOP_DEEPLINKING_HOOK_AVOID_CRASH_716993", "C", rootFactory));
            // Many names appear both on their own and with a resource-id twin, as with this entry
            // and the next. A lookup by the string works whether or not a twin exists.
            put("MSHOP_ANDROID_DL_HASH_FILE_SIZE_885359", createWeblab("MSHOP_ANDROID_DL_HASH_FILE_SIZE_885359", "C", rootFactory));
            // Uses the same weblab name as the entry above, but under an integer resource-id key,
            // so callers can look it up either way. The two puts make two separate createWeblab
            // calls with identical arguments. Whether that yields one shared object or two
            // distinct ones is decided by the factory, not here, so code comparing the two lookups
            // by identity depends on the factory.
            put(R.id.MSHOP_ANDROID_DL_HASH_FILE_SIZE, createWeblab("MSHOP_ANDROID_DL_HASH_FILE_SIZE_885359", "C", rootFactory));
            put("A2I_LATENCY_MSHOP_ANDROID_DL_LAUNCHTYPE_987766", createWeblab("A2I_LATENCY_MSHOP_ANDROID_DL_LAUNCHTYPE_987766", "C", rootFactory));
            put("MSHOP_ANDROID_DL_PHYSICAL_BOOK_1048412", createWeblab("MSHOP_ANDROID_DL_PHYSICAL_BOOK_1048412", "C", rootFactory));
            put("MSHOP_ANDROID_DL_EMAIL_CS_1085237", createWeblab("MSHOP_ANDROID_DL_EMAIL_CS_1085237", "C", rootFactory));
            put("MSHOP_ANDROID_DL_EMAIL_MODIFY_INNER_1189694", createWeblab("MSHOP_ANDROID_DL_EMAIL_MODIFY_INNER_1189694", "C", rootFactory));
            put("MSHOP_ANDROID_DL_AMRUT_CHECK_1234791", createWeblab("MSHOP_ANDROID_DL_AMRUT_CHECK_1234791", "C", rootFactory));
            put("MSHOP_ANDROID_DL_DISABLE_RESCUE_STRATEGY_1250716", createWeblab("MSHOP_ANDROID_DL_DISABLE_RESCUE_STRATEGY_1250716", "C", rootFactory));
            // This name ends in two numeric groups rather than one. It is passed to the factory
            // exactly as written, so a lookup must use the full string, not a shortened form.
            put("CNTECH_CPT_MSHOP_CONTROL_APPSTART_EVENTS_535983_537670", createWeblab("CNTECH_CPT_MSHOP_CONTROL_APPSTART_EVENTS_535983_537670", "C", rootFactory));
            put("MSHOP_PRIME_FOOD_URL_HANDLER_262990", createWeblab("MSHOP_PRIME_FOOD_URL_HANDLER_262990", "C", rootFactory));
            // The id comes from the android lib R class, imported by full path because only the
            // deep-link module's R is imported at the top. An unqualified R here would refer to
            // that imported class instead.
            put(com.amazon.mShop.android.lib.R.id.MSHOP_PRIME_FOOD_URL_HANDLER, createWeblab("MSHOP_PRIME_FOOD_URL_HANDLER_262990", "C", rootFactory));
            put("AXIOM_AUNQ_ANDROID_QUICK_SETTINGS_TILES_1177619", createWeblab("AXIOM_AUNQ_ANDROID_QUICK_SETTINGS_TILES_1177619", "C", rootFactory));
            put("AXIOM_AUNQ_ANDROID_SEARCH_QUICK_SETTINGS_TILE_1205188", createWeblab("AXIOM_AUNQ_ANDROID_SEARCH_QUICK_SETTINGS_TILE_1205188", "C", rootFactory));
            // Here the default treatment string is "default" rather than "C". Fixed entries pass
            // that string to factory.newWeblab unchanged. The registrar path first runs its
            // fallback through ResourceIdParser.resolveString, so a provider registering the same
            // arguments may reach the factory with a different default string.
            put("A2I_LATENCY_ANDROID_DEEPLINK_NTL_CORRECTION_1194213", createWeblab("A2I_LATENCY_ANDROID_DEEPLINK_NTL_CORRECTION_1194213", "default", rootFactory));
            // Here the resource-id key comes before the matching string key. Order within a pair
            // does not matter because the two keys never collide. Both lines must still be kept in
            // step if the weblab name or its default treatment changes.
            put(com.amazon.android.oma.hub.R.id.NH_DELETE_BADGING_WEBLAB, createWeblab("NH_DELETE_BADGING_ANDROID_543374", "C", rootFactory));
            put("NH_DELETE_BADGING_ANDROID_543374", createWeblab("NH_DELETE_BADGING_ANDROID_543374", "C", rootFactory));
            // The storemodes R.id entries start here. Each one repeats the weblab name used by a
            // neighbouring string entry, so renaming a weblab means editing both lines of its
            // pair; otherwise the two keys would lead to weblabs with different names.
            put(com.amazon.mShop.storemodes.R.id.APPX_PRIME_FOOD_STOREMODE_IN_ANDROID, createWeblab("APPX_PRIME_FOOD_STOREMODE_IN_ANDROID_299539", "C", rootFactory));
            put("APPX_PRIME_FOOD_STOREMODE_IN_ANDROID_299539", createWeblab("APPX_PRIME_FOOD_STOREMODE_IN_ANDROID_299539", "C", rootFactory));
            put("NAVX_KSX_ALLOW_ONCLICK_LOGO_REMOVAL_ANDROID_436006", createWeblab("NAVX_KSX_ALLOW_ONCLICK_LOGO_REMOVAL_ANDROID_436006", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.NAVX_KSX_ALLOW_ONCLICK_LOGO_REMOVAL_ANDROID, createWeblab("NAVX_KSX_ALLOW_ONCLICK_LOGO_REMOVAL_ANDROID_436006", "C", rootFactory));
            put("NAVX_ANDROID_BOTTOM_TAB_KEYBOARD_FIX_451971", createWeblab("NAVX_ANDROID_BOTTOM_TAB_KEYBOARD_FIX_451971", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.NAVX_ANDROID_BOTTOM_TAB_KEYBOARD_FIX, createWeblab("NAVX_ANDROID_BOTTOM_TAB_KEYBOARD_FIX_451971", "C", rootFactory));
            put("A2I_IN_FRESH_STORE_MODE_CONFIGURABLE_BOTTOM_NAV_ANDROID_617544", createWeblab("A2I_IN_FRESH_STORE_MODE_CONFIGURABLE_BOTTOM_NAV_ANDROID_617544", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.A2I_IN_FRESH_STORE_MODE_CONFIGURABLE_BOTTOM_NAV_ANDROID, createWeblab("A2I_IN_FRESH_STORE_MODE_CONFIGURABLE_BOTTOM_NAV_ANDROID_617544", "C", rootFactory));
            put("WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924", createWeblab("WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT, createWeblab("WWGS_GSX_COMPASS_STOREMODES_BOTTOM_TAB_HIGHLIGHT_986924", "C", rootFactory));
            put("NAVX_STORE_MODES_SCANNER_FIX_ANDROID_1186240", createWeblab("NAVX_STORE_MODES_SCANNER_FIX_ANDROID_1186240", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.NAVX_STORE_MODES_SCANNER_FIX_ANDROID, createWeblab("NAVX_STORE_MODES_SCANNER_FIX_ANDROID_1186240", "C", rootFactory));
            // Not every string entry has a resource-id twin. This name can be looked up only by
            // its string; no R.id key in the table leads to it.
            put("NAVX_A11Y_FEATURE_GATING_ANDROID_STOREMODES_030425_1183639", createWeblab("NAVX_A11Y_FEATURE_GATING_ANDROID_STOREMODES_030425_1183639", "C", rootFactory));
            put("NAVX_STORE_MODES_CART_COUNT_FIX_ANDROID_1212097", createWeblab("NAVX_STORE_MODES_CART_COUNT_FIX_ANDROID_1212097", "C", rootFactory));
            put("A2I_AMAZONPAY_BOTTOM_NAV_ANDROID_GATING_WEBLAB_1226273", createWeblab("A2I_AMAZONPAY_BOTTOM_NAV_ANDROID_GATING_WEBLAB_1226273", "C", rootFactory));
            put(com.amazon.mShop.storemodes.R.id.A2I_AMAZONPAY_BOTTOM_NAV_ANDROID_GATING_WEBLAB, createWeblab("A2I_AMAZONPAY_BOTTOM_NAV_ANDROID_GATING_WEBLAB_1226273", "C", rootFactory));
            put("NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609", createWeblab("NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609", "C", rootFactory));
            put("MOBILE_RESILIENCY_WFG_550547", createWeblab("MOBILE_RESILIENCY_WFG_550547", "C", rootFactory));
            // The resource-id field name here shares only part of its wording with the weblab name
            // it maps to. This line is the only link between the two, so searching the code for
            // the weblab name will not find callers that look it up by the id.
            put(com.amazon.mShop.location.ssnap.R.id.SSNAP_DEFAULT_LOCATION_OVERRIDE, createWeblab("APPX_ANDROID_SSNAP_LOCATION_OVERRIDE_208733", "C", rootFactory));
            put("APPX_ANDROID_SSNAP_LOCATION_OVERRIDE_208733", createWeblab("APPX_ANDROID_SSNAP_LOCATION_OVERRIDE_208733", "C", rootFactory));
            put("APPX_ANDROID_SSNAP_LOCATION_USES_PERMISSION_SERVICE_215558", createWeblab("APPX_ANDROID_SSNAP_LOCATION_USES_PERMISSION_SERVICE_215558", "C", rootFactory));
            put(com.amazon.mShop.location.ssnap.R.id.SSNAP_LOCATION_SERVICE_SHOULD_USE_PERMISSION_SERVICE, createWeblab("APPX_ANDROID_SSNAP_LOCATION_USES_PERMISSION_SERVICE_215558", "C", rootFactory));
            put(com.amazon.mShop.location.ssnap.R.id.SSNAP_GEOLOCATION_SHOULD_BE_BLOCKED, createWeblab("APPX_ANDROID_SSNAP_GEOLOCATION_BLOCKING_222825", "C", rootFactory));
            put("APPX_ANDROID_SSNAP_GEOLOCATION_BLOCKING_222825", createWeblab("APPX_ANDROID_SSNAP_GEOLOCATION_BLOCKING_222825", "C", rootFactory));
            put("APPX_ANDROID_CARTPREVIEW_DISMISS_408504", createWeblab("APPX_ANDROID_CARTPREVIEW_DISMISS_408504", "C", rootFactory));
            put(com.amazon.mShop.bottomsheetframework.R.id.APPX_ANDROID_CARTPREVIEW_DISMISS, createWeblab("APPX_ANDROID_CARTPREVIEW_DISMISS_408504", "C", rootFactory));
            put("APPX_CART_PREVIEW_MINISHEET_ANDROID_418447", createWeblab("APPX_CART_PREVIEW_MINISHEET_ANDROID_418447", "C", rootFactory));
            put(com.amazon.mShop.bottomsheetframework.R.id.APPX_CART_PREVIEW_MINISHEET_ANDROID, createWeblab("APPX_CART_PREVIEW_MINISHEET_ANDROID_418447", "C", rootFactory));
            put("AXIOM_HMP_METAB_CARD_ANDROID_1057079", createWeblab("AXIOM_HMP_METAB_CARD_ANDROID_1057079", "C", rootFactory));
            put("TMT_SOCIAL_SHARE_ANDROID_SCREENSHOT_SHARE_TRIGGER_1214732", createWeblab("TMT_SOCIAL_SHARE_ANDROID_SCREENSHOT_SHARE_TRIGGER_1214732", "C", rootFactory));
            put("APPFLOW_ANDROID_1159598", createWeblab("APPFLOW_ANDROID_1159598", "C", rootFactory));
            // The vsearch payment ids start here, and several of them come before their string
            // twin. The int value of each id is fixed by the resource build, not by anything in
            // this method.
            put(com.amazon.vsearch.amazonpay.R.id.PRO_PSP_V1, createWeblab("PRO_PSP_V1_675509", "C", rootFactory));
            put("PRO_PSP_V1_675509", createWeblab("PRO_PSP_V1_675509", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND, createWeblab("APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND_417058", "C", rootFactory));
            put("APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND_417058", createWeblab("APAY_LOAD_DRAWER_VIEW_IN_BACKGROUND_417058", "C", rootFactory));
            put("SCAN_AND_PAY_QR_DECODE_REEFACTOR_483629", createWeblab("SCAN_AND_PAY_QR_DECODE_REEFACTOR_483629", "C", rootFactory));
            // The weblab name passed here is the exact spelling used by the string key above, not
            // the id field's spelling. Callers using either key therefore reach a weblab created
            // under that same string.
            put(com.amazon.vsearch.amazonpay.R.id.SCAN_AND_PAY_QR_DECODE_REFACTOR, createWeblab("SCAN_AND_PAY_QR_DECODE_REEFACTOR_483629", "C", rootFactory));
            put("APAY_SCAN_HTTPS_QR_SHORT_CIRCUIT_541410", createWeblab("APAY_SCAN_HTTPS_QR_SHORT_CIRCUIT_541410", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_HTTPS_QR_SHORT_CIRCUIT, createWeblab("APAY_SCAN_HTTPS_QR_SHORT_CIRCUIT_541410", "C", rootFactory));
            put("APAY_SCAN_V3_AUTO_ZOOM_611070", createWeblab("APAY_SCAN_V3_AUTO_ZOOM_611070", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_V3_AUTO_ZOOM, createWeblab("APAY_SCAN_V3_AUTO_ZOOM_611070", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.SCAN_AND_PAY_LOCAL_ASSET_LOAD_INTEGRATION_ANDROID, createWeblab("SCAN_AND_PAY_LOCAL_ASSET_LOAD_INTEGRATION_ANDROID_891150", "C", rootFactory));
            put("SCAN_AND_PAY_LOCAL_ASSET_LOAD_INTEGRATION_ANDROID_891150", createWeblab("SCAN_AND_PAY_LOCAL_ASSET_LOAD_INTEGRATION_ANDROID_891150", "C", rootFactory));
            put("APAY_SCAN_QUICK_PAY_UI_697130", createWeblab("APAY_SCAN_QUICK_PAY_UI_697130", "C", rootFactory));
            // The id field here and the one on the next entry carry numeric suffixes that match
            // their weblab names. They map to two different weblabs, so a caller must pick the id
            // of the variant it needs.
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_QUICK_PAY_UI_697130, createWeblab("APAY_SCAN_QUICK_PAY_UI_697130", "C", rootFactory));
            // A separate weblab whose name shares its prefix with the entry above. Distinct names
            // mean distinct factory calls and distinct entries, and neither key reaches the
            // other's weblab.
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_QUICK_PAY_UI_700649, createWeblab("APAY_SCAN_QUICK_PAY_UI_700649", "C", rootFactory));
            put("APAY_SCAN_QUICK_PAY_UI_700649", createWeblab("APAY_SCAN_QUICK_PAY_UI_700649", "C", rootFactory));
            put("APAY_SCAN_CODE_RESOLUTION_FOR_HTTPS_UPI_URLS_688045", createWeblab("APAY_SCAN_CODE_RESOLUTION_FOR_HTTPS_UPI_URLS_688045", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_CODE_RESOLUTION_FOR_HTTPS_UPI_URLS_688045, createWeblab("APAY_SCAN_CODE_RESOLUTION_FOR_HTTPS_UPI_URLS_688045", "C", rootFactory));
            put("APAY_SCAN_5STEP_BANNER_ANDROID_854491", createWeblab("APAY_SCAN_5STEP_BANNER_ANDROID_854491", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_5STEP_BANNER_ANDROID, createWeblab("APAY_SCAN_5STEP_BANNER_ANDROID_854491", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_METRIC_REARCH_884686, createWeblab("APAY_SCAN_METRIC_REARCH_884686", "C", rootFactory));
            put("APAY_SCAN_METRIC_REARCH_884686", createWeblab("APAY_SCAN_METRIC_REARCH_884686", "C", rootFactory));
            put("APAY_SCAN_BARCODE_1072760", createWeblab("APAY_SCAN_BARCODE_1072760", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.APAY_SCAN_BARCODE_1072760, createWeblab("APAY_SCAN_BARCODE_1072760", "C", rootFactory));
            put("A2I_APAY_QUICK_PAY_SCANNER_UX_1200704", createWeblab("A2I_APAY_QUICK_PAY_SCANNER_UX_1200704", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.A2I_APAY_QUICK_PAY_SCANNER_UX_1200704, createWeblab("A2I_APAY_QUICK_PAY_SCANNER_UX_1200704", "C", rootFactory));
            put("A2I_APAY_SCANNER_UX_REWARD_MESSAGE_1200933", createWeblab("A2I_APAY_SCANNER_UX_REWARD_MESSAGE_1200933", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.A2I_APAY_SCANNER_UX_REWARD_MESSAGE_1200933, createWeblab("A2I_APAY_SCANNER_UX_REWARD_MESSAGE_1200933", "C", rootFactory));
            put("A2I_IN_UPI_CIRCLE_QR_REDIRECTION_ANDROID_1113854", createWeblab("A2I_IN_UPI_CIRCLE_QR_REDIRECTION_ANDROID_1113854", "C", rootFactory));
            put(com.amazon.vsearch.amazonpay.R.id.A2I_IN_UPI_CIRCLE_QR_REDIRECTION_ANDROID_1113854, createWeblab("A2I_IN_UPI_CIRCLE_QR_REDIRECTION_ANDROID_1113854", "C", rootFactory));
            put("SHOPPING_AIDS_LAUNCH_JP_162555", createWeblab("SHOPPING_AIDS_LAUNCH_JP_162555", "C", rootFactory));
            // The qtips R class id maps to a weblab whose name shares no words with the field.
            // Only this line connects the two.
            put(com.amazon.qtips.mshop.R.id.SHOPPING_AIDS_LAUNCH_NATIVE, createWeblab("SHOPPING_AIDS_LAUNCH_JP_162555", "C", rootFactory));
            // The vsearch R.id pairs start here. Each id here has a string twin next to it that
            // passes the same name and the same "C" default to the factory.
            put(com.amazon.vsearch.R.id.A9VS_ANDROID_STYLE_FLP, createWeblab("A9VS_ANDROID_STYLE_FLP_375826", "C", rootFactory));
            put("A9VS_ANDROID_STYLE_FLP_375826", createWeblab("A9VS_ANDROID_STYLE_FLP_375826", "C", rootFactory));
            put("A9VS_ANDROID_STYLESNAP_CTA_415952", createWeblab("A9VS_ANDROID_STYLESNAP_CTA_415952", "C", rootFactory));
            put(com.amazon.vsearch.R.id.A9VS_ANDROID_STYLESNAP_CTA, createWeblab("A9VS_ANDROID_STYLESNAP_CTA_415952", "C", rootFactory));
            put("A9VS_CAMERA_TAP_TO_FOCUS_476104", createWeblab("A9VS_CAMERA_TAP_TO_FOCUS_476104", "C", rootFactory));
            put(com.amazon.vsearch.R.id.A9VS_CAMERA_TAP_TO_FOCUS, createWeblab("A9VS_CAMERA_TAP_TO_FOCUS_476104", "C", rootFactory));
            put("VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731", createWeblab("VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_CS_MIM_ANDROID_PROMPT_TEXT, createWeblab("VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731", "C", rootFactory));
            put("VSAR_ANDROID_CS_GATE_DIRECT_VSS_694831", createWeblab("VSAR_ANDROID_CS_GATE_DIRECT_VSS_694831", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_ANDROID_CS_GATE_DIRECT_VSS, createWeblab("VSAR_ANDROID_CS_GATE_DIRECT_VSS_694831", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_CS_MEAS_ANDROID_ZOOM_SUPPORT, createWeblab("VSAR_CS_MEAS_ANDROID_ZOOM_SUPPORT_694980", "C", rootFactory));
            put("VSAR_CS_MEAS_ANDROID_ZOOM_SUPPORT_694980", createWeblab("VSAR_CS_MEAS_ANDROID_ZOOM_SUPPORT_694980", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_ANDROID_CS_GATE_INGRESS_REDIRECTION, createWeblab("VSAR_ANDROID_CS_GATE_INGRESS_REDIRECTION_715232", "C", rootFactory));
            put("VSAR_ANDROID_CS_GATE_INGRESS_REDIRECTION_715232", createWeblab("VSAR_ANDROID_CS_GATE_INGRESS_REDIRECTION_715232", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_ANDROID_CS_MEAS_INGRESS_REDIRECTION, createWeblab("VSAR_ANDROID_CS_MEAS_INGRESS_REDIRECTION_715218", "C", rootFactory));
            put("VSAR_ANDROID_CS_MEAS_INGRESS_REDIRECTION_715218", createWeblab("VSAR_ANDROID_CS_MEAS_INGRESS_REDIRECTION_715218", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_LENS_ANDROID_BROADCAST_RECEIVER_REMOVAL, createWeblab("VSAR_LENS_ANDROID_BROADCAST_RECEIVER_REMOVAL_787590", "C", rootFactory));
            put("VSAR_LENS_ANDROID_BROADCAST_RECEIVER_REMOVAL_787590", createWeblab("VSAR_LENS_ANDROID_BROADCAST_RECEIVER_REMOVAL_787590", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_ANDROID_CS_MEAS_STL_UPLOAD_BUTTON, createWeblab("VSAR_ANDROID_CS_MEAS_STL_UPLOAD_BUTTON_766786", "C", rootFactory));
            put("VSAR_ANDROID_CS_MEAS_STL_UPLOAD_BUTTON_766786", createWeblab("VSAR_ANDROID_CS_MEAS_STL_UPLOAD_BUTTON_766786", "C", rootFactory));
            put("VSAR_ANDROID_CS_GATE_STL_UPLOAD_BUTTON_766787", createWeblab("VSAR_ANDROID_CS_GATE_STL_UPLOAD_BUTTON_766787", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VSAR_ANDROID_CS_GATE_STL_UPLOAD_BUTTON, createWeblab("VSAR_ANDROID_CS_GATE_STL_UPLOAD_BUTTON_766787", "C", rootFactory));
            put("VS_LENS_MEAS_ANDROID_ICON_UPDATE_1011199", createWeblab("VS_LENS_MEAS_ANDROID_ICON_UPDATE_1011199", "C", rootFactory));
            put(com.amazon.vsearch.R.id.VS_LENS_MEAS_ANDROID_ICON_UPDATE, createWeblab("VS_LENS_MEAS_ANDROID_ICON_UPDATE_1011199", "C", rootFactory));
            // This entry and the next share a name prefix but differ in their numeric tail. Each
            // is its own key and its own factory call, and neither has a resource-id twin.
            put("FLOW_YOURSAVES_674121", createWeblab("FLOW_YOURSAVES_674121", "C", rootFactory));
            put("FLOW_YOURSAVES_679644", createWeblab("FLOW_YOURSAVES_679644", "C", rootFactory));
            put("APPFLOW_ANDROID_1223193", createWeblab("APPFLOW_ANDROID_1223193", "C", rootFactory));
            put("APPFLOW_1237800", createWeblab("APPFLOW_1237800", "C", rootFactory));
            put("DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE_1201267", createWeblab("DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE_1201267", "C", rootFactory));
            // A second string key without the numeric tail, pointing at the weblab named on the
            // entry above. Both strings work for lookup, and the factory receives the full
            // suffixed name both times.
            put("DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE", createWeblab("DM_ANDROID_MSHOP_DEEPLINK_ROUTING_RULE_1201267", "C", rootFactory));
            // The smartwallet R class id maps to a weblab whose name carries an extra prefix not
            // present in the field name, so a text search for the field name alone will not find
            // the weblab name.
            put(com.amazon.apay.smartwallet.R.id.APAY_DW_OBFUSCATED_CUSTOMER_ID, createWeblab("A2I_APAY_DW_OBFUSCATED_CUSTOMER_ID_123997", "C", rootFactory));
            put("A2I_APAY_DW_OBFUSCATED_CUSTOMER_ID_123997", createWeblab("A2I_APAY_DW_OBFUSCATED_CUSTOMER_ID_123997", "C", rootFactory));
            put("A2I_HIGHWAY_MASH_TOGGLE_ANDROID_1161066", createWeblab("A2I_HIGHWAY_MASH_TOGGLE_ANDROID_1161066", "C", rootFactory));
            put("A2I_HIGHWAY_UPDATES_TOGGLE_ANDROID_1195468", createWeblab("A2I_HIGHWAY_UPDATES_TOGGLE_ANDROID_1195468", "C", rootFactory));
            put("IES_NAV_ENABLE_HIGHWAY_FOR_UNREC_USERS_1245083", createWeblab("IES_NAV_ENABLE_HIGHWAY_FOR_UNREC_USERS_1245083", "C", rootFactory));
            put("AP4_CACHE_MANAGER_JSI_KILLSWITCH_1088116", createWeblab("AP4_CACHE_MANAGER_JSI_KILLSWITCH_1088116", "C", rootFactory));
            // Like the short key above, this unsuffixed string is only a second lookup key. The
            // factory is still given the full suffixed name.
            put("AP4_CACHE_MANAGER_JSI_KILLSWITCH", createWeblab("AP4_CACHE_MANAGER_JSI_KILLSWITCH_1088116", "C", rootFactory));
            // Here the unsuffixed key comes first. Put order within a pair does not change the
            // result, since the two keys differ and neither put replaces the other.
            put("SECURE_STORAGE_JSI_NONCE_ADDITION", createWeblab("SECURE_STORAGE_JSI_NONCE_ADDITION_1181220", "C", rootFactory));
            put("SECURE_STORAGE_JSI_NONCE_ADDITION_1181220", createWeblab("SECURE_STORAGE_JSI_NONCE_ADDITION_1181220", "C", rootFactory));
            put("VS_AR_GATE_ANDROID_AR_TELEMETRY_DATA_913696", createWeblab("VS_AR_GATE_ANDROID_AR_TELEMETRY_DATA_913696", "C", rootFactory));
            // The fez R class ids start here. As with the other modules, each id shares its weblab
            // name with a string key beside it.
            put(com.a9.fez.R.id.VS_AR_GATE_ANDROID_AR_TELEMETRY_DATA, createWeblab("VS_AR_GATE_ANDROID_AR_TELEMETRY_DATA_913696", "C", rootFactory));
            put("VS_AR_GATE_ANDROID_CUSTOMER_FEEDBACK_1043001", createWeblab("VS_AR_GATE_ANDROID_CUSTOMER_FEEDBACK_1043001", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_GATE_ANDROID_CUSTOMER_FEEDBACK, createWeblab("VS_AR_GATE_ANDROID_CUSTOMER_FEEDBACK_1043001", "C", rootFactory));
            put("VS_AR_MEAS_ANDROID_OMNISENSE_TABLETOP_REDUX_1204784", createWeblab("VS_AR_MEAS_ANDROID_OMNISENSE_TABLETOP_REDUX_1204784", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_MEAS_ANDROID_OMNISENSE_TABLETOP_REDUX, createWeblab("VS_AR_MEAS_ANDROID_OMNISENSE_TABLETOP_REDUX_1204784", "C", rootFactory));
            put("VS_AR_MEAS_ANDROID_ACCESSIBILITY_1139540", createWeblab("VS_AR_MEAS_ANDROID_ACCESSIBILITY_1139540", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_MEAS_ANDROID_ACCESSIBILITY, createWeblab("VS_AR_MEAS_ANDROID_ACCESSIBILITY_1139540", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_MEAS_ANDROID_LOW_LIGHT_TORCH_MODE, createWeblab("VS_AR_MEAS_ANDROID_LOW_LIGHT_TORCH_MODE_1190324", "C", rootFactory));
            put("VS_AR_MEAS_ANDROID_LOW_LIGHT_TORCH_MODE_1190324", createWeblab("VS_AR_MEAS_ANDROID_LOW_LIGHT_TORCH_MODE_1190324", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_GATE_ANDROID_MLT_GATE, createWeblab("VS_AR_GATE_ANDROID_MLT_GATE_1174766", "C", rootFactory));
            put("VS_AR_GATE_ANDROID_MLT_GATE_1174766", createWeblab("VS_AR_GATE_ANDROID_MLT_GATE_1174766", "C", rootFactory));
            put("VS_AR_GATE_ANDROID_ARCORE_UNSUPPORT_MESSAGING_1233652", createWeblab("VS_AR_GATE_ANDROID_ARCORE_UNSUPPORT_MESSAGING_1233652", "C", rootFactory));
            put(com.a9.fez.R.id.VS_AR_GATE_ANDROID_ARCORE_UNSUPPORT_MESSAGING, createWeblab("VS_AR_GATE_ANDROID_ARCORE_UNSUPPORT_MESSAGING_1233652", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.MSHOP_ANDROID_CARTAPPBAR_CLEANUP, createWeblab("MSHOP_ANDROID_CARTAPPBAR_CLEANUP_582117", "C", rootFactory));
            put("MSHOP_ANDROID_CARTAPPBAR_CLEANUP_582117", createWeblab("MSHOP_ANDROID_CARTAPPBAR_CLEANUP_582117", "C", rootFactory));
            put("MSHOP_ANDROID_HELP_CUSTOMER_959589", createWeblab("MSHOP_ANDROID_HELP_CUSTOMER_959589", "C", rootFactory));
            put("EXI_CODE_CLEANUP_METRICS_1062941", createWeblab("EXI_CODE_CLEANUP_METRICS_1062941", "C", rootFactory));
            // Several entries in this run use "default" as their default treatment, while their
            // neighbours use "C". The table enforces no shared value, so each line's second
            // argument is exactly what the factory receives for that name.
            put("EXI_LOGIN_ANDROID_FLAVORS_CODE_STRATEGY_1227001", createWeblab("EXI_LOGIN_ANDROID_FLAVORS_CODE_STRATEGY_1227001", "default", rootFactory));
            put("EXI_RS_ANDROID_DUP_HOME_ROUTE_RULE_1077031", createWeblab("EXI_RS_ANDROID_DUP_HOME_ROUTE_RULE_1077031", "default", rootFactory));
            put("EXI_CHOOSER_ACTIVITY_SAFE_INTENTS_1195313", createWeblab("EXI_CHOOSER_ACTIVITY_SAFE_INTENTS_1195313", "default", rootFactory));
            put("CACHE_MANAGER_JSI_NONCE_ADDITION_1181386", createWeblab("CACHE_MANAGER_JSI_NONCE_ADDITION_1181386", "C", rootFactory));
            put("CACHE_MANAGER_JSI_NONCE_ADDITION", createWeblab("CACHE_MANAGER_JSI_NONCE_ADDITION_1181386", "C", rootFactory));
            // The metrics R class id here has a field name that differs from the weblab name it
            // maps to. The string key on the next entry is the one that matches the name.
            put(com.amazon.mShop.metrics.mls.R.id.USE_PSEUDO_DEVICE_IDS, createWeblab("MLS_USE_PSEUDO_DEVICE_ID_ANDROID_1109242", "C", rootFactory));
            put("MLS_USE_PSEUDO_DEVICE_ID_ANDROID_1109242", createWeblab("MLS_USE_PSEUDO_DEVICE_ID_ANDROID_1109242", "C", rootFactory));
            put("MSHOP_ANDROID_DL_CUSTOM_SCHEME_METRICS_964356", createWeblab("MSHOP_ANDROID_DL_CUSTOM_SCHEME_METRICS_964356", "C", rootFactory));
            put("AMAZON_MUSIC_RMX_GATE_ANDROID_ROUTING_RULE_1032415", createWeblab("AMAZON_MUSIC_RMX_GATE_ANDROID_ROUTING_RULE_1032415", "C", rootFactory));
            put("BW_MSHOP_MDCS_ACK_ANDROID_1153720", createWeblab("BW_MSHOP_MDCS_ACK_ANDROID_1153720", "C", rootFactory));
            put("LOW_NETWORK_STORAGE_MODULE_PUT_985950", createWeblab("LOW_NETWORK_STORAGE_MODULE_PUT_985950", "C", rootFactory));
            // This short key shares only part of the weblab name it maps to. Only this key and the
            // full-name key above reach that weblab; other spellings find nothing.
            put("LOW_NETWORK_PUT", createWeblab("LOW_NETWORK_STORAGE_MODULE_PUT_985950", "C", rootFactory));
            // Here the unsuffixed string is put before the full name. Both lead to weblabs created
            // under the same suffixed name.
            put("ODC_CACHE_MANAGER_DMM_CONTROL", createWeblab("ODC_CACHE_MANAGER_DMM_CONTROL_1007498", "C", rootFactory));
            put("ODC_CACHE_MANAGER_DMM_CONTROL_1007498", createWeblab("ODC_CACHE_MANAGER_DMM_CONTROL_1007498", "C", rootFactory));
            put("LOW_NETWORK_STORAGE_MODULE_GET", createWeblab("LOW_NETWORK_STORAGE_MODULE_GET_985947", "C", rootFactory));
            put("LOW_NETWORK_STORAGE_MODULE_GET_985947", createWeblab("LOW_NETWORK_STORAGE_MODULE_GET_985947", "C", rootFactory));
            put("AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION_721059", createWeblab("AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION_721059", "C", rootFactory));
            // The ap4 client library ids start here. Several pairs put the id first and the string
            // second, which is harmless because the keys never collide.
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION, createWeblab("AP4_EAP_CONVERGENCE_EAP_URL_LOCALE_ADDITION_721059", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN, createWeblab("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN_895195", "C", rootFactory));
            put("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN_895195", createWeblab("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_SCAN_895195", "C", rootFactory));
            put("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT_895196", createWeblab("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT_895196", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT, createWeblab("AP4_PASSIVE_DOWNLOAD_SPEED_TEST_INTENT_895196", "C", rootFactory));
            // The four entries from here that differ only by a trailing digit in the id field each
            // map to a different weblab name. Swapping two ids would silently point callers at the
            // wrong weblab, since nothing checks that a field name matches its weblab name.
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_GENERIC_WEBLAB_1, createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_1_897097", "C", rootFactory));
            put("AP4_PLATFORM_GENERIC_WEBLAB_1_897097", createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_1_897097", "C", rootFactory));
            put("AP4_PLATFORM_GENERIC_WEBLAB_2_897106", createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_2_897106", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_GENERIC_WEBLAB_2, createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_2_897106", "C", rootFactory));
            put("AP4_PLATFORM_GENERIC_WEBLAB_3_897107", createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_3_897107", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_GENERIC_WEBLAB_3, createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_3_897107", "C", rootFactory));
            put("AP4_PLATFORM_GENERIC_WEBLAB_4_897108", createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_4_897108", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_GENERIC_WEBLAB_4, createWeblab("AP4_PLATFORM_GENERIC_WEBLAB_4_897108", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779, createWeblab("AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779", "C", rootFactory));
            put("AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779", createWeblab("AP4_EAP_PRE_LOAD_TAG_REMOVAL_1006779", "C", rootFactory));
            put("AP4_ACS_MILESTONE1_SCAN_AND_PAY_1016107", createWeblab("AP4_ACS_MILESTONE1_SCAN_AND_PAY_1016107", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_ACS_MILESTONE1_SCAN_AND_PAY, createWeblab("AP4_ACS_MILESTONE1_SCAN_AND_PAY_1016107", "C", rootFactory));
            put("AP4_ACS_MILESTONE1_INTENT_1016108", createWeblab("AP4_ACS_MILESTONE1_INTENT_1016108", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_ACS_MILESTONE1_INTENT, createWeblab("AP4_ACS_MILESTONE1_INTENT_1016108", "C", rootFactory));
            put("IPP_LPA_EAP_READ_VPA_CACHING_1195175", createWeblab("IPP_LPA_EAP_READ_VPA_CACHING_1195175", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.IPP_LPA_EAP_READ_VPA_CACHING, createWeblab("IPP_LPA_EAP_READ_VPA_CACHING_1195175", "C", rootFactory));
            put("IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848", createWeblab("IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848, createWeblab("IPP_TH_FOR_CONTACT_PUSH_NOTIFICATION_INTERCEPTION_1143848", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_AMAP_SCAN_PAY_1185993, createWeblab("AP4_PLATFORM_AMAP_SCAN_PAY_1185993", "C", rootFactory));
            put("AP4_PLATFORM_AMAP_SCAN_PAY_1185993", createWeblab("AP4_PLATFORM_AMAP_SCAN_PAY_1185993", "C", rootFactory));
            put("AP4_PLATFORM_AMAP_INTENT_1185994", createWeblab("AP4_PLATFORM_AMAP_INTENT_1185994", "C", rootFactory));
            put(com.amazon.mshopap4androidclientlibrary.R.id.AP4_PLATFORM_AMAP_INTENT_1185994, createWeblab("AP4_PLATFORM_AMAP_INTENT_1185994", "C", rootFactory));
            put("IMSF_ARM_PHASE_1_512622", createWeblab("IMSF_ARM_PHASE_1_512622", "C", rootFactory));
            // The navigation R class id here and the weblab name it maps to share no words. This
            // line is the only place that ties them together.
            put(com.amazon.platform.navigation.R.id.BLANK_JANK_REDUCTION, createWeblab("MSF_FAST_310432", "C", rootFactory));
            put("MSF_FAST_310432", createWeblab("MSF_FAST_310432", "C", rootFactory));
            put("EXI_NS_ANDROID_RUN_SYNC_1132729", createWeblab("EXI_NS_ANDROID_RUN_SYNC_1132729", "default", rootFactory));
            put("EXI_NAVSERVICE_ANDROID_PRIORITIZE_APPCX_NAV_LISTENER_1235871", createWeblab("EXI_NAVSERVICE_ANDROID_PRIORITIZE_APPCX_NAV_LISTENER_1235871", "C", rootFactory));
            put("PACKARD_ANDROID_GPS_174170", createWeblab("PACKARD_ANDROID_GPS_174170", "C", rootFactory));
            // The packard R class id maps to a weblab whose name shares no words with the field
            // name; the string key above carries that name.
            put(com.amazon.mShop.packard.R.id.PROD_GPS_RN_WEBLAB, createWeblab("PACKARD_ANDROID_GPS_174170", "C", rootFactory));
            put("AUTO_GPS_NATIVE_GLOW_ANDROID_193651", createWeblab("AUTO_GPS_NATIVE_GLOW_ANDROID_193651", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.AUTO_GPS_NATIVE_GLOW_ANDROID, createWeblab("AUTO_GPS_NATIVE_GLOW_ANDROID_193651", "C", rootFactory));
            put("APPX_ANDROID_GLOW_TOPNAV_221476", createWeblab("APPX_ANDROID_GLOW_TOPNAV_221476", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.APPX_ANDROID_GLOW_TOPNAV, createWeblab("APPX_ANDROID_GLOW_TOPNAV_221476", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.PACKARD_GLOW_RN_BOTTOMSHEET_ANDROID_FIX, createWeblab("PACKARD_GLOW_RN_BOTTOMSHEET_ANDROID_FIX_287987", "C", rootFactory));
            put("PACKARD_GLOW_RN_BOTTOMSHEET_ANDROID_FIX_287987", createWeblab("PACKARD_GLOW_RN_BOTTOMSHEET_ANDROID_FIX_287987", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.PACKARD_GLOW_OVERLAY_ANDROID_FIX, createWeblab("PACKARD_GLOW_OVERLAY_ANDROID_FIX_335309", "C", rootFactory));
            put("PACKARD_GLOW_OVERLAY_ANDROID_FIX_335309", createWeblab("PACKARD_GLOW_OVERLAY_ANDROID_FIX_335309", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.GLOW_MSHOP_ANDROID_TOASTER_WITHOUT_GLOW_BUGFIX, createWeblab("GLOW_MSHOP_ANDROID_TOASTER_WITHOUT_GLOW_BUGFIX_1042039", "C", rootFactory));
            put("GLOW_MSHOP_ANDROID_TOASTER_WITHOUT_GLOW_BUGFIX_1042039", createWeblab("GLOW_MSHOP_ANDROID_TOASTER_WITHOUT_GLOW_BUGFIX_1042039", "C", rootFactory));
            put("GLOW_BAR_ACTION_VIEWS_REFACTOR_1080705", createWeblab("GLOW_BAR_ACTION_VIEWS_REFACTOR_1080705", "C", rootFactory));
            put(com.amazon.mShop.packard.R.id.GLOW_BAR_ACTION_VIEWS_REFACTOR, createWeblab("GLOW_BAR_ACTION_VIEWS_REFACTOR_1080705", "C", rootFactory));
            put("NAVX_REFRESH_GLOW_UI_HOMEPAGE_ANDROID_1230786", createWeblab("NAVX_REFRESH_GLOW_UI_HOMEPAGE_ANDROID_1230786", "C", rootFactory));
            put("SMART_INTENT_REDIRECTION_HANDLING_972824", createWeblab("SMART_INTENT_REDIRECTION_HANDLING_972824", "C", rootFactory));
            put("MSHOP_204615", createWeblab("MSHOP_204615", "C", rootFactory));
            // The core R class id maps to the same name as the string key above, so either key
            // reaches a weblab with that name.
            put(com.amazon.platform.core.R.id.MSHOP_INTERACTION_METRICS, createWeblab("MSHOP_204615", "C", rootFactory));
            // This id is put before its string twin, and its field name again differs from the
            // weblab name passed to the factory.
            put(com.amazon.platform.core.R.id.MSHOP_TEST_AUTOMATION_METRICS, createWeblab("MSHOP_TEST_228673", "C", rootFactory));
            put("MSHOP_TEST_228673", createWeblab("MSHOP_TEST_228673", "C", rootFactory));
            put("MSHOP_CORE_ANDROID_564859", createWeblab("MSHOP_CORE_ANDROID_564859", "C", rootFactory));
            put("A2I_LATENCY_APPCX_RENDERING_ANDROID_SPLITUI_942890", createWeblab("A2I_LATENCY_APPCX_RENDERING_ANDROID_SPLITUI_942890", "C", rootFactory));
            put("EXI_APPCX_ANDROID_CEM_METRICS_1021286", createWeblab("EXI_APPCX_ANDROID_CEM_METRICS_1021286", "C", rootFactory));
            // A run of string-only entries, most with "default" as the treatment argument. A
            // caller using a resource id cannot reach them, because none has an id twin.
            put("EXI_BS_ANDROID_GESTURE_WHILE_HIDDEN_1126775", createWeblab("EXI_BS_ANDROID_GESTURE_WHILE_HIDDEN_1126775", "default", rootFactory));
            put("EXI_BS_ANDROID_FIX_WEB_CONTENT_METRICS_1132023", createWeblab("EXI_BS_ANDROID_FIX_WEB_CONTENT_METRICS_1132023", "default", rootFactory));
            put("EXI_BS_ANDROID_LANDSCAPE_LIVEZONE_FIX_1141666", createWeblab("EXI_BS_ANDROID_LANDSCAPE_LIVEZONE_FIX_1141666", "default", rootFactory));
            put("EXI_BS_ANDROID_ORIENTATION_SWITCH_SNAP_FIX_1149201", createWeblab("EXI_BS_ANDROID_ORIENTATION_SWITCH_SNAP_FIX_1149201", "default", rootFactory));
            put("EXI_APPCX_ACCESSIBILITY_ORCHESTRATOR_1179392", createWeblab("EXI_APPCX_ACCESSIBILITY_ORCHESTRATOR_1179392", "default", rootFactory));
            put("EXI_BS_ANDROID_ANIMATE_ON_LAYOUT_CHANGE_1184453", createWeblab("EXI_BS_ANDROID_ANIMATE_ON_LAYOUT_CHANGE_1184453", "default", rootFactory));
            put("EXI_APPCX_UI_ORCHESTRATOR_1200195", createWeblab("EXI_APPCX_UI_ORCHESTRATOR_1200195", "C", rootFactory));
            put("EXI_APPCX_MODAL_IN_PROGRAM_1209710", createWeblab("EXI_APPCX_MODAL_IN_PROGRAM_1209710", "default", rootFactory));
            put("EXI_BS_ANDROID_SAFE_AREA_1214924", createWeblab("EXI_BS_ANDROID_SAFE_AREA_1214924", "default", rootFactory));
            put("EXI_BS_ANDROID_IS_DISMISSING_1225784", createWeblab("EXI_BS_ANDROID_IS_DISMISSING_1225784", "default", rootFactory));
            put("EXI_APPCX_ANDROID_FIX_RESUME_PROGRAM_1239874", createWeblab("EXI_APPCX_ANDROID_FIX_RESUME_PROGRAM_1239874", "C", rootFactory));
            put("EXI_APPCX_ANDROID_FIX_UPDATEUI_1263864", createWeblab("EXI_APPCX_ANDROID_FIX_UPDATEUI_1263864", "C", rootFactory));
            put("IMSF_PERMISSION_SERVICE_NEXUS_LOGGER_308719", createWeblab("IMSF_PERMISSION_SERVICE_NEXUS_LOGGER_308719", "C", rootFactory));
            // The permission R class ids pair with string keys here. The field names differ from
            // the weblab names, so the weblab name passed on the same line is the one the factory
            // sees.
            put(com.amazon.mShop.permission.R.id.PERMISSION_NEXUS, createWeblab("IMSF_PERMISSION_SERVICE_NEXUS_LOGGER_308719", "C", rootFactory));
            put("IMSF_PERMISSION_SERVICE_HANDLE_SORRYSCREEN_EVENTS_323212", createWeblab("IMSF_PERMISSION_SERVICE_HANDLE_SORRYSCREEN_EVENTS_323212", "C", rootFactory));
            put(com.amazon.mShop.permission.R.id.PERMISSION_SORRYSCREEN_WEBLAB, createWeblab("IMSF_PERMISSION_SERVICE_HANDLE_SORRYSCREEN_EVENTS_323212", "C", rootFactory));
            put("IMSF_PERMISSION_MINERVA_ANDROID_646787", createWeblab("IMSF_PERMISSION_MINERVA_ANDROID_646787", "C", rootFactory));
            put("CUSTOM_URL_COLLECTION_571468", createWeblab("CUSTOM_URL_COLLECTION_571468", "C", rootFactory));
            put("MSHOP_ANDROID_PRESERVED_STARTUP_ACTIVITY_GLOBAL_FLAG_RESET_1202467", createWeblab("MSHOP_ANDROID_PRESERVED_STARTUP_ACTIVITY_GLOBAL_FLAG_RESET_1202467", "default", rootFactory));
            // Both keys of this pair use "T1" as the default treatment. If a pair disagreed, the
            // factory would be given two different defaults for one name, so keep the second
            // argument the same within a pair.
            put("AB_MSHOP_ANDROID_DEFAULT_AB_MARKETPLACE", createWeblab("AB_MSHOP_ANDROID_DEFAULT_AB_MARKETPLACE_407424", "T1", rootFactory));
            put("AB_MSHOP_ANDROID_DEFAULT_AB_MARKETPLACE_407424", createWeblab("AB_MSHOP_ANDROID_DEFAULT_AB_MARKETPLACE_407424", "T1", rootFactory));
            put("AB_MSHOP_ANDROID_STARTUP_PAGE_MARKETPLACE_FLAG_421092", createWeblab("AB_MSHOP_ANDROID_STARTUP_PAGE_MARKETPLACE_FLAG_421092", "C", rootFactory));
            put("AB_MSHOP_ANDROID_STARTUP_PAGE_MARKETPLACE_FLAG", createWeblab("AB_MSHOP_ANDROID_STARTUP_PAGE_MARKETPLACE_FLAG_421092", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_FR_989946", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_FR_989946", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_FR", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_FR_989946", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_IT_989951", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_IT_989951", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_IT", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_IT_989951", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_ES_989953", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_ES_989953", "C", rootFactory));
            put("AB_APP_FRITES_EN_LOP_LAUNCH_ES", createWeblab("AB_APP_FRITES_EN_LOP_LAUNCH_ES_989953", "C", rootFactory));
            put("MSHOP_ANDROID_IMSF_UDL_539397", createWeblab("MSHOP_ANDROID_IMSF_UDL_539397", "C", rootFactory));
            // This name and its resource-id twin on the next entry both pass "T1". A change to one
            // should be matched in the other.
            put("MSHOP_239136", createWeblab("MSHOP_239136", "T1", rootFactory));
            // The android lib id field here has a name that shares no words with the weblab it
            // maps to.
            put(com.amazon.mShop.android.lib.R.id.LOCALE_SWITCH_PROMPT, createWeblab("MSHOP_239136", "T1", rootFactory));
            put("AWR_MASH_ANDROID_1170021", createWeblab("AWR_MASH_ANDROID_1170021", "C", rootFactory));
            put("AWR_MASH_ANDROID_1188139", createWeblab("AWR_MASH_ANDROID_1188139", "C", rootFactory));
            put("AXIOM_ACTION_BAR_FRAMEWORK_ANDROID_647354", createWeblab("AXIOM_ACTION_BAR_FRAMEWORK_ANDROID_647354", "C", rootFactory));
            put("AXIOM_ACTION_BAR_EVENT_BUS_GATING_ANDROID_775515", createWeblab("AXIOM_ACTION_BAR_EVENT_BUS_GATING_ANDROID_775515", "C", rootFactory));
            put("AXIOM_ACTION_BAR_ACTIVITY_LISTENER_GATING_ANDROID_812565", createWeblab("AXIOM_ACTION_BAR_ACTIVITY_LISTENER_GATING_ANDROID_812565", "C", rootFactory));
            put("AXIOM_RCS_GATING_ANDROID_992017", createWeblab("AXIOM_RCS_GATING_ANDROID_992017", "C", rootFactory));
            put("AXIOM_ACTION_BAR_ANDROID_ACC_1115268", createWeblab("AXIOM_ACTION_BAR_ANDROID_ACC_1115268", "C", rootFactory));
            put("UEDATA_ANDROID_FIX_WARM_START_LOGGING_1240287", createWeblab("UEDATA_ANDROID_FIX_WARM_START_LOGGING_1240287", "C", rootFactory));
            put("MSHOP_ANDROID_OPN_NOTIFICATION_STATE_CHANGE_1233205", createWeblab("MSHOP_ANDROID_OPN_NOTIFICATION_STATE_CHANGE_1233205", "C", rootFactory));
            put("MSHOP_ANDROID_PUSH_PREFERENCE_POP_UP_1222342", createWeblab("MSHOP_ANDROID_PUSH_PREFERENCE_POP_UP_1222342", "C", rootFactory));
            put("SSNAP_202905", createWeblab("SSNAP_202905", "C", rootFactory));
            // The android lib id key maps to the name on the string key above. Both lookups lead
            // to weblabs made with the same name and default.
            put(com.amazon.mShop.android.lib.R.id.SSNAP_FEATURE_WARMING, createWeblab("SSNAP_202905", "C", rootFactory));
            put("EGGO_MSHOP_ANDROID_UTIL_MIGRATION_370706", createWeblab("EGGO_MSHOP_ANDROID_UTIL_MIGRATION_370706", "C", rootFactory));
            put("PRIME_ACQ_FTUE_PREFETCH_DEPRECATION_1182994", createWeblab("PRIME_ACQ_FTUE_PREFETCH_DEPRECATION_1182994", "C", rootFactory));
            put("IPP_LPA_M_IDENTIFIER_EAP_URL_VPA_CACHING_1169320", createWeblab("IPP_LPA_M_IDENTIFIER_EAP_URL_VPA_CACHING_1169320", "C", rootFactory));
            put("EMBEDDED_EAP_INTENT_INTEGRATION_1020697", createWeblab("EMBEDDED_EAP_INTENT_INTEGRATION_1020697", "C", rootFactory));
            put("WOLFGANG_MSHOP_ANDROID_431382", createWeblab("WOLFGANG_MSHOP_ANDROID_431382", "C", rootFactory));
            put("ASSETS_CACHE_378455", createWeblab("ASSETS_CACHE_378455", "C", rootFactory));
            put("VSAR_GANDALF_TAB_NAV_GATING_ANDROID_754577", createWeblab("VSAR_GANDALF_TAB_NAV_GATING_ANDROID_754577", "C", rootFactory));
            // The videosearch R class id pairs with the string key above, with the same name and
            // default passed to the factory.
            put(com.amazon.mshop.videosearch.R.id.VSAR_GANDALF_TAB_NAV_GATING_ANDROID, createWeblab("VSAR_GANDALF_TAB_NAV_GATING_ANDROID_754577", "C", rootFactory));
            put("MSHOP_ALEXA_ANDROID_MINERVA_MIGRATION_610472", createWeblab("MSHOP_ALEXA_ANDROID_MINERVA_MIGRATION_610472", "C", rootFactory));
            // The voice impl R class ids start here. Some come before their string twin and some
            // after, and the keys never clash.
            put(com.amazon.mShop.voice.impl.R.id.MSHOP_ALEXA_ANDROID_MINERVA_MIGRATION, createWeblab("MSHOP_ALEXA_ANDROID_MINERVA_MIGRATION_610472", "C", rootFactory));
            put("MSHOP_ANDROID_VOICE_ASSISTANT_ENABLEMENT_805050", createWeblab("MSHOP_ANDROID_VOICE_ASSISTANT_ENABLEMENT_805050", "C", rootFactory));
            put(com.amazon.mShop.voice.impl.R.id.MSHOP_ANDROID_VOICE_ASSISTANT_ENABLEMENT, createWeblab("MSHOP_ANDROID_VOICE_ASSISTANT_ENABLEMENT_805050", "C", rootFactory));
            put(com.amazon.mShop.voice.impl.R.id.MSHOP_ANDROID_ALEXA_MIC_BUTTON_VISIBILITY, createWeblab("MSHOP_ANDROID_ALEXA_MIC_BUTTON_VISIBILITY_766530", "C", rootFactory));
            put("MSHOP_ANDROID_ALEXA_MIC_BUTTON_VISIBILITY_766530", createWeblab("MSHOP_ANDROID_ALEXA_MIC_BUTTON_VISIBILITY_766530", "C", rootFactory));
            // This pair uses "T1" rather than the "C" used by its neighbours. Both keys pass the
            // same treatment.
            put("MSHOP_ALEXA_ANDROID_SIMPLE_SEARCH_644387", createWeblab("MSHOP_ALEXA_ANDROID_SIMPLE_SEARCH_644387", "T1", rootFactory));
            put(com.amazon.mShop.voice.impl.R.id.MSHOP_ALEXA_ANDROID_SIMPLE_SEARCH, createWeblab("MSHOP_ALEXA_ANDROID_SIMPLE_SEARCH_644387", "T1", rootFactory));
            put("APPUNIQUE_ANDROID_FOA_ENABLE_TEXT_MENU_789486", createWeblab("APPUNIQUE_ANDROID_FOA_ENABLE_TEXT_MENU_789486", "C", rootFactory));
            put("AXIOM_FOA_BOTTOM_SHEET_ANDROID_959584", createWeblab("AXIOM_FOA_BOTTOM_SHEET_ANDROID_959584", "C", rootFactory));
            put("AXIOM_ANDROID_FOA_CONTENT_URI_COPY_1093219", createWeblab("AXIOM_ANDROID_FOA_CONTENT_URI_COPY_1093219", "C", rootFactory));
            // The share entry's switch (ShareUtils.isIngressEnabled); the code names none, so the name is chosen here.
            put("FOA_SHARE_INGRESS_ANDROID", createWeblab("FOA_SHARE_INGRESS_ANDROID", "C", rootFactory));
            // The mash R class id here maps to a name that adds words the field name leaves out.
            put(com.amazon.mShop.mash.R.id.MSF_AL_AA_APP, createWeblab("MSF_ANDROID_AL_AA_APP_313810", "C", rootFactory));
            put("MSF_ANDROID_AL_AA_APP_313810", createWeblab("MSF_ANDROID_AL_AA_APP_313810", "C", rootFactory));
            put("MSF_ANDROID_AL_AA_PAGE_313821", createWeblab("MSF_ANDROID_AL_AA_PAGE_313821", "C", rootFactory));
            put(com.amazon.mShop.mash.R.id.MSF_AL_AA_PAGE, createWeblab("MSF_ANDROID_AL_AA_PAGE_313821", "C", rootFactory));
            put("MASH_AB_APP_COOKIE_340919", createWeblab("MASH_AB_APP_COOKIE_340919", "C", rootFactory));
            put(com.amazon.mShop.mash.R.id.MASH_AB_APP_COOKIE, createWeblab("MASH_AB_APP_COOKIE_340919", "C", rootFactory));
            put(com.amazon.mShop.mash.R.id.MASH_CANONICALIZATION_DEPRECATION, createWeblab("MASH_CANONICALIZATION_DEPRECATION_348501", "C", rootFactory));
            put("MASH_CANONICALIZATION_DEPRECATION_348501", createWeblab("MASH_CANONICALIZATION_DEPRECATION_348501", "C", rootFactory));
            put("MASH_FILE_ACCESS_BLOCK_388890", createWeblab("MASH_FILE_ACCESS_BLOCK_388890", "C", rootFactory));
            put(com.amazon.mShop.mash.R.id.MASH_FILE_ACCESS_BLOCK, createWeblab("MASH_FILE_ACCESS_BLOCK_388890", "C", rootFactory));
            put("MASH_CONTEXT_INCLUDE_DOMAIN_393990", createWeblab("MASH_CONTEXT_INCLUDE_DOMAIN_393990", "C", rootFactory));
            put(com.amazon.mShop.mash.R.id.MASH_CONTEXT_INCLUDE_DOMAIN, createWeblab("MASH_CONTEXT_INCLUDE_DOMAIN_393990", "C", rootFactory));
            put("MASH_SHOW_ADS_PREFERENCE_DEPRECATE_415220", createWeblab("MASH_SHOW_ADS_PREFERENCE_DEPRECATE_415220", "C", rootFactory));
            // Three names that differ only in their numeric tail make three separate entries and
            // three separate factory calls, none with a resource-id twin.
            put("MSHOP_ANDROID_WEBLAB_TEST_547076", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_547076", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_547077", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_547077", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_547078", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_547078", "C", rootFactory));
            put("MASH_ANDROID_728473", createWeblab("MASH_ANDROID_728473", "C", rootFactory));
            put("AWR_IAB_ANDROID_1104978", createWeblab("AWR_IAB_ANDROID_1104978", "C", rootFactory));
            // This entry passes "T3" as its default treatment, unlike the "C" on nearby entries.
            // The value goes to the factory unchanged.
            put("MASH_ANDROID_748798", createWeblab("MASH_ANDROID_748798", "T3", rootFactory));
            put("MASH_ANDROID_840687", createWeblab("MASH_ANDROID_840687", "C", rootFactory));
            put("AWR_MASH_ANDROID_1037076", createWeblab("AWR_MASH_ANDROID_1037076", "C", rootFactory));
            put("AWR_MASH_ANDROID_1059342", createWeblab("AWR_MASH_ANDROID_1059342", "C", rootFactory));
            put("AWR_MASH_ANDROID_1209738", createWeblab("AWR_MASH_ANDROID_1209738", "C", rootFactory));
            put("AWR_MASH_ANDROID_1068102", createWeblab("AWR_MASH_ANDROID_1068102", "C", rootFactory));
            put("AWR_MASH_ANDROID_1111598", createWeblab("AWR_MASH_ANDROID_1111598", "C", rootFactory));
            put("AWR_MASH_ANDROID_1183135", createWeblab("AWR_MASH_ANDROID_1183135", "C", rootFactory));
            put("AWR_MASH_ANDROID_1209433", createWeblab("AWR_MASH_ANDROID_1209433", "C", rootFactory));
            put("AWR_MASH_ANDROID_1214909", createWeblab("AWR_MASH_ANDROID_1214909", "C", rootFactory));
            put("AWR_MASH_ANDROID_1245081", createWeblab("AWR_MASH_ANDROID_1245081", "C", rootFactory));
            // The browse R class id maps to the same name as its string twin on the next entry.
            put(com.amazon.mshop.browse.R.id.SEARCH_SPT_1196272, createWeblab("SEARCH_SPT_1196272", "C", rootFactory));
            put("SEARCH_SPT_1196272", createWeblab("SEARCH_SPT_1196272", "C", rootFactory));
            put("SEARCH_670747", createWeblab("SEARCH_670747", "C", rootFactory));
            // The sentry R class id here maps to the weblab named by the string key just above,
            // although the field name shares no words with it.
            put(com.amazon.mshop.sentry.R.id.DEPRECATE_ACTION_BAR_SEARCH_ENTRY_CONTAINER, createWeblab("SEARCH_670747", "C", rootFactory));
            put("NL_CRUYFF_FRFR_LOP_LAUNCH_MOBILE_283067", createWeblab("NL_CRUYFF_FRFR_LOP_LAUNCH_MOBILE_283067", "C", rootFactory));
            // The i18n mash R class id maps to a name unrelated in wording to the field, so this
            // line is the link between them.
            put(com.amazon.mobile.i18n.mash.R.id.FRENCH_NL_LAUNCH_NATIVE, createWeblab("NL_CRUYFF_FRFR_LOP_LAUNCH_MOBILE_283067", "C", rootFactory));
            put("NAVX_A11Y_FEATURE_GATING_ANDROID_1129959", createWeblab("NAVX_A11Y_FEATURE_GATING_ANDROID_1129959", "C", rootFactory));
            put("WOLFGANG_MSHOP_NOT_BLURRING_ANDROID_658748", createWeblab("WOLFGANG_MSHOP_NOT_BLURRING_ANDROID_658748", "C", rootFactory));
            put("APAY_HOME_SCREEN_ICON_782632", createWeblab("APAY_HOME_SCREEN_ICON_782632", "default", rootFactory));
            put("APAY_HOME_SCREEN_LAUNCHER_ICON_913354", createWeblab("APAY_HOME_SCREEN_LAUNCHER_ICON_913354", "default", rootFactory));
            put("APAY_SCAN_ANDROID_LONG_PRESS_SHORTCUT_669505", createWeblab("APAY_SCAN_ANDROID_LONG_PRESS_SHORTCUT_669505", "C", rootFactory));
            put("AXIOM_AUNQ_ANDROID_SHORTCUTS_MINERVA_CLICKSTREAM_1158589", createWeblab("AXIOM_AUNQ_ANDROID_SHORTCUTS_MINERVA_CLICKSTREAM_1158589", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_WIFOTS_TAFY_ERROR_CARD_1214570", createWeblab("A2I_APAY_APD_NATIVE_WIFOTS_TAFY_ERROR_CARD_1214570", "C", rootFactory));
            put(com.amazon.apay.dashboard.topactions.R.id.APD_NATIVE_WIFOTS_TAFY_ERROR_CARD, createWeblab("A2I_APAY_APD_NATIVE_WIFOTS_TAFY_ERROR_CARD_1214570", "C", rootFactory));
            put("A2I_LATENCY_APPCX_RENDERING_ANDROID_PROGRESS_BAR_1118616", createWeblab("A2I_LATENCY_APPCX_RENDERING_ANDROID_PROGRESS_BAR_1118616", "C", rootFactory));
            put("APPUNIQUE_SHORTCUT_SEARCH_ALIAS_APS_553196", createWeblab("APPUNIQUE_SHORTCUT_SEARCH_ALIAS_APS_553196", "C", rootFactory));
            put("EXI_ROUTING_SERVICE_METRICS_1161925", createWeblab("EXI_ROUTING_SERVICE_METRICS_1161925", "default", rootFactory));
            put("P13N_PROFILES_ANDROID_HOMEPAGE_REFRESH_554385", createWeblab("P13N_PROFILES_ANDROID_HOMEPAGE_REFRESH_554385", "C", rootFactory));
            // This entry passes "T2" as its default treatment. The value is handed to the factory
            // exactly as written here.
            put("MSHOP_ANDROID_PUSH_RECEIVED_ORCHESTRATOR_JOB_SCHEDULER_1071113", createWeblab("MSHOP_ANDROID_PUSH_RECEIVED_ORCHESTRATOR_JOB_SCHEDULER_1071113", "T2", rootFactory));
            put("VSAR_CS_MEAS_ANDROID_ATTRIBUTE_PILLS_718722", createWeblab("VSAR_CS_MEAS_ANDROID_ATTRIBUTE_PILLS_718722", "C", rootFactory));
            // The lens ui R class ids start here. Their field names drop the numeric tail that the
            // weblab names carry.
            put(com.amazon.vsearch.lens.ui.R.id.VSAR_CS_MEAS_ANDROID_ATTRIBUTE_PILLS, createWeblab("VSAR_CS_MEAS_ANDROID_ATTRIBUTE_PILLS_718722", "C", rootFactory));
            put(com.amazon.vsearch.lens.ui.R.id.VS_LENS_MEAS_ANDROID_SRP_KEYWORD, createWeblab("VS_LENS_MEAS_ANDROID_SRP_KEYWORD_956041", "C", rootFactory));
            put("VS_LENS_MEAS_ANDROID_SRP_KEYWORD_956041", createWeblab("VS_LENS_MEAS_ANDROID_SRP_KEYWORD_956041", "C", rootFactory));
            put(com.amazon.vsearch.lens.ui.R.id.VS_CS_MEAS_ANDROID_MIM_NLQ_SUPPORT, createWeblab("VS_CS_MEAS_ANDROID_MIM_NLQ_SUPPORT_961261", "C", rootFactory));
            put("VS_CS_MEAS_ANDROID_MIM_NLQ_SUPPORT_961261", createWeblab("VS_CS_MEAS_ANDROID_MIM_NLQ_SUPPORT_961261", "C", rootFactory));
            put(com.amazon.vsearch.lens.ui.R.id.VS_LENS_GATE_ANDROID_BOTTOM_NAV_SRP, createWeblab("VS_LENS_GATE_ANDROID_BOTTOM_NAV_SRP_968969", "C", rootFactory));
            put("VS_LENS_GATE_ANDROID_BOTTOM_NAV_SRP_968969", createWeblab("VS_LENS_GATE_ANDROID_BOTTOM_NAV_SRP_968969", "C", rootFactory));
            put(com.amazon.vsearch.lens.ui.R.id.VS_LENS_ANDROID_AUTH_SESSION_ADDITION_GATE, createWeblab("VS_LENS_ANDROID_AUTH_SESSION_ADDITION_GATE_1185489", "C", rootFactory));
            put("VS_LENS_ANDROID_AUTH_SESSION_ADDITION_GATE_1185489", createWeblab("VS_LENS_ANDROID_AUTH_SESSION_ADDITION_GATE_1185489", "C", rootFactory));
            put("VS_LENS_ANDROID_EU_LANDSCAPE_SUPPORT_1212594", createWeblab("VS_LENS_ANDROID_EU_LANDSCAPE_SUPPORT_1212594", "C", rootFactory));
            put(com.amazon.vsearch.lens.ui.R.id.VS_LENS_ANDROID_EU_LANDSCAPE_SUPPORT, createWeblab("VS_LENS_ANDROID_EU_LANDSCAPE_SUPPORT_1212594", "C", rootFactory));
            // The a9 metrics R class id is put before its string twin. Both lead to weblabs made
            // with the same name.
            put(com.a9.metrics.R.id.VS_LENS_ANDROID_DCM_DEPRECATION, createWeblab("VS_LENS_ANDROID_DCM_DEPRECATION_1149941", "C", rootFactory));
            put("VS_LENS_ANDROID_DCM_DEPRECATION_1149941", createWeblab("VS_LENS_ANDROID_DCM_DEPRECATION_1149941", "C", rootFactory));
            put("ANDROID_CROSS_BORDER_INTERSTITIAL_SE_342811", createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_SE_342811", "C", rootFactory));
            // The mShopCbi R class ids start here. Each country-specific id is paired with its own
            // string key, so the entries are distinct even though the field names look alike.
            put(com.amazon.mShopCbi.R.id.CROSS_BORDER_INTERSTITIAL_SE, createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_SE_342811", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.CROSS_BORDER_INTERSTITIAL_NL, createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_NL_331125", "C", rootFactory));
            put("ANDROID_CROSS_BORDER_INTERSTITIAL_NL_331125", createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_NL_331125", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_SA_346536", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SA_346536", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_SA, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SA_346536", "C", rootFactory));
            put("ANDROID_CROSS_BORDER_INTERSTITIAL_AU_350165", createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_AU_350165", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.CROSS_BORDER_INTERSTITIAL_AU, createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_AU_350165", "C", rootFactory));
            put("CROSS_BORDER_INTERSTITIAL_ANDROID_SA_284049", createWeblab("CROSS_BORDER_INTERSTITIAL_ANDROID_SA_284049", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.CROSS_BORDER_INTERSTITIAL_SA, createWeblab("CROSS_BORDER_INTERSTITIAL_ANDROID_SA_284049", "C", rootFactory));
            put("ANDROID_CROSS_BORDER_INTERSTITIAL_TR_389366", createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_TR_389366", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.CROSS_BORDER_INTERSTITIAL_TR, createWeblab("ANDROID_CROSS_BORDER_INTERSTITIAL_TR_389366", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_SE_364342", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SE_364342", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_SE, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SE_364342", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_PL, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_PL_364344", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_PL_364344", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_PL_364344", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_EG_364345", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_EG_364345", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_EG, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_EG_364345", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_SG_364346", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SG_364346", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_SG, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_SG_364346", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_NL_364349", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_NL_364349", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_NL, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_NL_364349", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_AU_364352", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_AU_364352", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_AU, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_AU_364352", "C", rootFactory));
            put("ANDROID_CBI_DEVICE_COUNTRY_CODE_TR_389369", createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_TR_389369", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.DEVICE_COUNTRY_CODE_CBI_TR, createWeblab("ANDROID_CBI_DEVICE_COUNTRY_CODE_TR_389369", "C", rootFactory));
            put("ANDROID_CBI_PMET_METRIC_SHUTDOWN_683192", createWeblab("ANDROID_CBI_PMET_METRIC_SHUTDOWN_683192", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.CBI_PMET_SHUTDOWN, createWeblab("ANDROID_CBI_PMET_METRIC_SHUTDOWN_683192", "C", rootFactory));
            put("ANDROID_CEIS_ENABLEMENT_883844", createWeblab("ANDROID_CEIS_ENABLEMENT_883844", "C", rootFactory));
            put(com.amazon.mShopCbi.R.id.EXPORTS_CEIS_ENABLEMENT, createWeblab("ANDROID_CEIS_ENABLEMENT_883844", "C", rootFactory));
            put("MSHOP_ANDROID_AAPI_RECREATE_SESSION_1020442", createWeblab("MSHOP_ANDROID_AAPI_RECREATE_SESSION_1020442", "C", rootFactory));
            put("APPFLOW_ANDROID_1179454", createWeblab("APPFLOW_ANDROID_1179454", "C", rootFactory));
            put("AXIOM_AUNQ_ANDROID_SMASH_REQUEST_SINGLE_LOCATION_1195422", createWeblab("AXIOM_AUNQ_ANDROID_SMASH_REQUEST_SINGLE_LOCATION_1195422", "C", rootFactory));
            put("GET_ADDRESS_SELECTIONS_MIGRATION_ANDROID_NATIVE_406125", createWeblab("GET_ADDRESS_SELECTIONS_MIGRATION_ANDROID_NATIVE_406125", "C", rootFactory));
            // This id comes from an R class outside the com package tree, imported by full path
            // like every other id here.
            put(main.locux.R.id.GET_ADDRESS_SELECTIONS_MIGRATION_ANDROID_NATIVE, createWeblab("GET_ADDRESS_SELECTIONS_MIGRATION_ANDROID_NATIVE_406125", "C", rootFactory));
            put("APAY_PUSH_WEBLAB_1240574", createWeblab("APAY_PUSH_WEBLAB_1240574", "C", rootFactory));
            // First entry for this string key. The same key is put again further down, and
            // HashMap.put then replaces this value, so the weblab created here does not stay in
            // the map. The factory is still called for it.
            put("AIS_FR_ANDROID_283145", createWeblab("AIS_FR_ANDROID_283145", "C", rootFactory));
            // The resolver R class id maps to the same name as the string key above. The replaced
            // string entry further down does not affect this Integer key.
            put(com.amazon.aee.resolver.R.id.APP_AIS_FR_ANDROID_283145_WEBLAB, createWeblab("AIS_FR_ANDROID_283145", "C", rootFactory));
            put("AIS_IT_ANDROID_283146", createWeblab("AIS_IT_ANDROID_283146", "C", rootFactory));
            put(com.amazon.aee.resolver.R.id.APP_AIS_IT_ANDROID_283146_WEBLAB, createWeblab("AIS_IT_ANDROID_283146", "C", rootFactory));
            put("AIS_ES_ANDROID_283148", createWeblab("AIS_ES_ANDROID_283148", "C", rootFactory));
            put(com.amazon.aee.resolver.R.id.APP_AIS_ES_ANDROID_283148_WEBLAB, createWeblab("AIS_ES_ANDROID_283148", "C", rootFactory));
            put("AIS_SG_ANDROID_542899", createWeblab("AIS_SG_ANDROID_542899", "C", rootFactory));
            put(com.amazon.aee.resolver.R.id.APP_AIS_SG_ANDROID_542899_WEBLAB, createWeblab("AIS_SG_ANDROID_542899", "C", rootFactory));
            put("CNTECH_CPT_MSHOP_CONTROL_INAPP_EVENTS_547859", createWeblab("CNTECH_CPT_MSHOP_CONTROL_INAPP_EVENTS_547859", "C", rootFactory));
            put("MSHOP_AMRUT_FLAVOR_ASSOCIATION_HANDLE_1100204", createWeblab("MSHOP_AMRUT_FLAVOR_ASSOCIATION_HANDLE_1100204", "C", rootFactory));
            put("MSHOP_AMRUT_FLAVOR_LOGOUT_1147919", createWeblab("MSHOP_AMRUT_FLAVOR_LOGOUT_1147919", "C", rootFactory));
            put("HVE_SCOPE_SEARCH_ANDROID_255712", createWeblab("HVE_SCOPE_SEARCH_ANDROID_255712", "C", rootFactory));
            put("MSHOP_AMRUT_FLAVOR_NEW_DEEPLINKING_1116558", createWeblab("MSHOP_AMRUT_FLAVOR_NEW_DEEPLINKING_1116558", "C", rootFactory));
            put("MSHOP_AMRUT_REDIRECT_MIGRATED_PAGES_1194210", createWeblab("MSHOP_AMRUT_REDIRECT_MIGRATED_PAGES_1194210", "C", rootFactory));
            put("EXI_APPCX_ANDROID_OBSTRUCTION_DETECTOR_1227418", createWeblab("EXI_APPCX_ANDROID_OBSTRUCTION_DETECTOR_1227418", "default", rootFactory));
            put("EXI_APPCX_ANDROID_NAVIGATE_TO_TAB_EARLY_OUT_1240640", createWeblab("EXI_APPCX_ANDROID_NAVIGATE_TO_TAB_EARLY_OUT_1240640", "default", rootFactory));
            put("EXI_ANDROID_ACCESSIBILITY_FIXES_1246076", createWeblab("EXI_ANDROID_ACCESSIBILITY_FIXES_1246076", "default", rootFactory));
            put("EXI_APPCX_ANDROID_FIX_BUG_1250752", createWeblab("EXI_APPCX_ANDROID_FIX_BUG_1250752", "C", rootFactory));
            put("A2I_MINITV_WIMS_ANDROID_MARK_WEBVIEW_FRIENDLY_1207600", createWeblab("A2I_MINITV_WIMS_ANDROID_MARK_WEBVIEW_FRIENDLY_1207600", "C", rootFactory));
            put("A2I_MINITV_WIMS_ANDROID_MARK_WEBVIEW_FRIENDLY", createWeblab("A2I_MINITV_WIMS_ANDROID_MARK_WEBVIEW_FRIENDLY_1207600", "C", rootFactory));
            put("A2I_MX_WIMS_IVA_ENABLED_1219407", createWeblab("A2I_MX_WIMS_IVA_ENABLED_1219407", "C", rootFactory));
            put("A2I_MX_WIMS_IVA_ENABLED", createWeblab("A2I_MX_WIMS_IVA_ENABLED_1219407", "C", rootFactory));
            put("PROD_RESILIENCY_1004020", createWeblab("PROD_RESILIENCY_1004020", "C", rootFactory));
            put("PROD_RESILIENCY_1024995", createWeblab("PROD_RESILIENCY_1024995", "C", rootFactory));
            put("PROD_RESILIENCY_1024998", createWeblab("PROD_RESILIENCY_1024998", "C", rootFactory));
            put("PROD_RESILIENCY_1025000", createWeblab("PROD_RESILIENCY_1025000", "C", rootFactory));
            put("MSHOP_ANDROID_STABILITY_AVAILABILITY_METRICS_ERROR_FILTER_1162730", createWeblab("MSHOP_ANDROID_STABILITY_AVAILABILITY_METRICS_ERROR_FILTER_1162730", "C", rootFactory));
            put("A2I_AMAZON_PAY_APP_STARTUP_OPTIMIZATION_1219416", createWeblab("A2I_AMAZON_PAY_APP_STARTUP_OPTIMIZATION_1219416", "C", rootFactory));
            put("A2I_AMAZON_PAY_APP_WEBLAB_TREATMENT_TRACKER_1222780", createWeblab("A2I_AMAZON_PAY_APP_WEBLAB_TREATMENT_TRACKER_1222780", "C", rootFactory));
            // Pay-app deep-link hand-off (business part).
            put(com.amazon.mShop.amazon.pay.R.id.AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX, createWeblab("AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX", "C", rootFactory));
            // This string key was already put earlier in the block. HashMap.put replaces the
            // earlier value with the weblab made here, although the factory was called for both.
            // The same holds for the next three string keys of this group.
            put("AIS_FR_ANDROID_283145", createWeblab("AIS_FR_ANDROID_283145", "C", rootFactory));
            // This id comes from the resolver impl R class, a different class from the resolver
            // ids used earlier. Integer keys compare by int value, so two fields with the same
            // value would share one entry, and the later put would win.
            put(com.amazon.aee.resolver.impl.R.id.AIS_FR_ANDROID_283145_WEBLAB, createWeblab("AIS_FR_ANDROID_283145", "C", rootFactory));
            put("AIS_IT_ANDROID_283146", createWeblab("AIS_IT_ANDROID_283146", "C", rootFactory));
            put(com.amazon.aee.resolver.impl.R.id.AIS_IT_ANDROID_283146_WEBLAB, createWeblab("AIS_IT_ANDROID_283146", "C", rootFactory));
            put("AIS_ES_ANDROID_283148", createWeblab("AIS_ES_ANDROID_283148", "C", rootFactory));
            put(com.amazon.aee.resolver.impl.R.id.AIS_ES_ANDROID_283148_WEBLAB, createWeblab("AIS_ES_ANDROID_283148", "C", rootFactory));
            put("AIS_SG_ANDROID_542899", createWeblab("AIS_SG_ANDROID_542899", "C", rootFactory));
            put(com.amazon.aee.resolver.impl.R.id.AIS_SG_ANDROID_542899_WEBLAB, createWeblab("AIS_SG_ANDROID_542899", "C", rootFactory));
            put("I18N_RESET_APP_LANGUAGE_ON_MISMATCH_ANDROID_455393", createWeblab("I18N_RESET_APP_LANGUAGE_ON_MISMATCH_ANDROID_455393", "C", rootFactory));
            // The localization impl R class ids start here. The field on this line drops the
            // platform word and numeric tail that the weblab name carries.
            put(com.amazon.shopkit.service.localization.impl.R.id.I18N_RESET_APP_LANGUAGE_ON_MISMATCH, createWeblab("I18N_RESET_APP_LANGUAGE_ON_MISMATCH_ANDROID_455393", "C", rootFactory));
            put(com.amazon.shopkit.service.localization.impl.R.id.I18N_ANDROID_SAVE_PREFERENCES, createWeblab("I18N_PREFERENCES_MSHOP_ANDROID_SAVE_POST_618088", "C", rootFactory));
            put("I18N_PREFERENCES_MSHOP_ANDROID_SAVE_POST_618088", createWeblab("I18N_PREFERENCES_MSHOP_ANDROID_SAVE_POST_618088", "C", rootFactory));
            put("PD_ST_3_P_PREWARM_ANDROID_1204838", createWeblab("PD_ST_3_P_PREWARM_ANDROID_1204838", "C", rootFactory));
            put("MSHOP_ANDROID_327548", createWeblab("MSHOP_ANDROID_327548", "C", rootFactory));
            put("RADXF_ANDROID_WEBSETTINGS_519072", createWeblab("RADXF_ANDROID_WEBSETTINGS_519072", "C", rootFactory));
            put("MSHOP_DISABLE_GW_RELOAD_229424", createWeblab("MSHOP_DISABLE_GW_RELOAD_229424", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.MSHOP_DISABLE_GW_RELOAD, createWeblab("MSHOP_DISABLE_GW_RELOAD_229424", "C", rootFactory));
            put("IMSF_BA_REMOVE_MAG_CALL_374816", createWeblab("IMSF_BA_REMOVE_MAG_CALL_374816", "C", rootFactory));
            put("MSHOP_DNS_PREFETCH_509557", createWeblab("MSHOP_DNS_PREFETCH_509557", "C", rootFactory));
            put("REMOVE_MSGCENTER_INTERSTITIAL_PARENT_509358", createWeblab("REMOVE_MSGCENTER_INTERSTITIAL_PARENT_509358", "C", rootFactory));
            put("REMOVE_MSGCENTER_INTERSTITIAL_510028", createWeblab("REMOVE_MSGCENTER_INTERSTITIAL_510028", "C", rootFactory));
            // Two more test-style names that differ only in their numeric tail. They are separate
            // keys with separate factory calls.
            put("MSHOP_ANDROID_WEBLAB_TEST_547074", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_547074", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_547075", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_547075", "C", rootFactory));
            put("MSHOP_ANDROID_EXPERIMENTS_550137", createWeblab("MSHOP_ANDROID_EXPERIMENTS_550137", "C", rootFactory));
            put("MSHOP_CORE_ANDROID_ATT_PRELOAD_SECURITY_597666", createWeblab("MSHOP_CORE_ANDROID_ATT_PRELOAD_SECURITY_597666", "C", rootFactory));
            put("MSHOP_AMAZONACTIVITY_CRASHABSORB_652017", createWeblab("MSHOP_AMAZONACTIVITY_CRASHABSORB_652017", "C", rootFactory));
            put("MSHOP_PHONELIB_MINERVA_MIGRATION_821359", createWeblab("MSHOP_PHONELIB_MINERVA_MIGRATION_821359", "C", rootFactory));
            put("MSHOP_PHONELIB_MINERVA_MIGRATION_821483", createWeblab("MSHOP_PHONELIB_MINERVA_MIGRATION_821483", "C", rootFactory));
            put("CRASH_SIMULATION_669403", createWeblab("CRASH_SIMULATION_669403", "C", rootFactory));
            put("MSHOP_DEEPLINKING_SILENTLY_EXIT_716915", createWeblab("MSHOP_DEEPLINKING_SILENTLY_EXIT_716915", "C", rootFactory));
            put("MSHOP_ANDROID_DCM_DEVICE_ID_MIGRATE_759587", createWeblab("MSHOP_ANDROID_DCM_DEVICE_ID_MIGRATE_759587", "C", rootFactory));
            put("MSHOP_PERFORMANCE_ANDROID_UNLOCK_1046505", createWeblab("MSHOP_PERFORMANCE_ANDROID_UNLOCK_1046505", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_761788", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_761788", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_761789", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_761789", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_761790", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_761790", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_761791", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_761791", "C", rootFactory));
            put("MSHOP_ANDROID_WEBLAB_TEST_761792", createWeblab("MSHOP_ANDROID_WEBLAB_TEST_761792", "C", rootFactory));
            put("MSHOP_ANDROID_PREWARM_AAPI_ENDPOINT_990939", createWeblab("MSHOP_ANDROID_PREWARM_AAPI_ENDPOINT_990939", "C", rootFactory));
            put("MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290", createWeblab("MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290", "C", rootFactory));
            // The store finder's app-start weblabs (f3 WeblabServiceWrapper), served from the app-start cache.
            put("F3_IA_INSTORE_BELLHOP_ANDROID_625510", createWeblab("F3_IA_INSTORE_BELLHOP_ANDROID_625510", "C", rootFactory));
            // Only the string key exists for this name. No resource-id twin leads to it.
            put("F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", createWeblab("F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", "C", rootFactory));
            put("MSHOP_ANDROID_MSAS_ACTIVITYCHASER_MIGRATION_950841", createWeblab("MSHOP_ANDROID_MSAS_ACTIVITYCHASER_MIGRATION_950841", "C", rootFactory));
            put("MSHOP_ANDROID_APP_START_MINERVA_METRICS_1112064", createWeblab("MSHOP_ANDROID_APP_START_MINERVA_METRICS_1112064", "C", rootFactory));
            put("BW_MSHOP_ANDROID_EXCLUDE_GATEWAY_JUMPSTART_AND_ADD_DEEPLINK_JUMPSTART_1207944", createWeblab("BW_MSHOP_ANDROID_EXCLUDE_GATEWAY_JUMPSTART_AND_ADD_DEEPLINK_JUMPSTART_1207944", "C", rootFactory));
            // The contextualActions R class ids start here. Several of them map to weblab names
            // that reword or shorten the field name, so each line is the only record of which id
            // goes with which name.
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_CONTEXTUAL_ACTIONS, createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_264116", "C", rootFactory));
            put("APPX_ANDROID_CONTEXTUAL_ACTIONS_264116", createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_264116", "C", rootFactory));
            put("APPX_ANDROID_CAS_BACK_TO_TOP_260601", createWeblab("APPX_ANDROID_CAS_BACK_TO_TOP_260601", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_CAS_BACK_TO_TOP, createWeblab("APPX_ANDROID_CAS_BACK_TO_TOP_260601", "C", rootFactory));
            put("APPX_ANDROID_FAB_STICKY_WEB_SUBNAV_FIX_267955", createWeblab("APPX_ANDROID_FAB_STICKY_WEB_SUBNAV_FIX_267955", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_FAB_STICKY_WEB_SUBNAV_FIX, createWeblab("APPX_ANDROID_FAB_STICKY_WEB_SUBNAV_FIX_267955", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_CONTEXTUAL_ACTIONS_CXI, createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_CXI_269997", "C", rootFactory));
            put("APPX_ANDROID_CONTEXTUAL_ACTIONS_CXI_269997", createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_CXI_269997", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_SAVE_FAB_ANDROID_276859", createWeblab("APPX_CONTEXTUAL_ACTIONS_SAVE_FAB_ANDROID_276859", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_SAVE_FAB_WEBLAB, createWeblab("APPX_CONTEXTUAL_ACTIONS_SAVE_FAB_ANDROID_276859", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_FAB_CONTAINER_WEBLAB, createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_CONTAINER_ANDROID_282484", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_FAB_CONTAINER_ANDROID_282484", createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_CONTAINER_ANDROID_282484", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_BTT_GW_ANDROID_306233", createWeblab("APPX_CONTEXTUAL_ACTIONS_BTT_GW_ANDROID_306233", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_FAB_BTT_ON_GATEWAY, createWeblab("APPX_CONTEXTUAL_ACTIONS_BTT_GW_ANDROID_306233", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_CONTEXTUAL_ACTIONS_FAB_APPEARANCE_COORDINATOR_ANDROID, createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_APPEARANCE_COORDINATOR_ANDROID_306614", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_FAB_APPEARANCE_COORDINATOR_ANDROID_306614", createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_APPEARANCE_COORDINATOR_ANDROID_306614", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_BTT_CART_ANDROID_310492", createWeblab("APPX_CONTEXTUAL_ACTIONS_BTT_CART_ANDROID_310492", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_FAB_BTT_CART_PAGE_WEBLAB, createWeblab("APPX_CONTEXTUAL_ACTIONS_BTT_CART_ANDROID_310492", "C", rootFactory));
            put("APPX_SAVE_TWISTER_LOAD_ANDRD_312824", createWeblab("APPX_SAVE_TWISTER_LOAD_ANDRD_312824", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_SAVE_TWISTER_LOAD_ANDRD, createWeblab("APPX_SAVE_TWISTER_LOAD_ANDRD_312824", "C", rootFactory));
            // Here the field name is an abbreviation, and the weblab name spells its words
            // differently. This line is what pairs them.
            put(com.amazon.mShop.contextualActions.R.id.APPX_FAB_BGC_WEBLAB, createWeblab("APPX_FAB_BKGD_COLOR_ANDRD_312806", "C", rootFactory));
            put("APPX_FAB_BKGD_COLOR_ANDRD_312806", createWeblab("APPX_FAB_BKGD_COLOR_ANDRD_312806", "C", rootFactory));
            // This id's field name has no word in common with the weblab it maps to. The string
            // twin on the next entry carries that weblab name.
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_HEART_ANIMATION, createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_321848", "C", rootFactory));
            put("APPX_ANDROID_CONTEXTUAL_ACTIONS_321848", createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_321848", "C", rootFactory));
            put("APPX_MITRA_PPC_SUPPORT_UI_ADJ_ANDROID_330918", createWeblab("APPX_MITRA_PPC_SUPPORT_UI_ADJ_ANDROID_330918", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_MITRA_PPC_SUPPORT_UI_ADJUSTMENT, createWeblab("APPX_MITRA_PPC_SUPPORT_UI_ADJ_ANDROID_330918", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_BUYNOW_FAB_ANDROID_350399", createWeblab("APPX_CONTEXTUAL_ACTIONS_BUYNOW_FAB_ANDROID_350399", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_BUYNOW_FAB_WEBLAB, createWeblab("APPX_CONTEXTUAL_ACTIONS_BUYNOW_FAB_ANDROID_350399", "C", rootFactory));
            put("APPX_ANDROID_CONTEXTUAL_ACTIONS_ATC_CXI_352812", createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_ATC_CXI_352812", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_CONTEXTUAL_ACTIONS_ATC_CXI, createWeblab("APPX_ANDROID_CONTEXTUAL_ACTIONS_ATC_CXI_352812", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_ANDROID_CONTEXTUAL_ACTIONS_TABLET, createWeblab("APPX_CONTEXTUAL_ACTIONS_TABLET_ANDRD_378074", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_TABLET_ANDRD_378074", createWeblab("APPX_CONTEXTUAL_ACTIONS_TABLET_ANDRD_378074", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.AXF_APP_REMOTE_CONFIG_GATING_ANDROID, createWeblab("AXF_APP_REMOTE_CONFIG_GATING_ANDROID_379235", "C", rootFactory));
            put("AXF_APP_REMOTE_CONFIG_GATING_ANDROID_379235", createWeblab("AXF_APP_REMOTE_CONFIG_GATING_ANDROID_379235", "C", rootFactory));
            put("APPX_AUTOHIDE_BOTTOM_TABS_OTHER_NON_SSNAP_PAGES_ANDROID_380990", createWeblab("APPX_AUTOHIDE_BOTTOM_TABS_OTHER_NON_SSNAP_PAGES_ANDROID_380990", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_AUTOHIDE_BOTTOM_TABS_NON_SSNAP_PAGES, createWeblab("APPX_AUTOHIDE_BOTTOM_TABS_OTHER_NON_SSNAP_PAGES_ANDROID_380990", "C", rootFactory));
            put("AXF_AIDS_SPARKLES_BAR_GATING_ANDROID_389836", createWeblab("AXF_AIDS_SPARKLES_BAR_GATING_ANDROID_389836", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.AXF_AIDS_SPARKLES_BAR_GATING_ANDROID, createWeblab("AXF_AIDS_SPARKLES_BAR_GATING_ANDROID_389836", "C", rootFactory));
            put("APPX_LISTEN_AWAY_TEAM_API_ANDROID_398034", createWeblab("APPX_LISTEN_AWAY_TEAM_API_ANDROID_398034", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_LISTEN_AWAY_TEAM_API_ANDROID, createWeblab("APPX_LISTEN_AWAY_TEAM_API_ANDROID_398034", "C", rootFactory));
            put("APPX_CONTEXTUAL_ACTIONS_FAB_MARGIN_ANDROID_410499", createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_MARGIN_ANDROID_410499", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_CONTEXTUAL_ACTIONS_FAB_MARGIN_ANDROID, createWeblab("APPX_CONTEXTUAL_ACTIONS_FAB_MARGIN_ANDROID_410499", "C", rootFactory));
            put("AXIOM_ANDROID_ADJUST_FAB_WITH_APPCX_BS_808689", createWeblab("AXIOM_ANDROID_ADJUST_FAB_WITH_APPCX_BS_808689", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.AXIOM_ANDROID_ADJUST_FAB_WITH_APPCX_BS, createWeblab("AXIOM_ANDROID_ADJUST_FAB_WITH_APPCX_BS_808689", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_CART_PREVIEW_GATING, createWeblab("APPX_CART_PREVIEW_GATING_ANDROID_389308", "C", rootFactory));
            put("APPX_CART_PREVIEW_GATING_ANDROID_389308", createWeblab("APPX_CART_PREVIEW_GATING_ANDROID_389308", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.APPX_CART_PREVIEW_INGRESS, createWeblab("APPX_CART_PREVIEW_INGRESS_ANDROID_389309", "C", rootFactory));
            put("APPX_CART_PREVIEW_INGRESS_ANDROID_389309", createWeblab("APPX_CART_PREVIEW_INGRESS_ANDROID_389309", "C", rootFactory));
            put("AXIOM_ACTION_BAR_DP_ANDROID_594138", createWeblab("AXIOM_ACTION_BAR_DP_ANDROID_594138", "C", rootFactory));
            put(com.amazon.mShop.contextualActions.R.id.AXIOM_ACTION_BAR_DP_ANDROID, createWeblab("AXIOM_ACTION_BAR_DP_ANDROID_594138", "C", rootFactory));
            put("AXIOM_ACTION_BAR_CTX_DP_ANDROID_707585", createWeblab("AXIOM_ACTION_BAR_CTX_DP_ANDROID_707585", "C", rootFactory));
            put("AXIOM_ACTION_BAR_BA_ANDROID_906231", createWeblab("AXIOM_ACTION_BAR_BA_ANDROID_906231", "C", rootFactory));
            put("NILE_ANDROID_ADD_TO_CART_CX_1053084", createWeblab("NILE_ANDROID_ADD_TO_CART_CX_1053084", "C", rootFactory));
            put("AXIOM_ACTION_BAR_CTX_DP_V4_ANDRIOD_1062748", createWeblab("AXIOM_ACTION_BAR_CTX_DP_V4_ANDRIOD_1062748", "C", rootFactory));
            put("AXIOM_ACTION_BAR_CTX_DP_V4_ANDRIOD_GATING_1083834", createWeblab("AXIOM_ACTION_BAR_CTX_DP_V4_ANDRIOD_GATING_1083834", "C", rootFactory));
            put("AXIOM_HIDE_ACTION_BAR_THRESHOLD_ENHANCEMENT_1160307", createWeblab("AXIOM_HIDE_ACTION_BAR_THRESHOLD_ENHANCEMENT_1160307", "C", rootFactory));
            put("AXIOM_ACTION_BAR_CTX_DP_V4_ANDROID_MOD_1171346", createWeblab("AXIOM_ACTION_BAR_CTX_DP_V4_ANDROID_MOD_1171346", "C", rootFactory));
            put("AXIOM_ACTION_BAR_REDUCED_WAIT_DELAY_1172496", createWeblab("AXIOM_ACTION_BAR_REDUCED_WAIT_DELAY_1172496", "C", rootFactory));
            put("AXIOM_SMOOTH_TRANSITIONS_ANDROID_1224037", createWeblab("AXIOM_SMOOTH_TRANSITIONS_ANDROID_1224037", "C", rootFactory));
            put("MASH_ANDROID_526475", createWeblab("MASH_ANDROID_526475", "C", rootFactory));
            put("AP4_EMBEDDED_LOGIN_INTERCEPTION_1152493", createWeblab("AP4_EMBEDDED_LOGIN_INTERCEPTION_1152493", "C", rootFactory));
            put("AP4_EMBEDDED_LOGIN_INTERCEPTION", createWeblab("AP4_EMBEDDED_LOGIN_INTERCEPTION_1152493", "C", rootFactory));
            // The contactsync R class pair both pass "T1" as the default. Changing one without the
            // other would give the factory two defaults for one name.
            put(com.amazon.mShop.ap4.contactsync.R.id.AP4_NATIVE_CONTACT_SYNC_KILL_SWITCH, createWeblab("AP4_NATIVE_CONTACT_SYNC_KILL_SWITCH_290260", "T1", rootFactory));
            put("AP4_NATIVE_CONTACT_SYNC_KILL_SWITCH_290260", createWeblab("AP4_NATIVE_CONTACT_SYNC_KILL_SWITCH_290260", "T1", rootFactory));
            put("AP4_CONTACT_SYNC_LIB_CALL_MIGRATION_TO_AP4CBM_NAWS_759626", createWeblab("AP4_CONTACT_SYNC_LIB_CALL_MIGRATION_TO_AP4CBM_NAWS_759626", "C", rootFactory));
            put(com.amazon.mShop.ap4.contactsync.R.id.AP4_CONTACT_SYNC_LIB_CALL_MIGRATION_TO_AP4CBM_NAWS, createWeblab("AP4_CONTACT_SYNC_LIB_CALL_MIGRATION_TO_AP4CBM_NAWS_759626", "C", rootFactory));
            put("APPUNIQUE_ANDROID_DEFAULT_ANIMATED_SPLASH_SCREEN_471421", createWeblab("APPUNIQUE_ANDROID_DEFAULT_ANIMATED_SPLASH_SCREEN_471421", "C", rootFactory));
            put(com.amazon.appunique.nativeingress.impl.R.id.APPUNIQUE_ANDROID_DEFAULT_ANIMATED_SPLASH_SCREEN, createWeblab("APPUNIQUE_ANDROID_DEFAULT_ANIMATED_SPLASH_SCREEN_471421", "C", rootFactory));
            // A very long name with "T1" as its default. The id twin on the next entry repeats
            // both strings exactly.
            put("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_DOWNLOAD_432956", createWeblab("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_DOWNLOAD_432956", "T1", rootFactory));
            put(com.amazon.appunique.nativeingress.impl.R.id.APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_DOWNLOAD, createWeblab("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_DOWNLOAD_432956", "T1", rootFactory));
            put("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_HIGHER_FREQUENCY_GET_440614", createWeblab("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_HIGHER_FREQUENCY_GET_440614", "C", rootFactory));
            put(com.amazon.appunique.nativeingress.impl.R.id.APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_HIGHER_FREQUENCY_GET, createWeblab("APP_UNIQUE_ANDROID_NATIVE_INGRESS_EVENT_SPLASH_SCREEN_RUNTIME_CONFIG_HIGHER_FREQUENCY_GET_440614", "C", rootFactory));
            // A string-only entry with "default" as its treatment, placed among "C" entries. Its
            // neighbours do not affect its value.
            put("AXIOM_AUNQ_ANDROID_SPLASHSCREEN_BULLSEYE_1119907", createWeblab("AXIOM_AUNQ_ANDROID_SPLASHSCREEN_BULLSEYE_1119907", "default", rootFactory));
            put("APPUNIQUE_ANDROID_SPLASH_SCREEN_PERFORMANCE_1101541", createWeblab("APPUNIQUE_ANDROID_SPLASH_SCREEN_PERFORMANCE_1101541", "C", rootFactory));
            put("APPUNIQUE_ANDROID_PERFORMANCE_DYNAMIC_MEASUREMENT_1107190", createWeblab("APPUNIQUE_ANDROID_PERFORMANCE_DYNAMIC_MEASUREMENT_1107190", "C", rootFactory));
            put("APPUNIQUE_ANDROID_DEVICE_CAPABILITIES_SPLASH_SCREEN_1084322", createWeblab("APPUNIQUE_ANDROID_DEVICE_CAPABILITIES_SPLASH_SCREEN_1084322", "default", rootFactory));
            put("AXIOM_AUNQ_ANDROID_DEVICE_CAPABILITIES_EXPERIMENT_1156174", createWeblab("AXIOM_AUNQ_ANDROID_DEVICE_CAPABILITIES_EXPERIMENT_1156174", "default", rootFactory));
            put("A2I_APAY_APD_NATIVE_INSTRUMENT_PANEL_1053752", createWeblab("A2I_APAY_APD_NATIVE_INSTRUMENT_PANEL_1053752", "C", rootFactory));
            // The apaycommons R class ids start here. Most field names end in a weblab or id word
            // that the weblab names do not carry.
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_INSTRUMENT_PANEL_WEBLAB, createWeblab("A2I_APAY_APD_NATIVE_INSTRUMENT_PANEL_1053752", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_UPI_HARDWALL_1059022", createWeblab("A2I_APAY_APD_NATIVE_UPI_HARDWALL_1059022", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_UPI_HARDWALL_WEBLAB, createWeblab("A2I_APAY_APD_NATIVE_UPI_HARDWALL_1059022", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_MIGRATION_CX_HARDWALL_1059022_1106422", createWeblab("A2I_APAY_APD_NATIVE_MIGRATION_CX_HARDWALL_1059022_1106422", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_MIGRATION_CX_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_MIGRATION_CX_HARDWALL_1059022_1106422", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_MOBILE_RECHARGE_ICON_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_MOBILE_RECHARGE_ICON_PILL_1141310", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_MOBILE_RECHARGE_ICON_PILL_1141310", createWeblab("A2I_APAY_APD_NATIVE_MOBILE_RECHARGE_ICON_PILL_1141310", "C", rootFactory));
            put("A2I_APAY_APD_MONEY_TRANSFER_ROWS_AND_SEND_MONEY_ICON_1195192", createWeblab("A2I_APAY_APD_MONEY_TRANSFER_ROWS_AND_SEND_MONEY_ICON_1195192", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_MONEY_TRANSFER_SECOND_ROW_AND_SEND_MONEY_ICON_WEBLAB_ID, createWeblab("A2I_APAY_APD_MONEY_TRANSFER_ROWS_AND_SEND_MONEY_ICON_1195192", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_RECHARGE_AND_BILLS_GATING_WEBLAB_1194960", createWeblab("A2I_APAY_APD_NATIVE_RECHARGE_AND_BILLS_GATING_WEBLAB_1194960", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_RECHARGE_AND_BILLS_WIDGET_GATING_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_RECHARGE_AND_BILLS_GATING_WEBLAB_1194960", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_LAUNCHER_HARDWALL_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_LAUNCHER_HARDWALL_1196878", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_LAUNCHER_HARDWALL_1196878", createWeblab("A2I_APAY_APD_NATIVE_LAUNCHER_HARDWALL_1196878", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_NATIVE_SHORTCUT_ICONS_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_SHORTCUT_ICONS_1193948", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_SHORTCUT_ICONS_1193948", createWeblab("A2I_APAY_APD_NATIVE_SHORTCUT_ICONS_1193948", "C", rootFactory));
            put("A2I_APAY_APD_NATIVE_SLIDER_WIDGET_1223386", createWeblab("A2I_APAY_APD_NATIVE_SLIDER_WIDGET_1223386", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.A2I_APAY_APD_NATIVE_SLIDER_WIDGET_WEBLAB_ID, createWeblab("A2I_APAY_APD_NATIVE_SLIDER_WIDGET_1223386", "C", rootFactory));
            put("A2I_AMRUT_FLAVOR_OPTIMIZED_APD_NATIVE_1201991_1201994", createWeblab("A2I_AMRUT_FLAVOR_OPTIMIZED_APD_NATIVE_1201991_1201994", "C", rootFactory));
            put(com.amazon.apay.dashboard.apaycommons.R.id.A2I_AMRUT_FLAVOR_OPTIMIZED_APD_NATIVE_WEBLAB_ID, createWeblab("A2I_AMRUT_FLAVOR_OPTIMIZED_APD_NATIVE_1201991_1201994", "C", rootFactory));
            // The id field here and the weblab name it maps to share no words. The string key on
            // the next entry is the only other way to reach that weblab.
            put(com.amazon.apay.dashboard.apaycommons.R.id.APD_LOAD_BROADCAST_EVENT, createWeblab("A21_APAY_1232353", "C", rootFactory));
            put("A21_APAY_1232353", createWeblab("A21_APAY_1232353", "C", rootFactory));
            put("EXI_MDL_ANDROID_COMMIT_NOW_1191113", createWeblab("EXI_MDL_ANDROID_COMMIT_NOW_1191113", "default", rootFactory));
            put("A2I_LATENCY_ANDROID_DP_PREFETCH_PROTOTYPE_1195965", createWeblab("A2I_LATENCY_ANDROID_DP_PREFETCH_PROTOTYPE_1195965", "C", rootFactory));
            put("PROD_RESILIENCY_ANDROID_BUGSNAG_WEBLAB_FEATURE_FLAGS_995503", createWeblab("PROD_RESILIENCY_ANDROID_BUGSNAG_WEBLAB_FEATURE_FLAGS_995503", "C", rootFactory));
            put("MOBILE_RESILIENCY_SECOND_FIX_WEBLAB_UPDATES_ANDROID_1233709", createWeblab("MOBILE_RESILIENCY_SECOND_FIX_WEBLAB_UPDATES_ANDROID_1233709", "C", rootFactory));
            put("MOBILE_RESILIENCY_ANDROID_WEBLAB_UPDATES_TRACKER_FIX_1169246", createWeblab("MOBILE_RESILIENCY_ANDROID_WEBLAB_UPDATES_TRACKER_FIX_1169246", "C", rootFactory));
            put("AL_CATAMARAN_FIF_ANDROID_347277", createWeblab("AL_CATAMARAN_FIF_ANDROID_347277", "C", rootFactory));
            put("APPX_VIDEO_ANDROID_PIP_ACTIVITY_380732", createWeblab("APPX_VIDEO_ANDROID_PIP_ACTIVITY_380732", "C", rootFactory));
            put("AXIOM_IVX_FNV_CRASH_FIX_415491", createWeblab("AXIOM_IVX_FNV_CRASH_FIX_415491", "C", rootFactory));
            put("AL_CAT_PIP_ANDROID_512034", createWeblab("AL_CAT_PIP_ANDROID_512034", "C", rootFactory));
            put("IVX_ANP_ANDROID_PIP_941443", createWeblab("IVX_ANP_ANDROID_PIP_941443", "C", rootFactory));
            put("APPUNIQUE_ANDROID_EVENT_DRIVEN_SPLASH_SCREEN_427274", createWeblab("APPUNIQUE_ANDROID_EVENT_DRIVEN_SPLASH_SCREEN_427274", "C", rootFactory));
            // The android lib id maps to the same name and default as the string key above.
            put(com.amazon.mShop.android.lib.R.id.APPUNIQUE_ANDROID_EVENT_DRIVEN_SPLASH_SCREEN, createWeblab("APPUNIQUE_ANDROID_EVENT_DRIVEN_SPLASH_SCREEN_427274", "C", rootFactory));
            put("AXIOM_AUNQ_ANDROID_WEBVIEW_LAYERTYPE_1080263", createWeblab("AXIOM_AUNQ_ANDROID_WEBVIEW_LAYERTYPE_1080263", "default", rootFactory));
            put("APPX_ANDROID_PREFETCHING_WEBVIEW_201562", createWeblab("APPX_ANDROID_PREFETCHING_WEBVIEW_201562", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_ANDROID_PREFETCHING_WEBVIEW, createWeblab("APPX_ANDROID_PREFETCHING_WEBVIEW_201562", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_ANDROID_DETECT_IDLE_USER, createWeblab("APPX_ANDROID_DETECT_IDLE_USER_206654", "C", rootFactory));
            put("APPX_ANDROID_DETECT_IDLE_USER_206654", createWeblab("APPX_ANDROID_DETECT_IDLE_USER_206654", "C", rootFactory));
            put("APPX_ANDROID_ADAPTIVE_BACK_STACK_219845", createWeblab("APPX_ANDROID_ADAPTIVE_BACK_STACK_219845", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_ANDROID_ADAPTIVE_BACK_STACK, createWeblab("APPX_ANDROID_ADAPTIVE_BACK_STACK_219845", "C", rootFactory));
            put("APPX_ANDROID_DEEPLINK_296075", createWeblab("APPX_ANDROID_DEEPLINK_296075", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_ANDROID_DEEPLINK, createWeblab("APPX_ANDROID_DEEPLINK_296075", "C", rootFactory));
            put("APPX_HOMEPAGE_TTL_ANDROID_297747", createWeblab("APPX_HOMEPAGE_TTL_ANDROID_297747", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_HOMEPAGE_TTL_ANDROID, createWeblab("APPX_HOMEPAGE_TTL_ANDROID_297747", "C", rootFactory));
            put("APPX_MIC_ICON_PLACEMENT_ANDROID_315199", createWeblab("APPX_MIC_ICON_PLACEMENT_ANDROID_315199", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_MIC_ICON_PLACEMENT_LAUNCH, createWeblab("APPX_MIC_ICON_PLACEMENT_ANDROID_315199", "C", rootFactory));
            put("APPX_MIC_ICON_PLACEMENT_EXP_ANDROID_316043", createWeblab("APPX_MIC_ICON_PLACEMENT_EXP_ANDROID_316043", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.APPX_MIC_ICON_PLACEMENT_EXP, createWeblab("APPX_MIC_ICON_PLACEMENT_EXP_ANDROID_316043", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.NAVX_ME_TAB_DEEPLINK_V2_ANDROID, createWeblab("NAVX_ME_TAB_DEEPLINK_V2_ANDROID_405564", "C", rootFactory));
            put("NAVX_ME_TAB_DEEPLINK_V2_ANDROID_405564", createWeblab("NAVX_ME_TAB_DEEPLINK_V2_ANDROID_405564", "C", rootFactory));
            put("AXIOM_ANDROID_PINCH_TO_ZOOM_1206811", createWeblab("AXIOM_ANDROID_PINCH_TO_ZOOM_1206811", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_832775", createWeblab("SEARCH_ISS_ANDROID_832775", "C", rootFactory));
            // The iss impl R class ids start here. Each field describes a behaviour, while the
            // matching weblab name is a shared prefix plus a number, so only these lines link the
            // two.
            put(com.amazon.mShop.iss.impl.R.id.ANDROID_RETAIL_SEARCH_CLIENT_DEPRECATION, createWeblab("SEARCH_ISS_ANDROID_832775", "C", rootFactory));
            put(com.amazon.mShop.iss.impl.R.id.AUTOCOMPLETE_PAGE_CONTEXT, createWeblab("SEARCH_ISS_ANDROID_765201", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_765201", createWeblab("SEARCH_ISS_ANDROID_765201", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_182209", createWeblab("SEARCH_ISS_ANDROID_182209", "C", rootFactory));
            put(com.amazon.mShop.iss.impl.R.id.ADD_MORE_METRICS, createWeblab("SEARCH_ISS_ANDROID_182209", "C", rootFactory));
            put(com.amazon.mShop.iss.impl.R.id.ISS_UX_V2, createWeblab("SEARCH_ISS_ANDROID_262731", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_262731", createWeblab("SEARCH_ISS_ANDROID_262731", "C", rootFactory));
            put(com.amazon.mShop.iss.impl.R.id.BROWSE_NODES_IN_ISS, createWeblab("SEARCH_ISS_ANDROID_268304", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_268304", createWeblab("SEARCH_ISS_ANDROID_268304", "C", rootFactory));
            put("SEARCH_ISS_ANDROID_285711", createWeblab("SEARCH_ISS_ANDROID_285711", "C", rootFactory));
            put(com.amazon.mShop.iss.impl.R.id.ISS_APPEND_APP_INFO, createWeblab("SEARCH_ISS_ANDROID_285711", "C", rootFactory));
            put("MASH_228123", createWeblab("MASH_228123", "C", rootFactory));
            // The android lib id here maps to a short weblab name unrelated in wording to the
            // field.
            put(com.amazon.mShop.android.lib.R.id.MASH_BYPASS_DEEPLINKS_WEBLAB, createWeblab("MASH_228123", "C", rootFactory));
            put("MASH_NAV_STACK_METRICS_243614", createWeblab("MASH_NAV_STACK_METRICS_243614", "C", rootFactory));
            put("MSHOP_ANDROID_ENABLE_WEBVIEW_REFERRER_250123", createWeblab("MSHOP_ANDROID_ENABLE_WEBVIEW_REFERRER_250123", "C", rootFactory));
            put(com.amazon.mShop.android.lib.R.id.MSHOP_ANDROID_ENABLE_WEBVIEW_REFERRER, createWeblab("MSHOP_ANDROID_ENABLE_WEBVIEW_REFERRER_250123", "C", rootFactory));
            put("SMASH_NAVIGATION_ANDROID_338073", createWeblab("SMASH_NAVIGATION_ANDROID_338073", "C", rootFactory));
            // This id's field name and its weblab name share no words. The string key above
            // reaches the same name.
            put(com.amazon.mShop.android.lib.R.id.MASH_WINDOW_OPEN_CUSTOM_SCHEMES, createWeblab("SMASH_NAVIGATION_ANDROID_338073", "C", rootFactory));
            put("MASH_ANDROID_823795", createWeblab("MASH_ANDROID_823795", "C", rootFactory));
            put("AWR_MASH_ANDROID_1054124", createWeblab("AWR_MASH_ANDROID_1054124", "C", rootFactory));
            put("AWR_MASH_ANDROID_1154436", createWeblab("AWR_MASH_ANDROID_1154436", "C", rootFactory));
            put("MSHOP_ANDROID_BADPAGECONTENT_DEPRECATE_1161964", createWeblab("MSHOP_ANDROID_BADPAGECONTENT_DEPRECATE_1161964", "C", rootFactory));
            put("MSHOP_DOGPAGE_OVERLAY_BUG_1222115", createWeblab("MSHOP_DOGPAGE_OVERLAY_BUG_1222115", "C", rootFactory));
            put("AWR_MASH_ANDROID_1222909", createWeblab("AWR_MASH_ANDROID_1222909", "C", rootFactory));
            put("AWR_MASH_ANDROID_1239048", createWeblab("AWR_MASH_ANDROID_1239048", "C", rootFactory));
            put("AWR_MASH_ANDROID_1251306", createWeblab("AWR_MASH_ANDROID_1251306", "C", rootFactory));
            put("AWR_MASH_ANDROID_1262039", createWeblab("AWR_MASH_ANDROID_1262039", "C", rootFactory));
            put("WOLFGANG_MSHOP_ANDROID_283273", createWeblab("WOLFGANG_MSHOP_ANDROID_283273", "C", rootFactory));
            // The unsuffixed string key maps to the full name on the entry above, so both
            // spellings work for lookup.
            put("WOLFGANG_MSHOP_ANDROID", createWeblab("WOLFGANG_MSHOP_ANDROID_283273", "C", rootFactory));
            put("HEALTH_MSHOP_ANDROID_872862", createWeblab("HEALTH_MSHOP_ANDROID_872862", "C", rootFactory));
            put("KY_MSHOP_ANDROID_948281", createWeblab("KY_MSHOP_ANDROID_948281", "C", rootFactory));
            put("MSHOP_ANDROID_NEW_FONT_194024", createWeblab("MSHOP_ANDROID_NEW_FONT_194024", "C", rootFactory));
            // The mobile error R class id maps to a weblab name that shares only part of its
            // wording with the field.
            put(com.amazon.mobile.error.R.id.MOBILE_ERROR_DOG_PAGE_NEW_FONT, createWeblab("MSHOP_ANDROID_NEW_FONT_194024", "C", rootFactory));
            put(com.amazon.mshopsearch.R.id.SEARCH_VS_LENS_GATE_ANDROID_SCX_URL_UPDATE, createWeblab("SEARCH_VS_LENS_GATE_ANDROID_SCX_URL_UPDATE_965690", "C", rootFactory));
            put("SEARCH_VS_LENS_GATE_ANDROID_SCX_URL_UPDATE_965690", createWeblab("SEARCH_VS_LENS_GATE_ANDROID_SCX_URL_UPDATE_965690", "C", rootFactory));
            put("SECURE_STORAGE_GET_KEY_FIX_1074381", createWeblab("SECURE_STORAGE_GET_KEY_FIX_1074381", "C", rootFactory));
            put("AP4_NETWORK_DETECTOR_ANDROID_843720", createWeblab("AP4_NETWORK_DETECTOR_ANDROID_843720", "C", rootFactory));
            put("MSHOP_ANDROID_OPENTELEMETRY_METADATA_ENABLE_1184715", createWeblab("MSHOP_ANDROID_OPENTELEMETRY_METADATA_ENABLE_1184715", "C", rootFactory));
            put("APPX_ANDROID_ME_TAB_LISTENER_UNREGISTER_364507", createWeblab("APPX_ANDROID_ME_TAB_LISTENER_UNREGISTER_364507", "C", rootFactory));
            // The chrome R class ids start here, paired with string keys that pass the same name.
            put(com.amazon.mShop.chrome.R.id.APPX_ANDROID_ME_TAB_LISTENER_UNREGISTER, createWeblab("APPX_ANDROID_ME_TAB_LISTENER_UNREGISTER_364507", "C", rootFactory));
            // This short key maps to a longer weblab name that adds several words, and the full
            // name is also a key on the next entry.
            put("CORE_RECS_SUB_PREF", createWeblab("CORE_RECS_MOBILE_NAV_SUB_PREF_EXP_248618", "C", rootFactory));
            put("CORE_RECS_MOBILE_NAV_SUB_PREF_EXP_248618", createWeblab("CORE_RECS_MOBILE_NAV_SUB_PREF_EXP_248618", "C", rootFactory));
            put("APPX_ANDROID_CRM_289667", createWeblab("APPX_ANDROID_CRM_289667", "C", rootFactory));
            put(com.amazon.mShop.chrome.R.id.APPX_ANDROID_CRM_289667, createWeblab("APPX_ANDROID_CRM_289667", "C", rootFactory));
            put("NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES_ANDROID_435607", createWeblab("NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES_ANDROID_435607", "C", rootFactory));
            put(com.amazon.mShop.chrome.R.id.NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES, createWeblab("NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES_ANDROID_435607", "C", rootFactory));
            put("CJ_NAVX_AUTOHIDE_BOTTOM_TABS_HOMEPAGE_ANDROID_780108", createWeblab("CJ_NAVX_AUTOHIDE_BOTTOM_TABS_HOMEPAGE_ANDROID_780108", "C", rootFactory));
            put("NAVX_ME_TAB_AUTOHIDE_BOTTOM_TABS_ANDROID_745899", createWeblab("NAVX_ME_TAB_AUTOHIDE_BOTTOM_TABS_ANDROID_745899", "C", rootFactory));
            put("NAVX_HOMEPAGE_REFRESH_ANDROID_381099", createWeblab("NAVX_HOMEPAGE_REFRESH_ANDROID_381099", "C", rootFactory));
            put(com.amazon.mShop.chrome.R.id.NAVX_HOMEPAGE_REFRESH_ANDROID, createWeblab("NAVX_HOMEPAGE_REFRESH_ANDROID_381099", "C", rootFactory));
            put("IN_NAV_ANDROID_LA_HMENU_GATING_387620", createWeblab("IN_NAV_ANDROID_LA_HMENU_GATING_387620", "C", rootFactory));
            // This chrome entry passes "T1" while its neighbours pass "C", and it has no
            // resource-id twin.
            put("NAVX_CXINAVIGATIONGROUP_CHANGE_ANDROID_396410", createWeblab("NAVX_CXINAVIGATIONGROUP_CHANGE_ANDROID_396410", "T1", rootFactory));
            put(com.amazon.mShop.chrome.R.id.NAVX_CUSTOM_NAV_AMAZON_LIVE_HOME_ANDROID, createWeblab("NAVX_CUSTOM_NAV_AMAZON_LIVE_HOME_ANDROID_430630", "C", rootFactory));
            put("NAVX_CUSTOM_NAV_AMAZON_LIVE_HOME_ANDROID_430630", createWeblab("NAVX_CUSTOM_NAV_AMAZON_LIVE_HOME_ANDROID_430630", "C", rootFactory));
            put(com.amazon.mShop.chrome.R.id.LENS_CHROME_DISCOVERY, createWeblab("LENS_CHROME_DISCOVERY_548453", "C", rootFactory));
            put("LENS_CHROME_DISCOVERY_548453", createWeblab("LENS_CHROME_DISCOVERY_548453", "C", rootFactory));
            put(com.amazon.mShop.chrome.R.id.A2I_BOTTOM_TAB_LABELS_ANDROID, createWeblab("A2I_BOTTOM_TAB_LABELS_ANDROID_544819", "C", rootFactory));
            put("A2I_BOTTOM_TAB_LABELS_ANDROID_544819", createWeblab("A2I_BOTTOM_TAB_LABELS_ANDROID_544819", "C", rootFactory));
            put("P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856", createWeblab("P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856", "C", rootFactory));
            put("AB_ANDROID_BOTTOM_BAR_BUY_AGAIN_20241011_1080428", createWeblab("AB_ANDROID_BOTTOM_BAR_BUY_AGAIN_20241011_1080428", "C", rootFactory));
            put("P13N_BAE_V_M_BOTTOMTAB_DEEPLINKING_ANDROID_685991", createWeblab("P13N_BAE_V_M_BOTTOMTAB_DEEPLINKING_ANDROID_685991", "C", rootFactory));
            put("NNS_719559", createWeblab("NNS_719559", "C", rootFactory));
            put("NNS_719561", createWeblab("NNS_719561", "C", rootFactory));
            put("A2I_APAY_QUICK_PAY_1187728", createWeblab("A2I_APAY_QUICK_PAY_1187728", "C", rootFactory));
            // The key is stored exactly as written, leading character included, since nothing here
            // resolves or strips it. A lookup must use that exact string. It points at the weblab
            // named on the entry above.
            put("@A2I_APAY_QUICK_PAY", createWeblab("A2I_APAY_QUICK_PAY_1187728", "C", rootFactory));
            put("CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687", createWeblab("CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687", "C", rootFactory));
            put("AWR_MASH_ANDROID_906980", createWeblab("AWR_MASH_ANDROID_906980", "C", rootFactory));
            put("NAVX_CONFIG_CHROME_ANDROID_950988", createWeblab("NAVX_CONFIG_CHROME_ANDROID_950988", "C", rootFactory));
            put("NAVX_CHROME_DARK_MODE_REFACTOR_ANDROID_993828", createWeblab("NAVX_CHROME_DARK_MODE_REFACTOR_ANDROID_993828", "C", rootFactory));
            put("NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", createWeblab("NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", "C", rootFactory));
            // Two chrome entries in a row pass "default" instead of "C". The factory receives the
            // string unchanged.
            put("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", createWeblab("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", "default", rootFactory));
            put("NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990", createWeblab("NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990", "default", rootFactory));
            put("NAVX_P13N_HMENU_RANKER_MIGRATION_ANDROID_991905", createWeblab("NAVX_P13N_HMENU_RANKER_MIGRATION_ANDROID_991905", "C", rootFactory));
            put("APPX_RMX_SB_ANCHOR_TO_BS_ANDROID_V2_1083229", createWeblab("APPX_RMX_SB_ANCHOR_TO_BS_ANDROID_V2_1083229", "C", rootFactory));
            put("NAVX_QUIET_CONFIG_CHROME_ANDROID_1001019", createWeblab("NAVX_QUIET_CONFIG_CHROME_ANDROID_1001019", "C", rootFactory));
            put("NAVX_ANDROID_MINERVA_CLICKSTREAM_MIGRATION_1037225", createWeblab("NAVX_ANDROID_MINERVA_CLICKSTREAM_MIGRATION_1037225", "C", rootFactory));
            put("A2I_HIGHWAY_ANDROID_1027552", createWeblab("A2I_HIGHWAY_ANDROID_1027552", "C", rootFactory));
            put("NAVX_CONFIG_CHROME_DIWALI_FAILSAFE_ANDROID_1045779", createWeblab("NAVX_CONFIG_CHROME_DIWALI_FAILSAFE_ANDROID_1045779", "C", rootFactory));
            put("NAVX_CONFIG_CHROME_HOLIDAY_FAILSAFE_ANDROID_1073399", createWeblab("NAVX_CONFIG_CHROME_HOLIDAY_FAILSAFE_ANDROID_1073399", "C", rootFactory));
            put("NAVX_CONFIG_CHROME_BFCM_FAILSAFE_ANDROID_1087797", createWeblab("NAVX_CONFIG_CHROME_BFCM_FAILSAFE_ANDROID_1087797", "C", rootFactory));
            put("NAVX_CONTEXT_SWITCHER_ANDROID_1094444", createWeblab("NAVX_CONTEXT_SWITCHER_ANDROID_1094444", "C", rootFactory));
            put("NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER_ANDROID_1115218", createWeblab("NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER_ANDROID_1115218", "C", rootFactory));
            put("NAVX_CONTEXT_SWITCHER_LINK_TREE_ANDROID_1201847", createWeblab("NAVX_CONTEXT_SWITCHER_LINK_TREE_ANDROID_1201847", "C", rootFactory));
            put("A2I_APAY_WIFOTS_PHASE1_1084673", createWeblab("A2I_APAY_WIFOTS_PHASE1_1084673", "C", rootFactory));
            put("NAVX_QUIET_CHROME_DEFAULT_SKIN_ANDROID_1126607", createWeblab("NAVX_QUIET_CHROME_DEFAULT_SKIN_ANDROID_1126607", "C", rootFactory));
            // Another string-only entry passing "default". Only its string key can reach it.
            put("A2I_LATENCY_CART_COUNT_STATE_1143530", createWeblab("A2I_LATENCY_CART_COUNT_STATE_1143530", "default", rootFactory));
            put("NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466", createWeblab("NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466", "C", rootFactory));
            put("NAVX_TOP_CHROME_STATUS_BAR_INSET_REFAC_ANDROID_1216055", createWeblab("NAVX_TOP_CHROME_STATUS_BAR_INSET_REFAC_ANDROID_1216055", "C", rootFactory));
            put("MSHOP_ANDROID_SAVX_LANDSCAPE_1153368", createWeblab("MSHOP_ANDROID_SAVX_LANDSCAPE_1153368", "C", rootFactory));
            put("NAVX_A11Y_FEATURE_GATING_ANDROID_SUBNAV_LIST_1183899", createWeblab("NAVX_A11Y_FEATURE_GATING_ANDROID_SUBNAV_LIST_1183899", "C", rootFactory));
            put("NAVX_MINI_GLOW_ANDROID_1184411", createWeblab("NAVX_MINI_GLOW_ANDROID_1184411", "C", rootFactory));
            put("A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB_1186690", createWeblab("A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB_1186690", "C", rootFactory));
            put("PRIME_RET_TOOLTIP_ANDROID_GATING_1197275", createWeblab("PRIME_RET_TOOLTIP_ANDROID_GATING_1197275", "C", rootFactory));
            put("PRIME_RET_TOOLTIP_ANDROID_IC_OVERRIDE_1197279", createWeblab("PRIME_RET_TOOLTIP_ANDROID_IC_OVERRIDE_1197279", "C", rootFactory));
            put("NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720", createWeblab("NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720", "C", rootFactory));
            put("NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID_1227498", createWeblab("NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID_1227498", "C", rootFactory));
            put("NAVX_EVENT_PLANNER_ANDROID_1234053", createWeblab("NAVX_EVENT_PLANNER_ANDROID_1234053", "C", rootFactory));
            // Last fixed entry. A new weblab added here needs its own put for each key callers
            // use, a string, an R.id or both, because no key is derived from another
            // automatically.
            put("RADXF_ANDROID_PHARMACY_PROGRESSBAR_508254", createWeblab("RADXF_ANDROID_PHARMACY_PROGRESSBAR_508254", "C", rootFactory));
        }};
    }


    /**
     * Lists the providers that initializeWeblabs runs after the fixed table. It adds exactly one
     * provider, built by reflection from its class name. Each call builds a new list and new
     * provider instances.
     */
    private List<WeblabProvider> getWeblabProviders() {
        // The builder keeps insertion order, and that order is the order in which providers
        // register. An earlier provider's keys block a later provider from adding the same key.
        ImmutableList.Builder<WeblabProvider> mutableProviders = ImmutableList.builder();

        // The class is named by a string and loaded at run time, so the compiler does not check
        // that it exists or implements WeblabProvider. A missing or unloadable class surfaces as
        // an IllegalArgumentException while initializeWeblabs is running, before any provider has
        // registered.
        mutableProviders.add(
                createWeblabProvider("com.amazon.mobile.ssnap.weblab.SsnapWeblabProvider")
        );
        // The built ImmutableList cannot be changed by the caller. Adding a provider means adding
        // another add call above, not changing the returned list.
        return mutableProviders.build();
    }

    /**
     * Asks the factory for a weblab by name and default treatment, and turns a null result into an
     * exception that names the weblab. For example, a null for name "X_1" throws with the message
     * ending in "weblab X_1". Both getWeblabMap and WeblabRegistrarImpl call it, so neither path
     * ever stores null in the map.
     */
    static Weblab createWeblab(final String name, final String defaultTreatmentName,
                               final WeblabFactory factory
    ) {
        // If factory itself is null, this call throws a NullPointerException before any weblab
        // exists. The arguments are passed through untouched.
        final Weblab weblab = factory.newWeblab(name, defaultTreatmentName);

        // Rejecting null here keeps every value in the table non-null. A caller can then tell "not
        // registered" apart from "registered", because map.get returns null only for a key that is
        // absent.
        if ( weblab != null ) {
            return weblab;
        } else {
            // The exception carries the weblab name, so a failure while the table is being built
            // shows which entry the factory refused.
            throw new NullPointerException("Factory returned a null weblab for weblab " + name);
        }
    }

    /**
     * Loads a WeblabProvider by fully qualified class name and constructs it with its no-argument
     * constructor. The three checked reflection failures are rewrapped as IllegalArgumentException
     * with the cause kept. A class that exists but is not a WeblabProvider fails the cast with an
     * unchecked ClassCastException, which is not caught here.
     */
    static WeblabProvider createWeblabProvider(final String weblabClassName) {
        try {
            // Class.forName also initializes the class, so its static initializers run here.
            // Class.newInstance needs an accessible no-argument constructor, and it passes on any
            // exception that the constructor throws, checked or not.
            return (WeblabProvider)Class.forName(weblabClassName).newInstance();
        } catch (InstantiationException e) {
            // Reached when the class is abstract, an interface, or lacks a usable no-argument
            // constructor. The cause is kept in the exception.
            throw new IllegalArgumentException("Failed to instantiate class", e);
        } catch (IllegalAccessException e) {
            // Reached when the class or its no-argument constructor is not accessible from this
            // package, for example a private constructor.
            throw new IllegalArgumentException("Failed to access class", e);
        } catch (ClassNotFoundException e) {
            // Reached when no class with that exact name can be loaded. The string is not checked
            // at compile time, so a renamed or moved provider class fails here at run time.
            throw new IllegalArgumentException("Failed to find class", e);
        }
    }

    /**
     * The registration handle given to one provider for the length of one onCreateWeblabs call. It
     * writes straight into the shared map from initializeWeblabs, using the shared factory, and
     * refuses all additions once close has run. Both public addWeblab forms funnel into the same
     * pair of private addToWeblabs methods. Those methods check arguments, resolve the alias into
     * a key, and store the weblab under that key and under its name.
     */
    private static final class WeblabRegistrarImpl  implements WeblabRegistrar {
        /**
         * Starts false by Java default and only ever changes to true, through close. Once it is
         * true, every addWeblab call on this registrar throws.
         */
        private boolean mClosed;
        /**
         * The same map object that initializeWeblabs returns, not a copy, so every addition is
         * visible to the caller and to later providers' key checks.
         */
        private final Map<Object, Weblab> mWeblabs;
        /**
         * Every weblab added through this registrar comes from this factory via createWeblab, the
         * same route the fixed table uses.
         */
        private final WeblabFactory mFactory;

        /**
         * Stores the two references as given; it does not check them for null. A null map or
         * factory shows up only when the first addWeblab call uses it.
         */
        WeblabRegistrarImpl(final Map<Object, Weblab> weblabs,
                            final WeblabFactory factory
        ) {
            mWeblabs = weblabs;
            mFactory = factory;
        }

        /**
         * Package-private, so only initializeWeblabs can close the registrar; a provider sees only
         * the WeblabRegistrar interface. The flag cannot be reset, so a closed registrar stays
         * closed.
         */
        void close() {
            mClosed = true;
        }

        /**
         * The short form uses the weblab name as its own alias. For addWeblab("N_1", "C"), this
         * becomes addWeblab("N_1", "N_1", "C"), so the key is whatever ResourceIdParser.resolve
         * makes of "N_1".
         */
        @Override
        public void addWeblab(final String weblabName,
                              final String  fallbackTreatmentName
        ) {
            // Delegating to the three-argument form means the closed check and every argument
            // check apply to both forms in one place.
            addWeblab(weblabName, weblabName, fallbackTreatmentName);
        }

        /**
         * The middle argument is an alias string that ResourceIdParser.resolve turns into the map
         * key. The weblab name is still stored as a second key. The fallback treatment string is
         * resolved separately before it reaches the factory.
         */
        @Override
        public void addWeblab(final String weblabName,
                              final String treatmentNameIdString,
                              final String fallbackTreatmentName
        ) {
            // The closed check runs before any argument check. A late call with null arguments
            // therefore reports the closed state rather than a null argument, and it never touches
            // the map.
            if ( mClosed ) {
                throw new IllegalStateException("Already closed. Did you try to access a "
                        + WeblabRegistrar.class.getSimpleName()
                        + " after returning from WeblabProvider.onCreateWeblabs()?");
            }

            // Passes the registrar's own map and factory explicitly. That keeps the private
            // helpers free of field access, so they work on whatever map they are given.
            addToWeblabs(mWeblabs, mFactory, weblabName, treatmentNameIdString,
                    fallbackTreatmentName);
        }

        /**
         * Checks the alias for null before resolving it. It then hands the resolved key, together
         * with the original alias string for error messages, to the six-argument form.
         */
        private void addToWeblabs(Map<Object, Weblab> weblabs, WeblabFactory factory, String weblabName,
                  String treatmentNameIdString, String fallbackTreatmentString
        ) {
            // The alias is checked before resolve is called, so ResourceIdParser never receives a
            // null alias from here. "alias" is the label passed along with the check.
            Preconditions.notNull(treatmentNameIdString, "alias");

            // The key is whatever object resolve returns for the alias string. Map lookups then
            // depend on that object's equals and hashCode, so two aliases that resolve to equal
            // objects count as the same key.
            final Object key = ResourceIdParser.resolve(treatmentNameIdString);

            // Passes the unresolved alias string as well as the key, so a duplicate error can
            // quote the text the provider wrote rather than the resolved object.
            addToWeblabs(weblabs, factory, weblabName, treatmentNameIdString, key,
                    fallbackTreatmentString);
        }

        // Registers the weblab under both the resolved alias key and its name.
        private void addToWeblabs(Map<Object, Weblab> weblabs, WeblabFactory factory, String weblabName,
                  String treatmentNameString, Object key, String fallbackTreatmentString
        ) {
            // All three strings are checked before anything is resolved or created, so a null
            // argument fails before the factory is called and before the map changes.
            Preconditions.notNull(weblabName, "name");
            Preconditions.notNull(treatmentNameString, "alias");
            Preconditions.notNull(fallbackTreatmentString, "defaultTreatment");

            // The fallback treatment goes through resolveString before reaching the factory, while
            // the fixed table passes its treatment strings as written. The same literal can
            // therefore reach newWeblab differently on the two paths.
            final String fallbackTreatmentName = ResourceIdParser.resolveString(fallbackTreatmentString);

            // Only the resolved key is checked for presence. Registering the same alias twice
            // through any registrar, or using a key already in the fixed table, throws instead of
            // replacing. For example, after addWeblab("N_1", "C") succeeds, a second identical
            // call finds the key again, provided resolve returns an equal object, and throws.
            if (!weblabs.containsKey(key)) {
                // The weblab is created only after the key check passes, so a refused duplicate
                // costs no factory call.
                final Weblab weblab = createWeblab(weblabName, fallbackTreatmentName,
                        factory);
                // The entry under the resolved key is the one the duplicate check above guards.
                weblabs.put(key, weblab);
                // The second put under the plain name is unconditional. An existing entry stored
                // under an equal name object is replaced by this weblab. If the key and the name
                // are equal, both puts target the same entry.
                weblabs.put(weblabName, weblab);
            } else {
                // The message quotes the unresolved alias string, which is the text the provider
                // passed. The exception leaves the registrar open, so the provider may go on
                // adding other keys if it catches this.
                throw new IllegalArgumentException("Weblab '"+treatmentNameString+"' already exists");
            }
        }
    }
}
