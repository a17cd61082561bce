package com.amazon.mShop.config;

import android.net.Uri;

import com.amazon.mobile.mash.urlrules.GlobPathMatcher;
import com.amazon.mobile.mash.util.MASHUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which links the app opens: path globs to open in the app and path globs to leave to the
 * browser, for store hosts.
 */
public class DeeplinkConfig {
    private final String mVersion;
    private final List<String> mAllowRules;
    private final List<String> mDenyRules;

    public DeeplinkConfig(String version, List<String> allowRules, List<String> denyRules) {
        mVersion = version;
        mAllowRules = Collections.unmodifiableList(new ArrayList<>(allowRules));
        mDenyRules = Collections.unmodifiableList(new ArrayList<>(denyRules));
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean isSupportedHost(Uri uri) {
        return MASHUtil.isUrlFromAmazon(uri);
    }

    /**
     * @return the deny rule the path matches, or null
     */
    public String findDenyRule(Uri uri) {
        return find(mDenyRules, uri.getPath());
    }

    /**
     * @return the allow rule the path matches, or null
     */
    public String findAllowRule(Uri uri) {
        return find(mAllowRules, uri.getPath());
    }

    private static String find(List<String> rules, String path) {
        final String normalised = MASHUtil.removeEverythingAfterRefMarker(path == null || path.isEmpty() ? "/" : path);
        for (String rule : rules) {
            if (new GlobPathMatcher(rule).matches(normalised)) {
                return rule;
            }
        }
        return null;
    }
}
