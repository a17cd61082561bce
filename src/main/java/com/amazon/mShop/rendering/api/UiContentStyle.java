package com.amazon.mShop.rendering.api;

/**
 * How a page is presented: as a page of its tab, as a modal, or as a transparent full-screen page.
 */
public enum UiContentStyle {
    PAGE,
    MODAL,
    TRANSPARENT_FULLSCREEN
}
