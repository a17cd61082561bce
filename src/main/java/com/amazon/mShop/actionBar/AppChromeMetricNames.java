/*
 * Defines string keys for metrics, grouped by feature family: CC, EP, store modes, RDC, HM, ME,
 * subnav, top-nav clicks, experiments, location, link tree and the PRIME_BENEFITS_SERVICE calls.
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant that javac copies into any class that reads it; changing a value here has no effect on
 * a caller until that caller is recompiled. Most families repeat one suffix scheme under their own
 * lead letters, so one outcome in two families differs only at the start, as in cc_fetch_s and
 * ep_fetch_s. Values that end in an underscore are prefixes, not whole names.
 */
package com.amazon.mShop.actionBar;

public class AppChromeMetricNames {
    /**
     * The part after "cc_" is shared with the parallel groups, so a search on a suffix finds every
     * counterpart; for example _fetch_n_f appears as cc_fetch_n_f, ep_fetch_n_f, sm_fetch_n_f,
     * anm_fetch_n_f, hm_fetch_n_f, me_fetch_n_f and sub_fetch_n_f. A new name must not reuse an
     * existing value, because two constants with one value could not be told apart once logged.
     */
    public static final String CC_BUNDLE_LOAD_FILE_NOFIND = "cc_bundled_nf";
    public static final String CC_APP_START_TIME = "cc_app_start_time";
    /**
     * The value reads item_f_itcept rather than echoing the constant's name, and every group's
     * counterpart has the same form (ep_item_f_itcept, sm_item_f_itcept and so on), so trace this
     * key by its value.
     */
    public static final String CC_APP_VERSION_FETCH_INTERCEPTED = "cc_item_f_itcept";
    public static final String CC_LOAD_BUNDLED_DATA_SUCCESS = "cc_bundled_s";
    public static final String CC_LOAD_BUNDLED_PARSE_FAILURE = "cc_bundled_p_f";
    /**
     * Cache outcomes carry "remote" in the value, as in cc_remote_s and cc_remote_p_f, not
     * "cache"; each group that has LOAD_CACHE constants follows this.
     */
    public static final String CC_LOAD_CACHE_DATA_SUCCESS = "cc_remote_s";
    public static final String CC_LOAD_CACHE_PARSE_FAILURE = "cc_remote_p_f";
    /**
     * Empty-response failures (_er_f) are kept apart from the null Volley response case (_er_vn),
     * so the two are counted under different keys.
     */
    public static final String CC_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "cc_fetch_er_f";
    public static final String CC_LOAD_FETCH_DATA_INVALID_URL = "cc_fetch_inurl";
    public static final String CC_LOAD_FETCH_DATA_NETWORK_FAILURE = "cc_fetch_n_f";
    public static final String CC_LOAD_FETCH_DATA_NOT_MODIFIED = "cc_fetch_notmod";
    public static final String CC_LOAD_FETCH_DATA_NO_MENU = "cc_fetch_nomenu";
    public static final String CC_LOAD_FETCH_DATA_PARSE_FAILURE = "cc_fetch_p_f";
    public static final String CC_LOAD_FETCH_DATA_SUCCESS = "cc_fetch_s";
    public static final String CC_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "cc_fetch_er_vn";
    /**
     * The value uses nav_res_time, not fetch_time; subnav and store modes repeat this form, and
     * those two groups also have separate fetch_time keys.
     */
    public static final String CC_REMOTE_RESPONSE_TIME = "cc_nav_res_time";
    public static final String CC_ITEM_PARSER_FAILURE = "cc_item_p_f";
    public static final String CC_ITEM_MISSING_DATA = "cc_item_missing_d";
    public static final String CC_ITEM_MISSING_DEFAULT_ATTR = "cc_item_missing_da";
    public static final String CC_INVALID_RESOURCE = "cc_invalid_resource";
    /**
     * CC_INVALID_COLOR has no EP counterpart; EP has EP_INVALID_EVENT_DATA in that slot instead.
     */
    public static final String CC_INVALID_COLOR = "cc_invalid_color";

    /**
     * Every EP value up to EP_INVALID_RESOURCE matches the CC value above it, with "ep_" in place
     * of "cc_" and the same order, which makes the two blocks easy to compare line by line.
     */
    public static final String EP_BUNDLE_LOAD_FILE_NOFIND = "ep_bundled_nf";
    public static final String EP_APP_START_TIME = "ep_app_start_time";
    public static final String EP_APP_VERSION_FETCH_INTERCEPTED = "ep_item_f_itcept";
    public static final String EP_LOAD_BUNDLED_DATA_SUCCESS = "ep_bundled_s";
    public static final String EP_LOAD_BUNDLED_PARSE_FAILURE = "ep_bundled_p_f";
    public static final String EP_LOAD_CACHE_DATA_SUCCESS = "ep_remote_s";
    public static final String EP_LOAD_CACHE_PARSE_FAILURE = "ep_remote_p_f";
    public static final String EP_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "ep_fetch_er_f";
    public static final String EP_LOAD_FETCH_DATA_INVALID_URL = "ep_fetch_inurl";
    public static final String EP_LOAD_FETCH_DATA_NETWORK_FAILURE = "ep_fetch_n_f";
    public static final String EP_LOAD_FETCH_DATA_NOT_MODIFIED = "ep_fetch_notmod";
    public static final String EP_LOAD_FETCH_DATA_NO_MENU = "ep_fetch_nomenu";
    public static final String EP_LOAD_FETCH_DATA_PARSE_FAILURE = "ep_fetch_p_f";
    public static final String EP_LOAD_FETCH_DATA_SUCCESS = "ep_fetch_s";
    public static final String EP_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "ep_fetch_er_vn";
    public static final String EP_REMOTE_RESPONSE_TIME = "ep_nav_res_time";
    public static final String EP_ITEM_PARSER_FAILURE = "ep_item_p_f";
    public static final String EP_ITEM_MISSING_DATA = "ep_item_missing_d";
    public static final String EP_ITEM_MISSING_DEFAULT_ATTR = "ep_item_missing_da";
    public static final String EP_INVALID_RESOURCE = "ep_invalid_resource";
    /**
     * Only EP has an invalid-event-data key; its CC counterpart slot holds CC_INVALID_COLOR.
     */
    public static final String EP_INVALID_EVENT_DATA = "ep_invalid_event_data";


    // Events & ingress/egress
    public static final String CC_STICKY_INGRESS_PREFIX = "nav_cc_i_";
    /**
     * The ingress and egress prefixes start with "nav_cc_" and differ only in their middle code,
     * with dpi and dpe for the deep-linking forms. Joined with a content type such as the
     * "unknown" fallback returned by AppChromeMetricsLogger.getContentTypeFromContext, the ingress
     * prefix would read nav_cc_i_unknown.
     */
    public static final String CC_STICKY_EGRESS_PREFIX = "nav_cc_e_";
    public static final String CC_STICKY_DEEP_LINKING_INGRESS_PREFIX = "nav_cc_dpi_";
    public static final String CC_STICKY_DEEP_LINKING_EGRESS_PREFIX = "nav_cc_dpe_";
    /**
     * This whole name equals the prefix below plus "rdc": "cc_scs_mimp_" + "rdc" gives
     * "cc_scs_mimp_rdc", so appending the suffix rdc to the prefix yields the same key as this
     * constant.
     */
    public static final String CC_SKIN_IMPRESSION_RDC = "cc_scs_mimp_rdc";
    public static final String CC_SKIN_IMPRESSION_PREFIX = "cc_scs_mimp_";
    public static final String EP_STICKY_INGRESS_PREFIX = "nav_ep_i_";
    public static final String EP_STICKY_EGRESS_PREFIX = "nav_ep_e_";
    public static final String EP_STICKY_DEEP_LINKING_INGRESS_PREFIX = "nav_ep_dpi_";
    public static final String EP_STICKY_DEEP_LINKING_EGRESS_PREFIX = "nav_ep_dpe_";
    /**
     * As with the CC pair, "ep_evt_mimp_" + "rdc" equals this value, so that suffix on the EP
     * prefix collides with it.
     */
    public static final String EP_EVENT_IMPRESSION_RDC = "ep_evt_mimp_rdc";
    public static final String EP_EVENT_IMPRESSION_PREFIX = "ep_evt_mimp_";
    public static final String NAV_SESSION_START = "nav_session_start";

    // Triggered Events
    public static final String TOPNAV_LOGO = "nav_c_logo";
    /**
     * Top-nav click keys all start with "nav_c_"; a filter on "nav_c_s" matches four of them
     * (nav_c_sf, nav_c_s_txt, nav_c_sc and nav_c_sb), not just search. nav_c_sf and nav_c_s_txt
     * are the lowercase forms of NAV_C_SF and NAV_C_S_TXT named in the docs of the logger's
     * search-focused and text-search methods.
     */
    public static final String TOPNAV_SEARCH_FOCUSED = "nav_c_sf";
    public static final String TOPNAV_GEAR = "nav_c_gear";
    public static final String TOPNAV_CART = "nav_c_crt";
    public static final String TOPNAV_MENU = "nav_c_m";
    public static final String TOPNAV_TEXT_SEARCH = "nav_c_s_txt";
    public static final String TOPNAV_VOICE = "nav_c_v";
    public static final String TOPNAV_SCAN_IT = "nav_c_sc";
    public static final String TOPNAV_BACK = "nav_c_back";
    public static final String TOPNAV_SEARCH_BUTTON = "nav_c_sb";


    // Processing time
    public static final String CC_SKIN_PROCESSING_TIME = "cc_scs_pr_time";
    /**
     * The HM and ME network-time keys sit in this timing block rather than in the HM and ME blocks
     * below, so a search of those blocks alone misses them.
     */
    public static final String EP_EVENT_PROCESSING_TIME = "ep_evt_pr_time";
    public static final String HM_RDC_LOAD_FETCH_DATA_NETWORK_TIME = "hm_fetch_net_time";
    public static final String ME_RDC_LOAD_FETCH_DATA_NETWORK_TIME = "me_fetch_net_time";

    // Experiment metrics

    public static final String SKY_C = "nav_exp_sky_c";
    /**
     * Each experiment has two keys that differ only in the last part, _c and _t1, matching the
     * endings of the constant names.
     */
    public static final String SKY_T1 = "nav_exp_sky_t1";
    public static final String BB_C = "nav_exp_bb_c";
    public static final String BB_T1 = "nav_exp_bb_t1";

    // Store modes metrics
    public static final String STORE_MODES_BUNDLE_LOAD_FILE_NOFIND = "sm_bundled_nf";
    /**
     * Store modes reuse the shared suffixes under "sm_" but have no app-start-time, item-parser or
     * invalid-resource keys of the CC kind.
     */
    public static final String STORE_MODES_APP_VERSION_FETCH_INTERCEPTED = "sm_item_f_itcept";
    public static final String STORE_MODES_LOAD_BUNDLED_DATA_SUCCESS = "sm_bundled_s";
    public static final String STORE_MODES_LOAD_BUNDLED_PARSE_FAILURE = "sm_bundled_p_f";
    public static final String STORE_MODES_LOAD_CACHE_DATA_SUCCESS = "sm_remote_s";
    public static final String STORE_MODES_LOAD_CACHE_PARSE_FAILURE = "sm_remote_p_f";
    public static final String STORE_MODES_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "sm_fetch_er_f";
    public static final String STORE_MODES_LOAD_FETCH_DATA_INVALID_URL = "sm_fetch_inurl";
    public static final String STORE_MODES_LOAD_FETCH_DATA_NETWORK_FAILURE = "sm_fetch_n_f";
    public static final String STORE_MODES_LOAD_FETCH_DATA_NOT_MODIFIED = "sm_fetch_notmod";
    public static final String STORE_MODES_LOAD_FETCH_DATA_NO_MENU = "sm_fetch_nomenu";
    public static final String STORE_MODES_LOAD_FETCH_DATA_PARSE_FAILURE = "sm_fetch_p_f";
    public static final String STORE_MODES_LOAD_FETCH_DATA_SUCCESS = "sm_fetch_s";
    public static final String STORE_MODES_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "sm_fetch_er_vn";
    public static final String STORE_MODES_ITEM_MISSING_DATA = "sm_item_missing_d";
    public static final String STORE_MODES_ITEM_MISSING_DEFAULT_ATTR = "sm_item_missing_da";
    /**
     * The item parse failure value is sm_rdc_item_fail, not the sm_item_p_f form the other groups'
     * item parser keys would suggest, so a search on item_p_f skips it.
     */
    public static final String STORE_MODES_ITEM_PARSE_FAILED = "sm_rdc_item_fail";
    public static final String STORE_MODES_REMOTE_RESPONSE_TIME = "sm_nav_res_time";
    /**
     * Both data-source keys end in an underscore and take a suffix; for example "sm_use_remote_" +
     * "home" reads sm_use_remote_home, and the bundled form differs only in its middle word.
     */
    public static final String STORE_MODES_USING_REMOTE_DATA_PREFIX = "sm_use_remote_";
    public static final String STORE_MODES_USING_BUNDLED_DATA_PREFIX = "sm_use_bundle_";
    public static final String STORE_MODES_PAGE_PROCESSOR_NULL = "sm_rdc_processor_null";
    public static final String STORE_MODES_RDC_RETURNED_NULL_DATA = "sm_rdc_null_config";
    /**
     * The value says sync_call, not a form of GET_CONFIG_NOW, so search for this key by its value.
     */
    public static final String STORE_MODES_RDC_GET_CONFIG_NOW = "sm_rdc_sync_call";
    public static final String STORE_MODES_RDC_BUNDLE_RETURNED_NULL_DATA = "sm_rdc_bundle_null";
    public static final String STORE_MODES_LOAD_FETCH_TIME = "sm_fetch_time";
    public static final String STORE_MODES_CONFIG_PROCESS_TIME = "sm_process_time";
    public static final String STORE_MODES_TIME_TO_INIT_RDC = "sm_init_rdc";

    // RDC metrics file
    public static final String RDC_LOAD_BUNDLED_DATA_SUCCESS = "anm_bundled_s";
    /**
     * RDC keys use "anm_" except the menu data-source keys below ("anx_") and the page keys
     * ("rdc_"), so a filter on "anm_" misses those four.
     */
    public static final String RDC_LOAD_BUNDLED_PARSE_FAILURE = "anm_bundled_p_f";
    public static final String RDC_LOAD_CACHE_DATA_SUCCESS = "anm_remote_s";
    public static final String RDC_LOAD_CACHE_PARSE_FAILURE = "anm_remote_p_f";
    public static final String RDC_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "anm_fetch_er_f";
    public static final String RDC_LOAD_FETCH_DATA_INVALID_URL = "anm_fetch_inurl";
    public static final String RDC_LOAD_FETCH_DATA_NETWORK_FAILURE = "anm_fetch_n_f";
    public static final String RDC_LOAD_FETCH_DATA_NOT_MODIFIED = "anm_fetch_notmod";
    public static final String RDC_LOAD_FETCH_DATA_NO_MENU = "anm_fetch_nomenu";
    public static final String RDC_LOAD_FETCH_DATA_PARSE_FAILURE = "anm_fetch_p_f";
    public static final String RDC_LOAD_FETCH_DATA_SUCCESS = "anm_fetch_s";
    public static final String RDC_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "anm_fetch_er_vn";
    public static final String RDC_ITEM_MISSING_DATA = "anm_item_missing_d";
    public static final String RDC_ITEM_MISSING_DEFAULT_ATTR = "anm_item_missing_da";
    public static final String RDC_APP_VERSION_FETCH_INTERCEPTED = "anm_item_f_itcept";
    public static final String RDC_LOAD_FETCH_TIME = "anm_fetch_time";
    /**
     * Image prefetch failure exists only in this group; none of the parallel groups has an imagep
     * key.
     */
    public static final String RDC_IMAGE_PREFETCH_FAIL = "anm_item_imagep_f";
    /**
     * These two values start with "anx_menu_ds_" and differ only in their final word, bundled or
     * remote.
     */
    public static final String RDC_MENU_USING_BUNDLED_DATA = "anx_menu_ds_bundled";
    public static final String RDC_MENU_USING_REMOTE_DATA = "anx_menu_ds_remote";
    /**
     * Null and empty pages have separate keys, so a null list and a list with no entries are
     * counted apart.
     */
    public static final String RDC_NULL_PAGES = "rdc_null_pages";
    public static final String RDC_EMPTY_PAGES = "rdc_empty_pages";

    // RDC HomeMenu metrics file
    public static final String HM_RDC_LOAD_BUNDLED_DATA_SUCCESS = "hm_bundled_s";
    /**
     * HM repeats the RDC load and item suffixes under "hm_" but has no fetch-time key in this
     * block; its network time is HM_RDC_LOAD_FETCH_DATA_NETWORK_TIME in the timing block.
     */
    public static final String HM_RDC_LOAD_BUNDLED_PARSE_FAILURE = "hm_bundled_p_f";
    public static final String HM_RDC_LOAD_CACHE_DATA_SUCCESS = "hm_remote_s";
    public static final String HM_RDC_LOAD_CACHE_PARSE_FAILURE = "hm_remote_p_f";
    public static final String HM_RDC_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "hm_fetch_er_f";
    public static final String HM_RDC_LOAD_FETCH_DATA_INVALID_URL = "hm_fetch_inurl";
    public static final String HM_RDC_LOAD_FETCH_DATA_NETWORK_FAILURE = "hm_fetch_n_f";
    public static final String HM_RDC_LOAD_FETCH_DATA_NOT_MODIFIED = "hm_fetch_notmod";
    public static final String HM_RDC_LOAD_FETCH_DATA_NO_MENU = "hm_fetch_nomenu";
    public static final String HM_RDC_LOAD_FETCH_DATA_PARSE_FAILURE = "hm_fetch_p_f";
    public static final String HM_RDC_LOAD_FETCH_DATA_SUCCESS = "hm_fetch_s";
    public static final String HM_RDC_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "hm_fetch_er_vn";
    public static final String HM_RDC_ITEM_MISSING_DATA = "hm_item_missing_d";
    public static final String HM_RDC_ITEM_MISSING_DEFAULT_ATTR = "hm_item_missing_da";
    public static final String HM_RDC_APP_VERSION_FETCH_INTERCEPTED = "hm_item_f_itcept";

    // RDC ME metrics file
    public static final String ME_RDC_LOAD_BUNDLED_DATA_SUCCESS = "me_bundled_s";
    /**
     * ME mirrors the HM block one for one with "me_" in place of "hm_", and its network time is
     * likewise ME_RDC_LOAD_FETCH_DATA_NETWORK_TIME in the timing block.
     */
    public static final String ME_RDC_LOAD_BUNDLED_PARSE_FAILURE = "me_bundled_p_f";
    public static final String ME_RDC_LOAD_CACHE_DATA_SUCCESS = "me_remote_s";
    public static final String ME_RDC_LOAD_CACHE_PARSE_FAILURE = "me_remote_p_f";
    public static final String ME_RDC_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "me_fetch_er_f";
    public static final String ME_RDC_LOAD_FETCH_DATA_INVALID_URL = "me_fetch_inurl";
    public static final String ME_RDC_LOAD_FETCH_DATA_NETWORK_FAILURE = "me_fetch_n_f";
    public static final String ME_RDC_LOAD_FETCH_DATA_NOT_MODIFIED = "me_fetch_notmod";
    public static final String ME_RDC_LOAD_FETCH_DATA_NO_MENU = "me_fetch_nomenu";
    public static final String ME_RDC_LOAD_FETCH_DATA_PARSE_FAILURE = "me_fetch_p_f";
    public static final String ME_RDC_LOAD_FETCH_DATA_SUCCESS = "me_fetch_s";
    public static final String ME_RDC_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "me_fetch_er_vn";
    public static final String ME_RDC_ITEM_MISSING_DATA = "me_item_missing_d";
    public static final String ME_RDC_ITEM_MISSING_DEFAULT_ATTR = "me_item_missing_da";
    public static final String ME_RDC_APP_VERSION_FETCH_INTERCEPTED = "me_item_f_itcept";

    // RDC Subnav metrics file
    public static final String SUBNAV_LOAD_BUNDLED_DATA_SUCCESS = "sub_bundled_s";
    /**
     * Subnav repeats the shared suffixes under "sub_" and, unlike HM and ME, also has a
     * response-time key and a fetch-time key inside its own block.
     */
    public static final String SUBNAV_LOAD_BUNDLED_PARSE_FAILURE = "sub_bundled_p_f";
    public static final String SUBNAV_LOAD_CACHE_DATA_SUCCESS = "sub_remote_s";
    public static final String SUBNAV_LOAD_CACHE_PARSE_FAILURE = "sub_remote_p_f";
    public static final String SUBNAV_LOAD_FETCH_DATA_EMPTY_RESPONSE_FAILURE = "sub_fetch_er_f";
    public static final String SUBNAV_LOAD_FETCH_DATA_INVALID_URL = "sub_fetch_inurl";
    public static final String SUBNAV_LOAD_FETCH_DATA_NETWORK_FAILURE = "sub_fetch_n_f";
    public static final String SUBNAV_LOAD_FETCH_DATA_NOT_MODIFIED = "sub_fetch_notmod";
    public static final String SUBNAV_LOAD_FETCH_DATA_NO_MENU = "sub_fetch_nomenu";
    public static final String SUBNAV_LOAD_FETCH_DATA_PARSE_FAILURE = "sub_fetch_p_f";
    public static final String SUBNAV_LOAD_FETCH_DATA_SUCCESS = "sub_fetch_s";
    public static final String SUBNAV_LOAD_FETCH_VOLLEY_RESPONSE_NULL_FAILURE = "sub_fetch_er_vn";
    public static final String SUBNAV_REMOTE_RESPONSE_TIME = "sub_nav_res_time";
    public static final String SUBNAV_ITEM_MISSING_DATA = "sub_item_missing_d";
    public static final String SUBNAV_ITEM_MISSING_DEFAULT_ATTR = "sub_item_missing_da";
    public static final String SUBNAV_APP_VERSION_FETCH_INTERCEPTED = "sub_item_f_itcept";
    public static final String SUBNAV_LOAD_FETCH_TIME = "sub_fetch_time";

    // Location metrics
    public static final String LOCATION_SERVICE_DISABLED = "loc_off";
    /**
     * The three enabled states share "loc_on_" while the disabled state is loc_off, so a filter on
     * "loc_on" counts only enabled states; permission keys share "loc_perm_" with fine, coarse and
     * none.
     */
    public static final String LOCATION_SERVICE_ENABLED_NETWORK_ONLY = "loc_on_net_only";
    public static final String LOCATION_SERVICE_ENABLED_GPS_ONLY = "loc_on_gps_only";
    public static final String LOCATION_SERVICE_ENABLED_NETWORK_AND_GPS = "loc_on_net_gps";
    public static final String LOCATION_SERVICE_LOG_ERROR = "loc_err";
    public static final String LOCATION_SERVICE_PERMISSION_FINE = "loc_perm_fine";
    public static final String LOCATION_SERVICE_PERMISSION_COARSE = "loc_perm_coarse";
    public static final String LOCATION_SERVICE_PERMISSION_NONE = "loc_perm_none";

    // Link Tree metrics.
    public static final String LINK_TREE_FETCH_REMOTE_NOT_MODIFIED = "nav_err_lt_nnm";
    /**
     * Link tree keys use three prefixes: "nav_err_lt_" (which here also covers remote success,
     * not-modified and response time), "nav_lt_" for bundle and cache parse success, and
     * "nav_lat_lt_" for fetch times. A filter on "nav_err_lt_" therefore counts success and timing
     * keys along with the errors.
     */
    public static final String LINK_TREE_FETCH_REMOTE_FAIL = "nav_err_lt_rf";
    public static final String LINK_TREE_FETCH_REMOTE_PARSE_FAIL = "nav_err_lt_rpf";
    public static final String LINK_TREE_FETCH_REMOTE_SUCCESS = "nav_err_lt_rs";
    public static final String LINK_TREE_BUNDLE_PARSE_SUCCESS = "nav_lt_bps";
    public static final String LINK_TREE_BUNDLE_PARSE_ERROR = "nav_err_lt_bpe";
    public static final String LINK_TREE_CACHE_PARSE_SUCCESS = "nav_lt_cps";
    public static final String LINK_TREE_CACHE_PARSE_ERROR = "nav_err_lt_cpe";
    public static final String LINK_TREE_FETCH_REMOTE_RESPONSE_TIME = "nav_err_lt_res_time";
    public static final String LINK_TREE_BUNDLE_FETCH_TIME = "nav_lat_lt_bf";
    public static final String LINK_TREE_REMOTE_FETCH_TIME = "nav_lat_lt_rf";
    public static final String LINK_TREE_REMOTE_NOT_MODIFIED_FETCH_TIME = "nav_lat_lt_nm";
    public static final String LINK_TREE_BUNDLE_MISSING_ERROR = "nav_err_lt_bm";

    // Prime Benefits Service
    public static final String PRIME_BENEFITS_SERVICE_SUCCESS = "nav_pbs_s";
    /**
     * Parse failure (nav_pbs_pf) and parse error (nav_pbs_pe) are two separate keys, as are
     * response failure (rf) and response null (rn); each is counted on its own.
     */
    public static final String PRIME_BENEFITS_SERVICE_PARSE_FAILURE = "nav_pbs_pf";
    public static final String PRIME_BENEFITS_SERVICE_RESPONSE_FAILURE = "nav_pbs_rf";
    public static final String PRIME_BENEFITS_SERVICE_RESPONSE_NULL = "nav_pbs_rn";
    public static final String PRIME_BENEFITS_SERVICE_AUTH_ERROR = "nav_pbs_ae";
    public static final String PRIME_BENEFITS_SERVICE_AUTH_TOKEN_FAILURE = "nav_pbs_atf";
    public static final String PRIME_BENEFITS_SERVICE_PARSE_ERROR = "nav_pbs_pe";
    public static final String PRIME_BENEFITS_SERVICE_CLIENT_ERROR = "nav_pbs_ce";
    public static final String PRIME_BENEFITS_SERVICE_SERVER_ERROR = "nav_pbs_se";
    public static final String PRIME_BENEFITS_SERVICE_TIMEOUT_ERROR = "nav_pbs_toe";
    public static final String PRIME_BENEFITS_SERVICE_NO_CONNECTION_ERROR = "nav_pbs_no_nce";
    public static final String PRIME_BENEFITS_SERVICE_NETWORK_ERROR = "nav_pbs_ne";
    /**
     * This value ends in an underscore and takes a code as suffix; appending 404 gives
     * nav_pbs_err_code_404, one key per distinct code.
     */
    public static final String PRIME_BENEFITS_SERVICE_ERROR_STATUS_CODE = "nav_pbs_err_code_";
    /**
     * The value starts with "ab_", not "nav_pbs_", so a filter on the PRIME_BENEFITS_SERVICE
     * prefix does not match it.
     */
    public static final String PRIME_BENEFITS_SERVICE_BUSINESS_LOGIN = "ab_isbus_true";

    /**
     * Instances hold no fields of their own; since every constant is static, creating an object
     * only gives another way to reach the same values, and callers can read them through the class
     * name.
     */
    public AppChromeMetricNames() {}
}
