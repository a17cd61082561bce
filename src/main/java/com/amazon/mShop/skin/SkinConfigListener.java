package com.amazon.mShop.skin;

/**
 * Told when the skin of the chrome changes.
 */
public interface SkinConfigListener {
    void skinConfigChanged(SkinConfig skinConfig);
}
