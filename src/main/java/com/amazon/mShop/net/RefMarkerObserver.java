/*
 * Builds ref-marker strings from constants and format templates, wraps each one in an event
 * object, and hands those events to a shared aggregator that gathers their strings into one list.
 * Callers use logRefMarker directly, or one of the two index-bucketing helpers, which format a
 * marker and then call it. logRefMarker drops empty input, checks an app config flag, lowercases
 * the name and queues an event with MetricsCollector. The private constructor decides the stored
 * string: a name that splits on a colon into more than one piece is kept as is, and any other name
 * gets the default feature prefix plus a platform prefix read from config. METRICS_AGGREGATOR
 * later walks the queued events, keeps only instances of this class with non-empty markers, and
 * wraps their strings in RefMarkersAggregatedMetrics.
 */
package com.amazon.mShop.net;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.amazon.mShop.android.lib.R;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.util.ConfigUtils;
import com.amazon.mShop.util.UIUtils;
import com.amazon.mShop.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A central class for reference marks
 */
@Deprecated
public class RefMarkerObserver extends MetricsAggregator.MetricEvent {
    /**
     * Gates the per-marker log line in the aggregator; the constructor reads
     * DebugSettings.DEBUG_ENABLED directly, so both follow the same setting.
     */
    private static final boolean DEBUG = DebugSettings.DEBUG_ENABLED;
    private static final String TAG = RefMarkerObserver.class.getSimpleName();

    public static final String REFMARKER = "REFMARKER";

    // prefix added to ref markers that carry no feature name of their own
    public static final String FEATURE_NAME_DEFAULT = "msh_:";
    /**
     * Neither specifier has a positional index (%1s is a width, not an argument number), so the
     * two string arguments fill in order. The template contains a colon, so the formatted result
     * splits into more than one piece and the constructor keeps it without adding the default
     * prefix.
     */
    public static final String DP_SHARE_LINK_WITH_FEATURENAME = "cm_:sw_cl_an_am_%1s%2s";
    /**
     * Contains no colon, so a value formatted from x, cm_sw_cl_x_awd, gets the default feature
     * prefix and the configured platform prefix put in front of it when logged.
     */
    public static final String DP_SHARE_LINK_WITH_CHANNEL_AND_APP_CLICK = "cm_sw_cl_%1s_awd";
    /**
     * Like the click template above, this has no colon and is therefore prefixed when logged.
     */
    public static final String DP_SHARE_LINK_WITH_CHANNEL_AND_APP_RETURN = "cm_sw_r_%1s";
    /**
     * The colon after cm_ makes formatted values pass through the constructor unchanged.
     */
    public static final String DP_SHARE_LINK_WITH_CHANNEL_AND_APP_CLICK_CN = "cm_:sw_cl_%1s";
    /**
     * Has a colon, so it is logged without the default prefix, while the return template below has
     * none and is prefixed.
     */
    public static final String DP_SHARE_LINK_WITH_EMAIL_CLICK = "cm_:sw_em_cl_%1s";
    public static final String DP_SHARE_LINK_WITH_EMAIL_RETURN = "cm_sw_em_r_%1s";

    // menu
    public static final String MENU = "menu";

    // first start
    public static final String FIRST_START_WITH_ACCOUNT = "fs_with_account";

    // home
    public static final String HOME = "hm";
    /**
     * HOME is a compile-time constant, so each concatenation here is a constant too and is inlined
     * where it is used; changing HOME changes every hm_ marker, and classes that use these fields
     * must be recompiled to see the change.
     */
    public static final String HOME_CAROUSEL0_MORE = HOME + "_c0_mr";
    /**
     * Takes one integer: formatting with 3 gives hm_c0_3, and the carousel-one template below
     * gives hm_c1_3 for the same value.
     */
    public static final String HOME_CAROUSEL0_ARG = HOME + "_c0_%1$d";
    public static final String HOME_CAROUSEL1_MORE = HOME + "_c1_mr";
    public static final String HOME_CAROUSEL1_ARG = HOME + "_c1_%1$d";
    public static final String HOME_YOUR_ACCOUNT = HOME + "_ya";
    public static final String HOME_SHOP_BY_DEPARTMENT_LANDSCAPE = HOME + "_br_land";
    public static final String HOME_SHOP_BY_DEPARTMENT_PORTRAIT = HOME + "_br_port";
    public static final String HOME_PROMO_SLOT0 = HOME + "_p0";
    public static final String HOME_PROMO_SLOT1 = HOME + "_p1";
    public static final String HOME_SIGNIN = HOME + "_si";
    public static final String HOME_SIGNOUT = HOME + "_so";
    public static final String HOME_VOICE_INGRESS = HOME + "_vos_in";
    public static final String HOME_CREATE_ACCOUNT = HOME + "_ca";
    public static final String HOME_SCAN_T1 = HOME + "_sr_scan_t1";
    public static final String HOME_SCAN_T2 = HOME + "_sr_scan_t2";
    public static final String HOME_SCAN_C = HOME + "_sr_scan_c";
    public static final String HOME_SEARCH_TXT = HOME + "_sr_txt";
    public static final String HOME_EXIT_OK = HOME + "_exit_ok";
    public static final String HOME_EXIT_CANCEL = HOME + "_exit_cancel";

    // gnO //
    public static final String GNO_ACTION_BAR_BURGER = "gno_buger";
    public static final String GNO_ACTION_BAR_CART = "gno_cart";
    public static final String GNO_ACTION_BAR_HOME_LOGO = "gno_logo";
    public static final String GNO_ACTION_BAR_SEARCH = "gno_sr";
    public static final String GNO_HOME = "gno_hm";
    public static final String GNO_YOUR_ACCOUNT = "gno_ta";
    public static final String GNO_YOUR_ORDERS = "gno_yo";
    public static final String GNO_YOUR_WISH_LIST = "gno_wl";
    public static final String GNO_YOUR_SUBSCRIBE_AND_SAVE = "gno_sns";
    public static final String GNO_SIGN_IN = "gno_si";
    public static final String GNO_SIGN_OUT = "gno_so";
    public static final String GNO_TODAYS_DEALS = "gno_deal";
    public static final String GNO_CUSTOMER_SERVICE = "gno_cs";
    public static final String GNO_CLOUD_DRIVE = "gno_cd";
    public static final String GNO_BUY_IT_AGAIN = "gno_bia";
    public static final String GNO_SHOP_BY_DEPT = "gno_br";
    public static final String GNO_GIFT_CARDS = "gno_gc";
    public static final String GNO_TODAYS_TREASURE_TRUCK = "gno_treasure_truck";
    public static final String GNO_YOUR_RECENTLY_VIEWED_ITEMS = "gno_rvi";
    public static final String GNO_CHANGE_COUNTRY = "gno_cc";
    public static final String GNO_HELP_AND_ABOUT = "gno_help";
    public static final String GNO_NOTIFICATIONS = "gno_notify";
    public static final String GNO_LEGAL = "gno_legal";
    public static final String GNO_CONTACT_US = "gno_cu";
    public static final String GNO_APP_INFO = "gno_app_info";
    public static final String GNO_EXIT = "gno_exit";
    /**
     * Unlike the other entries in this group, this value does not start with gno_.
     */
    public static final String GNO_FRESH = "af_ms_gn_in";

    // 1Click Settings
    public static final String ONE_CLK_ON = "1clk_on";
    public static final String ONE_CLK_OFF = "1clk_off";
    public static final String ONE_CLK_DIALOG_CHANGE = "1clk_dialog_change";
    public static final String ONE_CLK_DIALOG_OK = "1clk_dialog_ok";

    // menu navigation
    public static final String HOME_GNO_LOGO = HOME + "_gno_logo";
    /**
     * These navigation-menu markers combine HOME with a gno_ suffix, so hm_gno_hm stays distinct
     * from the plain gno_hm above.
     */
    public static final String HOME_GNO_HOME = HOME + "_gno_hm";
    public static final String HOME_GNO_YOUR_ACCOUNT = HOME + "_gno_ya";
    public static final String HOME_GNO_DEAL = HOME + "_gno_deal";
    public static final String HOME_GNO_SNS = HOME + "_gno_sns";
    public static final String HOME_GNO_SEARCH = HOME + "_gno_sr";
    public static final String HOME_GNO_SHOP_BY_DEPARTMENT = HOME + "_gno_br";
    public static final String HOME_GNO_CART_HTML = HOME + "_gno_cart_html";
    public static final String HOME_GNO_YOUR_ORDERS = HOME + "_gno_yo";
    public static final String HOME_GNO_WISHLIST = HOME + "_gno_wl";
    public static final String HOME_GNO_WISHLIST_HTML = HOME + "_gno_wl_html";
    public static final String HOME_GNO_SIGN_IN = HOME + "_gno_si";
    public static final String HOME_GNO_SIGN_OUT = HOME + "_gno_so";

    // search result page
    public static final String SEARCH = "sr";
    /**
     * Exact-position marker used by logSearchItemRefMarker for indexes below 10; for example, 4
     * gives sr_4.
     */
    public static final String SEARCH_ITEM_AT = SEARCH + "_%1$d";
    /**
     * Bucket marker for larger indexes, where the integer is the bucket's lower bound: index 47 is
     * logged as sr_gt40.
     */
    public static final String SEARCH_ITEM_GT = SEARCH + "_gt%1$d";
    public static final String SEARCH_ITEM_PD_PORT_XHDPI = SEARCH + "_pd_port_x";
    public static final String SEARCH_ITEM_PD_LAND_XHDPI = SEARCH + "_pd_land_x";
    public static final String SEARCH_TOTAL_COUNT = SEARCH + "_count";
    public static final String SEARCH_SORT = SEARCH + "_sort";
    public static final String SEARCH_DEPT = SEARCH + "_dept";
    public static final String SEARCH_TXT = SEARCH + "_txt";
    public static final String SEARCH_REFINE = SEARCH + "_ref";
    public static final String SEARCH_FILTER = SEARCH + "_filter";
    /**
     * Expands to sr_filter_%1$d, so 2 gives sr_filter_2.
     */
    public static final String SEARCH_FILTER_COUNT = SEARCH_FILTER + "_%1$d";
    public static final String SEARCH_FILTER_PRIME = SEARCH_FILTER + "_prime";
    public static final String SEARCH_FILTER_PRIME_PLUS = SEARCH_FILTER + "_prime_plus";
    public static final String SEARCH_FILTER_LOGIN = SEARCH_FILTER + "_login";
    public static final String SEARCH_VOICE = SEARCH + "_v";
    public static final String SEARCH_SCAN = SEARCH + "_scan";
    public static final String SEARCH_SCAN_PD = SEARCH_SCAN + "_pd";
    public static final String SEARCH_SNAP = SEARCH + "_snap";
    public static final String SEARCH_SNAP_PD = SEARCH_SNAP + "_pd";
    public static final String SEARCH_RESULT_PAGE_PORT_XHDPI = SEARCH + "_page_port_x";
    public static final String SEARCH_RESULT_PAGE_LAND_XHDPI = SEARCH + "_page_land_x";
    // ref-marker for search result correction
    public static final String SEARCH_RESULT_CORRECTION = SEARCH + "_correct";
    public static final String SEARCH_RESULT_CORRECTION_CLICK = SEARCH + "_correct_click";
    //ref-mark for click on SearchSuggestions
    public static final String SEARCH_SS_SUGG_CHARS= SEARCH + "_ss_%1$d_%2$d";
    public static final String SEARCH_SS_C_SUGG_CHARS= SEARCH + "_ss_c_%1$d_%2$d";

    // voice search
    public static final String VOICE_SEARCH_QUERY = "vos_search_query";

    // more tab/menu
    public static final String MORE = "mr";
    public static final String MORE_GET_AAA = MORE + "_get_aaa";
    public static final String MORE_HELP = MORE + "_help";
    public static final String MORE_LEGAL = MORE + "_legal";
    public static final String MORE_EMAIL_GIFTCARD = MORE + "_em_gc";
    public static final String MORE_SNS = MORE + "_sns";
    public static final String MORE_APP_FBK = MORE + "_app_fbk";
    public static final String MORE_CA_CS = MORE + "_ca_cs";
    public static final String MORE_IAPPS = MORE + "_iapps";
    public static final String MORE_ABOUT = MORE + "_about";
    public static final String MORE_EXIT_OK = MORE + "_exit_ok";
    public static final String MORE_EXIT_CANCEL = MORE + "_exit_cancel";
    public static final String MORE_EM_CS = MORE + "_em_cs";
    public static final String MORE_DEAL = MORE + "_deal";
    public static final String MORE_REM = MORE + "_rem";
    public static final String MORE_RVI = MORE + "_rvi";
    public static final String MORE_NOTIFICATION = MORE + "_notify";
    public static final String MORE_CONTACT_US = MORE + "_cs";

    // your account
    public static final String YOURACCOUNT = "ya";
    public static final String YA_AD_PREF = YOURACCOUNT + "_ad";
    public static final String YA_ORDER = YOURACCOUNT + "_or";
    public static final String YA_PASTORDERS = YOURACCOUNT + "_pastorders";
    public static final String YA_SIGN_IN = YOURACCOUNT + "_si";
    public static final String YA_SIGN_OUT = YOURACCOUNT + "_so";
    public static final String YA_TRACK = YOURACCOUNT + "_trk";

    // dp
    public static final String DP_OLP = "dp_olp";
    /**
     * Offer-listing markers share the dp_olp prefix and add a short suffix, for example dp_olp_n
     * or dp_olp_3p.
     */
    public static final String DP_OLP_NEW = DP_OLP + "_n";
    public static final String DP_OLP_USED = DP_OLP + "_u";
    public static final String DP_OLP_REFURBISHED = DP_OLP + "_r";
    public static final String DP_OLP_3PARTY = DP_OLP + "_3p";
    public static final String DP_OLP_COLLECTIBLE = DP_OLP + "_c";
    public static final String DP_OLP_ALL = DP_OLP + "_a";
    //Buybox
    public static final String DP_PRICE_BLOCK = "dp_pb";
    /**
     * Takes one integer: 2 gives dp_sim_2.
     */
    public static final String DP_SIM_ITEM = "dp_sim_%1$d";
    public static final String DP_MORE_PRODUCT_DETAIL = "dp_mpd";
    public static final String DP_BUY_NOW = "dp_buy";
    public static final String DP_BUY_NOW_ONE_CLICK = "dp_buy_1clk";
    public static final String DP_BUY_PRE_ORDER = "dp_buy_pre";
    public static final String DP_BUY_NOW_FROM_APPSTORE = "dp_appstr";
    public static final String DP_BUY_NOW_FROM_MP3 = "dp_mp3";
    public static final String DP_BUY_NOW_FROM_KINDLE = "dp_kindle";
    public static final String DP_BUY_MORE_OPTION = "dp_buy_opt";
    public static final String DP_ADD_TO_CART = "dp_buy_crt";
    public static final String DP_ADD_TO_WISHLIST = "dp_buy_wl";
    public static final String DP_SNS_BUY_BOX = "rcxsubs_ap_am_native_buybox";
    public static final String DP_SNS_PRICE_BLOCK = "rcxsubs_ap_am_native_priceblock";
    public static final String DP_VARIATION = "dp_var";
    public static final String DP_IMAGE = "dp_img";
    /**
     * Expands to dp_img_%1$d, so 0 gives dp_img_0; the zoom form below appends _z, giving
     * dp_img_0_z.
     */
    public static final String DP_IMAGE_ARGUMENT = DP_IMAGE + "_%1$d";
    public static final String DP_IMAGE_ARGUMENT_ZOOM = DP_IMAGE_ARGUMENT + "_z";
    public static final String DP_SHARE_TEXT = "dp_shr_tx";
    public static final String DP_SHARE_EMAIL = "dp_shr_em";
    public static final String DP_SHARE_FACEBOOK = "dp_shr_fb";
    public static final String DP_SHARE_TWITTER = "dp_shr_tw";
    public static final String RVI_DP_HITS = "dp_rvi";

    // wishlist
    public static final String WISHLIST = "wl";
    public static final String WISHLIST_NAV = WISHLIST + "_nav";
    public static final String WISHLIST_HTML_NAV = WISHLIST + "_html_nav";
    public static final String WISHLIST_HTML = WISHLIST + "_html";
    public static final String WISHLIST_DEFAULT = WISHLIST + "_def";
    public static final String WISHLIST_NEW = WISHLIST + "_new";
    public static final String WISHLIST_SIGNIN = WISHLIST + "_si";
    public static final String WISHLIST_SWITCH = WISHLIST + "_swt";
    public static final String WISHLIST_ADD = WISHLIST + "_add";
    public static final String WISHLIST_REMOVE_ITEM = WISHLIST + "_rmi";
    public static final String WISHLIST_ADD_TO_CART = WISHLIST + "_crt";

    public static final String WISHLIST_MOVE = WISHLIST + "_mov";
    public static final String WISHLIST_DELETE = WISHLIST + "_del";

    // Scan
    public static final String SCAN_SESSIONS = "scan_session";
    public static final String SCAN_OPEN_PORTRAIT = "scan_open_port";
    public static final String SCAN_OPEN_LANDSCAPE = "scan_open_land";
    public static final String SCAN_SUCCESS = "scan_success";
    public static final String SCAN_NO_MATCHES = "scan_no_matches";
    public static final String SCAN_FIRST_DP_HIT = "scan_first_dp";
    public static final String SCAN_OTHER_DP_HIT = "scan_other_dp";
    public static final String SCAN_TRY_IT_BUTTON = "scan_try_it_btn";

    // Flow
    public static final String FLOW_SESSIONS = "fl_session";
    public static final String FLOW_SESSIONS_ON_FIRE_PHONE = "sr_firefly";
    public static final String FLOW_TRAY_OPEN = "fl_tray_open";
    public static final String FLOW_TRAY_CLOSE = "fl_tray_close";
    public static final String FLOW_DELETE_BUTTON_IN_HISTORY_PAGE = "fl_history_del_btn";
    public static final String FLOW_ALL_MATCHES_DP_HIT = "fl_allmatch_dp_c";
    public static final String FLOW_MAXIMIZED_ALL_MATCHES_BUTTON_HIT = "fl_max_all_btn_c";
    public static final String FLOW_MINIMIZED_ALL_MATCHES_BUTTON_HIT = "fl_mini_all_btn_c";
    public static final String FLOW_MINIMIZED_DP_HIT = "fl_mini_dp";
    public static final String FLOW_MAXIMIZED_DP_HIT = "fl_max_dp";
    public static final String FLOW_DELETE_ALL_RESULTS = "fl_del_all";
    public static final String FLOW_OPEN_FROM_DEEP_LINK = "deep_link_fl";
    public static final String FLOW_OPEN_FROM_SEARCH_ENTRY_T1 = "sr_scanit_t1";//T1 -- T1 Experiment
    public static final String FLOW_OPEN_FROM_SEARCH_ENTRY_T2 = "sr_scanit_t2";//T2 -- T2 Experiment
    public static final String FLOW_BARCODE_SUCCESS = "fl_barcode_success";
    public static final String FLOW_BARCODE_CODE128_RECOGNIZED = "fl_barcode_code128_recognized";
    public static final String FLOW_BARCODE_NO_MATCHES = "fl_barcode_nomatch";
    public static final String FLOW_IMAGE_SUCCESS = "fl_image_success";
    public static final String FLOW_SC_IMAGE_SUCCESS = "fl_sc_image_success";
    public static final String FLOW_TUTORIAL_SHOW = "fl_tutor_show";
    public static final String FLOW_TUTORIAL_GET_STARTED = "fl_tutor_start_btn";
    public static final String FLOW_TUTORIAL_SKIP_BUTTON = "fl_tutor_sk_btn";

    //Flow / Fresh
    public static final String FLOW_BARCODE_FBA_SUCCESS = "fl_barcode_fba_success";
    public static final String FLOW_BARCODE_FBA_NO_MATCHES = "fl_barcode_fba_nomatch";
    public static final String FLOW_FRESH_BARCODE_FBA_SUCCESS = "fl_fresh_barcode_fba_success";
    public static final String FLOW_FRESH_BARCODE_SUCCESS = "fl_fresh_barcode_success";

    //FLOW / Others
    public static final String FLOW_OTHER_SUGGESTIONS_SEARCH = "fl_other_suggestions_search";
    public static final String FLOW_OTHER_SUGGESTIONS_SEARCH_T2 = "fl_other_suggestions_search_t2";

    // PRIME REF MARKES
    public static final String PRIME_LAUNCH_FROM_GNO = "prime_gno";
    public static final String PRIME_LAUNCH_FROM_START = "prime_start";
    public static final String PRIME_LAUNCH_FROM_GATEWAY = "prime_gw";
    public static final String PRIME_LAUNCH_FROM_FORCE_SIGN_IN = "prime_fs";

    public static final String PRIME_RESULT_SUCCESS_OK_1CLICK_ON = "prime_suc_ok2";
    public static final String PRIME_RESULT_SUCCESS_OK_1CLICK_OFF = "prime_suc_ok";
    public static final String PRIME_RESULT_SUCCESS_CHANGE_1CLICK = "prime_suc_1click";

    public static final String PRIME_RESULT_FAIL_OK_1CLICK_ON = "prime_fail_ok2";
    public static final String PRIME_RESULT_FAIL_OK_1CLICK_OFF = "prime_fail_ok";
    public static final String PRIME_RESULT_FAIL_CHANGE_1CLICK = "prime_fail_1click";

    // Browse Department
    public static final String BROWSE_TOP_LEVEL_DEPARTMENT_ARG = "br_ct_%1$s";
    /**
     * Extends the top-level template, so it takes a string and then an integer: a and 2 give
     * br_ct_a_2.
     */
    public static final String BROWSE_SUB_LEVEL_DEPARTMENT_ARG = BROWSE_TOP_LEVEL_DEPARTMENT_ARG + "_%2$d";
    public static final String BROWSE_SEARCH_IN_DEPARTMENT = "br_sr";
    public static final String BROWSE_ALL_IN_DEPARTMENT = "br_all";
    public static final String BROWSE_SEARCH_RESULT_HITS = "br_sr_hits";
    /**
     * %1d is a width-one decimal with no positional index, so it formats like %d: 7 gives br_7.
     */
    public static final String BROWSE_ITEM_AT = "br_%1d";
    public static final String BROWSE_ITEM_GT = "br_gt%1d";
    /**
     * Used by logBrowseItemRefMarker with the orientation value first and the item index second: 1
     * and 4 give br_1_4.
     */
    public static final String BROWSE_RESULT_PD_AT = "br_%1$d_%2$d";
    /**
     * Bucketed form of the template above: orientation 2 and bucket 30 give br_2_gt30.
     */
    public static final String BROWSE_RESULT_PD_GT = "br_%1$d_gt%2$d";
    public static final String BROWSE_ABANDONMENT = "br_abandon_%1$d";
    public static final String BROWSE_QUIT_TO_HOME = "br_quit_hm";
    /**
     * One integer placed before the _sr suffix: 2 gives br_quit_2_sr.
     */
    public static final String BROWSE_QUIT_TO_SEARCH_ARG = "br_quit_%1$d_sr";
    public static final String BROWSE_MOST_POPULAR_CLICK_AT = "br_mp_%1$d";
    /**
     * Two integers in order: 2 and 5 give br_mp_2_5, while the one-argument form above gives
     * br_mp_2.
     */
    public static final String BROWSE_MOST_POPULAR_CLICK_ARG = "br_mp_%1$d_%2$d";
    public static final String BROWSE_MOST_POPULAR_SCROLL = "br_mp_scroll";

    //Cart related
    public static final String CART_DIALOG_GO_TO_CART = "crt_dia_go_to_crt";
    public static final String CART_DIALOG_CONTINUE_SHOPPING = "crt_dia_con_shop";
    public static final String CART_SIGNIN = "crt_si";
    public static final String CART_CREATE_ACCOUNT = "crt_ca";
    public static final String CART_HTML = "crt_html";
    public static final String CART_HTML_NAV = "crt_html_nav";
    /**
     * One integer: 2 gives crt_sfl_2, and SAVE_FOR_LATER_CART_ARG below puts the two words in the
     * opposite order, sfl_crt_2.
     */
    public static final String CART_SAVE_FOR_LATER_ARG = "crt_sfl_%1$d";
    public static final String SAVE_FOR_LATER_CART_ARG = "sfl_crt_%1$d";

    // Others
    public static final String AMAZON_FRESH_ITEM_SEE_SIMILAR_SEARCH_REF_MARKER = "mshop_ap_am_fl_fresh";
    public static final String AMAZON_FRESH_ITEM_SEE_SIMILAR_SEARCH_REF_MARKER_T2 = "mshop_ap_am_fl_fresh_t2";
    public static final String SUPPLEMENTAL_CATALOG_ITEM_SEE_SIMILAR_SEARCH_REF_MARKER = "mshop_ap_am_fl_supp";
    public static final String SUPPLEMENTAL_CATALOG_ITEM_SEE_SIMILAR_SEARCH_REF_MARKER_T2 = "mshop_ap_am_fl_supp_t2";

    public static final String DP_CR = "dp_cr";
    /**
     * Uses the same width-one specifier as the browse item templates: 3 gives dp_cr_3, and the
     * bucket form below gives dp_cr_gt20 for 20.
     */
    public static final String DP_CR_ITEM_AT = DP_CR + "_%1d";
    public static final String DP_CR_ITEM_GT = DP_CR + "_gt%1d";

    // deals refresh
    public static final String DEAL_REFRESH = "deal_refresh";

    public static final String QID = "qid";

    //other
    public static final String SIGN_OUT = "sign_out";
    /**
     * One string: fr gives ch_lc_fr.
     */
    public static final String CHANGE_LOCALE_TO = "ch_lc_%1$s";
    /**
     * Takes four strings in order, joining the second to the first and the fourth to the third: a,
     * b, c and d give cc_ab_cd. Mixed-case arguments end up lowercased by logRefMarker.
     */
    public static final String CHANGE_COUNTRY_FROM_TO = "cc_%1$s%2$s_%3$s%4$s";
    public static final String CHANGE_COUNTRY = "cc";
    public static final String SSL_ERROR_HTML = "ssl_error_html";

    //Gift Card
    public static final String OPL_GIFT_CARD_PROMO_CODE_PAGE = "opl_gc_page";
    public static final String OPL_GIFT_CARD_PROMO_CODE_REDEEM = "opl_gc_promo_redeem";
    public static final String OPL_DISABLE_APPLY_GIFT_CARD = "opl_disable_gc";

    // SSO related
    public static final String SSO_WELCOME_CONTINUE = "sso_wl_continue";
    public static final String SSO_WELCOME_SWITCH_ACCOUNT = "sso_wl_switch_account";

    // charity
    public static final String CHARITY = "smi_ac_menu_yc_cycsc";

    // thank you page
    public static final String THANK_YOU_CAROUSEL_ITEM_AT = "typ_c0_%1$d";

    //Notification related
    public static final String PUSH_NOTIFICATION_GATEWAY_TO_APP = "pn_gateway_t";
    public static final String PUSH_NOTIFICATION_CART_TO_APP = "pn_cart_t";
    public static final String PUSH_NOTIFICATION_WISHLIST_TO_APP = "pn_wishlist_t";
    public static final String PUSH_NOTIFICATION_YOURACCOUNT_TO_APP = "pn_youraccount_t";
    /**
     * Has the same value as PUSH_NOTIFICATION_SNS_TO_APP, so events logged through either constant
     * produce identical strings and cannot be told apart after aggregation.
     */
    public static final String PUSH_NOTIFICATION_SMARTLINK_TO_APP = "pn_sns_t";
    public static final String PUSH_NOTIFICATION_BARCODE_TO_APP = "pn_barcode_t";
    public static final String PUSH_NOTIFICATION_CLOUDDRIVE_TO_APP = "pn_clouddrive_t";
    public static final String PUSH_NOTIFICATION_SEARCHRESULT_TO_APP = "pn_search_t";
    public static final String PUSH_NOTIFICATION_PRODUCT_DETAIL_TO_APP = "pn_product_detail_t";
    public static final String PUSH_NOTIFICATION_ORDERS_TO_APP = "pn_orders_t";
    public static final String PUSH_NOTIFICATION_FLOW_TO_APP = "pn_flow_t";
    public static final String PUSH_NOTIFICATION_SETTINGS_THANK_YOU = "pn_setting_ty";
    public static final String PUSH_NOTIFICATION_SETTINGS_LIGHTNING_DEAL = "pn_setting_ld";

    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_RECEIVED = "pn_dotd_r";
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_TO_APP = "pn_dotd_t";

    public static final String PUSH_NOTIFICATION_SINGLE_DEAL_RECEIVED = "pn_single_ld_r";
    public static final String PUSH_NOTIFICATION_SINGLE_DEAL_TO_APP = "pn_single_ld_t";

    public static final String PUSH_NOTIFICATION_GROUP_DEAL_RECEIVED = "pn_group_ld_r";
    public static final String PUSH_NOTIFICATION_GROUP_DEAL_TO_APP = "pn_group_ld_t";

    public static final String PUSH_NOTIFICATION_SNS_ON = "pn_on_sns";
    public static final String PUSH_NOTIFICATION_SNS_OFF = "pn_off_sns";

    public static final String PUSH_NOTIFICATION_SNS_RECEIVED = "pn_sns_r";
    public static final String PUSH_NOTIFICATION_SNS_TO_APP = "pn_sns_t";

    public static final String PUSH_NOTIFICATION_GT_AVAILABLE = "pn_gt_available";
    public static final String PUSH_NOTIFICATION_GT_UNAVAILABLE = "pn_gt_unavailable";

    public static final String PUSH_NOTIFICATION_ALL_DEAL_RECEIVED = "pn_all_ld_r";
    public static final String PUSH_NOTIFICATION_ALL_DEAL_TO_APP = "pn_all_ld_t";

    public static final String PUSH_NOTIFICATION_COINS_RECEIVED = "pn_coins_r";

    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_ON = "pn_on_dotd";
    public static final String PUSH_NOTIFICATION_DEAL_OF_THE_DAY_OFF = "pn_off_dotd";

    public static final String PUSH_NOTIFICATION_LD_ON = "pn_on_ld_";
    public static final String PUSH_NOTIFICATION_LD_OFF = "pn_off_ld_";

    public static final String PUSH_NOTIFICATION_ALL_LD_ON = "pn_on_ld_all";
    public static final String PUSH_NOTIFICATION_ALL_LD_OFF = "pn_off_ld_all";

    public static final String PUSH_NOTIFICATION_DELIVERED_RECEIVED = "pn_delivered_r";
    public static final String PUSH_NOTIFICATION_DELIVERED_TO_APP = "pn_delivered_t";

    public static final String PUSH_NOTIFICATION_SHIPPED_RECEIVED = "pn_shipped_r";
    public static final String PUSH_NOTIFICATION_SHIPPED_TO_APP = "pn_shipped_t";

    public static final String PUSH_NOTIFICATION_ST_OFF = "pn_off_shipment-tracking";
    public static final String PUSH_NOTIFICATION_ST_ON = "pn_on_shipment-tracking";

    //1-Click Setting page
    public static final String PUSH_NOTIFICATION_ONECLICKSETTINGS_TO_APP = "pn_setoneclk_t";

    //Deal VS
    public static final String TD_DEAL_OF_THE_DAY = "td_dotd";
    public static final String TD_LIGHTNING_DEAL = "td_ld";
    public static final String TD_MORE_LIGHTNING_DEALS = "td_moreld";
    public static final String TD_BEST_DEAL = "td_bd";
    public static final String TD_MORE_BEST_DEALS = "td_morebd";
    public static final String BEST_DEALS_DEPT = "bd_dept";
    public static final String BEST_DEAL_DP = "bd_dp";
    public static final String LIGHTNING_DEALS_DEPT = "ld_dept";
    public static final String LIGHTNING_DEAL_DP = "ld_dp";

    //Notification settings page
    public static final String PUSH_NOTIFICATION_NOTIFICATION_SETTINGS_TO_APP = "pn_notifications_t";

    // User selected sign-in option in "Recommendations and Personalization" Interstitial page (Sign-in / New Account / Skip Sign-in)
    public static final String SIGN_IN_PROMPT_SIGN_IN = "sps_sign_in";
    public static final String SIGN_IN_PROMPT_NEW_ACCOUNT = "sps_new_account";
    public static final String SIGN_IN_PROMPT_SKIP_SIGN_IN = "sps_skip_sign_in";

    /**
     * The final marker string for this event. It is set once in the constructor, never reassigned,
     * and read by the aggregator through getRefMarker.
     */
    private String mRefMarker;

    /**
     * Reached only through logRefMarker, which has already rejected empty names and lowercased the
     * rest. String.split drops trailing empty pieces, so abc: yields one piece and gets prefixed,
     * while :abc yields an empty string and abc and is kept. A name with no colon, such as hm_ya,
     * becomes msh_: followed by the configured platform prefix and then hm_ya.
     */
    private RefMarkerObserver(String refMarker) {
        String[] splits = refMarker.split(":");
        if (splits.length > 1) {
            mRefMarker = refMarker;
        } else {
            // Reads the platform prefix through the application context held by AndroidPlatform,
            // so that context must already be available whenever a marker without a colon is
            // logged.
            Context context = AndroidPlatform.getInstance().getApplicationContext();
            String prefix = ConfigUtils.getStringForApp(context, R.string.config_refmarker_platform_specific_prefix);
            // Logs the prefix parts and the resource id, not the final string; the full marker is
            // logged by the aggregator when DEBUG is on.
            if (DebugSettings.DEBUG_ENABLED) {
                Log.d(TAG, FEATURE_NAME_DEFAULT + prefix + " featureImpression : "
                        + refMarker + " string.config_refmarker: " + R.string.config_refmarker_platform_specific_prefix);
            }
            // The platform prefix is added after logRefMarker lowercased the name, so it keeps
            // whatever case the config value has.
            mRefMarker = FEATURE_NAME_DEFAULT + prefix + refMarker;
        }
    }

    @Override
    public MetricsAggregator.Type getEventAggregatorType() {
        return MetricsAggregator.Type.RefMarkerMetric;
    }

    /**
     * Every instance returns the same static aggregator, so all queued ref-marker events are
     * combined by the one METRICS_AGGREGATOR.
     */
    @Override
    public MetricsAggregator getAggregator() {
        return METRICS_AGGREGATOR;
    }

    public String getRefMarker() {
        return mRefMarker;
    }

    /**
     * Standard way to construct a refmarker object. Uses the provided reference marker and adds it to the list of refmarkers
     *
     * @param featureName the feature name
     */
    public static void logRefMarker(final String featureName) {
        // Names that Util.isEmpty reports as empty return here, before any context or config
        // lookup, so nothing is queued.
        if (Util.isEmpty(featureName)) {
            return;
        }
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        // When the config_postRefMarker flag is off, no event object is created and the call does
        // nothing.
        if (ConfigUtils.isEnabledForApp(context, R.bool.config_postRefMarker)) {
            // Lowercasing with Locale.ROOT gives the same result on every device locale: HM_YA
            // becomes hm_ya even where the default locale has different case rules.
            RefMarkerObserver observer = new RefMarkerObserver(featureName.toLowerCase(Locale.ROOT));
            // The event is only queued here; its string joins the aggregated list when
            // METRICS_AGGREGATOR later runs over the queue.
            MetricsCollector.queueEvent(observer);
        }
    }

    /**
     * ref marker for search result item
     *
     * @param idx
     * @param orientation
     */
    public static void logSearchItemRefMarker(int idx, int orientation) {
        // Indexes map to a position or bucket marker: below 10 the exact index, then multiples of
        // ten up to 99, then multiples of a hundred up to 499, and a fixed 500 for anything
        // larger. So 7 gives sr_7, 47 gives sr_gt40, 347 gives sr_gt300 and 812 gives sr_gt500.
        String refMarkerStr = null;
        // A negative index also takes this branch and is formatted as given, so -2 gives sr_-2.
        if (idx < 10) {
            refMarkerStr = String.format(Locale.ROOT, SEARCH_ITEM_AT, idx);
        } else if (idx < 100) {
            // Subtracting the last digit rounds down to a multiple of ten: 47 - 7 = 40.
            int gt = idx - idx % 10;
            refMarkerStr = String.format(Locale.ROOT, SEARCH_ITEM_GT, gt);
        } else if (idx < 500) {
            // Subtracting the remainder by 100 rounds down to the hundred: 347 - 47 = 300.
            int gt = idx - idx % 100;
            refMarkerStr = String.format(Locale.ROOT, SEARCH_ITEM_GT, gt);
        } else {
            int gt = 500;
            refMarkerStr = String.format(Locale.ROOT, SEARCH_ITEM_GT, gt);
        }
        logRefMarker(refMarkerStr);

        // On xhdpi devices a second, orientation-specific marker is queued after the position
        // marker, so a single call can queue two events.
        if (UIUtils.isXhdpiDevice()) {
            // Any value other than ORIENTATION_PORTRAIT, including an undefined orientation, takes
            // the landscape marker.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                logRefMarker(SEARCH_ITEM_PD_PORT_XHDPI);
            } else {
                logRefMarker(SEARCH_ITEM_PD_LAND_XHDPI);
            }
        }
    }

    /**
     * ref marker for browse item
     *
     * @param orientation
     * @param idx
     */
    public static void logBrowseItemRefMarker(int orientation, int idx) {
        // Parameters come in the order orientation, then index, which is the reverse of
        // logSearchItemRefMarker; the buckets are the same, and the orientation is passed through
        // as the first integer. With orientation 1, index 4 gives br_1_4, 23 gives br_1_gt20, 150
        // gives br_1_gt100 and 900 gives br_1_gt500. No extra xhdpi marker is logged here.
        String refMarkerStr = null;
        if (idx < 10) {
            refMarkerStr = String.format(Locale.ROOT, BROWSE_RESULT_PD_AT, orientation, idx);
        } else if (idx < 100) {
            int gt = idx - idx % 10;
            refMarkerStr = String.format(Locale.ROOT, BROWSE_RESULT_PD_GT, orientation, gt);
        } else if (idx < 500) {
            int gt = idx - idx % 100;
            refMarkerStr = String.format(Locale.ROOT, BROWSE_RESULT_PD_GT, orientation, gt);
        } else {
            int gt = 500;
            refMarkerStr = String.format(Locale.ROOT, BROWSE_RESULT_PD_GT, orientation, gt);
        }
        logRefMarker(refMarkerStr);
    }

    /**
     * Created once when the class is initialized and returned by getAggregator for every instance.
     */
    static final MetricsAggregator METRICS_AGGREGATOR = new MetricsAggregator() {
        @Override
        public AggregatedMetrics aggregate(final List<MetricsAggregator.MetricEvent> queuedEvents) {
            // The list follows the order of the queued events and keeps duplicates, so a marker
            // logged twice appears twice.
            List<String> refmarkers = new ArrayList<String>();
            for (MetricsAggregator.MetricEvent metricEvent : queuedEvents) {
                // Events that are not instances of this class are skipped, so a mixed list yields
                // only ref-marker strings.
                if (!(metricEvent instanceof RefMarkerObserver)) {
                    continue;
                }
                String refMarker = ((RefMarkerObserver) metricEvent).getRefMarker();
                if (DEBUG) {
                    Log.d(TAG, "Refmarker: " + refMarker);
                }
                // Empty strings are left out of the list.
                if (!Util.isEmpty(refMarker)) {
                    refmarkers.add(refMarker);
                }
            }
            // A metrics object is returned even when no event qualified; its list is then empty
            // rather than null.
            RefMarkersAggregatedMetrics metrics = new RefMarkersAggregatedMetrics();
            metrics.setRefmarkers(refmarkers);
            return metrics;
        }
    };
}
