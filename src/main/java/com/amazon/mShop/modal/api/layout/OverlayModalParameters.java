package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayoutParameters;
import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * Parameters of an overlay modal.
 */
public class OverlayModalParameters extends ModalLayoutParameters {
    public OverlayModalParameters(FragmentGenerator fragmentGenerator) {
        super(fragmentGenerator);
    }
}
