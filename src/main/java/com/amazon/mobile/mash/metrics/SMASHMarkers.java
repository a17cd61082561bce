package com.amazon.mobile.mash.metrics;

/**
 * Markers put on a page load while it is evaluated.
 */
public enum SMASHMarkers {
    PageRenderSuccess,
    CookieSuccess,
    CookieError,
    URLMatchSuccess,
    UrlMatchError,
    CSError
}
