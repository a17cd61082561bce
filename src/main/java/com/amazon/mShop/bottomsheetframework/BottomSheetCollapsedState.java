package com.amazon.mShop.bottomsheetframework;

/**
 * The collapsed (peek) state of a sheet that can collapse: its height, and what to tell when the
 * sheet shows or hides and when its state changes.
 */
public interface BottomSheetCollapsedState {
    /** @return the height in pixels the sheet shows while collapsed */
    int getPeekHeight();

    void notifyBottomSheetVisible(boolean isVisible);

    /** @param newState a BottomSheetBehavior state */
    void onBottomSheetStateChange(int newState);
}
