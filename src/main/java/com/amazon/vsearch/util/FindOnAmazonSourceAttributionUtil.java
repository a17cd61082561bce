package com.amazon.vsearch.util;

/**
 * The ref-marker suffix that names where a "find on Amazon" search came from.
 */
public final class FindOnAmazonSourceAttributionUtil {
    private FindOnAmazonSourceAttributionUtil() {
    }

    /** "_" plus the source made safe for a ref marker (e.g. "photos app" -> "_photos_app"); "" without one. */
    public static String getAttributionRefMarkerSuffix(String source) {
        if (source == null || source.trim().isEmpty()) {
            return "";
        }
        return "_" + source.trim().toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
    }
}
