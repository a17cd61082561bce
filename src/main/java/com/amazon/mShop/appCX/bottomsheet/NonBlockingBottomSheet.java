package com.amazon.mShop.appCX.bottomsheet;

import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * A sheet over the bottom bar that leaves the page above it usable, sized to its content.
 */
public interface NonBlockingBottomSheet {
    /** Shows the generator's fragment; height is the content height in dp, or null to size it to the content. */
    boolean showNonBlockingBottomSheet(FragmentGenerator fragmentGenerator, Integer height);

    void closeNonBlockingBottomSheet();

    boolean isVisible();
}
