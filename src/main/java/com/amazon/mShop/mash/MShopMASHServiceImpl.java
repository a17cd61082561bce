/*
 * Gives the web container one navigation delegate and one URL rewriter, each created once per
 * service instance and returned unchanged on every call.
 */
package com.amazon.mShop.mash;

import android.net.Uri;

import androidx.annotation.Keep;

import com.amazon.mShop.mash.api.MShopMASHService;
import com.amazon.mShop.mash.navigation.MShopMASHNavigationDelegate;
import com.amazon.mobile.mash.MASHRewriterDelegate;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;
import com.amazon.mobile.mash.util.MASHUtil;

/**
 * Registered MShopMASHService: pages navigate over the app's navigation service, and store
 * URLs a page navigates to are upgraded to https.
 */
@Keep
public class MShopMASHServiceImpl implements MShopMASHService {
    private final MASHNavigationDelegate mNavigationDelegate = new MShopMASHNavigationDelegate();

    private final MASHRewriterDelegate mRewriterDelegate = (client, url) -> {
        final Uri uri = Uri.parse(url);
        if ("http".equalsIgnoreCase(uri.getScheme()) && MASHUtil.isUrlFromAmazon(uri)) {
            return uri.buildUpon().scheme("https").build().toString();
        }
        return url;
    };

    @Override
    public MASHNavigationDelegate getMASHNavigationDelegate() {
        return mNavigationDelegate;
    }

    @Override
    public MASHRewriterDelegate getMASHRewriterDelegate() {
        return mRewriterDelegate;
    }
}
