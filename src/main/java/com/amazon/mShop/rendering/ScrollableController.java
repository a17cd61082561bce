package com.amazon.mShop.rendering;

import com.amazon.mShop.bottomTabs.BottomTabStack;

/**
 * Main content that can be scrolled back to its top (a reselected bottom tab asks for it).
 */
public interface ScrollableController {
    void scrollToTop(BottomTabStack bottomTabStack, boolean animate);
}
