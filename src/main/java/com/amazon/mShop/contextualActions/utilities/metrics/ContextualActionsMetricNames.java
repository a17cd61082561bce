/*
 * Defines the string keys under which the contextual-actions feature records impression, tap,
 * swipe, dismiss, latency and error counts. Plain values are used as they are, while values
 * containing %d are templates that take an integer depth, for example
 * String.format(BACK_TO_TOP_FAB_TAPPED_DEPTH, 4) gives "axf_btt_dpth_4". Most groups come in
 * numbered variants (T1 to T4, or T1 to T5 or T1 to T3 for some), and the caller chooses the
 * variant. The class holds no logic of its own.
 */
package com.amazon.mShop.contextualActions.utilities.metrics;

/**
 * The class is final and holds only static fields. Only the string values, not the field names,
 * appear in any key built from these fields.
 */
public final class ContextualActionsMetricNames {
    /**
     * The four variants differ only in the trailing _T1 to _T4 of the value, so they share the
     * stem axf_ab_imp_uq_ab and stay distinct per variant.
     */
    public static String ACTION_BAR_IMPRESSION_T1 = "axf_ab_imp_uq_ab_T1";
    public static String ACTION_BAR_IMPRESSION_T2 = "axf_ab_imp_uq_ab_T2";
    public static String ACTION_BAR_IMPRESSION_T3 = "axf_ab_imp_uq_ab_T3";
    public static String ACTION_BAR_IMPRESSION_T4 = "axf_ab_imp_uq_ab_T4";

    /**
     * Dismiss keys follow the same four-variant pattern as the impression keys above, with dis in
     * place of imp.
     */
    public static String ACTION_BAR_DISMISS_T1 = "axf_ab_dis_uq_ab_T1";
    public static String ACTION_BAR_DISMISS_T2 = "axf_ab_dis_uq_ab_T2";
    public static String ACTION_BAR_DISMISS_T3 = "axf_ab_dis_uq_ab_T3";
    public static String ACTION_BAR_DISMISS_T4 = "axf_ab_dis_uq_ab_T4";

    /**
     * Back-to-top button keys come in sets of three: an impression, a tap, and a tap template
     * whose %d takes the depth, so depth 12 gives "axf_btt_dpth_12".
     */
    public static String BACK_TO_TOP_FAB_IMPRESSION = "axf_btt_imp";
    public static String BACK_TO_TOP_FAB_TAPPED = "axf_btt_tap";
    public static String BACK_TO_TOP_FAB_TAPPED_DEPTH = "axf_btt_dpth_%d";

    /**
     * The same three-key set with bya inserted after btt, which keeps these counts apart from the
     * plain back-to-top keys; formatting the template with 2 gives "axf_btt_bya_dpth_2".
     */
    public static String BACK_TO_TOP_FAB_BYA_IMPRESSION = "axf_btt_bya_imp";
    public static String BACK_TO_TOP_FAB_BYA_TAPPED = "axf_btt_bya_tap";
    public static String BACK_TO_TOP_FAB_BYA_TAPPED_DEPTH = "axf_btt_bya_dpth_%d";

    /**
     * The same three-key set with crt inserted after btt.
     */
    public static String BACK_TO_TOP_FAB_CART_IMPRESSION = "axf_btt_crt_imp";
    public static String BACK_TO_TOP_FAB_CART_TAPPED = "axf_btt_crt_tap";
    public static String BACK_TO_TOP_FAB_CART_TAPPED_DEPTH = "axf_btt_crt_dpth_%d";

    /**
     * The same three-key set with gw inserted after btt.
     */
    public static String BACK_TO_TOP_FAB_GW_IMPRESSION = "axf_btt_gw_imp";
    public static String BACK_TO_TOP_FAB_GW_TAPPED = "axf_btt_gw_tap";
    public static String BACK_TO_TOP_FAB_GW_TAPPED_DEPTH = "axf_btt_gw_dpth_%d";

    /**
     * A standalone key with no placeholder, used as is.
     */
    public static String BACK_TO_TOP_SUP_COMPLETED = "axf_btt_bl_cpt";

    /**
     * In these templates the %d sits in the middle, so ACTION_BAR_IMPRESSION_DEPTH_T3 formatted
     * with 5 gives "axf_ab_imp_dp_5_ab_T3". Passing a non-integer argument for %d makes
     * String.format throw IllegalFormatConversionException.
     */
    public static String ACTION_BAR_IMPRESSION_DEPTH_T1 = "axf_ab_imp_dp_%d_ab_T1";
    public static String ACTION_BAR_IMPRESSION_DEPTH_T2 = "axf_ab_imp_dp_%d_ab_T2";
    public static String ACTION_BAR_IMPRESSION_DEPTH_T3 = "axf_ab_imp_dp_%d_ab_T3";
    public static String ACTION_BAR_IMPRESSION_DEPTH_T4 = "axf_ab_imp_dp_%d_ab_T4";

    /**
     * Swipe-up keys use the same four-variant pattern, with swu as the action token.
     */
    public static String ACTION_BAR_SWIPE_UP_T1 = "axf_ab_swu_ab_T1";
    public static String ACTION_BAR_SWIPE_UP_T2 = "axf_ab_swu_ab_T2";
    public static String ACTION_BAR_SWIPE_UP_T3 = "axf_ab_swu_ab_T3";
    public static String ACTION_BAR_SWIPE_UP_T4 = "axf_ab_swu_ab_T4";

    /**
     * Swipe-down keys mirror the swipe-up keys, with swd in place of swu.
     */
    public static String ACTION_BAR_SWIPE_DOWN_T1 = "axf_ab_swd_ab_T1";
    public static String ACTION_BAR_SWIPE_DOWN_T2 = "axf_ab_swd_ab_T2";
    public static String ACTION_BAR_SWIPE_DOWN_T3 = "axf_ab_swd_ab_T3";
    public static String ACTION_BAR_SWIPE_DOWN_T4 = "axf_ab_swd_ab_T4";

    /**
     * Per-element impression keys share axf_ab_imp_uq_ with the bar's own impression keys and
     * differ only in the middle token (atc, bn, btt, pb, pl). A new element therefore needs a
     * token not used by any of these groups.
     */
    public static String ACTION_BAR_ADD_TO_CART_IMPRESSION_T1 = "axf_ab_imp_uq_atc_T1";
    public static String ACTION_BAR_ADD_TO_CART_IMPRESSION_T2 = "axf_ab_imp_uq_atc_T2";
    public static String ACTION_BAR_ADD_TO_CART_IMPRESSION_T3 = "axf_ab_imp_uq_atc_T3";
    public static String ACTION_BAR_ADD_TO_CART_IMPRESSION_T4 = "axf_ab_imp_uq_atc_T4";

    public static String ACTION_BAR_BUY_NOW_IMPRESSION_T1 = "axf_ab_imp_uq_bn_T1";
    public static String ACTION_BAR_BUY_NOW_IMPRESSION_T2 = "axf_ab_imp_uq_bn_T2";
    public static String ACTION_BAR_BUY_NOW_IMPRESSION_T3 = "axf_ab_imp_uq_bn_T3";
    public static String ACTION_BAR_BUY_NOW_IMPRESSION_T4 = "axf_ab_imp_uq_bn_T4";

    public static String ACTION_BAR_BACK_TO_TOP_IMPRESSION_T1 = "axf_ab_imp_uq_btt_T1";
    public static String ACTION_BAR_BACK_TO_TOP_IMPRESSION_T2 = "axf_ab_imp_uq_btt_T2";
    public static String ACTION_BAR_BACK_TO_TOP_IMPRESSION_T3 = "axf_ab_imp_uq_btt_T3";
    public static String ACTION_BAR_BACK_TO_TOP_IMPRESSION_T4 = "axf_ab_imp_uq_btt_T4";

    public static String ACTION_BAR_PRIME_BADGE_IMPRESSION_T1 = "axf_ab_imp_uq_pb_T1";
    public static String ACTION_BAR_PRIME_BADGE_IMPRESSION_T2 = "axf_ab_imp_uq_pb_T2";
    public static String ACTION_BAR_PRIME_BADGE_IMPRESSION_T3 = "axf_ab_imp_uq_pb_T3";
    public static String ACTION_BAR_PRIME_BADGE_IMPRESSION_T4 = "axf_ab_imp_uq_pb_T4";

    public static String ACTION_BAR_PRICE_IMPRESSION_T1 = "axf_ab_imp_uq_pl_T1";
    public static String ACTION_BAR_PRICE_IMPRESSION_T2 = "axf_ab_imp_uq_pl_T2";
    public static String ACTION_BAR_PRICE_IMPRESSION_T3 = "axf_ab_imp_uq_pl_T3";
    public static String ACTION_BAR_PRICE_IMPRESSION_T4 = "axf_ab_imp_uq_pl_T4";

    /**
     * Each _C field is a separate err_..._c key kept alongside the plain tap and impression keys,
     * and SHARE_FAB_ERROR is a key of its own.
     */
    public static String SHARE_FAB_TAP = "axf_share_tap";
    public static String SHARE_FAB_TAP_C = "axf_share_err_tap_c";
    public static String SHARE_FAB_IMPRESSION = "axf_share_imp";
    public static String SHARE_FAB_IMPRESSION_C = "axf_share_err_imp_c";
    public static String SHARE_FAB_ERROR = "axf_share_error";

    /**
     * Every save-button key below is this prefix plus a suffix, so SAVE_FAB_TAP is
     * "axf_sv_fab_tap". The prefix must stay declared above its users, because Java rejects a
     * static field initializer that reads a later-declared static field by its simple name.
     */
    public static String SAVE_FAB_PREFIX = "axf_sv_";
    public static String SAVE_FAB_TAP = SAVE_FAB_PREFIX + "fab_tap";
    public static String SAVE_FAB_TAP_C = SAVE_FAB_PREFIX + "err_fab_tap_c";
    public static String SAVE_FAB_IMPRESSION = SAVE_FAB_PREFIX + "fab_imp";
    public static String SAVE_FAB_IMPRESSION_C = SAVE_FAB_PREFIX + "err_fab_imp_c";
    public static String SAVE_FAB_TOAST_TAP = SAVE_FAB_PREFIX + "tst_tap";
    public static String SAVE_FAB_TOAST_IMPRESSION = SAVE_FAB_PREFIX + "tst_imp";
    public static String SAVE_FAB_ERROR_TOAST_IMPRESSION = SAVE_FAB_PREFIX + "err_tst_imp";
    /**
     * These three keys end in lat rather than tap or imp. The timer methods of
     * ContextualActionsMetricsLogger take a key of this kind together with a start time.
     */
    public static String SAVE_FAB_LOAD_LATENCY = SAVE_FAB_PREFIX + "fab_lat";
    public static String SAVE_FAB_TOAST_LOAD_LATENCY = SAVE_FAB_PREFIX + "fab_tst_lat";
    public static String SAVE_FAB_ERROR_TOAST_LOAD_LATENCY = SAVE_FAB_PREFIX + "fab_err_tst_lat";

    /**
     * This is a bare prefix ending in an underscore, and no field in this class extends it.
     */
    public static String CONTEXTUAL_ACTIONS_ERROR_PREFIX = "afx_ca_err_";

    /**
     * Add-to-cart keys come in five numbered variants of four keys each: an impression, a tap, a
     * depth template for when the control is shown, and one for when it is tapped. The T number
     * appears only in the field name, not in the value, so ADD_TO_CART_TAP_T3 is
     * "axf_atc_txt_tap".
     */
    public static String ADD_TO_CART_IMPRESSION_T1 = "axf_atc_txt_btt_imp";
    public static String ADD_TO_CART_TAP_T1 = "axf_atc_txt_btt_tap";
    public static String ADD_TO_CART_SHOWN_DEPTH_T1 = "axf_atc_txt_btt_sh_dp_%d";
    public static String ADD_TO_CART_TAP_DEPTH_T1 = "axf_atc_txt_btt_tap_dp_%d";

    public static String ADD_TO_CART_IMPRESSION_T2 = "axf_atc_ic_btt_imp";
    public static String ADD_TO_CART_TAP_T2 = "axf_atc_ic_btt_tap";
    public static String ADD_TO_CART_SHOWN_DEPTH_T2 = "axf_atc_ic_btt_sh_dp_%d";
    public static String ADD_TO_CART_TAP_DEPTH_T2 = "axf_atc_ic_btt_tap_dp_%d";

    public static String ADD_TO_CART_IMPRESSION_T3 = "axf_atc_txt_imp";
    public static String ADD_TO_CART_TAP_T3 = "axf_atc_txt_tap";
    public static String ADD_TO_CART_SHOWN_DEPTH_T3 = "axf_atc_txt_sh_dp_%d";
    public static String ADD_TO_CART_TAP_DEPTH_T3 = "axf_atc_txt_tap_dp_%d";

    public static String ADD_TO_CART_IMPRESSION_T4 = "axf_atc_ic_imp";
    public static String ADD_TO_CART_TAP_T4 = "axf_atc_ic_tap";
    public static String ADD_TO_CART_SHOWN_DEPTH_T4 = "axf_atc_ic_sh_dp_%d";
    public static String ADD_TO_CART_TAP_DEPTH_T4 = "axf_atc_ic_tap_dp_%d";

    /**
     * Variant T5 uses the stem axf_jp_bbox instead of axf_atc, so ADD_TO_CART_SHOWN_DEPTH_T5
     * formatted with 1 gives "axf_jp_bbox_sh_dp_1".
     */
    public static String ADD_TO_CART_IMPRESSION_T5 = "axf_jp_bbox_imp";
    public static String ADD_TO_CART_TAP_T5 = "axf_jp_bbox_tap";
    public static String ADD_TO_CART_SHOWN_DEPTH_T5 = "axf_jp_bbox_sh_dp_%d";
    public static String ADD_TO_CART_TAP_DEPTH_T5 = "axf_jp_bbox_tap_dp_%d";

    /**
     * Buy-now keys have three variants, and here the variant number is written in lower case
     * inside the value; BUY_NOW_TAP_DEPTH_T2 formatted with 7 gives "axf_bn_t2_tap_dp_7".
     */
    public static String BUY_NOW_IMPRESSION_T1 = "axf_bn_t1_imp";
    public static String BUY_NOW_TAP_T1 = "axf_bn_t1_tap";
    public static String BUY_NOW_SHOWN_DEPTH_T1 = "axf_bn_t1_sh_dp_%d";
    public static String BUY_NOW_TAP_DEPTH_T1 = "axf_bn_t1_tap_dp_%d";

    public static String BUY_NOW_IMPRESSION_T2 = "axf_bn_t2_imp";
    public static String BUY_NOW_TAP_T2 = "axf_bn_t2_tap";
    public static String BUY_NOW_SHOWN_DEPTH_T2 = "axf_bn_t2_sh_dp_%d";
    public static String BUY_NOW_TAP_DEPTH_T2 = "axf_bn_t2_tap_dp_%d";

    public static String BUY_NOW_IMPRESSION_T3 = "axf_bn_t3_imp";
    public static String BUY_NOW_TAP_T3 = "axf_bn_t3_tap";
    public static String BUY_NOW_SHOWN_DEPTH_T3 = "axf_bn_t3_sh_dp_%d";
    public static String BUY_NOW_TAP_DEPTH_T3 = "axf_bn_t3_tap_dp_%d";

    /**
     * These values use the axf_atc_t1 to t3 stems. They do not collide with the ADD_TO_CART keys
     * above, because those use txt or ic where these use t1 to t3.
     */
    public static String BUY_NOW_AND_ADD_TO_CART_IMPRESSION_T1 = "axf_atc_t1_imp";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_T1 = "axf_atc_t1_tap";
    public static String BUY_NOW_AND_ADD_TO_CART_SHOWN_DEPTH_T1 = "axf_atc_t1_sh_dp_%d";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_DEPTH_T1 = "axf_atc_t1_tap_dp_%d";

    public static String BUY_NOW_AND_ADD_TO_CART_IMPRESSION_T2 = "axf_atc_t2_imp";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_T2 = "axf_atc_t2_tap";
    public static String BUY_NOW_AND_ADD_TO_CART_SHOWN_DEPTH_T2 = "axf_atc_t2_sh_dp_%d";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_DEPTH_T2 = "axf_atc_t2_tap_dp_%d";

    public static String BUY_NOW_AND_ADD_TO_CART_IMPRESSION_T3 = "axf_atc_t3_imp";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_T3 = "axf_atc_t3_tap";
    public static String BUY_NOW_AND_ADD_TO_CART_SHOWN_DEPTH_T3 = "axf_atc_t3_sh_dp_%d";
    public static String BUY_NOW_AND_ADD_TO_CART_TAP_DEPTH_T3 = "axf_atc_t3_tap_dp_%d";

    /**
     * Tap keys reuse the element tokens of the impression keys (atc, bn, btt), with tap placed
     * before the token instead of imp_uq.
     */
    public static String ACTION_BAR_ADD_TO_CART_TAP_T1 = "axf_ab_tap_atc_T1";
    public static String ACTION_BAR_ADD_TO_CART_TAP_T2 = "axf_ab_tap_atc_T2";
    public static String ACTION_BAR_ADD_TO_CART_TAP_T3 = "axf_ab_tap_atc_T3";
    public static String ACTION_BAR_ADD_TO_CART_TAP_T4 = "axf_ab_tap_atc_T4";

    /**
     * The depth goes before the variant suffix, so ACTION_BAR_ADD_TO_CART_TAP_DEPTH_T4 formatted
     * with 3 gives "axf_ab_atc_tap_dp_3_T4".
     */
    public static String ACTION_BAR_ADD_TO_CART_TAP_DEPTH_T1 = "axf_ab_atc_tap_dp_%d_T1";
    public static String ACTION_BAR_ADD_TO_CART_TAP_DEPTH_T2 = "axf_ab_atc_tap_dp_%d_T2";
    public static String ACTION_BAR_ADD_TO_CART_TAP_DEPTH_T3 = "axf_ab_atc_tap_dp_%d_T3";
    public static String ACTION_BAR_ADD_TO_CART_TAP_DEPTH_T4 = "axf_ab_atc_tap_dp_%d_T4";

    public static String ACTION_BAR_BUY_NOW_TAP_T1 = "axf_ab_tap_bn_T1";
    public static String ACTION_BAR_BUY_NOW_TAP_T2 = "axf_ab_tap_bn_T2";
    public static String ACTION_BAR_BUY_NOW_TAP_T3 = "axf_ab_tap_bn_T3";
    public static String ACTION_BAR_BUY_NOW_TAP_T4 = "axf_ab_tap_bn_T4";

    /**
     * Same layout as the add-to-cart tap templates: ACTION_BAR_BUY_NOW_TAP_DEPTH_T1 formatted with
     * 0 gives "axf_ab_bn_tap_dp_0_T1".
     */
    public static String ACTION_BAR_BUY_NOW_TAP_DEPTH_T1 = "axf_ab_bn_tap_dp_%d_T1";
    public static String ACTION_BAR_BUY_NOW_TAP_DEPTH_T2 = "axf_ab_bn_tap_dp_%d_T2";
    public static String ACTION_BAR_BUY_NOW_TAP_DEPTH_T3 = "axf_ab_bn_tap_dp_%d_T3";
    public static String ACTION_BAR_BUY_NOW_TAP_DEPTH_T4 = "axf_ab_bn_tap_dp_%d_T4";

    public static String ACTION_BAR_BACK_TO_TOP_TAP_T1 = "axf_ab_tap_btt_T1";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_T2 = "axf_ab_tap_btt_T2";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_T3 = "axf_ab_tap_btt_T3";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_T4 = "axf_ab_tap_btt_T4";

    /**
     * Same layout again with the btt token, so depth 9 on the T2 template gives
     * "axf_ab_btt_tap_dp_9_T2".
     */
    public static String ACTION_BAR_BACK_TO_TOP_TAP_DEPTH_T1 = "axf_ab_btt_tap_dp_%d_T1";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_DEPTH_T2 = "axf_ab_btt_tap_dp_%d_T2";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_DEPTH_T3 = "axf_ab_btt_tap_dp_%d_T3";
    public static String ACTION_BAR_BACK_TO_TOP_TAP_DEPTH_T4 = "axf_ab_btt_tap_dp_%d_T4";
}
