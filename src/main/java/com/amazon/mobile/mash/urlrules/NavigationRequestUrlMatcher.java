package com.amazon.mobile.mash.urlrules;

import android.net.Uri;

import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * Matches a request's URL: the scheme exactly, the host against a regular expression, the path
 * against a glob ({@link GlobPathMatcher}) and the navigation type against a set. A part left
 * unset matches anything.
 */
public class NavigationRequestUrlMatcher implements NavigationRequestMatcher {
    private final String mScheme;
    private final Pattern mHost;
    private final GlobPathMatcher mPath;
    private final EnumSet<NavigationType> mNavigationTypes;

    public NavigationRequestUrlMatcher(Builder builder) {
        mScheme = builder.mScheme;
        mHost = builder.mHost == null ? null : Pattern.compile(builder.mHost);
        mPath = builder.mPath == null ? null : new GlobPathMatcher(builder.mPath);
        mNavigationTypes = builder.mNavigationTypes;
    }

    @Override
    public boolean matches(NavigationRequest request) {
        final Uri uri = request.getUri();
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
        return mPath == null || matchesPath(uri.getPath() == null ? "" : uri.getPath());
    }

    public boolean matchesPath(String path) {
        return mPath == null || mPath.matches(path);
    }

    public static class Builder {
        private String mScheme;
        private String mHost;
        private String mPath;
        private EnumSet<NavigationType> mNavigationTypes;

        public Builder setScheme(String scheme) {
            mScheme = scheme;
            return this;
        }

        public Builder setHost(String hostRegex) {
            mHost = hostRegex;
            return this;
        }

        public Builder setPath(String pathGlob) {
            mPath = pathGlob;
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
