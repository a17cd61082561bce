package com.amazon.mShop.rendering.api;

/**
 * How a page switch is animated. NONE switches without animation.
 */
public enum UiTransition {
    NONE,
    DEFAULT
}
