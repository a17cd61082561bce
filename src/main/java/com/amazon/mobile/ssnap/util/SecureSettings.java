package com.amazon.mobile.ssnap.util;

/**
 * Whether a feature's screen is secure (no screenshots), and whether the host applies that to
 * the window by itself.
 */
public class SecureSettings {
    private boolean mSecure;
    private boolean mAutoDisableScreenshot = true;

    public boolean isSecure() {
        return mSecure;
    }

    public void setSecure(boolean secure) {
        mSecure = secure;
    }

    public boolean shouldAutoDisableScreenshot() {
        return mAutoDisableScreenshot;
    }

    public void setAutoDisableScreenshot(boolean autoDisableScreenshot) {
        mAutoDisableScreenshot = autoDisableScreenshot;
    }
}
