package com.amazon.mShop.appCX.bottomsheet;

import com.amazon.mShop.appCX.bottomsheet.config.AppCXBottomSheetConfig;

/**
 * Operations on a sheet in the wrong state may throw IllegalStateException, as each method
 * declares.
 */
public interface AppCXBottomSheet {

    /**
     * Display the bottom sheet.
     */
    void presentBottomSheet(AppCXBottomSheetConfig appCXBottomSheetConfig) throws IllegalStateException;

    /**
     * Hide bottom sheet
     */
    void dismissBottomSheet() throws IllegalStateException;
    
    /**
     * These deprecated state changes remain part of the contract, so implementations must still
     * provide them.
     */
    @Deprecated
    void peekBottomSheet() throws IllegalStateException;

    @Deprecated
    void expandBottomSheet() throws IllegalStateException;

    @Deprecated
    void halveBottomSheet() throws IllegalStateException;

    @Deprecated
    void collapseBottomSheet() throws IllegalStateException;

    @Deprecated
    void hideBottomSheet(boolean shouldAnimate) throws IllegalStateException;

    /**
     * @return the height, in pixels, covered by the bottom sheet.
     */
    int getCoveredHeight();

    /**
     * @return whether the bottom sheet is covering the bottom bars of the navigation.
     */
    boolean isCoveringBottomBars();
}
