/*
 * Narrows an incoming path to at most its first two segments before the inherited URL-rule
 * matching checks it, so deeper paths match the same rules as their two-segment prefix; the nested
 * builder creates this matcher.
 */
package com.amazon.atvin.sambha.mwebinmshop.matchers;

import com.amazon.mobile.mash.urlrules.NavigationRequestUrlMatcher;
import com.amazon.mobile.mash.util.MASHUtil;

public class MiniTVNavigationRequestPathMatcher extends NavigationRequestUrlMatcher {
    public MiniTVNavigationRequestPathMatcher(MiniTVNavigationRuleBuilder builder) {
        super(builder);
    }

    @Override
    public boolean matchesPath(String path) {
        String trimmedPath = MASHUtil.removeEverythingAfterRefMarker(path);
        if (trimmedPath.length() > 1) {
            // Finds the second and third slashes: for "/a/b/c" the first slash is at 0, the second
            // at 2 and the next at 4, so the path becomes "/a/b"; "/a/b" has no third slash and
            // stays whole, as does a path without a leading slash such as "a/b/c".
            int secondSlashIndex = trimmedPath.indexOf("/", trimmedPath.indexOf("/") + 1);
            int nextSlashIndex = secondSlashIndex == -1 ? -1 : trimmedPath.indexOf("/", secondSlashIndex + 1);
            // if "/path1/path2/path3" -> "/path1/path2"
            // if "/path1" -> "/path1"
            if (nextSlashIndex != -1) {
                trimmedPath = trimmedPath.substring(0, nextSlashIndex);
            }
        }
        // if "/" -> "/"
        return super.matchesPath(trimmedPath);
    }

    public static class MiniTVNavigationRuleBuilder extends Builder {
        @Override
        public MiniTVNavigationRequestPathMatcher build() {
            return new MiniTVNavigationRequestPathMatcher(this);
        }
    }
}
