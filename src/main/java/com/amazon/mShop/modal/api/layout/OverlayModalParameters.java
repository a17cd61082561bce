package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayoutParameters;
import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * Parameters of an overlay modal.
 */
public class OverlayModalParameters extends ModalLayoutParameters {
    /** The colour the page under the modal dims to. */
    public enum DimmedBackgroundType {
        NONE,
        DARK,
        LIGHT
    }

    private final DimmedBackgroundType dimmedBackgroundType;
    private final boolean touchToDismissEnabled;
    private final boolean closeButtonEnabled;
    private final boolean blurredBackgroundEnabled;

    public OverlayModalParameters(FragmentGenerator fragmentGenerator) {
        this(fragmentGenerator, DimmedBackgroundType.NONE, false, false, false);
    }

    /**
     * @param touchToDismissEnabled a touch outside the modal's content dismisses it
     * @param closeButtonEnabled the modal shows a close button
     * @param blurredBackgroundEnabled the page under the modal shows blurred (where the device
     *                                 can blur) instead of dimmed
     */
    public OverlayModalParameters(FragmentGenerator fragmentGenerator, DimmedBackgroundType dimmedBackgroundType,
            boolean touchToDismissEnabled, boolean closeButtonEnabled, boolean blurredBackgroundEnabled) {
        super(fragmentGenerator);
        this.dimmedBackgroundType = dimmedBackgroundType;
        this.touchToDismissEnabled = touchToDismissEnabled;
        this.closeButtonEnabled = closeButtonEnabled;
        this.blurredBackgroundEnabled = blurredBackgroundEnabled;
    }

    public DimmedBackgroundType getDimmedBackgroundType() {
        return dimmedBackgroundType;
    }

    public boolean isTouchToDismissEnabled() {
        return touchToDismissEnabled;
    }

    public boolean isCloseButtonEnabled() {
        return closeButtonEnabled;
    }

    public boolean isBlurredBackgroundEnabled() {
        return blurredBackgroundEnabled;
    }
}
