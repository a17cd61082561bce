package com.amazon.mShop.appCX.bottomsheet.controllers;

/**
 * Enum defining supported position types for the AppCXBottomSheetView
 */
public enum AppCXBottomSheetPositionType {
    /**
     * Bottom sheet is at its full height, by default 90% of the container's height.
     */
    EXPANDED,
    /**
     * Bottom sheet is sized to the configured half height, by default 45% of the container's height.
     */
    HALF,
    /**
     * Bottom sheet is sized to the configured peek height, by default 5% of the container's height.
     */
    PEEK,
    /**
     * Only the handle bar is visible at the bottom of the container view.
     */
    COLLAPSED,
    /**
     * The bottom sheet is offscreen.
     */
    HIDDEN,
    /**
     * Unknown value, where the user has a custom position that doesn't align with other predefined
     * states of the bottom sheet.
     */
    UNKNOWN,

}
