package com.amazon.mShop.parentalControlsServiceApi;

/**
 * Kind of app, as parental controls group them.
 */
public enum AppType {
    BROWSER
}
