package com.amazon.mShop.chrome;

/**
 * The colour mode the chrome draws in: light (the default) or dark (pages that ask for it).
 */
public enum UiRenderingMode {
    LightMode,
    DarkMode
}
