package com.amazon.mobile.mash.mshop;

import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;
import com.amazon.mobile.mash.util.MASHUtil;

/**
 * URL matcher of the shopping app's rules: the path is matched without its ref marker
 * ("/ref=..." and what follows).
 */
public class MShopNavigationRequestPathMatcher extends NavigationRequestUrlMatcher {
    public MShopNavigationRequestPathMatcher(MShopNavigationRuleBuilder builder) {
        super(builder);
    }

    @Override
    public boolean matchesPath(String path) {
        return super.matchesPath(MASHUtil.removeEverythingAfterRefMarker(path));
    }

    public static class MShopNavigationRuleBuilder extends Builder {
        @Override
        public MShopNavigationRequestPathMatcher build() {
            return new MShopNavigationRequestPathMatcher(this);
        }
    }
}
