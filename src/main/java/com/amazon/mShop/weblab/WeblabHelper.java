/*
 * Looks up weblab experiments for navigation chrome, bottom tabs, the context switcher, payments
 * and homepage features, and either turns each treatment string into a boolean or returns it
 * unchanged. Most methods fetch WeblabService through ShopKitProvider on every call. Each picks a
 * with-trigger or without-trigger read, often the app-start-cached one, so callers choose when a
 * weblab is triggered apart from when it is read, as in the trigger, get and is method pairs. Many
 * checks combine a treatment with eligibility from GNOUtils, CustomerInformation, Localization and
 * device state, and short-circuit order decides which weblabs are read at all. The class holds no
 * mutable state; the only shared data are the weblab ID constants and the mini glow marketplace
 * set.
 */
package com.amazon.mShop.weblab;

import android.content.Context;

import com.amazon.aee.resolver.EEResolverPublicUtils;
import com.amazon.core.services.weblab.WeblabService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.chrome.R;
import com.amazon.mShop.gno.GNOUtils;
import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.mShop.util.BuildVersionHelper;
import com.amazon.mShop.util.NavigationLocationUtils;
import com.amazon.mShop.util.ScanItUtils;
import com.amazon.platform.extension.weblab.Weblabs;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;
import com.amazon.shopkit.service.localization.Localization;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Set;

public class WeblabHelper {
    /**
     * Weblab IDs for the lookups below. Several methods pass the same ID as a string literal
     * instead of the constant, so changing an ID here also means updating the matching literal,
     * for example the ME tab ID in getMeTabAutoHideBottomTabsTreatment.
     */
    static final String A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB = "A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB_1186690";
    static final String A2I_APAY_WIFOTS_PHASE1 = "A2I_APAY_WIFOTS_PHASE1_1084673";
    static final String A2I_LATENCY_CART_COUNT_STATE = "A2I_LATENCY_CART_COUNT_STATE_1143530";
    static final String APPX_RMX_SB_ANCHOR_TO_BS_ANDROID = "APPX_RMX_SB_ANCHOR_TO_BS_ANDROID_V2_1083229";
    static final String AUTOHIDE_BOTTOM_TABS_HOMEPAGE = "CJ_NAVX_AUTOHIDE_BOTTOM_TABS_HOMEPAGE_ANDROID_780108";
    static final String AWR_FRAGMENT_DEALLOCATION = "AWR_MASH_ANDROID_906980";
    static final String CJ_NAVX_JUMPER_VIEW_HIERARCHY = "CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687";
    static final String CONFIG_CHROME_PD_FAILSAFE = "NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605";
    static final String HOME_PAGE_TRANSPARENT_CHROME_UNREC = "NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466";
    static final String ME_TAB_AUTOHIDE_BOTTOM_TABS = "NAVX_ME_TAB_AUTOHIDE_BOTTOM_TABS_ANDROID_745899";
    static final String NAVX_ANDROID_MINERVA_CLICKSTREAM = "NAVX_ANDROID_MINERVA_CLICKSTREAM_MIGRATION_1037225";
    static final String NAVX_BFCM_FAILSAFE = "NAVX_CONFIG_CHROME_BFCM_FAILSAFE_ANDROID_1087797";
    static final String NAVX_CHROME_DARK_MODE_REFACTOR_ANDROID = "NAVX_CHROME_DARK_MODE_REFACTOR_ANDROID_993828";
    static final String NAVX_CONFIG_CHROME_ANDROID = "NAVX_CONFIG_CHROME_ANDROID_950988";
    static final String NAVX_CONTEXT_SWITCHER = "NAVX_CONTEXT_SWITCHER_ANDROID_1094444";
    /** The Inspire bottom tab weblab (not in the allocation table of this build: control). */
    static final String INSPIRE_BOTTOM_TAB = "NAVX_INSPIRE_BOTTOM_TAB_ANDROID";
    static final String NAVX_CONTEXT_SWITCHER_LINK_TREE = "NAVX_CONTEXT_SWITCHER_LINK_TREE_ANDROID_1201847";
    static final String NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER = "NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER_ANDROID_1115218";
    static final String NAVX_DIWALI_FAILSAFE = "NAVX_CONFIG_CHROME_DIWALI_FAILSAFE_ANDROID_1045779";
    static final String NAVX_EVENT_PLANNER_ANDROID = "NAVX_EVENT_PLANNER_ANDROID_1234053";
    static final String NAVX_HOLIDAY_FAILSAFE = "NAVX_CONFIG_CHROME_HOLIDAY_FAILSAFE_ANDROID_1073399";
    static final String NAVX_HOME_PAGE_FEATURE_GATING_ANDROID = "NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990";
    static final String NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID = "NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944";
    static final String NAVX_MINI_GLOW_ANDROID = "NAVX_MINI_GLOW_ANDROID_1184411";
    static final String NAVX_QUIET_CHROME_FAILSAFE = "NAVX_QUIET_CHROME_DEFAULT_SKIN_ANDROID_1126607";
    static final String NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID = "NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID_1227498";
    static final String NAVX_TN_STATUS_BAR_DARK_MODE = "NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720";
    static final String NAVX_TOP_CHROME_STATUS_BAR_INSET_REFAC_ANDROID = "NAVX_TOP_CHROME_STATUS_BAR_INSET_REFAC_ANDROID_1216055";
    static final String P13N_HMENU_RANKER_MIGRATION_ANDROID = "NAVX_P13N_HMENU_RANKER_MIGRATION_ANDROID_991905";
    static final String PAYMENTS_NOTIFICATION_NAV_AJAX_MIGRATION_ANDROID = "NNS_719561";
    static final String PAYMENTS_SUPPRESSION_NAV_AJAX_MIGRATION_ANDROID = "NNS_719559";
    static final String QUIET_CONFIG_CHROME = "NAVX_QUIET_CONFIG_CHROME_ANDROID_1001019";
    static final String SAVX_LANDSCAPE = "MSHOP_ANDROID_SAVX_LANDSCAPE_1153368";
    static final String SCAN_QUICK_PAY_EXPERIMENT = "A2I_APAY_QUICK_PAY_1187728";
    static final Set<String> miniGlowEligibleMarkets = Set.of("ATVPDKIKX0DER", "A1F83G8C2ARO7P", "A1PA6795UKMFR9", "A13V1IB3VIYZZH", "APJ6JRA9NG5V4", "A1RKKUPIHCS9HS", "A1VC38T7YXB528", "AMEN7PMS3EDWL", "A1AM78C64UM0Y8");

    /**
     * Looks up the weblab by generated resource ID through Weblabs rather than WeblabService,
     * triggering as it reads. Only "T1" enables it, so control or any other treatment yields
     * false.
     */
    public static boolean isCRMEnabled() {
        return "T1".equals(Weblabs.getWeblab(R.id.APPX_ANDROID_CRM_289667).triggerAndGetTreatment());
    }

    /**
     * Reads with trigger, passing "C" as the second argument; only "T1" enables discovery.
     */
    public static boolean isLensDiscoverExperimentEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("LENS_CHROME_DISCOVERY_548453", "C"));
    }

    public static boolean isSoftKeyboardDetectorRefactorEnabled() {
        return !"A21TJRUUN4KGV".equals(ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getObfuscatedId()) || !BuildVersionHelper.isSdkVersionLessThan(30);
    }

    /**
     * Triggers and reads the homepage refresh weblab. The two methods below read the same weblab
     * via getTreatment, without the trigger call, for code paths that must not trigger it.
     */
    public static boolean isHomepageRefreshEnabled() {
        return "T1".equals(Weblabs.getWeblab(R.id.NAVX_HOMEPAGE_REFRESH_ANDROID).triggerAndGetTreatment());
    }

    public static boolean isHomepageRefreshEnabledTreatment() {
        return "T1".equals(Weblabs.getWeblab(R.id.NAVX_HOMEPAGE_REFRESH_ANDROID).getTreatment());
    }

    /**
     * Checks for exactly "C", so it is not the negation of isHomepageRefreshEnabledTreatment: a
     * treatment such as "T2" makes both return false.
     */
    public static boolean isHomepageRefreshDisabledTreatment() {
        return "C".equals(Weblabs.getWeblab(R.id.NAVX_HOMEPAGE_REFRESH_ANDROID).getTreatment());
    }

    /**
     * Only "T2" enables the custom nav; "T1" and control both return false.
     */
    public static boolean isCustomNavOnAmazonLiveHomeEnabled() {
        return "T2".equals(Weblabs.getWeblab(R.id.NAVX_CUSTOM_NAV_AMAZON_LIVE_HOME_ANDROID).triggerAndGetTreatment());
    }

    /**
     * Treatments "T2" and "T3" both enable auto-hide.
     * getAutoHideBottomTabsOnNonSsnapPagesTreatment returns the raw value of the same weblab, also
     * triggering, for callers that need to tell the treatments apart.
     */
    public static boolean isAutoHideBottomTabsOnAllNonSsnapPagesEnabled() {
        String treatment = Weblabs.getWeblab(R.id.NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES).triggerAndGetTreatment();
        return "T2".equals(treatment) || "T3".equals(treatment);
    }

    public static String getAutoHideBottomTabsOnNonSsnapPagesTreatment() {
        return Weblabs.getWeblab(R.id.NAVX_AUTOHIDE_BOTTOM_TABS_ALL_NON_SSNAP_PAGES).triggerAndGetTreatment();
    }

    /**
     * Signed-out customers get "C" without the weblab service being called, so they are never
     * triggered into this weblab. Signed-in customers are triggered and get the service's
     * treatment.
     */
    public static String getAutoHideBottomTabsOnHomepageTreatment() {
        if (ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("CJ_NAVX_AUTOHIDE_BOTTOM_TABS_HOMEPAGE_ANDROID_780108", "C");
        }
        return "C";
    }

    public static String getMeTabAutoHideBottomTabsTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NAVX_ME_TAB_AUTOHIDE_BOTTOM_TABS_ANDROID_745899", "C");
    }

    /**
     * Each call goes through getMeTabAutoHideBottomTabsTreatment and so triggers the weblab; "T2"
     * or "T3" enable it.
     */
    public static boolean isMeTabAutoHideBottomTabsEnabled() {
        String meTabAutoHideBottomTabsTreatment = getMeTabAutoHideBottomTabsTreatment();
        return "T2".equals(meTabAutoHideBottomTabsTreatment) || "T3".equals(meTabAutoHideBottomTabsTreatment);
    }

    /**
     * Returns false before any weblab read unless the current flavor is one of the three listed
     * and the service exists, so other flavors are never triggered. getServiceOrNull lets this run
     * when no WeblabService is registered. Treatments T2 through T4 enable labels.
     */
    public static boolean isBottomTabLabelsEnabled() {
        WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        if (!Arrays.asList("blendersPride", "betaProgram", "patron").contains(GNOUtils.getCurrentFlavor()) || weblabService == null) {
            return false;
        }
        String treatmentAndCacheForAppStartWithTrigger = weblabService.getTreatmentAndCacheForAppStartWithTrigger("A2I_BOTTOM_TAB_LABELS_ANDROID_544819", "C");
        return "T2".equals(treatmentAndCacheForAppStartWithTrigger) || "T3".equals(treatmentAndCacheForAppStartWithTrigger) || "T4".equals(treatmentAndCacheForAppStartWithTrigger);
    }

    /**
     * Reads the same bottom-tab labels weblab without trigger and without the flavor check. It
     * returns "C" when no WeblabService is registered, the same value passed to the service as its
     * second argument.
     */
    public static String getBottomTabLabelsTreatment() {
        WeblabService weblabService = ShopKitProvider.getServiceOrNull(WeblabService.class);
        if (weblabService == null) {
            return "C";
        }
        return weblabService.getTreatmentAndCacheForAppStartWithoutTrigger("A2I_BOTTOM_TAB_LABELS_ANDROID_544819", "C");
    }

    /**
     * Only "T2" shows the Buy Again tab; any other treatment, including "T1", leaves it off.
     * Reading the treatment triggers the weblab.
     */
    public static boolean isBuyAgainTabEnabled() {
        return "T2".equals(getBuyAgainTabWeblabTreatment());
    }

    /** The Inspire bottom tab shows in treatments T1 and T2. */
    public static boolean isInspireTabEnabled() {
        String treatment = getInspireTabWeblabTreatment();
        return "T1".equals(treatment) || "T2".equals(treatment);
    }

    /**
     * Uses the INSPIRE_BOTTOM_TAB constant and triggers on read, so calling isInspireTabEnabled
     * also triggers the weblab.
     */
    public static String getInspireTabWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(INSPIRE_BOTTOM_TAB, "C");
    }

    /**
     * Business variant of the Buy Again tab check, reading a different weblab ID; like the
     * consumer check, only "T2" enables it.
     */
    public static boolean isBusinessBuyAgainTabEnabled() {
        return "T2".equals(getBusinessBuyAgainTabWeblabTreatment());
    }

    public static String getBuyAgainTabWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856", "C");
    }

    public static String getBusinessBuyAgainTabWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("AB_ANDROID_BOTTOM_BAR_BUY_AGAIN_20241011_1080428", "C");
    }

    /**
     * Same weblab as getBusinessBuyAgainTabWeblabTreatment, but read without trigger for callers
     * that must not trigger it.
     */
    public static String getBusinessBuyAgainTabWeblabTreatmentWithoutTrigger() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("AB_ANDROID_BOTTOM_BAR_BUY_AGAIN_20241011_1080428", "C");
    }

    /**
     * Deeplinking is enabled by "T1", unlike the Buy Again tab itself, which needs "T2".
     */
    public static boolean isBuyAgainTabDeeplinkingEnabled() {
        return "T1".equals(getBuyAgainTabDeeplinkingWeblabTreatment());
    }

    public static String getBuyAgainTabDeeplinkingWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("P13N_BAE_V_M_BOTTOMTAB_DEEPLINKING_ANDROID_685991", "C");
    }

    /**
     * Passes the same ID as PAYMENTS_SUPPRESSION_NAV_AJAX_MIGRATION_ANDROID as a literal and
     * triggers on read; only "T1" enables suppression.
     */
    public static boolean isPaymentSuppressionWeblabEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NNS_719559", "C"));
    }

    /**
     * Passes the same ID as PAYMENTS_NOTIFICATION_NAV_AJAX_MIGRATION_ANDROID as a literal; only
     * "T1" enables it.
     */
    public static boolean isPaymentNotificationWeblabEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NNS_719561", "C"));
    }

    /**
     * Returns the raw quick pay treatment (the same ID as SCAN_QUICK_PAY_EXPERIMENT), triggering
     * on every call.
     */
    public static String getScanQuickPayExperimentTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("A2I_APAY_QUICK_PAY_1187728", "C");
    }

    /**
     * Only triggers: the treatment is fetched through the app-start-cached trigger variant and
     * then discarded. getViewHierarchyWeblabTreatment reads the same weblab without triggering.
     */
    public static void triggerViewHierarchyWeblab() {
        ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687", "C");
    }

    public static String getViewHierarchyWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687", "C");
    }

    /**
     * Reads without trigger; in this class only triggerViewHierarchyWeblab triggers this weblab.
     * Treatments T2, T3 and T4 enable it.
     */
    public static boolean isViewHierarchyWeblabEnabled() {
        String viewHierarchyWeblabTreatment = getViewHierarchyWeblabTreatment();
        return "T2".equals(viewHierarchyWeblabTreatment) || "T3".equals(viewHierarchyWeblabTreatment) || "T4".equals(viewHierarchyWeblabTreatment);
    }

    /**
     * Decides from the location of the final navigation state of the NavigationService's last
     * event.
     */
    public static boolean isHomePage(Context context) {
        return NavigationLocationUtils.isHomepage(ShopKitProvider.getService(NavigationService.class).getLastEvent().getFinalNavigationState().getLocation());
    }

    /**
     * Reads the mini glow weblab without trigger; "T2" extends mini glow to marketplaces outside
     * miniGlowEligibleMarkets. triggerMiniGlowWeblab is the only path here that triggers this
     * weblab.
     */
    public static boolean isMiniGlowForOtherMPsEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_MINI_GLOW_ANDROID_1184411", "C"));
    }

    public static void triggerMiniGlowWeblab() {
        ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_MINI_GLOW_ANDROID_1184411", "C");
    }

    /**
     * All five lookups run up front, so StoreModesService, Localization and the export-mode
     * resolver are queried even when the business or tablet test then returns false. Eligibility
     * needs a non-business app, a non-business user, a non-tablet device, no export mode and no
     * store-modes context, followed by either a listed marketplace or the "T2" treatment. For
     * example, a phone consumer in an unlisted marketplace is eligible only if the weblab reads
     * "T2".
     */
    public static boolean isMiniGlowEligible(Context context) {
        boolean isBusinessApp = GNOUtils.isBusinessApp();
        boolean isBusinessUser = GNOUtils.isBusinessUser();
        boolean isTablet = GNOUtils.isTablet();
        boolean isStoreModesContext = ShopKitProvider.getService(StoreModesService.class).isStoreModesContext(context);
        boolean isExportMode = EEResolverPublicUtils.isExportMode(ShopKitProvider.getService(Localization.class).getCurrentMarketplace().isInternationalStore());
        if (!isBusinessApp && !isBusinessUser && !isTablet) {
            if (isExportMode) {
                return false;
            }
            if (isStoreModesContext) {
                return false;
            }
            // The weblab is read only after the earlier exclusions pass, and it is read even when
            // the marketplace is already in the set.
            boolean isMiniGlowForOtherMPsEnabled = isMiniGlowForOtherMPsEnabled();
            String obfuscatedId = ShopKitProvider.getService(Localization.class).getCurrentMarketplace().getObfuscatedId();
            if (miniGlowEligibleMarkets.contains(obfuscatedId) || isMiniGlowForOtherMPsEnabled) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads without trigger and accepts only "T2"; triggerTNStatusBarDarkModeWeblab is the
     * matching method that triggers the same weblab and discards the result.
     */
    public static boolean isTNStatusBarDarkModeEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720", "C"));
    }

    public static void triggerTNStatusBarDarkModeWeblab() {
        ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720", "C");
    }

    /**
     * Returns the raw AWR deallocation treatment, triggering on every call.
     */
    public static String getAWRWebViewDeallocationWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("AWR_MASH_ANDROID_906980", "C");
    }

    /**
     * Eligibility is checked first, so business apps and business users get false without the
     * weblab being read. Only "T2" enables configurable chrome. This read does not trigger;
     * getConfigurableChromeTreatmentWithTrigger is the triggering counterpart.
     */
    public static boolean isConfigurableChromeEnabled() {
        return isConfigurableChromeEligible() && "T2".equals(getConfigurableChromeTreatment());
    }

    /**
     * Reads the event planner weblab without trigger; only "T1" enables it.
     */
    public static boolean isEventPlannerChromeEnabled() {
        return "T1".equals(getEventPlannerTreatment());
    }

    /**
     * True unless the app is a business app or the user is a business user; the Diwali, holiday
     * and BFCM failsafe checks repeat the same test inline.
     */
    public static boolean isConfigurableChromeEligible() {
        return (GNOUtils.isBusinessApp() || GNOUtils.isBusinessUser()) ? false : true;
    }

    static String getConfigurableChromeTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_CONFIG_CHROME_ANDROID_950988", "C");
    }

    static String getEventPlannerTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_EVENT_PLANNER_ANDROID, "C");
    }

    public static String getConfigurableChromeTreatmentWithTrigger() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_CONFIG_CHROME_ANDROID_950988", "C");
    }

    public static boolean isConfigChromeFailsafeWeblabEnabled() {
        boolean eligible = !GNOUtils.isBusinessApp() && !GNOUtils.isBusinessUser();
        // The treatment is fetched (and triggered) regardless of eligibility
        String configChromeFailsafeWeblabTreatment = getConfigChromeFailsafeWeblabTreatment();
        // Unlike the Diwali, holiday and BFCM checks, which short-circuit before reading, this
        // check reads first. T2 and T3 both enable the failsafe.
        return eligible && ("T2".equals(configChromeFailsafeWeblabTreatment) || "T3".equals(configChromeFailsafeWeblabTreatment));
    }

    public static String getConfigChromeFailsafeWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NAVX_CONFIG_CHROME_PD_FAILSAFE_ANDROID_964605", "C");
    }

    /**
     * The eligibility test comes first in the &&, so getDiwaliFailsafeWeblabTreatment, which
     * triggers, runs only for non-business apps and users, and only "T2" enables the failsafe. The
     * holiday and BFCM checks follow the same pattern with their own weblabs.
     */
    public static boolean isDiwaliFailsafeWeblabEnabled() {
        return ((GNOUtils.isBusinessApp() || GNOUtils.isBusinessUser()) ? false : true) && "T2".equals(getDiwaliFailsafeWeblabTreatment());
    }

    public static String getDiwaliFailsafeWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger(NAVX_DIWALI_FAILSAFE, "C");
    }

    public static boolean isHolidayFailsafeWeblabEnabled() {
        return ((GNOUtils.isBusinessApp() || GNOUtils.isBusinessUser()) ? false : true) && "T2".equals(getHolidayFailsafeWeblabTreatment());
    }

    public static String getHolidayFailsafeWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NAVX_CONFIG_CHROME_HOLIDAY_FAILSAFE_ANDROID_1073399", "C");
    }

    public static boolean isBFCMFailsafeWeblabEnabled() {
        return ((GNOUtils.isBusinessApp() || GNOUtils.isBusinessUser()) ? false : true) && "T2".equals(getBFCMFailsafeWeblabTreatment());
    }

    public static String getBFCMFailsafeWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NAVX_CONFIG_CHROME_BFCM_FAILSAFE_ANDROID_1087797", "C");
    }

    /**
     * Only "T1" enables the dark mode refactor; each call triggers.
     */
    public static boolean isBaseTabControllerDarkModeRefactorEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger("NAVX_CHROME_DARK_MODE_REFACTOR_ANDROID_993828", "C"));
    }

    /**
     * Signed-out customers are routed to the unrecognized-customer weblab. For signed-in customers
     * the result equals getTransparentChromeRecognizedCustomerWeblab with the same flag, since
     * both read the same ID through the same variants.
     */
    public static String getTransparentChromeOnHomepageTreatment(boolean trigger) {
        if (!ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            return getTransparentChromeUnrecCustomerWeblab(trigger);
        }
        if (trigger) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", "C");
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", "C");
    }

    /**
     * Works on a treatment already read: "T2" and "T3" count as the redesign.
     */
    public static boolean isTransparentChromeHomepageRedesign(String treatment) {
        return "T2".equals(treatment) || "T3".equals(treatment);
    }

    /**
     * The trigger flag picks between the triggering and non-triggering app-start-cached reads of
     * the feature gating weblab; the two customer-specific transparent chrome getters below follow
     * the same pattern.
     */
    public static String getTransparentChromeFeatureGatingTreatment(boolean trigger) {
        if (trigger) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990", "C");
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990", "C");
    }

    public static String getTransparentChromeUnrecCustomerWeblab(boolean trigger) {
        if (trigger) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466", "C");
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466", "C");
    }

    public static String getTransparentChromeRecognizedCustomerWeblab(boolean trigger) {
        if (trigger) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", "C");
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944", "C");
    }

    /**
     * When the AIS-check removal weblab reads "T1", eligibility needs a non-business app, a
     * non-business user, not the business IN app, and a phone. Otherwise the same rules apply and
     * US export mode is also excluded. Reading that weblab triggers it on every eligibility check,
     * including those made from isTransparentChromeOnHomepageEnabled and
     * isTransparentChromeWWEnabled.
     */
    public static boolean isTransparentChromeOnHomepageEligible() {
        boolean isEligible = false;
        Marketplace currentMarketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        if ("T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID_1227498", "C"))) {
            if (!GNOUtils.isBusinessApp() && !GNOUtils.isBusinessUser() && !GNOUtils.isBusinessINApp() && ScanItUtils.isPhoneDevice()) {
                isEligible = true;
            }
            return isEligible;
        }
        // Compares the marketplace designator with "US" and combines it with the no-argument
        // export-mode check, unlike isMiniGlowEligible, which passes isInternationalStore().
        boolean isUsExportMode = "US".equals(currentMarketplace.getDesignator()) && EEResolverPublicUtils.isExportMode();
        if (GNOUtils.isBusinessApp() || GNOUtils.isBusinessUser() || GNOUtils.isBusinessINApp() || isUsExportMode || !ScanItUtils.isPhoneDevice()) {
            return false;
        }
        return true;
    }

    /**
     * Signed-in customers need "T2" or "T3" in the recognized-customer weblab and "T2" in feature
     * gating; signed-out customers need only "T2" or "T3" in the unrecognized weblab. Both
     * treatment reads here are non-triggering, although the eligibility check itself triggers the
     * AIS-check weblab.
     */
    public static boolean isTransparentChromeOnHomepageEnabled() {
        if (!isTransparentChromeOnHomepageEligible()) {
            return false;
        }
        if (ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            String transparentChromeRecognizedCustomerWeblab = getTransparentChromeRecognizedCustomerWeblab(false);
            return ("T3".equals(transparentChromeRecognizedCustomerWeblab) || "T2".equals(transparentChromeRecognizedCustomerWeblab)) && isTransparentChromeFeatureEnabled();
        }
        String transparentChromeUnrecCustomerWeblab = getTransparentChromeUnrecCustomerWeblab(false);
        return "T3".equals(transparentChromeUnrecCustomerWeblab) || "T2".equals(transparentChromeUnrecCustomerWeblab);
    }

    /**
     * Narrower than isTransparentChromeOnHomepageEnabled because only "T3" counts, so a customer
     * in "T2" gets the homepage treatment but false here.
     */
    public static boolean isTransparentChromeWWEnabled() {
        if (!isTransparentChromeOnHomepageEligible()) {
            return false;
        }
        if (ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            return "T3".equals(getTransparentChromeRecognizedCustomerWeblab(false)) && isTransparentChromeFeatureEnabled();
        }
        return "T3".equals(getTransparentChromeUnrecCustomerWeblab(false));
    }

    /**
     * Returns true for signed-out customers, so feature gating applies only to signed-in
     * customers, who need "T2" of the gating weblab.
     */
    public static boolean isTransparentChromeFeatureEnabled() {
        if (!ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            return true;
        }
        return "T2".equals(getTransparentChromeFeatureGatingTreatment(false));
    }

    /**
     * Returns null for ineligible customers without triggering either transparent chrome weblab.
     * Signed-in customers trigger the recognized-customer weblab, and the feature gating weblab is
     * triggered only when that reads "T2" or "T3"; signed-out customers trigger the unrecognized
     * weblab. The local variable holds whichever treatment was read, and that value is returned.
     */
    public static String triggerTransparentChromeWeblab() {
        String transparentChromeUnrecCustomerWeblab;
        if (!isTransparentChromeOnHomepageEligible()) {
            return null;
        }
        if (ShopKitProvider.getService(CustomerInformation.class).isSignedIn()) {
            transparentChromeUnrecCustomerWeblab = getTransparentChromeRecognizedCustomerWeblab(true);
            if ("T3".equals(transparentChromeUnrecCustomerWeblab) || "T2".equals(transparentChromeUnrecCustomerWeblab)) {
                getTransparentChromeFeatureGatingTreatment(true);
            }
        } else {
            transparentChromeUnrecCustomerWeblab = getTransparentChromeUnrecCustomerWeblab(true);
        }
        return transparentChromeUnrecCustomerWeblab;
    }

    /**
     * Only "T1" enables the status bar inset refactor; each call triggers.
     */
    public static boolean isTopChromeStatusBarInsetRefactorEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger(NAVX_TOP_CHROME_STATUS_BAR_INSET_REFAC_ANDROID, "C"));
    }

    /**
     * Triggers on read through the app-start-cached variant; only "T1" enables anchoring.
     */
    public static boolean isSecondaryBarAnchorToBottomSheetEnabled() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(APPX_RMX_SB_ANCHOR_TO_BS_ANDROID, "C").equals("T1");
    }

    /**
     * Reads without trigger through getQuietConfigChromeWeblabTreatment(false); any of T2 through
     * T5 enables quiet config chrome.
     */
    public static boolean isQuietConfigChromeWeblabEnabled() {
        String quietConfigChromeWeblabTreatment = getQuietConfigChromeWeblabTreatment(false);
        return "T2".equals(quietConfigChromeWeblabTreatment) || "T3".equals(quietConfigChromeWeblabTreatment) || "T4".equals(quietConfigChromeWeblabTreatment) || "T5".equals(quietConfigChromeWeblabTreatment);
    }

    /**
     * Read without trigger; only "T1" enables the Minerva clickstream path.
     */
    public static boolean isNavxClickstreamMetricsMinervaMigrationEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_ANDROID_MINERVA_CLICKSTREAM, "C"));
    }

    /**
     * Uses getTreatmentWithTrigger and getTreatmentWithoutTrigger rather than the
     * AndCacheForAppStart variants used by most getters here, with the flag choosing between them.
     */
    public static String getQuietConfigChromeWeblabTreatment(boolean trigger) {
        if (trigger) {
            return ShopKitProvider.getService(WeblabService.class).getTreatmentWithTrigger(QUIET_CONFIG_CHROME, "C");
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentWithoutTrigger(QUIET_CONFIG_CHROME, "C");
    }

    /**
     * The failsafe is on when the treatment is "C", the same value passed as the service's second
     * argument, and off for every other treatment. Eligibility comes from
     * isConfigurableChromeEligible.
     */
    public static boolean isQuietChromeFailsafeEnabled() {
        return isConfigurableChromeEligible() && "C".equals(getQuietChromeFailsafeWeblabTreatment());
    }

    public static String getQuietChromeFailsafeWeblabTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger("NAVX_QUIET_CHROME_DEFAULT_SKIN_ANDROID_1126607", "C");
    }

    /**
     * Short-circuits left to right, so a later check, and any weblab it triggers, runs only when
     * all earlier checks return false. The first check always reads and triggers the PD failsafe
     * weblab; if it returns true, none of the others are queried.
     */
    public static boolean isConfigChromeOrFailsafeEnabled() {
        return isConfigChromeFailsafeWeblabEnabled() || isConfigurableChromeEnabled() || isDiwaliFailsafeWeblabEnabled() || isHolidayFailsafeWeblabEnabled() || isBFCMFailsafeWeblabEnabled() || isQuietChromeFailsafeEnabled();
    }

    /**
     * Eligibility needs one of the three listed flavors, a non-business customer and a signed-in
     * customer, all taken from CustomerInformation and GNOUtils without any weblab read.
     */
    public static boolean isContextSwitcherEligible() {
        CustomerInformation customerInformation = ShopKitProvider.getService(CustomerInformation.class);
        return ImmutableSet.of("patron", "blendersPride", "betaProgram").contains(GNOUtils.getCurrentFlavor()) && !customerInformation.isBusiness() && customerInformation.isSignedIn();
    }

    /**
     * Ineligible customers get false before the weblab is read; otherwise "T2" or "T3" enable the
     * switcher, read without trigger. getContextSwitcherTreatmentAndTrigger is the triggering read
     * of the same weblab.
     */
    public static boolean isContextSwitcherEnabled() {
        if (!isContextSwitcherEligible()) {
            return false;
        }
        String treatmentAndCacheForAppStartWithoutTrigger = ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_CONTEXT_SWITCHER, "C");
        return treatmentAndCacheForAppStartWithoutTrigger.equals("T2") || treatmentAndCacheForAppStartWithoutTrigger.equals("T3");
    }

    public static String getContextSwitcherTreatmentAndTrigger() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(NAVX_CONTEXT_SWITCHER, "C");
    }

    public static String getContextSwitcherTreatment() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_CONTEXT_SWITCHER, "C");
    }

    /**
     * Returns the raw treatment for customer service in the context switcher, triggering on read.
     */
    public static String getContextSwitcherCustomerServiceWeblabTreatmentAndTrigger() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER_ANDROID_1115218", "C");
    }

    /**
     * Triggering read of the link tree weblab. isConfigurableContextSwitcherEnabled reads the same
     * weblab without trigger, after the same eligibility gate as the context switcher, and accepts
     * only "T2".
     */
    public static String getConfigurableContextSwitcherTreatmentAndTrigger() {
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(NAVX_CONTEXT_SWITCHER_LINK_TREE, "C");
    }

    public static boolean isConfigurableContextSwitcherEnabled() {
        if (!isContextSwitcherEligible()) {
            return false;
        }
        return ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(NAVX_CONTEXT_SWITCHER_LINK_TREE, "C").equals("T2");
    }

    /**
     * Both pay checks here trigger on read and accept only "T2".
     */
    public static boolean isAPayWalletBottomTabEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("A2I_APAY_WIFOTS_PHASE1_1084673", "C"));
    }

    public static boolean isAPayWifotsBottomSheetEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger("A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB_1186690", "C"));
    }

    /**
     * The trigger flag picks the triggering or non-triggering read. "default" is passed here
     * instead of "C", and only "T2" enables the feature, so either value yields false.
     */
    public static boolean isCartCountStateWeblabEnabled(boolean trigger) {
        return "T2".equals(trigger ? ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithTrigger(A2I_LATENCY_CART_COUNT_STATE, "default") : ShopKitProvider.getService(WeblabService.class).getTreatmentAndCacheForAppStartWithoutTrigger(A2I_LATENCY_CART_COUNT_STATE, "default"));
    }

    /**
     * SavX landscape and the subnav accessibility check below both read via
     * getTreatmentWithoutTrigger rather than the app-start-cached variant. SavX needs "T2" and
     * subnav accessibility needs "T1"; the subnav ID has no constant.
     */
    public static boolean isSavXLandscapeWeblabEnabled() {
        return "T2".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithoutTrigger("MSHOP_ANDROID_SAVX_LANDSCAPE_1153368", "C"));
    }

    public static boolean isSubnavListAccessibilityEnabled() {
        return "T1".equals(ShopKitProvider.getService(WeblabService.class).getTreatmentWithoutTrigger("NAVX_A11Y_FEATURE_GATING_ANDROID_SUBNAV_LIST_1183899", "C"));
    }

    /**
     * Returns "C" without any weblab read; the search bar at bottom trigger method below likewise
     * returns false without calling the service.
     */
    public static String getSearchBarAtBottomTreatment() {
        return "C";
    }

    public static boolean triggerSearchBarAtBottomWeblab() {
        return false;
    }

    /** Like triggerSearchBarAtBottomWeblab: the session-based A/A weblab is not triggered. */
    public static boolean triggerSearchBarAtBottomAASessionBasedWeblab() {
        return false;
    }

    /** Like triggerSearchBarAtBottomWeblab: the customer-based A/A weblab is not triggered. */
    public static boolean triggerSearchBarAtBottomAACustomerBasedWeblab() {
        return false;
    }
}
