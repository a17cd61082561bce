package com.amazon.mShop.packard.util;

/**
 * Types of a toaster's actions that the app handles itself.
 */
public enum ActionType {
    SET_ADDRESS,
    SELECT_LOCATION
}
