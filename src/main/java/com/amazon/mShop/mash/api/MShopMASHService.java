package com.amazon.mShop.mash.api;

import com.amazon.mobile.mash.MASHRewriterDelegate;
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate;

/**
 * The web container's app-wide pieces: how pages navigate and how their URLs are rewritten.
 */
public interface MShopMASHService {
    MASHNavigationDelegate getMASHNavigationDelegate();

    MASHRewriterDelegate getMASHRewriterDelegate();
}
