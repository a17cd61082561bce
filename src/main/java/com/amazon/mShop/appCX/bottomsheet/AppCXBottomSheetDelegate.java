package com.amazon.mShop.appCX.bottomsheet;

/**
 * Callbacks of a SavX bottom sheet's owner: appearing, closing, dragging, layout and position
 * changes, and touches on the dimmed backdrop. Positions are in pixels from the container's top;
 * a position index is 3 (expanded), 2 (half), 1 (peek), 0 (collapsed) or -1 (hidden), or between.
 */
public interface AppCXBottomSheetDelegate {
    void onBottomSheetWillAppear();

    void onBottomSheetDidAppear();

    void onBottomSheetWillClose();

    void onBottomSheetDidClose();

    void onBottomSheetWillAnimateToPosition(float position, float positionIndex);

    void onBottomSheetDidAnimateToPosition(float position, float positionIndex);

    void onBottomSheetPositionDidChange(float position);

    void onBottomSheetDidLayout(float expandedVisibleHeight, float containerHeight);

    void onBottomSheetDidDragStart();

    void onBottomSheetDidDragEnd();

    void onBottomSheetBackdropTouch();
}
