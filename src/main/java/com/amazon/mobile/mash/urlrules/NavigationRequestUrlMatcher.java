/*
 * Decides whether a navigation request fits a rule made of optional parts: the Builder gathers
 * them as text, and the constructor compiles the host and path once per matcher. matches checks
 * them in a fixed order (navigation type, scheme, host, path) and returns false at the first part
 * that fails. matchesPath applies only the path part and can also be called on its own.
 */
package com.amazon.mobile.mash.urlrules;

import android.net.Uri;

import java.util.EnumSet;
import java.util.regex.Pattern;

/**
 * Matches a navigation by its URL: the scheme (ignoring case), the host (a regular expression the
 * whole host must match), the path (a glob, see {@link GlobPathMatcher}) and the kind of
 * navigation. A part left unset matches anything.
 */
public class NavigationRequestUrlMatcher implements NavigationRequestMatcher {
    private final String mScheme;
    private final Pattern mHost;
    private final GlobPathMatcher mPath;
    private final EnumSet<NavigationType> mNavigationTypes;

    public NavigationRequestUrlMatcher(Builder builder) {
        mScheme = builder.mScheme;
        mHost = builder.mHost == null ? null : Pattern.compile(builder.mHost, Pattern.CASE_INSENSITIVE);
        mPath = builder.mPath == null ? null : new GlobPathMatcher(builder.mPath);
        // The set is kept by reference, so a later change to that same EnumSet object changes what
        // this matcher accepts.
        mNavigationTypes = builder.mNavigationTypes;
    }

    @Override
    public boolean matches(NavigationRequest request) {
        // A null request, or one without a URI, never matches, whichever parts are set.
        final Uri uri = request == null ? null : request.getUri();
        if (uri == null) {
            return false;
        }
        // An empty set rejects every navigation type, while a null set accepts all of them.
        if (mNavigationTypes != null && !mNavigationTypes.contains(request.getType())) {
            return false;
        }
        if (mScheme != null && !mScheme.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        // A URI without a host, such as "mailto:x", fails whenever a host pattern is set.
        if (mHost != null && (uri.getHost() == null || !mHost.matcher(uri.getHost()).matches())) {
            return false;
        }
        // A missing path is checked as "", so such URIs pass only when the glob accepts the empty
        // string.
        return mPath == null || matchesPath(uri.getPath() == null ? "" : uri.getPath());
    }

    /**
     * Without a glob every path matches, null included; with one, the path goes to GlobPathMatcher
     * as is.
     */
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
