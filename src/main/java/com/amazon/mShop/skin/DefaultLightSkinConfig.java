package com.amazon.mShop.skin;

import com.amazon.mShop.chrome.R;

/**
 * The quiet chrome failsafe skin: the default skin on a light top chrome, with dark status-bar
 * icons.
 */
public class DefaultLightSkinConfig extends DefaultSkinConfig {

    @Override
    public int getActionBarBackground() {
        return R.color.light_top_chrome_color;
    }

    @Override
    public String getStatusBarStyle() {
        return "dark";
    }

    @Override
    public String getRefMarker() {
        return "default_light";
    }
}
