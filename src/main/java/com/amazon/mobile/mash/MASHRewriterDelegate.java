package com.amazon.mobile.mash;

/**
 * Rewrites a URL a page navigates to before the navigation rules see it.
 */
public interface MASHRewriterDelegate {
    String rewriteRequestURLForURLInterception(MASHWebViewClient client, String url);
}
