package com.amazon.vsearch.amazonpay.util;

import com.amazon.vsearch.amazonpay.logging.NexusLogger;

import java.util.UUID;

public final class IdentityUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private IdentityUtils() {
    }

    /** The scan-and-pay stitching id, or an id of this app process when none was set yet. */
    public static String stitchingId() {
        String stitchingId = NexusLogger.instance().getStitchingId();
        return stitchingId != null ? stitchingId : SESSION_ID;
    }
}
