package com.amazon.mShop.deeplink;

import android.net.Uri;

/**
 * An email tracking link (/gp/r.html, /gp/f.html) and the store link it wraps in its "U"
 * parameter.
 */
public class EmailLinkDeepLink {
    private Uri mTrackingUri;
    private Uri mTargetUri;

    /**
     * @return the wrapped link when the URI is a tracking link, else the URI itself
     */
    public Uri unwrap(Uri uri) {
        final String path = uri.getPath();
        if (("/gp/r.html".equals(path) || "/gp/f.html".equals(path)) && uri.getQueryParameter("U") != null) {
            mTrackingUri = uri;
            final Uri target = Uri.parse(uri.getQueryParameter("U"));
            mTargetUri = target.isRelative()
                    ? target.buildUpon().scheme(uri.getScheme()).authority(uri.getAuthority()).build()
                    : target;
            return mTargetUri;
        }
        return uri;
    }

    public boolean isEmailLink() {
        return mTrackingUri != null;
    }

    public Uri getTrackingUri() {
        return mTrackingUri;
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
