/*
 * Holds the Minerva group id and the separate counter and timer schema ids used to build cart
 * preview metric events.
 */
package com.amazon.mShop.bottomsheetframework.utilities.metrics;

public class BottomSheetFrameworkMinervaConstants {

    public static final String CART_PREVIEW_GROUP_ID =
            "acgylxar";


    public static final String CART_PREVIEW_COUNTER_SCHEMA_ID =
            "bnjd/2/01330400";

    public static final String CART_PREVIEW_TIMER_SCHEMA_ID =
            "qow4/2/01330400";

}
