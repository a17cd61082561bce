package com.amazon.mShop.skin;

/**
 * Chooses the skin of the chrome and tells listeners when it changes.
 */
public interface SkinConfigService {
    /** Listeners are held weakly: the caller keeps a reference to stay registered. */
    void addSkinConfigListener(SkinConfigListener listener);

    void removeSkinConfigListener(SkinConfigListener listener);

    SkinConfig getSkinConfig();

    void setSkinConfig(SkinConfig skinConfig, boolean notify);

    /** Chooses the skin again; true (and listeners told) if it changed. */
    boolean resetSkinConfig();

    boolean isSkyEnabled();

    boolean isGradientEnabled();

    @Deprecated
    boolean isBlackBeltEnabled();

    boolean isGradientAnimated();
}
