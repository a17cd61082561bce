package com.amazon.mShop.rendering;

/**
 * A top bar that collapses as the page scrolls.
 */
public interface TopScrollableBarController {
    void setExpanded(boolean expanded, boolean animate);

    int getTotalScrollRange();
}
