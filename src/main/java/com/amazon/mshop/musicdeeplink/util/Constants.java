/*
 * Lists the exclusion matchers that DMMDeeplinkRoutingRule.match checks after a host match; if any
 * one matches, the request is not routed to the music app.
 */
package com.amazon.mshop.musicdeeplink.util;

import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Arrays.asList gives a fixed-size list; membership matters, order does not.
     */
    public static final List<NavigationRequestUrlMatcher> EXCLUDED_MATCHERS =
            Arrays.asList(UrlMatcher.UNLIMITED_PATH_MATCHER,
                    UrlMatcher.SIGN_UP_PATH_MATCHER,
                    UrlMatcher.MUSIC_ACCOUNT_PATH_MATCHER,
                    UrlMatcher.MUSIC_ACCOUNT_MANAGE_PATH_MATCHER,
                    UrlMatcher.MUSIC_ACCOUNT_TOU_PATH_MATCHER,
                    UrlMatcher.MUSIC_ACCOUNT_ADDRESS_PATH_MATCHER,
                    UrlMatcher.MUSIC_ACCOUNT_PAYMENT_PATH_MATCHER);

}
