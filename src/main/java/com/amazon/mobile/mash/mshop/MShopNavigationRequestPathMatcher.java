package com.amazon.mobile.mash.mshop;

import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;

/**
 * The store's URL matcher, built by {@link MShopNavigationRuleBuilder}.
 */
public class MShopNavigationRequestPathMatcher extends NavigationRequestUrlMatcher {
    public MShopNavigationRequestPathMatcher(MShopNavigationRuleBuilder builder) {
        super(builder);
    }

    public static class MShopNavigationRuleBuilder extends Builder {
        @Override
        public MShopNavigationRequestPathMatcher build() {
            return new MShopNavigationRequestPathMatcher(this);
        }
    }
}
