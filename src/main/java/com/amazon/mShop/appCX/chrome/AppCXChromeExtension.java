package com.amazon.mShop.appCX.chrome;

/**
 * Names of the AppCX chrome extensions.
 */
public enum AppCXChromeExtension {
    APPCX_BOTTOM_SHEET,
    NON_BLOCKING_BOTTOM_SHEET
}
