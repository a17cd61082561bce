package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayoutParameters;
import com.amazon.mShop.rendering.FragmentGenerator;

/**
 * Parameters of a full-screen modal.
 */
public class FullScreenModalParameters extends ModalLayoutParameters {
    public FullScreenModalParameters(FragmentGenerator fragmentGenerator) {
        super(fragmentGenerator);
    }
}
