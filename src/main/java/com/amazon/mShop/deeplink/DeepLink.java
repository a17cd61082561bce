package com.amazon.mShop.deeplink;

import android.net.Uri;

/**
 * A link and the config rule it matched (null when none).
 */
public class DeepLink {
    private final Uri mUri;
    private final String mMatchedRule;

    public DeepLink(Uri uri, String matchedRule) {
        mUri = uri;
        mMatchedRule = matchedRule;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getMatchedRule() {
        return mMatchedRule;
    }
}
