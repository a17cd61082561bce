package com.amazon.mShop.rendering.api;

/**
 * Names the kind of content a generator shows (for example a web page type).
 */
public interface ContentTypeProvider {
    String getContentType();
}
