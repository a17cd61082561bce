package com.amazon.mobile.mash.urlrules;

import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Matches a navigation request by URL scheme, host (a regular expression), path (a glob, see
 * GlobPathMatcher) and navigation type; a part left unset matches anything.
 */
public class NavigationRequestUrlMatcher {
    private final String mScheme;
    private final Pattern mHost;
    private final GlobPathMatcher mPath;
    private final Set<NavigationType> mNavigationTypes;

    protected NavigationRequestUrlMatcher(Builder builder) {
        mScheme = builder.mScheme;
        mHost = builder.mHost != null ? Pattern.compile(builder.mHost, Pattern.CASE_INSENSITIVE) : null;
        mPath = builder.mPath != null ? new GlobPathMatcher(builder.mPath) : null;
        mNavigationTypes = builder.mNavigationTypes;
    }

    public boolean matches(NavigationRequest request) {
        final Uri uri = request != null ? request.getUri() : null;
        if (uri == null) {
            return false;
        }
        if (mNavigationTypes != null && !mNavigationTypes.contains(request.getType())) {
            return false;
        }
        if (mScheme != null && !mScheme.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        if (mHost != null && (uri.getHost() == null || !mHost.matcher(uri.getHost()).matches())) {
            return false;
        }
        return matchesPath(uri.getPath() != null ? uri.getPath() : "");
    }

    public boolean matchesPath(String path) {
        return mPath == null || mPath.matches(path);
    }

    /**
     * Builds a matcher; subclasses override build to make their own kind.
     */
    public static class Builder {
        private String mScheme;
        private String mHost;
        private String mPath;
        private Set<NavigationType> mNavigationTypes;

        public Builder setScheme(String scheme) {
            mScheme = scheme;
            return this;
        }

        public Builder setHost(String host) {
            mHost = host;
            return this;
        }

        public Builder setPath(String path) {
            mPath = path;
            return this;
        }

        public Builder setNavigationTypeSet(EnumSet<NavigationType> navigationTypes) {
            mNavigationTypes = navigationTypes;
            return this;
        }

        public NavigationRequestUrlMatcher build() {
            return new NavigationRequestUrlMatcher(this);
        }
    }
}
