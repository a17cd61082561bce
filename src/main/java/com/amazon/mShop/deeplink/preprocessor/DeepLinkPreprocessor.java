package com.amazon.mShop.deeplink.preprocessor;

import android.app.Activity;
import android.net.Uri;

import com.amazon.mShop.deeplink.EmailLinkDeepLink;

/**
 * Prepares a link before it is decided: https, and the store link an email link wraps.
 */
public class DeepLinkPreprocessor {
    private final EmailLinkDeepLink mEmailLinkDeepLink;

    public DeepLinkPreprocessor(EmailLinkDeepLink emailLinkDeepLink, Activity activity) {
        mEmailLinkDeepLink = emailLinkDeepLink;
    }

    public Uri preprocess(Uri uri) {
        Uri result = mEmailLinkDeepLink.unwrap(uri);
        if ("http".equalsIgnoreCase(result.getScheme())) {
            result = result.buildUpon().scheme("https").build();
        }
        return result;
    }
}
