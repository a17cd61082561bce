/*
 * Builds shared matcher constants once, at class load, each with https scheme, a host pattern and
 * the same three navigation types (user navigation, redirect, initial load), so requests of any
 * other type never match. The two host-only matchers decide which requests DMMDeeplinkRoutingRule
 * claims. The path matchers combine the music.amazon host pattern with a path and act only as
 * exclusions through Constants.EXCLUDED_MATCHERS. No exclusion names musicapp.amazon.com, so
 * requests claimed through that host are never excluded.
 */
package com.amazon.mshop.musicdeeplink.util;

import com.amazon.mobile.mash.mshop.MShopNavigationRequestPathMatcher;
import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;
import com.amazon.mobile.mash.urlrules.NavigationType;

import java.util.EnumSet;

public class UrlMatcher {

    /**
     * Accepts any path on the music.amazon host for each listed country domain. For example,
     * music.amazon.co.uk matches through co.(jp|uk|za) and music.amazon.com.au through
     * com.(au|...). Every exclusion matcher repeats this exact host pattern, so a country added
     * here but not there would have its sign-up and account pages routed out too.
     */
    public static final NavigationRequestUrlMatcher MUSIC_HOST_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    /**
     * Single-host matcher for musicapp.amazon.com with no path restriction; because no exclusion
     * uses this host, every qualifying https request to it is claimed.
     */
    public static final NavigationRequestUrlMatcher MUSIC_APP_HOST_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("musicapp.amazon.com")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    //Exclusion Matchers
    public static final NavigationRequestUrlMatcher UNLIMITED_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/unlimited/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    /**
     * Exclusion for sign-up pages on the music.amazon host, so match returns false for them and
     * this rule leaves them to other handling.
     */
    public static final NavigationRequestUrlMatcher SIGN_UP_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/signup/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    /**
     * Exclusion for account pages; the manage, tou, payment and address matchers below name
     * narrower account paths and are all listed next to it in Constants.
     */
    public static final NavigationRequestUrlMatcher MUSIC_ACCOUNT_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/account/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    public static final NavigationRequestUrlMatcher MUSIC_ACCOUNT_MANAGE_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/account/manage/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    public static final NavigationRequestUrlMatcher MUSIC_ACCOUNT_TOU_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/account/tou/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();


    /**
     * Payment pages under account; Constants lists it after the address matcher, which has no
     * effect because any single exclusion match is enough.
     */
    public static final NavigationRequestUrlMatcher MUSIC_ACCOUNT_PAYMENT_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/account/payment/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

    /**
     * Address pages under account, excluded with the same host pattern and navigation types as the
     * other account matchers.
     */
    public static final NavigationRequestUrlMatcher MUSIC_ACCOUNT_ADDRESS_PATH_MATCHER =
            new MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                    .setScheme("https")
                    .setHost("music.amazon.(ae|ca|cn|com|de|eg|es|fr|nl|in|it|pl|sa|se|sg|cl|ie|co.(jp|uk|za)|com.(au|br|mx|sg|tr|co|ng|be))")
                    .setPath("/account/address/*")
                    .setNavigationTypeSet(EnumSet.of(NavigationType.USER_NAV, NavigationType.REDIRECT, NavigationType.INITIAL_LOAD))
                    .build();

}
