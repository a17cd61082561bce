package com.amazon.mShop.share.ingress;

import java.util.regex.Pattern;

/**
 * Constants of the share-to-app entry.
 */
final class Constants {
    /**
     * The first http(s) URL in a shared text, in group 1.
     */
    static final Pattern URL_PATTERN = Pattern.compile("((?:https?://)[^\\s<>\"]+)", Pattern.CASE_INSENSITIVE);

    private Constants() {
    }
}
