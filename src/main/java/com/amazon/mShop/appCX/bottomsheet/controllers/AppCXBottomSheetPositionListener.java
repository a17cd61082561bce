package com.amazon.mShop.appCX.bottomsheet.controllers;

/**
 * Hears each new position (pixels from the container's top) of a SavX bottom sheet.
 */
public interface AppCXBottomSheetPositionListener {
    void onBottomSheetPositionUpdate(float position);
}
