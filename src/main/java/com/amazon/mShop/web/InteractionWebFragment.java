package com.amazon.mShop.web;

/**
 * A web page fragment the user interacts with (the store pages).
 */
public interface InteractionWebFragment {
    /** Loads the page again. */
    void refresh();
}
