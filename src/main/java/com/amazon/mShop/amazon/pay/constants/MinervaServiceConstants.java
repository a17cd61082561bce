package com.amazon.mShop.amazon.pay.constants;

/** Constants used to identify MINERVA metrics emitted to channels. */
public class MinervaServiceConstants {
    /** Minerva Service conf identifiers */
    public static final String MINERVA_CRASH_SCHEME_ID =
            "dvn3" + "/" + "2" + "/" + "02330461";

    /**
     * Same layout as the crash id: a four-character prefix, then "/2/", then the same numeric
     * suffix.
     */
    public static final String MINERVA_NAVIGATION_SCHEME_ID =
            "eysw" + "/" + "2" + "/" + "02330461";

    /**
     * Same suffix again, so only the prefix tells the three scheme ids apart.
     */
    public static final String MINERVA_SCHEME_ID =
            "tfwb" + "/" + "2" + "/" + "02330461";

    /**
     * One group id is shared by every scheme above.
     */
    public static final String MINERVA_GROUP_ID = "z2cajdf1";

    /** Tracked Attributes */
    public static final String EXCEPTION = "exception";

    /**
     * Attribute keys recorded alongside each event.
     */
    public static final String EVENT_NAME = "eventName";
    public static final String TIME = "time";
    public static final String COUNT = "count";
}
