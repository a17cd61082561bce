package com.amazon.mShop.appCX.bottomsheet;

/**
 * What a bottom sheet asks of the controller that holds it.
 */
interface BottomSheetParent {
    void dismissBottomSheet(BottomSheet bottomSheet);

    /** Height of the area the sheets are laid out in, in pixels. */
    int getParentHeight();

    void onHeightChanged(BottomSheet bottomSheet);

    void onVisibilityChanged(BottomSheet bottomSheet);

    /** Recomputes the largest height a sheet may take (the bottom bars or keyboard changed). */
    void updateMaxHeight();
}
