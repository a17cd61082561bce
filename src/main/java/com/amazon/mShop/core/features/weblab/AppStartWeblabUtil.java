/*
 * Decides which weblab allocations reach the app-start cache and keeps that cache current. A
 * listener, registered through addWeblabAllocationSyncupListener, runs after each allocation sync.
 * On success it takes every registered weblab and keeps only the allowlisted ones. It stores
 * customer-based weblabs under a name:customer key, dropping them when no account is signed in. It
 * then hands the result to WeblabCacheManager for the current marketplace.
 */
package com.amazon.mShop.core.features.weblab;

import com.amazon.core.services.weblab.WeblabService;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The weblabs read at app start from the app-start cache, and the sync that refreshes that cache.
 */
public final class AppStartWeblabUtil {

    /** The weblabs the app reads at start (through the app-start cache). */
    static final Set<String> ALLOWLIST = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "A2I_APAY_WIFOTS_BOTTOMSHEET_GATING_WEBLAB_1186690", "A2I_APAY_WIFOTS_PHASE1_1084673",
            "A2I_BOTTOM_TAB_LABELS_ANDROID_544819", "A2I_HIGHWAY_MASH_TOGGLE_ANDROID_1161066",
            "A2I_LATENCY_APPCX_RENDERING_ANDROID_SPLITUI_942890", "A2I_LATENCY_CART_COUNT_STATE_1143530",
            "AB_ANDROID_BOTTOM_BAR_BUY_AGAIN_20241011_1080428", "APAY_PUSH_WEBLAB_1240574", "APPX_ANDROID_CRM_289667",
            "APPX_RMX_SB_ANCHOR_TO_BS_ANDROID_V2_1083229", "AWR_MASH_ANDROID_1239048",
            "AXIOM_ANDROID_FOA_CONTENT_URI_COPY_1093219", "CJ_NAVX_JUMPER_VIEW_HIERARCHY_ANDROID_775687",
            "CRASH_SIMULATION_669403", "EXI_APPCX_ACCESSIBILITY_ORCHESTRATOR_1179392",
            "EXI_APPCX_ANDROID_CEM_METRICS_1021286", "EXI_APPCX_ANDROID_FIX_UPDATEUI_1263864",
            "EXI_APPCX_MODAL_IN_PROGRAM_1209710", "EXI_APPCX_UI_ORCHESTRATOR_1200195",
            "EXI_APPCX_ANDROID_FIX_BUG_1250752", "F3_IA_INSTORE_BELLHOP_ANDROID_625510",
            "F3_IA_INSTORE_BELLHOP_ANDROID_BOTTOM_SHEET_729251", "IES_NAV_ENABLE_HIGHWAY_FOR_UNREC_USERS_1245083",
            "MOBILE_RESILIENCY_SECOND_FIX_WEBLAB_UPDATES_ANDROID_1233709",
            "MSHOP_ANDROID_ALEXA_SUPPORT_NEW_CAPABILITIES_512709", "MSHOP_ANDROID_APP_START_MIGRATION_STAGE3",
            "MSHOP_ANDROID_APP_START_USER_INTERACTION_READY_FIX", "MSHOP_ANDROID_DL_AMRUT_CHECK_1234791",
            "MSHOP_ANDROID_FIX_ANR_PLOREGISTRAR_950290", "MSHOP_ANDROID_LOCK_CONTENTION_MITIGATION",
            "MSHOP_ANDROID_STABILITY_AVAILABILITY_METRICS_ERROR_FILTER_1162730",
            "MSHOP_DEEPLINKING_HOOK_AVOID_CRASH_716993", "MSHOP_PERFORMANCE_ANDROID_UNLOCK_1046505",
            "NAVX_ANDROID_MINERVA_CLICKSTREAM_MIGRATION_1037225", "NAVX_CONFIG_CHROME_ANDROID_950988",
            "NAVX_CONTEXT_SWITCHER_ANDROID_1094444", "NAVX_CONTEXT_SWITCHER_LINK_TREE_ANDROID_1201847",
            "NAVX_CUSTOMER_SERVICE_IN_CONTEXT_SWITCHER_ANDROID_1115218", "NAVX_EVENT_PLANNER_ANDROID_1234053",
            "NAVX_HOME_PAGE_FEATURE_GATING_ANDROID_1064990", "NAVX_HOME_PAGE_TRANSPARENT_CHROME_ANDROID_1002944",
            "NAVX_HOME_PAGE_TRANSPARENT_CHROME_UNREC_ANDROID_1164466", "NAVX_MINI_GLOW_ANDROID_1184411",
            "NAVX_QUIET_CHROME_DEFAULT_SKIN_ANDROID_1126607", "NAVX_REMOVE_US_TN_AIS_CHECK_ANDROID_1227498",
            "NAVX_STOREMODES_SYSTEM_BAR_FIX_1232609", "NAVX_TN_STATUS_BAR_DARK_MODE_ANDROID_1225720",
            "P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856", "P13N_BAE_V_M_BOTTOMTAB_DEEPLINKING_ANDROID_685991",
            "PRIME_ACQ_GOOGLE_BILLING_PREFETCH_1095420", "SMART_INTENT_REDIRECTION_HANDLING_972824",
            "SSNAP_ANDROID_MINERVA_605519")));

    /** Of the allowlist, the weblabs allocated per customer (cached per signed-in account). */
    static final Set<String> CUSTOMER_BASED = Collections.singleton("P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856");

    /**
     * The singleton is created eagerly and holds nothing but the sync listener.
     */
    private static final AppStartWeblabUtil INSTANCE = new AppStartWeblabUtil();

    /**
     * The same listener object is passed on every registration call, since it is a final field of
     * the singleton.
     */
    private final RedstoneWeblabController.SyncUpdateListener mSyncListener = result -> {
        // A failed sync writes nothing, so the allocations already on disk stay in use at the next
        // start.
        if (!result.isSuccess()) {
            return;
        }
        // The account is read once per sync, so every customer-based key in this batch uses the
        // same account; null means nobody is signed in.
        final String customer = SSOUtil.getCurrentAccount(null);
        final Map<String, String> allocations = new HashMap<>();
        for (Map.Entry<String, String> entry
                : ShopKitProvider.getService(WeblabService.class).getAllRegisteredWeblabs().entrySet()) {
            // Registered weblabs outside the allowlist are never written, which keeps the cache
            // limited to the weblabs read at start.
            if (!isTheWeblabInAllowlist(entry.getKey())) {
                continue;
            }
            // A weblab that is not customer-based is cached under its plain name and shared by
            // every account.
            if (!isTheWeblabInAllowlistACustomerBasedWeblab(entry.getKey())) {
                allocations.put(entry.getKey(), entry.getValue());
            } else if (customer != null) {
                // For example, P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856 with customer id abc
                // is stored as P13N_BAE_V_BOTTOMTAB_ANDROID_CUSTOMER_911856:abc.
                allocations.put(getInstance().wrapKeyWithDirectedId(entry.getKey(), customer), entry.getValue());
            }
        }
        // Allocations go to the marketplace that is current when the sync finishes. Keys absent
        // from this map keep their old values on disk, because onAllocationSync only puts entries.
        WeblabCacheManager.getInstance().onAllocationSync(allocations, WeblabCacheManager.currentMarketplace());
    };

    private AppStartWeblabUtil() {
    }

    public static AppStartWeblabUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isTheWeblabInAllowlist(String weblabName) {
        return ALLOWLIST.contains(weblabName);
    }

    /**
     * The listener checks the allowlist first, so this matters only for allowlisted names.
     */
    public static boolean isTheWeblabInAllowlistACustomerBasedWeblab(String weblabName) {
        return CUSTOMER_BASED.contains(weblabName);
    }

    /** The cache key of a customer-based weblab for the customer. */
    public String wrapKeyWithDirectedId(String weblabName, String directedId) {
        // The key is plain concatenation with no escaping: name W and id D give W:D.
        return weblabName + ":" + directedId;
    }

    /** Has each successful allocation sync written to the app-start cache. */
    public void addWeblabAllocationSyncupListener() {
        // Syncs that finish before this call are never written to the cache.
        RedstoneWeblabController.getInstance().addSyncUpdateListener(mSyncListener);
    }
}
